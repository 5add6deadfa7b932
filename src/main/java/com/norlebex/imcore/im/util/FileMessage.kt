/*
 * Encodes file messages in two layers. FileMessage is the envelope with sequence, type, mid,
 * fileMid and a raw payload, and the nested FileTransferMessage and FileAckMessage encode the
 * payload layouts for the Transfer and Ack types. Each toBytes writes its fields in a fixed order,
 * and the matching parse reads them back in that order through StreamBuffer, returning null when
 * the data runs out.
 */
package com.norlebex.imcore.im.util

import android.util.Log

import com.norlebex.imcore.p2p.util.StreamBuffer

import java.nio.BufferUnderflowException

class FileMessage(private val sequence: Short, val type: FileMessageType, val mid: ByteArray, val fileMid: String, val payload: ByteArray) {
    /**
     * Carries one chunk payload; because the payload sits between the two ints, parse must read
     * transferId, then payload, then chunkIndex.
     */
    class FileTransferMessage(val transferId: Int, val payload: ByteArray, val chunkIndex: Int) {

        fun toBytes(): ByteArray {
            val buffer = StreamBuffer.create()
            buffer.writeInt(this.transferId)
            buffer.writeBytes(this.payload)
            buffer.writeInt(this.chunkIndex)
            return buffer.toByteArray()
        }

        companion object {
            fun parse(msg: ByteArray): FileTransferMessage? {
                val buffer = StreamBuffer.create(msg)
                try {
                    val transferId = buffer.readInt()
                    val payload = buffer.readBytes()
                    val chunkIndex = buffer.readInt()
                    return FileTransferMessage(transferId, payload, chunkIndex)
                } catch (ex: BufferUnderflowException) {
                    Log.e("MessengerService", "fileTransferMessage deserilize error: $ex")
                    return null
                }

            }
        }
    }

    /**
     * Holds only two ints, written with fileId first and chunkIndex second.
     */
    class FileAckMessage(val fileId: Int, val chunkIndex: Int) {

        fun toBytes(): ByteArray {
            val buffer = StreamBuffer.create()
            buffer.writeInt(this.fileId)
            buffer.writeInt(this.chunkIndex)
            return buffer.toByteArray()
        }

        companion object {
            fun parse(msg: ByteArray): FileAckMessage? {
                val buffer = StreamBuffer.create(msg)
                try {
                    val fileId = buffer.readInt()
                    val chunkIndex = buffer.readInt()
                    return FileAckMessage(fileId, chunkIndex)
                } catch (ex: BufferUnderflowException) {
                    Log.e("MessengerService", "fileAckInfo deserilize error: $ex")
                    return null
                }

            }
        }
    }

    fun toBytes(): ByteArray {
        val buffer = StreamBuffer.create()
        buffer.writeShort(this.sequence)
        buffer.writeInt(this.type.value)
        buffer.writeBytes(this.mid)
        buffer.writeString(this.fileMid)
        buffer.writeBytes(this.payload)
        return buffer.toByteArray()
    }

    companion object {
        fun parse(msg: ByteArray): FileMessage? {
            val buffer = StreamBuffer.create(msg)
            try {
                val sequence = buffer.readShort()
                val typeValue = buffer.readInt()
                // Unknown type codes stop parsing and return null; only Transfer (101) and Ack
                // (102) are accepted.
                val type = FileMessageType.fromValue(typeValue)
                if (type == null) {
                    Log.e("MessengerService", "invalid FileMessageType: $typeValue")
                    return null
                }
                val mid = buffer.readBytes()
                val fileMid = buffer.readString()
                // The payload stays as raw bytes and is not parsed here, even though type says
                // which nested layout it follows.
                val payload = buffer.readBytes()
                return FileMessage(sequence, type, mid, fileMid, payload)
            } catch (ex: BufferUnderflowException) {
                Log.e("MessengerService", "FileMessage deserilize error: $ex")
                return null
            }

        }
    }

}
