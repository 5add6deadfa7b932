/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.norlebex.imcore.im.util

class SessionControlData {
    companion object
}
