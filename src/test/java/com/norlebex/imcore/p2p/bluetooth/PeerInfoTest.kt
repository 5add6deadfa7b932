/*
 * Checks that PeerInfo survives toBytes and parse for both an IPv4 and an IPv6 address. It also
 * checks that a cut value makes parse return null while parseDebugInfo names the failing step and
 * the fields read so far.
 */
package com.norlebex.imcore.p2p.bluetooth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetSocketAddress

class PeerInfoTest {

    private fun peerInfo(ip: String) = PeerInfo("0a0b0c0d0e0f", "DIRECT-ab-node", "secret12", InetSocketAddress(ip, 40000), "112233445566", 5, 4)

    @Test
    fun roundTripsThroughItsBytes() {
        listOf("192.168.49.1", "fe80::1").forEach {
            val parsed = PeerInfo.parse(peerInfo(it).toBytes())!!
            // The round trip is compared through toString, and the passphrase is checked on its
            // own through its getter.
            assertEquals(peerInfo(it).toString(), parsed.toString())
            assertEquals("secret12", parsed.getPassphrase())
        }
    }

    @Test
    fun truncatedValueNamesTheFailingStep() {
        val bytes = peerInfo("192.168.49.1").toBytes()
        // A complete value gives no debug text.
        assertEquals("", PeerInfo.parseDebugInfo(bytes))
        // node id, SSID, passphrase and IPv4 take 48 bytes: the port is cut
        assertNull(PeerInfo.parse(bytes, 50))
        assertEquals("ReadPort (nodeId=0a0b0c0d0e0f, SSID=DIRECT-ab-node, ip=c0a83101), except: java.nio.BufferUnderflowException",
            PeerInfo.parseDebugInfo(bytes, 50))
    }
}
