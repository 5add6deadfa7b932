/*
 * Checks CryptoUtil's sealing in two layers. encryptMessage and decryptMessage take a root key and
 * a ran string. encryptWithChecksum appends the SHA-256 digest of the body before sealing, and
 * decryptCyberMessage undoes it with the session's key and the message's ran, giving null on any
 * mismatch. Fixed values pin ripemd160, hashUidPair and KDFUtil.deriveKey.
 */
package com.norlebex.imcore.im.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class CryptoUtilTest {

    private val crypto = CryptoUtil()
    /**
     * A 32-byte key of bytes 0 through 31, placed in the session's key field by session().
     */
    private val rootKey = ByteArray(32) { it.toByte() }
    private val body = "hello, channel".toByteArray()

    private fun session(key: ByteArray) =
        Session(SessionType.PeerChat, "chat", "s1", key, SessionStatus.Established, MessageIdGenerator(ByteArray(20)), 0L)

    private fun cyber(body: ByteArray, ran: String) = CyberMessage(1, CyberMessageType.PeerChat, "s1", ran, body)

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Test
    fun bodyEncryptedWithChecksumDecryptsWithTheSameSessionAndRan() {
        val sealed = crypto.encryptWithChecksum(session(rootKey), body, "ran1")!!
        assertArrayEquals(body, crypto.decryptCyberMessage(session(rootKey), cyber(sealed, "ran1")))
    }

    @Test
    fun changedByteOtherRanOtherRootKeyOrShortTextGiveNull() {
        val sealed = crypto.encryptWithChecksum(session(rootKey), body, "ran1")!!
        // Adding one to the first sealed byte must make the checksum comparison fail.
        val changed = sealed.copyOf().also { it[0] = (it[0] + 1).toByte() }
        assertNull(crypto.decryptCyberMessage(session(rootKey), cyber(changed, "ran1")))
        assertNull(crypto.decryptCyberMessage(session(rootKey), cyber(sealed, "ran2")))
        // Changes the last key byte from 31 to 1.
        assertNull(crypto.decryptCyberMessage(session(rootKey.copyOf(31) + 1), cyber(sealed, "ran1")))
        // A 31-byte plaintext sealed without a checksum is shorter than the 32-byte SHA-256 digest
        // that decryptCyberMessage expects at its end, so it must give null.
        val tooShort = crypto.encryptMessage(rootKey, "ran1", ByteArray(31))!!
        assertNull(crypto.decryptCyberMessage(session(rootKey), cyber(tooShort, "ran1")))
    }

    @Test
    fun encryptMessageAndDecryptMessageArePairs() {
        val sealed = crypto.encryptMessage(rootKey, "ran1", body)!!
        assertFalse(sealed.contentEquals(body))
        assertArrayEquals(body, crypto.decryptMessage(rootKey, "ran1", sealed))
        // Dropping one sealed byte makes decryptMessage give null.
        assertNull(crypto.decryptMessage(rootKey, "ran1", sealed.copyOf(sealed.size - 1)))
        val checked = crypto.encryptWithChecksum(session(rootKey), body, "ran1")!!
        // Shows the checksum layout: removing only the outer layer yields the body followed by its
        // SHA-256 digest.
        assertArrayEquals(body + MessageDigest.getInstance("SHA-256").digest(body), crypto.decryptMessage(rootKey, "ran1", checked))
    }

    @Test
    fun hashesMatchKnownValuesAndUidPairsIgnoreOrder() {
        assertEquals("b472a266d0bd89c13706a4132ccfb16f7c3b9fcb", hex(crypto.ripemd160(ByteArray(0))))
        // The result ends in a newline, and swapping the two uids leaves it unchanged.
        assertEquals("ABLeLx0HRM17ITxnVq8sFQthHJ5Ra/PR0VwLvkBhUbE=\n", crypto.hashUidPair("alice", "bob"))
        assertEquals(crypto.hashUidPair("alice", "bob"), crypto.hashUidPair("bob", "alice"))
        assertNotEquals(crypto.hashUidPair("alice", "bob"), crypto.hashUidPair("alice", "carol"))
    }

    @Test
    fun deriveKeyGives64BytesThatDifferBySalt() {
        val key = KDFUtil().deriveKey("salt", "password")
        assertEquals(64, key.size)
        // Only the first 20 of the 64 bytes are pinned; equality across separate calls shows the
        // derivation is deterministic.
        assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957", hex(key.copyOf(20)))
        assertArrayEquals(key, KDFUtil().deriveKey("salt", "password"))
        assertFalse(key.contentEquals(KDFUtil().deriveKey("salt2", "password")))
    }
}
