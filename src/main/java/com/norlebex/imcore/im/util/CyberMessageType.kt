/*
 * Gives each message kind a fixed int code from 1001 to 1005 and looks kinds up by code, returning
 * null for unknown codes.
 */
package com.norlebex.imcore.im.util

enum class CyberMessageType(val value: Int) {
    ChannelChat(1001),

    PeerChat(1002),

    SessionControl(1003),

    FileTransfer(1004),

    UserStatus(1005);

    companion object {
        private val valueMap = CyberMessageType.values().associateBy(CyberMessageType::value)
        fun fromValue(value: Int) = valueMap[value]
    }
}
