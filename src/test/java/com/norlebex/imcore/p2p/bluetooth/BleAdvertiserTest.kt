/*
 * Runs BleAdvertiser on the Bluetooth shadows and checks how data is split between the
 * advertisement and the scan response. Success is reported only once the GATT service is added,
 * and oversize data and a second start are refused. It also checks how characteristic reads honour
 * offsets and how failed starts are retried. Two shadows replace platform classes per test through
 * @Config: FailingAdvertiser makes each start fail, and RecordingServer keeps every read response.
 * Retries wait for the ImCoreDeviceUtil delegate's callback, which pendingRetries() holds so a
 * test runs them one at a time.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattServer
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.os.Handler
import android.os.Looper
import com.norlebex.imcore.im.util.ImCoreDeviceUtil
import com.norlebex.imcore.log.ILogger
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGattServer
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser

@RunWith(RobolectricTestRunner::class)
class BleAdvertiserTest {

    /** Every start fails with an internal error. */
    @Implements(value = BluetoothLeAdvertiser::class, minSdk = 26)
    class FailingAdvertiser : ShadowBluetoothLeAdvertiser() {
        /**
         * Counts every platform start, retries included.
         */
        var starts = 0

        @Implementation
        protected fun startAdvertising(settings: AdvertiseSettings?, data: AdvertiseData?, response: AdvertiseData?, cb: AdvertiseCallback) {
            // The failure is posted rather than called, so it arrives only when the main looper
            // idles.
            starts++
            Handler(Looper.getMainLooper()).post { cb.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR) }
        }
    }

    /** Records status and value of each response. */
    @Implements(BluetoothGattServer::class)
    class RecordingServer : ShadowBluetoothGattServer() {
        val sent = ArrayList<String>()

        /**
         * A null value prints as null, so a refused read shows its missing value.
         */
        @Implementation
        override fun sendResponse(device: BluetoothDevice?, requestId: Int, status: Int, offset: Int, value: ByteArray?) =
            sent.add("$status ${value.contentToString()}")
    }

    /**
     * Every callback goes through the main looper, so a test sees it only after idle().
     */
    private val advertiser = BleAdvertiser(RuntimeEnvironment.getApplication(), Handler(Looper.getMainLooper()))
    private val events = ArrayList<String>()
    /**
     * Keeps onFailure and onAdvertiseFailure apart; the retry test expects only the latter.
     */
    private val callback = object : BleAdvertiser.StartAdvertiseCallback {
        override fun onSuccess() { events.add("success") }
        override fun onFailure(errorCode: Int) { events.add("failure $errorCode") }
        override fun onAdvertiseFailure(errorCode: Int) { events.add("advertiseFailure $errorCode") }
    }

    @Test
    fun splitsDataOverAdvertisementAndScanResponseAndSucceedsOnceTheServiceIsAdded() {
        val logs = ArrayList<String>()
        advertiser.setLogger(object : ILogger {
            override fun verbose(message: String) {}
            override fun debug(message: String) { logs.add(message) }
            override fun info(message: String) {}
            override fun warn(message: String) {}
            override fun error(message: String) { logs.add(message) }
            override fun log(message: String) {}
        })
        // 51 bytes is the largest size accepted. The first 24 go under manufacturer id 0xBC00 in
        // the advertisement and the other 27 into the scan response, and advertised() joins them
        // back.
        val data = ByteArray(51) { it.toByte() }
        assertTrue(advertiser.startAdvertising(callback, data))
        idle()
        assertEquals(24, started(advertiser, "data")!!.manufacturerSpecificData[0xBC00].size)
        assertArrayEquals(data, advertised(advertiser))
        // the platform's hidden totalBytes: both halves fill the 31 bytes of a legacy advertisement
        assertEquals(listOf("AdvertiseData is 31 byte(s)", "ScanResponse is 31 byte(s)"), logs.filter { "byte" in it })
        // Starting alone reports nothing; success waits for serviceAdded.
        assertEquals(emptyList<String>(), events)
        serviceAdded(advertiser)
        idle()
        assertEquals(listOf("success"), events)
    }

    @Test
    fun refusesOversizeDataAndSecondStartAndStopClosesTheServer() {
        // 52 bytes is one over the limit, and stopping before any start gives false.
        assertFalse(advertiser.startAdvertising(callback, ByteArray(52)))
        assertFalse(advertiser.stopAdvertising())
        assertTrue(advertiser.startAdvertising(callback, ByteArray(24)))
        // A second start while one is running is refused.
        assertFalse(advertiser.startAdvertising(callback))
        idle()
        // 24 bytes fit in the advertisement alone, so no scan response is set.
        assertNull(started(advertiser, "scanResponse"))
        val server = server(advertiser)
        assertTrue(advertiser.stopAdvertising())
        // Stopping closes the GATT server and clears the advertising state.
        assertTrue(shadowOf(server).isClosed)
        assertFalse(advertiser.isAdvertising())
    }

    @Test
    @Config(shadows = [RecordingServer::class])
    fun readRequestGetsTheValueFromItsOffsetOrInvalidOffset() {
        advertiser.startAdvertising(callback)
        idle()
        val characteristic = serviceAdded(advertiser)
        // With a 4-byte value, offset 1 returns the last three bytes and offset 4 (the length) an
        // empty array, both with status 0. Offset 5 returns status 7 with no value.
        advertiser.updateCharacteristicValue(byteArrayOf(1, 2, 3, 4))
        val device = adapter().getRemoteDevice("00:11:22:33:44:55")
        // requestId and offset take the same number, so each response lines up with its read.
        listOf(1, 4, 5).forEach { shadowOf(server(advertiser)).gattServerCallback.onCharacteristicReadRequest(device, it, it, characteristic) }
        idle()
        assertEquals(listOf("0 [2, 3, 4]", "0 []", "7 null"), Shadow.extract<RecordingServer>(server(advertiser)).sent)
    }

    @Test
    @Config(shadows = [FailingAdvertiser::class])
    fun failingStartRetriesWhenTheDelegateCallsBackThenReportsFailure() {
        // Installed before the start so the first retry is held instead of run.
        val pending = pendingRetries()
        val platform = Shadow.extract<FailingAdvertiser>(adapter().bluetoothLeAdvertiser)
        advertiser.startAdvertising(callback, ByteArray(8))
        idle()
        // One failed start leaves one retry waiting.
        assertEquals(listOf(1, 1), listOf(platform.starts, pending.size))
        // Each held callback runs one step. The first two start again and fail; the third, after
        // three attempts, reports the failure with code 4 instead of starting.
        repeat(3) {
            pending.removeAt(0)()
            idle()
        }
        assertEquals(3, platform.starts)
        assertEquals(listOf("advertiseFailure 4"), events)
        assertFalse(advertiser.isAdvertising())
    }

    /**
     * A retry left over from a stopped start must not touch a later start or report anything.
     */
    @Test
    @Config(shadows = [FailingAdvertiser::class])
    fun retryOfAStoppedStartLeavesTheNextStartAlone() {
        val pending = pendingRetries()
        advertiser.startAdvertising(callback)
        idle()
        advertiser.stopAdvertising()
        advertiser.startAdvertising(callback)
        idle()
        // Runs only the retry held from the first start.
        pending.removeAt(0)()
        idle()
        assertTrue(advertiser.isAdvertising())
        assertEquals(emptyList<String>(), events)
    }

    /**
     * Replaces the ImCoreDeviceUtil delegate so each finished callback is stored instead of run.
     */
    private fun pendingRetries() = ArrayList<() -> Unit>().also { pending ->
        ImCoreDeviceUtil.setDelegate(object : ImCoreDeviceUtil.IDeviceUtilDelegate {
            override fun onFinished(finished: () -> Unit) { pending.add(finished) }
        })
    }
}
