/*
 * Checks MessageIdGenerator and MessageId. Ids order by time and then by counter, and
 * updateMessageId adopts a newer id only within 30 minutes of now. Serialize and parse must round
 * trip, and toString pads its numbers.
 */
package com.norlebex.imcore.im.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageIdTest {

    /**
     * 20 bytes is the only raw length parse accepts; 19 and 21 are refused below.
     */
    private val raw = ByteArray(20) { it.toByte() }

    @Test
    fun idsGrowStrictlyAndRollOverTheCounter() {
        val generator = MessageIdGenerator(raw)
        val ids = (1..1000).map { generator.getMessageId() }
        // Each next id is later in time or, at equal time, has a larger counter.
        ids.zipWithNext().forEach { (a, b) -> assertTrue(a.time < b.time || a.time == b.time && a.num < b.num) }

        val future = ids.last().time + 60
        // A counter of 0x7FFF, the largest Short, makes the next id move to the following second
        // with counter 0 instead of overflowing.
        assertTrue(generator.updateMessageId(MessageId(future, 0x7FFF, raw)))
        val next = generator.getMessageId()
        assertEquals(listOf(future + 1, 0), listOf(next.time, next.num.toInt()))
    }

    @Test
    fun updateTakesANewerIdAndRefusesOneMoreThan30MinutesAway() {
        val generator = MessageIdGenerator(raw)
        val now = generator.getMessageId().time
        // An id 31 minutes ahead or behind is refused. One 100 seconds ahead is taken, and the
        // next id continues its counter from 7 to 8.
        assertFalse(generator.updateMessageId(MessageId(now + 31 * 60, 0, raw)))
        assertFalse(generator.updateMessageId(MessageId(now - 31 * 60, 0, raw)))
        assertTrue(generator.updateMessageId(MessageId(now + 100, 7, raw)))
        val next = generator.getMessageId()
        assertEquals(listOf(now + 100, 8), listOf(next.time, next.num.toInt()))
    }

    @Test
    fun serializeParseRoundTripAndParseRefusals() {
        val id = MessageId(1234, 56, raw)
        val back = MessageId.parse(id.serialize())!!
        assertEquals(listOf(1234, 56), listOf(back.time, back.num.toInt()))
        assertArrayEquals(id.serialize(), back.serialize())

        // A negative time or counter, a raw part of the wrong length, or one missing byte all give
        // null.
        assertNull(MessageId.parse(MessageId(-1, 0, raw).serialize()))
        assertNull(MessageId.parse(MessageId(0, -1, raw).serialize()))
        assertNull(MessageId.parse(MessageId(0, 0, raw.copyOf(19)).serialize()))
        assertNull(MessageId.parse(MessageId(0, 0, raw.copyOf(21)).serialize()))
        assertNull(MessageId.parse(id.serialize().copyOf(29)))
    }

    @Test
    fun toStringPadsTimeAndCounter() {
        // Time is padded to ten digits and the counter to five, so 1234 and 56 become 0000001234
        // and 00056; the largest values fill both widths exactly.
        assertEquals("000000123400056AAECAwQFBgcICQoLDA0ODxAREhM=\n", MessageId(1234, 56, raw).toString())
        assertEquals("214748364732767AAECAwQFBgcICQoLDA0ODxAREhM=\n", MessageId(Int.MAX_VALUE, Short.MAX_VALUE, raw).toString())
    }
}
