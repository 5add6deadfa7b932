/*
 * Maps a forwarded message to a type code: group 11, private 12, otherwise 10.
 */
package com.norlebex.messenger.chats.forward

object ForwardType {
    fun getForwardType(message: ForwardOnceMessage): Int {
        return when {
            // Group is checked first, so a message with both gives 11.
            message.groupMessage() != null -> 11
            message.privateMessage() != null -> 12
            else -> 10
        }
    }
}
