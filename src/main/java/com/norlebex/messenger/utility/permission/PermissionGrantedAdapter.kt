package com.norlebex.messenger.utility.permission

/**
 * Adapter that reports success to a Boolean result callback.
 */
internal class PermissionUtilCheckVideoAndVoice1 (private val result : (Boolean) -> Unit) : () -> Unit {
    override fun invoke()
    {
        result(true)
    }
}
