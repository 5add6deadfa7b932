/*
 * Runs UserStatusManager instances against each other on the main looper and the manager's own
 * handler thread. It checks that one peer's periodic status broadcast reaches another, and how the
 * receiver adds, renews, moves and expires users keyed by the MD5 hex of session ids. Peer stands
 * in for every collaborator of a manager, so tests assert on plain lists. Bodies either come from
 * a real broadcast in sent or are built by body(). A test must call advance() after any step whose
 * work is scheduled, or its effects are not yet visible.
 */
package com.norlebex.imcore.im

import android.os.HandlerThread
import android.os.Looper.getMainLooper
import com.norlebex.imcore.IAccountAuth
import com.norlebex.imcore.im.util.CyberMessage
import com.norlebex.imcore.im.util.CyberMessageType
import com.norlebex.imcore.im.util.MessageIdGenerator
import com.norlebex.imcore.im.util.Session
import com.norlebex.imcore.im.util.SessionStatus
import com.norlebex.imcore.im.util.SessionType
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.MessagePriority
import com.norlebex.imcore.p2p.Node
import com.norlebex.imcore.p2p.util.StreamBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserStatusManagerTest {

    /**
     * Implements each interface its manager is built with or reports to, and records what it
     * receives in plain lists.
     */
    private class Peer(override val uid: String) : IAccountAuth, Node, SessionManager, ILogger,
        UserStatusManager.OnUserStatusChangedListener {
        override val name = uid.uppercase()
        /**
         * The lists are declared above manager because Kotlin initializes properties from top to
         * bottom, so they already exist if the manager calls back during its own construction.
         */
        val sent = arrayListOf<ByteArray>()
        val sessions = arrayListOf<Session>()
        val events = arrayListOf<String>()
        val warnings = arrayListOf<String>()
        /**
         * The peer itself fills both collaborator arguments, and the listener and logger are set
         * before any test touches the manager.
         */
        val manager = UserStatusManager(RuntimeEnvironment.getApplication(), this, this).also {
            it.setStatusListener(this)
            it.setLogger(this)
        }

        override fun send(data: ByteArray, length: Int, priority: MessagePriority) {
            // Each send must pass the whole array's size as its length and HIGH as its priority. A
            // mismatch fails the test from inside the manager's call, and comparing pairs shows
            // both values in one message.
            assertEquals(data.size to MessagePriority.HIGH, length to priority)
            sent.add(data)
        }
        /**
         * Hands back the live list, so sessions added later in a test are seen by the next
         * advertisement.
         */
        override fun getDisplaySessions(): List<Session> = sessions
        /**
         * Events become strings so a test can compare the whole sequence, order included, in one
         * assertion.
         */
        override fun onUserStatusUpdated(uid: String, name: String, oldSessionList: List<String>, newSessionList: List<String>) {
            events.add("updated $uid $name $oldSessionList $newSessionList")
        }
        override fun onUserOffline(uid: String, name: String, sessionList: List<String>) {
            events.add("offline $uid $name $sessionList")
        }
        override fun warn(message: String) { warnings.add(message) }
        override fun verbose(message: String) {}
        override fun debug(message: String) {}
        override fun info(message: String) {}
        override fun error(message: String) {}
        override fun log(message: String) {}

        /**
         * Renders each user as uid/name; self is passed through unchanged.
         */
        fun users(sid: String, self: Boolean = false) = manager.getChannelUsers(sid, self).map { "${it.uid}/${it.name}" }

        /** Moves the paused clock, then runs what falls due on the work thread and what it posts back. */
        fun advance(millis: Long = 0) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))
            // The handler thread is a private field read by reflection, so renaming handlerThread
            // in UserStatusManager breaks every test at run time.
            shadowOf(ReflectionHelpers.getField<HandlerThread>(manager, "handlerThread").looper).idle()
            shadowOf(getMainLooper()).idle()
        }
    }

    private fun session(id: String) =
        Session(SessionType.ChannelChat, id, id, ByteArray(0), SessionStatus.Established, MessageIdGenerator(ByteArray(0)), 0)

    /**
     * Lowercase hex with two digits per byte, the form the manager's callbacks and lookups use for
     * sessions.
     */
    private fun md5(id: String) = MessageDigest.getInstance("MD5").digest(id.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Builds a status body by hand: uid, its uppercase name, a digest count, then each raw 16-byte
     * MD5 digest. Count can be set above the number of digests written, to make a body that claims
     * more than it holds.
     */
    private fun body(uid: String, vararg sids: String, count: Int = sids.size) = StreamBuffer.create().run {
        writeString(uid)
        writeString(uid.uppercase())
        writeInt(count)
        sids.forEach { writeBytes(MessageDigest.getInstance("MD5").digest(it.toByteArray())) }
        toByteArray()
    }

    @Test
    fun oneManagerAdvertisesAndTheOtherTracksIt() {
        val alice = Peer("alice")
        val bob = Peer("bob")
        alice.sessions.addAll(listOf("s1", "s2", "s3").map(::session))
        alice.manager.startAdvertising(alice)
        alice.advance()
        // Exactly one message must have been sent, and !! fails the test if it does not parse.
        val message = CyberMessage.parse(alice.sent.single())!!
        assertEquals(CyberMessageType.UserStatus, message.type)

        // Delivery is synchronous, so the event is checked right away with no advance().
        bob.manager.onUserStatusReceived(message.body)
        assertEquals(listOf("updated alice ALICE [] ${listOf("s1", "s2", "s3").map(::md5)}"), bob.events)
        // With self true the local peer comes first, even though bob has no sessions of its own.
        assertEquals(listOf("bob/BOB", "alice/ALICE"), bob.users(md5("s2"), self = true))
        assertEquals(listOf("alice/ALICE"), bob.users(md5("s3")))
        // Worked counts: s1 gives 2 (bob and alice), the unknown s4 gives 1 (bob alone), and
        // passing false for s1 leaves out bob and gives 1.
        assertEquals(listOf(2, 1, 1), listOf(bob.manager.countSessionUsers(md5("s1")),
            bob.manager.countSessionUsers(md5("s4")), bob.manager.countSessionUsers(md5("s1"), false)))
    }

    @Test
    fun advertisesEveryFiveSecondsOnceThereAreSessionsUntilStopped() {
        val alice = Peer("alice")
        alice.manager.startAdvertising(alice)
        alice.manager.startAdvertising(alice)
        // Sessions are added only after this first advance, so nothing goes out until the clock
        // reaches 5,000 ms; one more period, at 10,000 ms, makes two sends.
        alice.advance()
        alice.sessions.add(session("s1"))
        alice.advance(4_999)
        assertEquals(0, alice.sent.size)
        alice.advance(1)
        alice.advance(5_000)
        assertEquals(2, alice.sent.size)

        alice.manager.stopAdvertising()
        alice.manager.stopAdvertising()
        // Twenty seconds (four periods) after the stop bring no further sends. The duplicate start
        // and stop only produce the two warnings, in call order.
        alice.advance(20_000)
        assertEquals(2, alice.sent.size)
        assertEquals(listOf("user status advertising has already been started",
            "user status advertising has not been started yet"), alice.warnings)
    }

    @Test
    fun aChangeIsReportedARepeatOnlyRenewsAndSilenceExpires() {
        val bob = Peer("bob")
        bob.manager.onUserStatusReceived(body("alice", "s1"))
        // A repeat at 6,000 ms renews alice without an event, so at 12,000 ms, twelve seconds
        // after she was first seen, she is still listed.
        bob.advance(6_000)
        bob.manager.onUserStatusReceived(body("alice", "s1"))
        bob.advance(6_000)
        assertEquals(listOf("alice/ALICE"), bob.users(md5("s1")))

        // Moving to s2 removes alice from s1 at once and reports both her old and new lists.
        bob.manager.onUserStatusReceived(body("alice", "s2"))
        assertEquals(emptyList<String>(), bob.users(md5("s1")))
        bob.advance(9_999)
        assertEquals(listOf("alice/ALICE"), bob.users(md5("s2")))
        // Expiry falls exactly 10,000 ms after the last message: at 9,999 ms alice is still
        // listed, and one more millisecond reports her offline with her last list.
        bob.advance(1)
        assertEquals(listOf("updated alice ALICE [] [${md5("s1")}]", "updated alice ALICE [${md5("s1")}] [${md5("s2")}]",
            "offline alice ALICE [${md5("s2")}]"), bob.events)
        // Only the local peer is left in s2.
        assertEquals(1, bob.manager.countSessionUsers(md5("s2")))
    }

    @Test
    fun anUnreadableBodyIsIgnored() {
        val bob = Peer("bob")
        // One body is cut short at 20 bytes and the other claims three digests while holding one;
        // neither may produce an event.
        bob.manager.onUserStatusReceived(body("alice", "s1").copyOf(20))
        bob.manager.onUserStatusReceived(body("alice", "s1", count = 3))
        bob.advance()
        assertEquals(emptyList<String>(), bob.events)
    }
}
