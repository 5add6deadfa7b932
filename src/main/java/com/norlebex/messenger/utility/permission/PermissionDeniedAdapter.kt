package com.norlebex.messenger.utility.permission

/**
 * Adapter that reports failure to a Boolean result callback.
 */
internal class PermissionUtilCheckVideoAndVoice2(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke()
    {
        result(false)
    }
}
