/*
 * Checks how BleNodeAdvertiser encodes a node's fields into its advertisement and serves the
 * node's PeerInfo as the GATT characteristic value. The advertised bytes are masked, and applying
 * applyXorKey again restores the plain layout read here. A start with no passphrase set fails, and
 * an SSID part and passphrase too long to fit are left out.
 */
package com.norlebex.imcore.p2p.bluetooth

import com.norlebex.imcore.p2p.util.StringUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers.getField
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class BleNodeAdvertiserTest {

    private val node = BleNodeAdvertiser(RuntimeEnvironment.getApplication())
    /**
     * The private advertiser is read by reflection to reach its GATT server and advertised data.
     */
    private val advertiser: BleAdvertiser = getField(node, "advertiser")
    private val results = ArrayList<Boolean>()

    /** Every field but the passphrase. */
    private fun setAllButPassphrase() = node.run {
        setNodeId("0a0b0c0d0e0f", false)
        setNetworkId("112233445566", false)
        setNetworkNodeCount(5, false)
        setAcceptableClientCount(4, false)
        setMacAddress(byteArrayOf(2, 0x11, 0x22, 0x33, 0x44, 0x55))
        setPort(40000, false)
        setSsid("DIRECT-ab-node")
        setIp("192.168.49.1")
    }

    private fun start(): ByteArray {
        node.startAdvertising { results.add(it) }
        idle()
        serviceAdded(advertiser)
        idle()
        // XOR with the same key undoes itself, so this returns the plain bytes.
        return BleNodeAdvertiser.applyXorKey(advertised(advertiser))
    }

    @Test
    fun advertisesTheEncodedNodeAndServesItsPeerInfo() {
        setAllButPassphrase()
        node.setPassphrase("secret12")
        val bytes = start()
        assertEquals(listOf(true), results)
        val hex = StringUtil.bytesToHex(bytes)
        // The first 24 bytes: version 3, a byte of 4, the node id, the network id, node count 5 in
        // two bytes, the MAC, and port 40000 as 9c40.
        assertEquals("03" + "04" + "0a0b0c0d0e0f" + "112233445566" + "0005" + "021122334455" + "9c40", hex.substring(0, 48))
        // Bytes 24 to 27 hold the start time in seconds, allowed to be up to 2 seconds off.
        assertTrue(abs(System.currentTimeMillis() / 1000 - ByteBuffer.wrap(bytes, 24, 4).int) <= 2)
        // From byte 28: the length 7 of the SSID part after its DIRECT- prefix, then that part and
        // the passphrase.
        assertEquals("07" + StringUtil.bytesToHex("ab-nodesecret12".toByteArray()), hex.substring(56))
        val peerInfo = PeerInfo("0a0b0c0d0e0f", "DIRECT-ab-node", "secret12", InetSocketAddress("192.168.49.1", 40000), "112233445566", 5, 4)
        assertArrayEquals(peerInfo.toBytes(), server(advertiser).getService(BleAdvertiser.getServiceUuid())
            .getCharacteristic(BleAdvertiser.getCharacteristicUuid()).value)
    }

    @Test
    fun refusesAMissingFieldAndLeavesOutSsidAndPassphraseThatDoNotFit() {
        setAllButPassphrase()
        // Without a passphrase the first start reports false.
        node.startAdvertising { results.add(it) }
        idle()
        node.setPassphrase("a passphrase too long to fit in")
        val bytes = start()
        assertEquals(listOf(false, true), results)
        // 28 fixed bytes plus one -1 byte marking that no SSID part or passphrase follows.
        assertEquals(29, bytes.size)
        assertEquals(-1, bytes[28].toInt())
    }
}
