/*
 * Defines the binary layout of session control messages and of three payload records. Each type
 * has a serialize method that writes its fields into a StreamBuffer in a fixed order, and a
 * companion deserialize that reads them back in that same order. The outer message carries a short
 * id, a message id, a numeric type and an opaque body. When input runs out of data, the
 * deserializers log under the "MessengerService" tag and return null instead of throwing; the
 * outer one also rejects type numbers that match no SessionControlMessageType. Field order in
 * serialize and deserialize must stay matched, or later fields are read from the wrong position.
 */
package com.norlebex.imcore.im.util

import com.norlebex.imcore.p2p.util.StreamBuffer
import java.nio.BufferUnderflowException

/**
 * shortId is private, so it only leaves the object through serialize.
 */
class SessionControlMessage(
        private val shortId: Short,
        val mid: ByteArray,
        val type: SessionControlMessageType,
        val body: ByteArray
) {

    companion object {
        /** "ccl" */
        val tagBytes = "ccl".toByteArray()
        var tag = "ccl"

        /**
         * Reads shortId, mid, the type number and body in the order serialize writes them. A type
         * number with no enum entry, for example 9, makes fromValue return null, so the method
         * logs and returns null before reading body. Only BufferUnderflowException is caught; any
         * other exception from StreamBuffer reaches the caller.
         */
        fun deserialize(msg: ByteArray): SessionControlMessage? {
            val buffer = StreamBuffer.wrap(msg)
            try {
                val shortId = buffer.readShort()
                val mid = buffer.readBytes()
                val typeValue = buffer.readInt()
                val type = SessionControlMessageType.fromValue(typeValue)
                if (type == null) {
                    android.util.Log.e("MessengerService", "invalid SessionControlMessageType: $typeValue")
                    return null
                }
                val body = buffer.readBytes()
                return SessionControlMessage(shortId, mid, type, body)
            } catch (e: BufferUnderflowException) {
                android.util.Log.e("MessengerService", "sessionControlMessage deserilize error: $e")
                return null
            }
        }
    }

    /**
     * The type is written as its numeric value, not its ordinal or name, so deserialize can map it
     * back through fromValue.
     */
    fun serialize(): ByteArray {
        val buffer = StreamBuffer.allocate()
        buffer.writeShort(shortId)
        buffer.writeBytes(mid)
        buffer.writeInt(type.value)
        buffer.writeBytes(body)
        return buffer.toByteArray()
    }

    class SyncMessage(
            val uid: String,
            val pubkey: ByteArray,
            val sessionId: String,
            val sessionPubkey: ByteArray,
            val signature: ByteArray
    ) {
        companion object {
            /**
             * Reads two strings and three byte arrays in the order uid, pubkey, sessionId,
             * sessionPubkey, signature; truncated input yields null.
             */
            fun deserialize(msg: ByteArray): SyncMessage? {
                val buffer = StreamBuffer.wrap(msg)
                try {
                    val uid = buffer.readString()
                    val pubkey = buffer.readBytes()
                    val sessionId = buffer.readString()
                    val sessionPubkey = buffer.readBytes()
                    val signature = buffer.readBytes()
                    return SyncMessage(uid, pubkey, sessionId, sessionPubkey, signature)
                } catch (e: BufferUnderflowException) {
                    android.util.Log.e("MessengerService", "SyncMessage deserilize error: $e")
                    return null
                }
            }
        }

        fun serialize(): ByteArray {
            val buffer = StreamBuffer.allocate()
            buffer.writeString(uid)
            buffer.writeBytes(pubkey)
            buffer.writeString(sessionId)
            buffer.writeBytes(sessionPubkey)
            buffer.writeBytes(signature)
            return buffer.toByteArray()
        }
    }

    class AckMessage(
            val pubkey: ByteArray,
            val ackedMsgId: ByteArray,
            val sessionPubkey: ByteArray,
            val encryptedSign: ByteArray
    ) {
        companion object {
            /**
             * Reads four byte arrays in declaration order; running out of data at any field
             * returns null rather than a partial AckMessage.
             */
            fun deserialize(msg: ByteArray): AckMessage? {
                val buffer = StreamBuffer.wrap(msg)
                try {

                    val pubkey = buffer.readBytes()
                    val ackedMsgId = buffer.readBytes()
                    val sessionPubkey = buffer.readBytes()
                    val encryptedSign = buffer.readBytes()
                    return AckMessage(pubkey, ackedMsgId, sessionPubkey, encryptedSign)
                } catch (e: BufferUnderflowException) {
                    android.util.Log.e("MessengerService", "AckMessage deserilize error: $e")
                    return null
                }
            }
        }

        fun serialize(): ByteArray {
            val buffer = StreamBuffer.allocate()
            buffer.writeBytes(pubkey)
            buffer.writeBytes(ackedMsgId)
            buffer.writeBytes(sessionPubkey)
            buffer.writeBytes(encryptedSign)
            return buffer.toByteArray()
        }
    }

    class EstablishedMessage(
            val encryptedSessionId: ByteArray,
            val establisedMessageId: ByteArray
    ) {
        companion object {
            fun deserialize(msg: ByteArray): EstablishedMessage? {
                val buffer = StreamBuffer.wrap(msg)
                try {
                    val encryptedSessionId = buffer.readBytes()
                    val establisedMessageId = buffer.readBytes()
                    return EstablishedMessage(encryptedSessionId, establisedMessageId)
                } catch (e: BufferUnderflowException) {
                    android.util.Log.e("MessengerService", "EstablisedMessage deserilize error: $e")
                    return null
                }
            }
        }

        fun serialize(): ByteArray {
            val buffer = StreamBuffer.allocate()
            buffer.writeBytes(encryptedSessionId)
            buffer.writeBytes(establisedMessageId)
            return buffer.toByteArray()
        }
    }


}
