/*
 * Reports through a single boolean callback whether an action succeeded.
 */
package com.norlebex.imcore.im

interface ActionCallback {
    fun onResult(success: Boolean)
}
