/*
 * Writes append at the inner ByteBuffer's position and reads consume from that same position, so
 * an instance is written after allocate and read after wrap; reading straight after writing would
 * start past the written bytes.
 */
package com.norlebex.imcore.p2p.util

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * Big-endian byte buffer that grows as it is written. Bytes and strings carry an Int length prefix;
 * every short read, a negative length or one past the remaining bytes throws BufferUnderflowException.
 */
class StreamBuffer private constructor(private var buffer: ByteBuffer) {

    companion object {
        fun allocate(capacity: Int = 64): StreamBuffer = StreamBuffer(ByteBuffer.allocate(capacity))

        fun create(): StreamBuffer = allocate()

        fun wrap(data: ByteArray, offset: Int = 0, length: Int = data.size): StreamBuffer =
            StreamBuffer(ByteBuffer.wrap(data, offset, length))

        fun create(data: ByteArray): StreamBuffer = wrap(data)

        fun read(data: ByteArray, offset: Int, length: Int): ByteBuffer = ByteBuffer.wrap(data, offset, length)
    }

    /** Bytes written so far (the write position). */
    val length: Int
        get() = buffer.position()

    fun length(): Int = length

    val data: ByteArray
        get() = buffer.array()

    fun array(): ByteArray = buffer.array()

    /**
     * Copies just the written bytes: after writeInt and writeByte on a fresh 64-byte buffer, that
     * is 5 bytes.
     */
    fun toByteArray(): ByteArray = buffer.array().copyOfRange(buffer.arrayOffset(), buffer.arrayOffset() + length)

    private fun ensure(extra: Int) {
        if (buffer.remaining() < extra) {
            // The new size is the larger of double and exact need: capacity 64, position 60 and
            // extra 104 give 164.
            val grown = ByteBuffer.allocate(maxOf(buffer.capacity() * 2, buffer.position() + extra))
            // flip limits the old buffer to its written bytes, so put copies exactly those and
            // leaves grown's position where the old one was.
            buffer.flip()
            grown.put(buffer)
            buffer = grown
        }
    }

    fun writeByte(value: Byte) = ensure(1).also { buffer.put(value) }

    fun writeShort(value: Short) = ensure(2).also { buffer.putShort(value) }

    fun writeInt(value: Int) = ensure(4).also { buffer.putInt(value) }

    fun writeLong(value: Long) = ensure(8).also { buffer.putLong(value) }

    /**
     * The prefix is the given length, so only the first length bytes of value are written.
     */
    fun writeBytes(value: ByteArray, length: Int = value.size) {
        ensure(4 + length)
        buffer.putInt(length)
        buffer.put(value, 0, length)
    }

    fun writeString(value: String) = writeBytes(value.toByteArray(Charsets.UTF_8))

    fun readByte(): Byte = buffer.get()

    fun readShort(): Short = buffer.getShort()

    fun readInt(): Int = buffer.getInt()

    fun readLong(): Long = buffer.getLong()

    fun readBytes(): ByteArray {
        val size = buffer.getInt()
        if (size < 0 || size > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        return ByteArray(size).also { buffer.get(it) }
    }

    fun readString(): String = String(readBytes(), Charsets.UTF_8)
}
