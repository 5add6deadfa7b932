/*
 * Runs two Client instances against a local UdpServer on loopback with real sockets and background
 * threads, so each step waits on wall-clock time through await. Events gathers callbacks into
 * copy-on-write collections that the test thread polls, and it records which thread delivered each
 * error. The tests cover connecting, relaying a packet from one client to the other, and shutdown
 * with a reason. They also cover a second connect while one is pending, and a timeout after which
 * the same client can still connect.
 */
package com.norlebex.imcore.p2p.udp

import android.os.Looper.getMainLooper
import com.norlebex.imcore.p2p.udp.stub.UdpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

@RunWith(RobolectricTestRunner::class)
class ClientTest {

    /**
     * Each test gets a new server, which tearDown stops.
     */
    private val server = UdpServer().start()

    private class Events : Client.EventCallback {
        val events = CopyOnWriteArrayList<String>()
        val packets = CopyOnWriteArrayList<IncomingPacket>()
        // Only onError fills this, to show which thread errors arrive on.
        val threads = CopyOnWriteArraySet<Thread>()
        override fun onPacket(packet: IncomingPacket) { packets.add(packet) }
        override fun onConnected() { events.add("connected") }
        override fun onDisconnected(reason: Int) { events.add("disconnected $reason") }
        override fun onError(cause: Int) { events.add("error $cause").also { threads.add(Thread.currentThread()) } }
    }

    private fun client(events: Events) = Client(RuntimeEnvironment.getApplication(), "node", events)

    /** Background loopers run their delayed tasks as the paused clock moves, so it follows real time here. */
    private fun await(condition: () -> Boolean) {
        // Gives up with "timed out" after 10 s. Each pass sleeps 10 ms and moves the main looper
        // by the same amount, so callbacks posted there can run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun packetOfOneClientReachesTheOtherAndShutdownDisconnects() {
        val a = Events()
        val b = Events()
        val clientA = client(a)
        val clientB = client(b)
        clientA.connect(InetSocketAddress("127.0.0.1", server.port), 5000)
        clientB.connect(InetSocketAddress("127.0.0.1", server.port), 5000)
        await { a.events.isNotEmpty() && b.events.isNotEmpty() }
        // Both clients report connected, and nothing else, before any packet is sent.
        assertEquals(listOf("connected", "connected"), a.events + b.events)

        clientA.send(OutgoingPacket(42).apply { writeString("hello") })
        await { b.packets.isNotEmpty() }
        assertEquals(42, b.packets[0].id)
        // B receives what A sent through the server: id 42, length 14 and the string written into
        // it.
        assertEquals(14, b.packets[0].length)
        assertEquals("hello", b.packets[0].getString())

        // The reason passed to shutdown comes back in onDisconnected, and the sender never
        // receives its own packet.
        clientA.shutdown(7)
        await { a.events.size == 2 }
        assertEquals(listOf("connected", "disconnected 7"), a.events)
        assertTrue(a.packets.isEmpty())
    }

    @Test
    fun silentServerTimesOutAndSecondConnectWhileConnectingFails() = DatagramSocket().use { silent ->
        val events = Events()
        val client = client(events)
        val address = InetSocketAddress("127.0.0.1", silent.localPort)
        client.connect(address, 1500)
        // This second connect, made while the first is pending, fails with error 3, which is
        // reported before shutdown's disconnect 5.
        client.connect(address, 1500)
        client.shutdown(5)
        val start = System.currentTimeMillis()
        // This connect starts after shutdown and ends with error 1, no sooner than its 1500 ms
        // limit.
        client.connect(address, 1500)
        await { events.events.size == 3 }
        assertTrue(System.currentTimeMillis() - start >= 1500)
        // The extra wait checks that no further events follow the timeout.
        Thread.sleep(1100)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("error 3", "disconnected 5", "error 1"), events.events)
        // Every error arrives on the test thread, which is the thread running the main looper.
        assertEquals(setOf(Thread.currentThread()), events.threads)
        // The client still connects normally after a timeout.
        client.connect(InetSocketAddress("127.0.0.1", server.port), 5000)
        await { events.events.size == 4 }
        assertEquals("connected", events.events[3])
    }
}
