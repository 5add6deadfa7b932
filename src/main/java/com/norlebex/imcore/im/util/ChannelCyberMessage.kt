/*
 * Serializes a channel chat message to bytes and back through StreamBuffer: toBytes writes
 * sequence, mid, senderId, nickname and body, and parse reads them back in the same order.
 */
package com.norlebex.imcore.im.util

import android.util.Log

import com.norlebex.imcore.p2p.util.StreamBuffer

import java.nio.BufferUnderflowException

/**
 * Channel CyberMessage Body
 * */
class ChannelCyberMessage(private val sequence: Short, val mid: ByteArray, val senderId: String, val nickname: String, val body: String) {

    /**
     * This field order is the wire format, and parse depends on it exactly.
     */
    fun toBytes(): ByteArray {
        val buffer = StreamBuffer.create()
        buffer.writeShort(this.sequence)
        buffer.writeBytes(this.mid)
        buffer.writeString(this.senderId)
        buffer.writeString(this.nickname)
        buffer.writeString(this.body)
        return buffer.toByteArray()
    }

    companion object {
        /**
         * Returns null instead of throwing when msg is too short for any field; other exceptions
         * from StreamBuffer are not caught.
         */
        fun parse(msg: ByteArray): ChannelCyberMessage? {
            val buffer = StreamBuffer.create(msg)
            try {
                val sequence = buffer.readShort()
                val mid = buffer.readBytes()
                val senderId = buffer.readString()
                val nickname = buffer.readString()
                val body = buffer.readString()
                return ChannelCyberMessage(sequence, mid, senderId, nickname, body)
            } catch (ex: BufferUnderflowException) {
                Log.e("MessengerService", "peerCyberMessage deserilize error: $ex")
                return null
            }
        }
    }
}
