package com.norlebex.imcore.p2p.udp

import com.norlebex.imcore.p2p.util.StreamBuffer
import java.util.UUID

class IncomingPacket(data: ByteArray, offset: Int, length: Int) {
    private val buffer: StreamBuffer = StreamBuffer.wrap(data, offset, length)
    /**
     * Captured before the channel byte below is read.
     */
    val startOffset = buffer.position
    val length: Int
        get() = buffer.position
    val data: ByteArray
        get() = buffer.data
    /**
     * Reading this at construction consumes the first byte, so later reads start after it.
     */
    val channelId = buffer.readByte().toInt()

    fun readByte(): Byte = buffer.readByte()

    fun getString(): String = buffer.readString()

    fun getUuid(): UUID {
        val msb = buffer.readLong()
        val lsb = buffer.readLong()
        return UUID(msb, lsb)
    }

}
