/*
 * Holds one session's state: rootKey, status, lastActiveTime and sessionData can be reassigned,
 * while the other fields are fixed.
 */
package com.norlebex.imcore.im.util

data class Session (
        val type: SessionType,
        val name: String,  //session human readable name
        val id: String,
        var rootKey: ByteArray,
        var status: SessionStatus,
        val mid: MessageIdGenerator,
        var lastActiveTime: Long,
        var sessionData: ByteArray? = null
)
