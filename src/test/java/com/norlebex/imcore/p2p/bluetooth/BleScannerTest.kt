package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.le.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleScannerTest {

    private val scanner = BleScanner(RuntimeEnvironment.getApplication())
    private val events = ArrayList<String>()
    private val callback = object : BleScanner.ScanCallback {
        override fun onScanStopped() { events.add("stopped") }
        override fun onScanResults(results: List<ScanResult>?) { events.add("results ${results?.map { it.rssi }}") }
    }
    private val platform get() = shadowOf(adapter().bluetoothLeScanner)

    @Test
    fun deliversResultsAndStopsAtTheTimeout() {
        assertTrue(scanner.startScan(5000, callback))
        platform.scanCallbacks.single().onScanResult(1, ScanResult(adapter().getRemoteDevice("00:11:22:33:44:55"), null, -40, 0))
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
        idle(10000)
        assertEquals(listOf("stopped"), events)
        assertTrue(platform.scanCallbacks.isEmpty())
        scanner.startScan(5000, callback)
        platform.scanCallbacks.single().onScanFailed(2)
        idle()
        assertEquals(listOf("stopped", "results null"), events)
    }
}
