/*
 * Builds a packet by appending fields to a StreamBuffer after a header, in this order: an optional
 * channel byte, the Int id, then the priority byte. Callers write the payload in the same order
 * the receiver reads it back, then take the result with toBytes.
 */
package com.norlebex.imcore.p2p.udp

import com.norlebex.imcore.p2p.MessagePriority
import com.norlebex.imcore.p2p.util.StreamBuffer
import java.util.UUID

class OutgoingPacket(
    id: Int,
    val priority: MessagePriority = MessagePriority.HIGH,
    private val channelPrefixed: Boolean = false
) {
    private val buffer = StreamBuffer.allocate()

    val length: Int
        get() = buffer.length

    init {
        // Optional channel marker comes before the packet id
        if (channelPrefixed) {
            buffer.writeByte(PacketChannel.RAW.ordinal.toByte())
        }
        buffer.writeInt(id)
        buffer.writeByte(priority.value.toByte())
    }

    fun isChannelPrefixed(): Boolean = channelPrefixed

    fun writeByte(value: Byte) {
        buffer.writeByte(value)
    }

    fun writeBytes(value: ByteArray, length: Int = value.size) {
        buffer.writeBytes(value, length)
    }

    fun writeInt(value: Int) {
        buffer.writeInt(value)
    }

    fun writeString(value: String) {
        buffer.writeString(value)
    }

    fun writeUuid(value: UUID) {
        // A UUID takes 16 bytes, most significant half first, which is the order
        // IncomingPacket.getUuid reads.
        buffer.writeLong(value.mostSignificantBits)
        buffer.writeLong(value.leastSignificantBits)
    }

    fun toBytes(): ByteArray = buffer.toByteArray()

}
