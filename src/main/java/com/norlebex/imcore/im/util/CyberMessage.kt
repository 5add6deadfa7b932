/*
 * Encodes the outer message envelope. toBytes writes sequence, type code, sid, ran and body, and
 * parse reads them back in the same order. CryptoUtil uses ran together with the session root key
 * to derive the key and IV for body.
 */
package com.norlebex.imcore.im.util

import android.util.Log

import com.norlebex.imcore.p2p.util.StreamBuffer

import java.nio.BufferUnderflowException

class CyberMessage(private val sequence: Short, val type: CyberMessageType, val sid: String, val ran: String, val body: ByteArray) {

    fun toBytes(): ByteArray {
        val buffer = StreamBuffer.create()
        buffer.writeShort(this.sequence)
        buffer.writeInt(this.type.value)
        buffer.writeString(this.sid)
        buffer.writeString(this.ran)
        buffer.writeBytes(this.body)
        return buffer.toByteArray()
    }

    companion object {
        fun parse(msg: ByteArray): CyberMessage? {
            val buffer = StreamBuffer.create(msg)
            try {
                val sequence = buffer.readShort()
                val typeValue = buffer.readInt()
                // An int with no matching CyberMessageType makes parse return null before it reads
                // the remaining fields.
                val type = CyberMessageType.fromValue(typeValue)
                if (type == null) {
                    Log.e("MessengerService", "invalid CyberMessageType: $typeValue")
                    return null
                }
                val sid = buffer.readString()
                val ran = buffer.readString()
                val body = buffer.readBytes()
                return CyberMessage(sequence, type, sid, ran, body)
            } catch (ex: BufferUnderflowException) {
                Log.e("MessengerService", "cyberMessage deserialize error: $ex")
                return null
            }
        }
    }
}
