/*
 * Wraps a Boolean result callback as a no-argument callback that always reports true.
 */
package com.norlebex.messenger.utility.permission

internal class PermissionGrantedAdapter(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke()
    {
        result(true)
    }
}
