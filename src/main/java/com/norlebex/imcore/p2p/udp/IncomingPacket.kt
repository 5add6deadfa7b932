package com.norlebex.imcore.p2p.udp

import com.norlebex.imcore.p2p.util.StreamBuffer
import java.util.UUID

class IncomingPacket(data: ByteArray, offset: Int, length: Int) {
    private val buffer: StreamBuffer = StreamBuffer.wrap(data, offset, length)
    /**
     * The header that OutgoingPacket writes: the Int id, then the priority byte below.
     */
    val id = buffer.readInt()
    val length: Int = length
    val data: ByteArray
        get() = buffer.data
    /**
     * Read at construction, so later reads start after the header.
     */
    val priority = buffer.readByte().toInt()

    fun readByte(): Byte = buffer.readByte()

    fun readInt(): Int = buffer.readInt()

    fun getString(): String = buffer.readString()

    fun getUuid(): UUID {
        val msb = buffer.readLong()
        val lsb = buffer.readLong()
        return UUID(msb, lsb)
    }

}
