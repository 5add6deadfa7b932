/*
 * Represents a message identifier made of a seconds timestamp, a counter and a 20-byte id, and
 * converts it to and from StreamBuffer bytes. parse reads the fields in the same order serialize
 * writes them, and returns null for a negative time or counter or for an id of any other length.
 */
package com.norlebex.imcore.im.util

import android.util.Base64
import android.util.Log
import com.norlebex.imcore.p2p.util.StreamBuffer

class MessageId(val time: Int, val num: Short, private val id: ByteArray) {

    companion object {
        fun parse(idFull: ByteArray): MessageId? {
            val sb = StreamBuffer.wrap(idFull)
            return try {
                val time = sb.readInt()
                Log.v("MessengerService", "messageId from byteArray:time:$time")
                if (time < 0)
                    return null
                val num = sb.readShort()
                Log.v("MessengerService", "messageId from byteArray:num:${num.toInt()}")
                if (num < 0)
                    return null
                val id = sb.readBytes()
                Log.v("MessengerService", "messageId from byteArray:idSize:${id.size}")
                if (id.size != 20)
                    return null
                MessageId(time, num, id)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun serialize(): ByteArray {
        val sb = StreamBuffer.allocate()
        sb.writeInt(time)
        sb.writeShort(num)
        sb.writeBytes(id)
        return sb.toByteArray()
    }

    // Zero-padded unsigned time and counter, followed by the Base64 id
    override fun toString(): String {
        // A leading minus sign is removed before padding: time 42 gives 0000000042, and -5 gives
        // 0000000005.
        val timeStr =
            time.toString().let { if (it.startsWith("-")) it.substring(1) else it }
                .let { if (it.length < 10) it.padStart(10, '0') else it }
        val numStr =
            num.toString().let { if (it.startsWith("-")) it.substring(1) else it }
                .let { if (it.length < 5) it.padStart(5, '0') else it }
        // Base64.DEFAULT ends its output with a newline, so the returned string ends with a line
        // break.
        val idStr = Base64.encode(id, Base64.DEFAULT).let { String(it) }
        return timeStr + numStr + idStr
    }
}
