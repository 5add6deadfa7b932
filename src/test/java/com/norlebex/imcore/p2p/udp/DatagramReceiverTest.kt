/*
 * Starts a DatagramReceiver on a loopback port chosen by the system and stops it at once. It
 * checks that the stop callback runs and that the receiver's background thread ends.
 */
package com.norlebex.imcore.p2p.udp

import android.os.HandlerThread
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.getField
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DatagramReceiverTest {

    @Test
    fun stopReceivingCallsBackAndEndsItsThread() {
        val received = ArrayList<String>()
        val receiver = DatagramReceiver(RuntimeEnvironment.getApplication(), InetSocketAddress("127.0.0.1", 0))
        receiver.startReceiving(object : DatagramReceiver.OnDatagramReceivedListener {
            // Nothing is sent, so this listener should never fire, and only the stop callback adds
            // to the list.
            override fun onReceived(address: SocketAddress, data: ByteArray, length: Int) { received.add(String(data)) }
        })
        receiver.stopReceiving { received.add("stopped") }
        val thread = getField<HandlerThread>(receiver, "thread")
        // Waits up to 5 s for the thread to end, then runs whatever is queued on the main looper
        // before checking.
        thread.join(5000)
        shadowOf(getMainLooper()).idleFor(Duration.ZERO)
        assertEquals(listOf("stopped"), received)
        assertFalse(thread.isAlive)
    }
}
