/*
 * Drives BleScanner under Robolectric. Each test starts a scan with a 5000 ms limit, plays the
 * platform's part through the callbacks the shadow scanner records, and moves the paused main
 * looper to fire the stop. Every callback event becomes a string in events, so one list assertion
 * checks both order and content. A scan runs from a true startScan until its stop or timeout, and
 * another start in that time is refused.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowBluetoothLeScanner

@RunWith(RobolectricTestRunner::class)
class BleScannerTest {

    /** Throws from the platform start while [refuse] is set, as a missing permission does. */
    @Implements(BluetoothLeScanner::class)
    class RefusingScanner : ShadowBluetoothLeScanner() {
        /**
         * While false, calls reach the stock shadow, which records the platform callback that
         * scanCallbacks exposes.
         */
        var refuse = false

        @Implementation
        override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback?) {
            if (refuse) throw SecurityException("no permission")
            super.startScan(filters, settings, callback)
        }
    }

    /**
     * JUnit builds a new instance for each test, so every test gets its own scanner and an empty
     * events list.
     */
    private val scanner = BleScanner(RuntimeEnvironment.getApplication())
    private val events = ArrayList<String>()
    private val callback = object : BleScanner.ScanCallback {
        override fun onScanStopped() { events.add("stopped") }
        // Only the RSSI of each result is kept, and a null list shows up as "results null".
        override fun onScanResults(results: List<ScanResult>?) { events.add("results ${results?.map { it.rssi }}") }
    }
    private val platform get() = shadowOf(adapter().bluetoothLeScanner)

    @Test
    fun deliversResultsAndStopsAtTheTimeout() {
        assertTrue(scanner.startScan(5000, callback))
        platform.scanCallbacks.single().onScanResult(1, ScanResult(adapter().getRemoteDevice("00:11:22:33:44:55"), null, -40, 0))
        // At 4999 ms the result has arrived but the timeout has not fired. The next millisecond
        // brings the stop and removes the platform callback.
        idle(4999)
        assertEquals(listOf("results [-40]"), events)
        idle(1)
        assertEquals(listOf("results [-40]", "stopped"), events)
        assertTrue(platform.scanCallbacks.isEmpty())
    }

    @Test
    fun stopsBeforeTheTimeoutOnceAndReportsAFailedScanAsNoResults() {
        assertFalse(scanner.stopScan())
        scanner.startScan(5000, callback)
        assertFalse(scanner.startScan(5000, callback))
        assertTrue(scanner.stopScan())
        // Ten seconds pass with no second "stopped", so the pending timeout adds nothing after an
        // early stop.
        idle(10000)
        assertEquals(listOf("stopped"), events)
        assertTrue(platform.scanCallbacks.isEmpty())
        scanner.startScan(5000, callback)
        // A failed scan is reported as a null result list rather than as a stop.
        platform.scanCallbacks.single().onScanFailed(2)
        idle()
        assertEquals(listOf("stopped", "results null"), events)
    }

    @Test
    @Config(shadows = [RefusingScanner::class])
    fun startsAgainAfterARefusedStartAndOnceBluetoothIsOn() {
        Shadow.extract<RefusingScanner>(adapter().bluetoothLeScanner).refuse = true
        // The SecurityException from the platform start comes back as false and leaves no running
        // scan behind, so the next start succeeds.
        assertFalse(scanner.startScan(5000, callback))
        Shadow.extract<RefusingScanner>(adapter().bluetoothLeScanner).refuse = false
        assertTrue(scanner.startScan(5000, callback))

        // A fresh scanner is needed here because the first one is still scanning and would refuse
        // any start.
        val later = BleScanner(RuntimeEnvironment.getApplication())
        shadowOf(adapter()).setBleScanAlwaysAvailable(false)
        shadowOf(adapter()).setEnabled(false)
        // With Bluetooth off and background BLE scanning not allowed, the start is refused.
        // Switching Bluetooth on is enough for it to succeed.
        assertFalse(later.startScan(5000, callback))
        shadowOf(adapter()).setEnabled(true)
        assertTrue(later.startScan(5000, callback))
    }
}
