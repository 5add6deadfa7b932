/*
 * Wraps a Boolean result callback as a no-argument callback that always reports false.
 */
package com.norlebex.messenger.utility.permission

internal class PermissionDeniedAdapter(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke()
    {
        result(false)
    }
}
