/*
 * Checks every binary message format against its parser. The formats list pairs each encoding with
 * a parse-and-reencode function, so one list drives both the byte-exact round trip and the check
 * that every shorter prefix is refused. Further tests pin one layout byte by byte, the nested
 * payloads, the highest accepted type values, and length prefixes that are negative or point past
 * the end.
 */
package com.norlebex.imcore.im.util

import com.norlebex.imcore.im.util.FileMessage.FileAckMessage
import com.norlebex.imcore.im.util.FileMessage.FileTransferMessage
import com.norlebex.imcore.im.util.SessionControlMessage.AckMessage
import com.norlebex.imcore.im.util.SessionControlMessage.EstablishedMessage
import com.norlebex.imcore.im.util.SessionControlMessage.SyncMessage
import com.norlebex.imcore.p2p.util.StreamBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WireFormatTest {

    /**
     * Filler bytes used as message ids and payloads; the 33-byte key is also cut to 5 bytes for
     * shorter fields.
     */
    private val mid = ByteArray(26) { it.toByte() }
    private val key = ByteArray(33) { (it * 7).toByte() }

    /**
     * Writes expected bytes with the same StreamBuffer calls the formats use, so a test spells out
     * a layout field by field.
     */
    private fun bytes(write: StreamBuffer.() -> Unit) = StreamBuffer.create().apply(write).toByteArray()

    /** The bytes of each format, with its parser writing back what it read (null when it refuses). */
    private val formats: List<Pair<ByteArray, (ByteArray) -> ByteArray?>> = listOf(
        CyberMessage(7, CyberMessageType.PeerChat, "sid", "ran", ByteArray(100) { it.toByte() }).toBytes() to { b -> CyberMessage.parse(b)?.toBytes() },
        ChannelCyberMessage(8, mid, "u1", "Ann", "hé").toBytes() to { b -> ChannelCyberMessage.parse(b)?.toBytes() },
        PeerCyberMessage(9, mid, "Ann", "hi").serialize() to { b -> PeerCyberMessage.parse(b)?.serialize() },
        FileMessage(3, FileMessageType.Transfer, mid, "file", FileTransferMessage(4096, byteArrayOf(1, 2, 3), 2).toBytes()).toBytes() to { b -> FileMessage.parse(b)?.toBytes() },
        FileTransferMessage(4096, byteArrayOf(1, 2, 3), 2).toBytes() to { b -> FileTransferMessage.parse(b)?.toBytes() },
        FileAckMessage(5, 6).toBytes() to { b -> FileAckMessage.parse(b)?.toBytes() },
        SessionControlMessage(4, mid, SessionControlMessageType.Sync, SyncMessage("u1", key, "s1", key, byteArrayOf(1)).serialize()).serialize() to { b -> SessionControlMessage.deserialize(b)?.serialize() },
        SyncMessage("u1", key, "s1", key.copyOf(5), byteArrayOf(1)).serialize() to { b -> SyncMessage.deserialize(b)?.serialize() },
        AckMessage(key, mid, key.copyOf(5), byteArrayOf(2)).serialize() to { b -> AckMessage.deserialize(b)?.serialize() },
        EstablishedMessage(key, mid).serialize() to { b -> EstablishedMessage.deserialize(b)?.serialize() },
    )

    @Test
    fun everyFormatSurvivesARoundTrip() {
        // A parser must give back exactly the bytes it read, so any field it drops or rewrites
        // fails here.
        formats.forEach { (bytes, parse) -> assertArrayEquals(bytes, parse(bytes)) }

        // The CyberMessage layout: a short version, an int type where PeerChat is 1002, then each
        // string and the body as an int length followed by its bytes.
        assertArrayEquals(bytes {
            writeShort(1); writeInt(1002); writeInt(1); writeByte(0x73); writeInt(1); writeByte(0x72); writeInt(1); writeByte(9)
        }, CyberMessage(1, CyberMessageType.PeerChat, "s", "r", byteArrayOf(9)).toBytes())
        // Payloads nest: a FileMessage carries a FileTransferMessage and a control message carries
        // a SyncMessage, each parsed in a second step.
        val file = FileMessage.parse(formats[3].first)!!
        val chunk = FileTransferMessage.parse(file.payload)!!
        assertEquals(listOf(FileMessageType.Transfer, "file", 4096, 2), listOf(file.type, file.fileMid, chunk.transferId, chunk.chunkIndex))
        val control = SessionControlMessage.deserialize(formats[6].first)!!
        val sync = SyncMessage.deserialize(control.body)!!
        assertEquals(listOf(SessionControlMessageType.Sync, "u1", "s1"), listOf(control.type, sync.uid, sync.sessionId))
        assertEquals("hé", ChannelCyberMessage.parse(formats[1].first)!!.body)
    }

    @Test
    fun everyTruncationGivesNull() {
        // Every prefix, from empty up to one byte short, must give null rather than a partial
        // message or an exception.
        formats.forEach { (bytes, parse) -> bytes.indices.forEach { assertNull(parse(bytes.copyOf(it))) } }
    }

    @Test
    fun unknownTypeValuesGiveNull() {
        // Minimal bodies that differ only in the type value.
        fun cyber(type: Int) = CyberMessage.parse(bytes { writeShort(1); writeInt(type); writeString("s"); writeString("r"); writeBytes(mid) })
        fun file(type: Int) = FileMessage.parse(bytes { writeShort(1); writeInt(type); writeBytes(mid); writeString("f"); writeBytes(mid) })
        fun control(type: Int) = SessionControlMessage.deserialize(bytes { writeShort(1); writeBytes(mid); writeInt(type); writeBytes(mid) })
        // 1005, 102 and 7 are the highest types accepted; one more, or -1 for control messages,
        // gives null.
        assertEquals(CyberMessageType.UserStatus, cyber(1005)?.type)
        assertNull(cyber(1006))
        assertEquals(FileMessageType.Ack, file(102)?.type)
        assertNull(file(103))
        assertEquals(SessionControlMessageType.VersionUnsuported, control(7)?.type)
        assertNull(control(8))
        assertNull(control(-1))
    }

    @Test
    fun negativeOrOversizedLengthPrefixGivesNull() {
        // The prefix claims a body length but only two bytes follow. A prefix of 2 parses, while
        // 3, Int.MAX_VALUE and negative values must give null.
        fun peer(prefix: Int) = PeerCyberMessage.parse(bytes {
            writeShort(1); writeBytes(mid); writeString("Ann"); writeInt(prefix); writeByte(0x68); writeByte(0x69)
        })
        assertEquals("hi", peer(2)?.body)
        listOf(3, Int.MAX_VALUE, -1, Int.MIN_VALUE).forEach { assertNull(peer(it)) }
        // Two zero lengths make an empty but valid EstablishedMessage; a negative first length is
        // refused.
        assertNotNull(EstablishedMessage.deserialize(bytes { writeInt(0); writeInt(0) }))
        assertNull(EstablishedMessage.deserialize(bytes { writeInt(-4); writeInt(0) }))
    }
}
