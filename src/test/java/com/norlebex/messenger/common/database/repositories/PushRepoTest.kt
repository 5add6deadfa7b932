/*
 * Stores Signal envelopes through PushRepo and loads them back by id. insertEnvelope returns the
 * existing id when an equal envelope, payloads included, is already stored, while insertModel adds
 * one without that check. loadEnvelope rebuilds an equal Envelope and throws
 * NoSuchMessageException once its id is deleted.
 */
package com.norlebex.messenger.common.database.repositories

import com.google.protobuf.ByteString
import com.norlebex.messenger.common.database.NoSuchMessageException
import com.norlebex.messenger.common.database.model.PushDbModel
import com.norlebex.messenger.utility.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.whispersystems.signalservice.internal.push.SignalServiceProtos.Envelope

@RunWith(RobolectricTestRunner::class)
class PushRepoTest {

    private lateinit var repo: PushRepo

    /**
     * Fixed header fields with no payloads. It returns a builder so that a test can add content
     * before building.
     */
    private fun envelope() = Envelope.newBuilder().setType(Envelope.Type.MESSAGE).setSource("+4915550001")
            .setSourceDevice(2).setRelay("").setTimestamp(1700000000123L).setSourceRegistration(77)

    @Before
    fun setUp() {
        // Set before PushRepo is created, and set again for every test.
        AppContextHolder.APP_CONTEXT = RuntimeEnvironment.getApplication()
        repo = PushRepo()
    }

    @Test
    fun insertEnvelopeStoresOnceAndLoadsItBack() {
        val full = envelope().setContent(ByteString.copyFrom(byteArrayOf(1, 2, 3)))
                .setLegacyMessage(ByteString.copyFromUtf8("legacy")).build()
        // Ids are positive, and inserting the same envelope a second time returns the first id.
        val id = repo.insertEnvelope(full)
        assertTrue(id > 0)
        assertEquals(id, repo.insertEnvelope(full))
        assertEquals(full, repo.loadEnvelope(id))

        // Without payloads it is another envelope, and it comes back without them.
        val bare = envelope().build()
        val bareId = repo.insertEnvelope(bare)
        assertNotEquals(id, bareId)
        val loaded = repo.loadEnvelope(bareId)
        assertEquals(bare, loaded)
        assertFalse(loaded.hasContent() || loaded.hasLegacyMessage())
    }

    @Test
    fun insertModelSkipsDuplicateCheckAndDeleteRemoves() {
        val id = repo.insertEnvelope(envelope().build())
        // This model carries the same header values as the envelope above, yet gets its own id
        // because insertModel does no duplicate check.
        val copyId = repo.insertModel(PushDbModel().apply {
            type = Envelope.Type.MESSAGE.number
            source = "+4915550001"
            sourceDevice = 2
            timestamp = 1700000000123L
            sourceRegistration = 77
        })
        assertNotEquals(id, copyId)
        // The fields set on the model are enough to rebuild an envelope equal to the bare one.
        assertEquals(envelope().build(), repo.loadEnvelope(copyId))

        // Deleting one id leaves the copy with equal fields in place.
        repo.deleteEnvelope(id)
        assertThrows(NoSuchMessageException::class.java) { repo.loadEnvelope(id) }
        assertEquals(envelope().build(), repo.loadEnvelope(copyId))
    }
}
