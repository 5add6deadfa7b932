/*
 * Gives each session control message kind the integer that SessionControlMessage serializes, and
 * maps integers back to kinds, yielding null for unknown values.
 */
package com.norlebex.imcore.im.util

enum class SessionControlMessageType(val value: Int) {
    Sync(0),
    Ack(1),
    Established(2),
    Close(3),
    Ping(4),
    Pong(5),
    Rst(6),
    VersionUnsuported(7),
    ;

    companion object {

        private val valueMap = SessionControlMessageType.values().associateBy({ it.value }, { it })

        fun fromValue(type: Int) = valueMap[type]
    }
}
