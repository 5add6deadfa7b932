/*
 * Tests MessageStore over the SharedPreferences file "messages": ids numbered from 1 and saved for
 * a new store, how load treats missing, empty and unparsable keys, paging by position, and the
 * 16384-message cap that drops the oldest.
 */
package com.norlebex.imcore.im

import android.content.Context
import com.google.gson.Gson
import com.norlebex.imcore.im.MessageStore.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageStoreTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("messages", Context.MODE_PRIVATE)

    /**
     * Adds a PeerChat message with fixed sender, session and payload, returning the stored
     * message.
     */
    private fun MessageStore.add(mid: String) = addMessage(MessageType.PeerChat, mid, "u1", "Ann", "chat", "{}")

    private fun List<MessageStore.Message>.mids() = map { it.mid }

    @Test
    fun addedMessagesAreNumberedAndLoadedByANewStore() {
        val store = MessageStore(prefs)
        // An absent key loads as an empty store, so numbering starts at 1.
        assertTrue(store.load("s1"))
        assertEquals(1, store.add("m1").id)
        assertEquals(2, store.add("m2").id)

        val reloaded = MessageStore(prefs)
        assertTrue(reloaded.load("s1"))
        val first = reloaded.getMessage(0)!!
        assertEquals(listOf(MessageType.PeerChat, "m1", 1, "u1", "Ann", "chat", "{}"),
            listOf(first.type, first.mid, first.id, first.senderId, first.senderNickname, first.sessionName, first.payload))
        // A count of 0 reads from the start position to the end.
        assertEquals(listOf("m1", "m2"), reloaded.getMessages(0, 0).mids())
    }

    @Test
    fun missingOrEmptyKeyLoadsEmptyAndUnparsableJsonFails() {
        prefs.edit().putString("empty", "").putString("bad", "{not json").commit()
        val store = MessageStore(prefs)
        assertTrue(store.load("missing"))
        assertEquals(0, store.size)
        assertTrue(store.load("empty"))
        assertEquals(0, store.size)
        // Bad JSON makes load return false rather than throw.
        assertFalse(store.load("bad"))
    }

    @Test
    fun pagesByPositionAndAnswersOutOfRangeWithNullOrEmpty() {
        val store = MessageStore(prefs).apply { load("s1") }
        listOf("m1", "m2", "m3", "m4").forEach { store.add(it) }

        assertEquals("m2", store.getMessage(1)!!.mid)
        assertNull(store.getMessage(4))
        assertNull(store.getMessage(-1))
        // Start 1 and count 2 give positions 1 and 2.
        assertEquals(listOf("m2", "m3"), store.getMessages(1, 2).mids())
        assertEquals(listOf("m3", "m4"), store.getMessages(2, 0).mids())
        // A start past the end or below 0 gives an empty list.
        assertEquals(emptyList<String>(), store.getMessages(5, 1).mids())
        assertEquals(emptyList<String>(), store.getMessages(-1, 2).mids())
        assertTrue(store.hasMessage("m3"))
        assertFalse(store.hasMessage("m5"))
    }

    @Test
    fun keepsTheLatest16384AndNumbersOnFromTheLastId() {
        // 16384 messages with ids 100 to 16483, exactly the cap, stored as Gson JSON.
        val seed = (0 until 16384).map { MessageStore.Message(MessageType.ChannelChat, "m$it", it + 100, "u", "n", "s", "p", 0L) }
        prefs.edit().putString("big", Gson().toJson(seed)).commit()
        val store = MessageStore(prefs)
        assertTrue(store.load("big"))
        assertTrue(store.hasMessage("m0"))

        // The new id is the last id 16483 plus 1, not size plus 1; adding it pushes out m0, so
        // size stays 16384 and m1 moves to position 0.
        assertEquals(16484, store.add("new").id)
        assertEquals(16384, store.size)
        assertEquals("m1", store.getMessage(0)!!.mid)
        assertFalse(store.hasMessage("m0"))
        assertTrue(store.hasMessage("new"))
    }
}
