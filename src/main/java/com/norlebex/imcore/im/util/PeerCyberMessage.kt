/*
 * Holds a counter, message id bytes, a nickname and a body, and converts them to and from
 * StreamBuffer bytes. parse reads the fields in exactly the order serialize writes them, so a
 * change to either method must be made to the other.
 */
package com.norlebex.imcore.im.util

import android.util.Log
import com.norlebex.imcore.p2p.util.StreamBuffer
import java.nio.BufferUnderflowException

class PeerCyberMessage(
        private val num: Short,
        val mid: ByteArray,
        val nickname: String,
        val body: String
) {
    companion object {
        fun parse(msg: ByteArray): PeerCyberMessage? {
            val s = StreamBuffer.wrap(msg)
            return try {
                val num = s.readShort()
                val mid = s.readBytes()
                val nickname = s.readString()
                val body = s.readString()
                PeerCyberMessage(num, mid, nickname, body)
            } catch (e: BufferUnderflowException) {
                Log.e("MessengerService", "peerCyberMessage deserilize error: $e")
                null
            }
        }
    }

    fun serialize(): ByteArray {
        val s = StreamBuffer.allocate()
        s.writeShort(num)
        s.writeBytes(mid)
        s.writeString(nickname)
        s.writeString(body)
        return s.toByteArray()
    }
}
