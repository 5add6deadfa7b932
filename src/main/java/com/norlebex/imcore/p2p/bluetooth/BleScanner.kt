/*
 * Runs one Bluetooth LE scan at a time with a timeout and relays what it finds to a ScanCallback
 * on the handler's thread, which is the main looper unless another handler is given. startScan
 * builds a match-all filter and balanced settings, stores an inner LeScanCallback whose presence
 * marks a scan as running, and posts stopRunnable after the timeout. stopScan, reached by that
 * timeout or by a direct call, stops the system scan, cancels the pending timeout, posts
 * onScanStopped and clears the stored callback. Each system callback is reposted to the handler,
 * and a scan failure reaches the caller as onScanResults(null).
 */
package com.norlebex.imcore.p2p.bluetooth

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import com.norlebex.imcore.log.ILogger

@TargetApi(21)
class BleScanner(private val context : Context, private val handler: Handler = Handler(context.mainLooper)) {
    private var logger: ILogger? = null
    /**
     * Non-null exactly while a scan is running; startScan refuses a second scan and stopScan
     * refuses when nothing runs, both by checking this field.
     */
    private var leScanCallback: LeScanCallback? = null
    /**
     * NONE takes no lock, so this lazy, and this scanner as a whole, must be used from one
     * thread. A missing Bluetooth service throws here on first use rather than yielding null.
     */
    private val bluetoothManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
            ?: throw ClassNotFoundException("bluetooth not supported")
    }
    private val bluetoothManager
        get() = bluetoothManagerLazy.value
    /**
     * The adapter may return a null scanner, for instance while Bluetooth is off, which is why
     * callers check for null. It is asked on each use, so a scanner appears once Bluetooth is on.
     */
    private val leScanner: BluetoothLeScanner?
        get() {
            val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
            return bluetoothAdapter.bluetoothLeScanner
        }

    /**
     * Kept as one instance so that stopScan can cancel the pending timeout with removeCallbacks; a
     * fresh lambda would not match the posted one.
     */
    private val stopRunnable = Runnable {
        stopScan()
    }

    fun setLogger(logger: ILogger?) {
        this.logger = logger
    }

    /**
     * Returns true only when the system scan started; for example, startScan(10000, cb) makes
     * stopScan run on the handler about ten seconds later unless it was called first.
     */
    fun startScan(timeout: Long, callback: ScanCallback): Boolean {
        if (leScanner == null) {
            logger?.log("bluetooth scanner is not supported")
            return false
        } else if (leScanCallback != null) {
            logger?.log("scanning already started")
            return false
        } else {
            // A filter built with no criteria matches every advertisement.
            val filter = ScanFilter.Builder().build()
            val settings = ScanSettings.Builder().apply {
                setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                // setCallbackType exists only from API 23, so older devices keep the default
                // callback type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)

            }.build()
            val leScanCallback = LeScanCallback(callback)
            this.leScanCallback = leScanCallback
            try {
                leScanner!!.startScan(
                    listOf(filter),
                    settings, leScanCallback
                )
                // The timeout is posted only after startScan succeeded, so a failed start leaves
                // no stray stop pending.
                handler.postDelayed(stopRunnable, timeout)
                return true
            } catch (e: Exception) {
                logger?.log("BluetoothLeScanner.startScan: " + e.message)
                // Clearing the field lets a later startScan try again.
                this.leScanCallback = null
                return false
            }
        }
    }

    fun stopScan(): Boolean {
        if (leScanner == null) {
            logger?.log("bluetooth scanner is not supported")
            return false
        } else if (leScanCallback == null) {
            logger?.log("scanning not started yet")
            return false
        } else {
            try {
                // A failing system stop is only logged; the state below is still cleared and the
                // caller still notified.
                leScanner!!.stopScan(leScanCallback)
            } catch (e: Exception) {
                logger?.log("BluetoothLeScanner.stopScan: " + e.message)
            }
            handler.removeCallbacks(stopRunnable)
            // Taken before the scan callback is cleared below
            val callback = leScanCallback?.getCallback()
            handler.post { callback?.onScanStopped() }
            leScanCallback = null
            return true
        }
    }

    /**
     * Wraps the caller's ScanCallback so each system callback is moved onto the handler's thread.
     */
    private inner class LeScanCallback(private val callback: ScanCallback?)
        : android.bluetooth.le.ScanCallback() {

        fun getCallback() = callback

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            handler.post { if (results != null) callback?.onScanResults(results) }
        }

        /**
         * The error code is only logged; the caller sees a null list and the scan stays marked as
         * running until stopScan.
         */
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            handler.post {
                logger?.log("scan failed, error: " + errorCode)
                callback?.onScanResults(null)
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            handler.post { if (result != null) callback?.onScanResults(listOf(result)) }
        }
    }

    interface ScanCallback {
        fun onScanStopped()
        fun onScanResults(results: List<ScanResult>?)
    }
}
