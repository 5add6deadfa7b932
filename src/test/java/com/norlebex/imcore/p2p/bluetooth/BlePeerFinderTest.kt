/*
 * Feeds BlePeerFinder scan results built the way BleNodeAdvertiser encodes a node, through the
 * shadow scanner's callbacks. It checks that the finder registers peers, keeps each node's newest
 * advertisement, drops stale or wrong-version ones, ends a search by itself, and reads a node's
 * PeerInfo over a GATT connection. advertise() masks the layout, splits it over two manufacturer
 * records and delivers it singly or in a batch. A fetch then depends on the shadow device's
 * connection and service.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import com.norlebex.imcore.p2p.util.StringUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class BlePeerFinderTest {

    private val finder = BlePeerFinder(RuntimeEnvironment.getApplication())
    private val device = adapter().getRemoteDevice("00:11:22:33:44:55")
    /**
     * Seconds since the epoch, the unit of the advertised time field.
     */
    private val now = System.currentTimeMillis() / 1000
    private val fetched = ArrayList<PeerInfo?>()

    /** A node's advertisement as BleNodeAdvertiser encodes it, split over 0xBC00 and 0xBC01. */
    private fun advertise(node: String = NODE, time: Long = now, port: Int = 40000, tail: String? = "ab-node", version: Int = 3,
                          batchAfter: ScanResult? = null) {
        // 51 bytes holds the largest advertisement, and the fields follow the order
        // BleNodeAdvertiserTest reads.
        val b = ByteBuffer.allocate(51).put(version.toByte()).put(4).put(StringUtil.hexToBytes(node))
            .put(StringUtil.hexToBytes("112233445566")).putShort(5).put(byteArrayOf(2, 0x11, 0x22, 0x33, 0x44, 0x55))
            .putShort(port.toShort()).putInt(time.toInt())
        // A null tail writes only the -1 marker, leaving out the SSID part and the passphrase.
        if (tail == null) b.put(-1) else b.put(tail.length.toByte()).put((tail + "secret12").toByteArray())
        // Masks only the bytes written, not the unused rest of the buffer.
        val payload = BleNodeAdvertiser.applyXorKey(b.array().copyOf(b.position()))
        // One manufacturer-specific record: its length (type byte, two id bytes and data), type
        // 0xFF, then the id low byte first, so ids 0 and 1 become 0xBC00 and 0xBC01.
        fun record(id: Int, data: ByteArray) = byteArrayOf((3 + data.size).toByte(), -1, id.toByte(), 0xBC.toByte()) + data
        // The first 24 bytes go under 0xBC00 and the rest under 0xBC01, as BleAdvertiser splits
        // them.
        val bytes = record(0, payload.copyOf(24)) + record(1, payload.copyOfRange(24, payload.size))
        val result = ScanResult(device, ScanRecord.parseFromBytes(bytes), -50, SystemClock.elapsedRealtimeNanos())
        shadowOf(adapter().bluetoothLeScanner).scanCallbacks.forEach {
            // In batch mode batchAfter comes first, so the finder has to get past it to reach the
            // node's result.
            if (batchAfter == null) it.onScanResult(1, result) else it.onBatchScanResults(mutableListOf(batchAfter, result))
        }
        idle()
    }

    @Test
    fun findsAnAdvertisingNodeAsAnActivePeer() {
        val completed = ArrayList<Unit>()
        finder.startFinding { completed.add(Unit) }
        advertise()
        val peer = finder.getPeer(NODE)!!
        assertEquals(listOf(peer), finder.getActivePeers())
        assertEquals(1, finder.countActivePeers())
        // The RSSI of -50 comes from the ScanResult, and the string is checked only up to that
        // field.
        assertTrue(peer.toString(), peer.toString().startsWith("PeerAdvertiseInfo{nodeId=$NODE, networkId=112233445566, " +
                "networkNodeCount=5, acceptableClientCount=4, ip=fe80::11:22ff:fe33:4455, port=40000, advertiseTime=$now, " +
                "ssid=DIRECT-ab-node, bluetoothRssi=-50,"))
        assertEquals("secret12", peer.getPassphrase())
        // By 7,000 ms the search has ended by itself: one completion, and the finder is stopped.
        idle(7000)
        assertEquals(1, completed.size)
        assertFalse(finder.isStarted())
    }

    @Test
    fun keepsTheNewestAdvertisementAndIgnoresExpiredOrOtherVersions() {
        finder.startFinding {}
        advertise(port = 1)
        // An older advertisement does not replace the one with port 1.
        advertise(time = now - 1, port = 2)
        assertEquals(1, finder.getPeer(NODE)!!.getPort())
        // One with the same time does replace it, and without a tail the SSID becomes null.
        advertise(port = 3, tail = null)
        assertEquals(3, finder.getPeer(NODE)!!.getPort())
        assertNull(finder.getPeer(NODE)!!.getSsid())
        // An advertisement 16 seconds old and one of version 2 are both ignored, so the count
        // stays 1.
        advertise(node = "0a0b0c0d0e01", time = now - 16)
        advertise(node = "0a0b0c0d0e02", version = 2)
        assertEquals(1, finder.countActivePeers())
        // A batch whose first result has no scan record still yields the new node, making two.
        advertise(node = "0a0b0c0d0e03", batchAfter = ScanResult(device, null, -40, 0))
        assertEquals(2, finder.countActivePeers())
    }

    @Test
    fun fetchesThePeerInfoOverGatt() {
        val info = PeerInfo(NODE, "DIRECT-ab-node", "secret12", InetSocketAddress("192.168.49.1", 40000), "112233445566", 5, 4)
        val service = BluetoothGattService(BleAdvertiser.getServiceUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(BleAdvertiser.getCharacteristicUuid(),
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { value = info.toBytes() })
        // Each connection gets the service, so discovery finds the characteristic holding info.
        shadowOf(device).setGattConnectionInterceptor { shadowOf(it).addDiscoverableService(service) }
        finder.startFinding {}
        advertise()
        finder.fetchPeerInfo(NODE) { fetched.add(it) }
        val gatt = shadowOf(device).bluetoothGatts.single()
        // The finder calls refresh() on the new connection, which shows only in the shadow's log.
        assertTrue(ShadowLog.getLogsForTag("BluetoothGatt").any { it.msg.startsWith("refresh()") })
        shadowOf(gatt).notifyConnection(device.address)
        // Two seconds cover discovery and the read. The fetched bytes must equal info's, and the
        // connection is closed afterwards.
        idle(2000)
        assertArrayEquals(info.toBytes(), fetched.single()!!.toBytes())
        assertTrue(shadowOf(gatt).isClosed)
    }

    @Test
    fun unknownNodeOrFailedConnectionGivesNull() {
        // Before any finding the node is unknown, so the callback gets null.
        finder.fetchPeerInfo(NODE) { fetched.add(it) }
        idle()
        finder.startFinding {}
        advertise()
        finder.fetchPeerInfo(NODE) { fetched.add(it) }
        // A failed connection change also ends the fetch with null.
        shadowOf(device).simulateGattConnectionChange(133, 0)
        idle()
        assertEquals(listOf(null, null), fetched)
    }

    companion object {
        private const val NODE = "0a0b0c0d0e0f"
    }
}
