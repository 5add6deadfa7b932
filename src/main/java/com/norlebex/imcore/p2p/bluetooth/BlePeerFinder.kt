/*
 * Discovers nearby peers over BLE by running one five-second scan per startFinding call, decoding
 * each connectable result's manufacturer-specific data into a PeerAdvertiseInfo, and keeping the
 * newest record per node id in peerInfos. When the scan stops, records not seen within
 * REFRESH_TIMEOUT plus five seconds are dropped, and the caller's completion callback is posted
 * two seconds later. Separately, fetchPeerInfo opens a GATT connection to a found peer, finds the
 * advertiser's service, reads one characteristic and hands the parsed PeerInfo, or null, to the
 * caller. The open connection is kept in gatts so cancelGetPeerInfo can close it and suppress that
 * callback.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Handler
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.util.BluetoothUtil
import com.norlebex.imcore.p2p.util.NetworkUtil
import com.norlebex.imcore.p2p.util.StringUtil
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * The handler defaults to the main looper; every GATT callback is re-posted to it, and the delayed
 * steps and completion callbacks run on it.
 */
class BlePeerFinder(
        private val context: Context,
        private val handler: Handler = Handler(context.mainLooper)
) {
    // logger
    private var logger: ILogger? = null

    /**
     * Resolved on first use, which happens only in fetchPeerInfo; if the system returns no
     * Bluetooth service, that call throws. NONE means initialization takes no lock.
     */
    private val bluetoothManager by lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?:
        throw ClassNotFoundException("bluetooth not supported")
    }

    // BLE scanner
    private val bleScanner = BleScanner(context)

    // nodeId -> peer advertise info
    private val peerInfos = HashMap<String, PeerAdvertiseInfo>()

    /**
     * ScanResult.isConnectable exists only from API 26 (O); on older releases every result counts
     * as connectable, so none is skipped in onScanResults.
     */
    private fun isConnectable(result: ScanResult): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            result.isConnectable
        else
            true
    }

    // non-null while peer finding is running
    private var scanRunnable: ScanRunnable? = null

    /**
     * True from startFinding until scanRunnable is cleared by stopFinding or onScanStopped, so it
     * is already false when completeCallback runs.
     */
    fun isStarted(): Boolean {
        return scanRunnable != null
    }

    fun setLogger(logger: ILogger?) {
        bleScanner.setLogger(logger)
        this.logger = logger
    }

    /**
     * Only counts; inactive peers stay in peerInfos until the next onScanStopped prunes them.
     */
    fun countActivePeers(): Int {
        var count = 0
        val now = System.currentTimeMillis()
        for ((_, peer) in peerInfos) {
            if (isActive(peer, now)) {
                count++
            } else {
                logger?.info("peer $peer is inactive")
            }
        }

        return count
    }

    /**
     * The first scan starts synchronously on the calling thread. If BleScanner refuses to start,
     * onScanStopped runs inside this call, so scanRunnable is already null when true is returned
     * and completeCallback is still posted two seconds later.
     */
    fun startFinding(completeCallback: () -> Unit): Boolean {
        if (scanRunnable != null) {
            logger?.error("peer finding has already been started")
            return false
        }

        // start to find peers immediately
        scanRunnable = ScanRunnable(completeCallback)
        scanRunnable!!.run()

        return true
    }

    /**
     * Any onScanStopped that arrives after scanRunnable is cleared here finds it null and posts no
     * completeCallback.
     */
    fun stopFinding(): Boolean {
        if (scanRunnable == null) {
            logger?.error("peer finding has not started yet")
            return false
        }

        // stop scanning
        bleScanner.stopScan()
        // remove scanRunnable
        handler.removeCallbacks(scanRunnable!!)
        scanRunnable = null

        return true
    }

    // a peer stays active for a while after it was last seen
    fun isActive(peer: PeerAdvertiseInfo, now: Long): Boolean {
        // Active means seen less than (15 + 5) * 1000 = 20000 ms before now: a peer last seen
        // 19999 ms ago counts, one seen 20000 ms ago does not.
        return now - peer.getLastTimeSeen() < (REFRESH_TIMEOUT + 5) * 1000
    }

    /**
     * Returns the stored record whether or not it is still active.
     */
    fun getPeer(nodeId: String): PeerAdvertiseInfo? {
        return peerInfos[nodeId]
    }

    fun getActivePeers(): List<PeerAdvertiseInfo> {
        val list = ArrayList<PeerAdvertiseInfo>()

        // Takes now once, so every peer is judged against the same instant; nothing is removed
        // from the map.
        val now = System.currentTimeMillis()
        for ((_, peer) in peerInfos) {
            if (isActive(peer, now)) {
                list.add(peer)
            } else {
                logger?.info("peer $peer is inactive")
            }
        }

        return list
    }

    // nodeId -> BluetoothGatt
    private val gatts = HashMap<String, BluetoothGatt>()

    // try to connect to peer and read peer info from characteristic
    fun fetchPeerInfo(nodeId: String, callback: (PeerInfo?) -> Unit) {
        val peer = peerInfos[nodeId]
        if (peer == null) {
            logger?.error("peer with id $nodeId not exists")
            // Unknown node: the null result is posted to the handler rather than delivered inline.
            handler.post { callback(null) }
            return
        }

        val peerDevice = peer.device
        logger?.info("connecting to peer $peer, device: $peerDevice")

        // Only the address is taken from the stored device; a BluetoothDevice for it is obtained
        // from the adapter.
        val remoteDevice = bluetoothManager.adapter.getRemoteDevice(peerDevice.address)
        // From API 23 the LE transport is requested explicitly; autoConnect is false on both
        // paths.
        val gatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            remoteDevice.connectGatt(context, false, GattCallback(nodeId, callback), BluetoothDevice.TRANSPORT_LE)
        } else {
            remoteDevice.connectGatt(context, false, GattCallback(nodeId, callback))
        }

        if (gatt == null) {
            logger?.error("failed to connect bluetooth device $peerDevice")
            // Unlike the unknown-node case, this null is delivered synchronously, and nothing is
            // recorded in gatts.
            callback(null)
            return
        }

        BluetoothUtil.prepareGatt(gatt)

        // This entry is what lets handleConnectComplete deliver the callback and cancelGetPeerInfo
        // close the connection; a second fetch for the same nodeId replaces it.
        gatts[nodeId] = gatt
    }

    /**
     * Removing the entry before closing means the pending GattCallback's handleConnectComplete
     * finds no entry and never invokes the caller's callback; with no entry this does nothing.
     */
    fun cancelGetPeerInfo(nodeId: String) {
        gatts[nodeId]?.let {
            logger?.info("cancelGetPeerInfo: disconnect to bluetooth device ${it.device.address}")

            gatts.remove(nodeId)
            logger?.debug("close gatt, device: ${it.device}, nodeId: $nodeId")
            BluetoothUtil.closeGatt(it)
        }
    }

    /**
     * Returns null when there is no scan record, no non-empty first manufacturer block, a version
     * other than 3, or a MAC that cannot become a link-local address; a payload too short for a
     * field throws from ByteBuffer, which onScanResults catches.
     */
    private fun buildPeerInfo(result: ScanResult): PeerAdvertiseInfo? {
        val scanRecord = result.scanRecord ?: return null

        val manufacturer1 = scanRecord.getManufacturerSpecificData(48128)
        if (manufacturer1 == null || manufacturer1.isEmpty()) {
            return null
        }
        val manufacturer2 = scanRecord.getManufacturerSpecificData(48129)

        // The two blocks are joined, the second being optional, and flip sets the limit to the
        // total length so remaining() below stops at the end of the data.
        val buffer = ByteBuffer.allocate(manufacturer1.size + (manufacturer2?.size ?: 0))
        buffer.put(manufacturer1)
        if (manufacturer2 != null) {
            buffer.put(manufacturer2)
        }
        buffer.flip()

        // array() is the buffer's backing array, so whatever applyXorKey does to it is what the
        // reads below see.
        val array = buffer.array()
        BleNodeAdvertiser.applyXorKey(array)

        // Fields are read big-endian, ByteBuffer's default, at fixed offsets: version 0,
        // acceptable clients 1, node id 2-7, network id 8-13, node count 14-15, last peer MAC
        // 16-21, port 22-23, advertise time 24-27, SSID length 28, so at least 29 bytes are
        // needed.
        val version = buffer.get()
        if (version.toInt() != 3) {
            logger?.debug("buildPeerInfo: unexpected version ${version.toInt()}, 3 expected")
            return null
        }

        val acceptableClientCount = buffer.get()

        val nodeId = ByteArray(6)
        buffer.get(nodeId)
        val nodeIdStr = StringUtil.bytesToString(nodeId)

        val networkId = ByteArray(6)
        buffer.get(networkId)
        val networkIdStr = StringUtil.bytesToString(networkId)

        val networkNodeCount = buffer.getShort()

        val lastPeerMACAddress = ByteArray(6)
        buffer.get(lastPeerMACAddress)
        val lastPeerIP = NetworkUtil.macToLinkLocalAddress(lastPeerMACAddress)
        if (lastPeerIP == null) {
            logger?.error("buildPeerInfo: failed to build LLA from MAC ${StringUtil.bytesToString(lastPeerMACAddress)}")
            return null
        }

        // Masked to read as unsigned: a stored 0xFFFF gives 65535 rather than -1.
        val port = buffer.getShort().toInt() and 0xFFFF

        val advertiseTime = buffer.getInt()

        val ssidPrefixLength = buffer.get()
        var clientSSIDWithPrefix: String? = null
        var clientPassphrase: String? = null
        // A length byte of 0xFF (-1) means no SSID or passphrase; otherwise that many bytes form
        // the SSID suffix, and everything left after it, possibly nothing, is the passphrase.
        if (ssidPrefixLength.toInt() != -1) {
            val ssid = ByteArray(ssidPrefixLength.toInt())
            buffer.get(ssid)

            clientSSIDWithPrefix = "DIRECT-" + String(ssid)

            val passphrase = ByteArray(buffer.remaining())
            buffer.get(passphrase)
            clientPassphrase = String(passphrase)
        }

        return PeerAdvertiseInfo(nodeIdStr, networkIdStr, networkNodeCount.toInt(), acceptableClientCount.toInt(),
                lastPeerIP, port, advertiseTime, clientSSIDWithPrefix, clientPassphrase, result.device,
                result.rssi, System.currentTimeMillis())
    }

    /**
     * Serves both as the runnable that starts a scan and as the scanner's callback; comparing
     * itself with scanRunnable in onScanStopped tells whether it is still the current run.
     */
    private inner class ScanRunnable(val completeCallback: () -> Unit) : Runnable, BleScanner.ScanCallback {

        override fun onScanResults(results: List<ScanResult>?) {
            // Whole seconds, to match the peer's advertise time, which is also in seconds.
            val currentSecs = System.currentTimeMillis() / 1000
            results?.forEach {
                if (!isConnectable(it)) {
                    return@forEach
                }
                var peer: PeerAdvertiseInfo?
                try {
                    peer = buildPeerInfo(it)
                } catch (e: Exception) {
                    peer = null
                    logger?.error("onScanResults: error building peer info: ${e.message}")
                }

                // Expiry example: at currentSecs 1000 a peer advertised at 984 is dropped (1000 >
                // 984 + 15), while one advertised at 985 is kept.
                if (peer != null) {
                    // advertise time is an unsigned 32-bit value in seconds
                    val advertiseTime = peer.getAdvertiseTime().toLong() and 0xffffffffL

                    // ignore some expired peer info
                    if (currentSecs > advertiseTime + REFRESH_TIMEOUT) {
                        logger?.verbose("$peer is expired (currentSecs=$currentSecs, advertiseTime=$advertiseTime, refreshTimeout=$REFRESH_TIMEOUT)")
                        return@forEach
                    }

                    // Only a strictly newer stored time keeps the existing record; an equal or
                    // later advertise time replaces it, which also refreshes device, rssi and the
                    // last-seen time set in buildPeerInfo.
                    val existPeer = peerInfos[peer.getNodeId()]
                    if (existPeer == null) {
                        logger?.debug("found device $peer")
                        peerInfos[peer.getNodeId()] = peer
                    } else if ((existPeer.getAdvertiseTime().toLong() and 0xffffffffL) > advertiseTime) {
                        // we already have a more recent peer
                        logger?.debug("$peer is older than existing one")
                        return@forEach
                    } else {
                        peerInfos[peer.getNodeId()] = peer
                    }
                } else {
                    return@forEach
                }
            }
        }

        override fun run() {
            // Scans for 5000 ms; results come through onScanResults and the end through
            // onScanStopped. A refused start is routed to onScanStopped so pruning and completion
            // still happen.
            val success = bleScanner.startScan(TimeUnit.SECONDS.toMillis(5), this)
            if (!success) {
                onScanStopped()
            }
        }

        override fun onScanStopped() {

            // remove unavailable device whose advertisement is timeout
            val now = System.currentTimeMillis()
            // Uses the same 20-second rule as isActive, removing through the iterator so the map
            // can change while it is walked.
            val iterator = peerInfos.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val peer = entry.value
                if (!isActive(peer, now)) {
                    logger?.debug("onScanStopped: remove inactive peer $entry")
                    iterator.remove()
                }
            }

            // Only the current run posts completeCallback, delayed 2000 ms; after stopFinding this
            // check fails.
            if (scanRunnable == this) {
                handler.postDelayed({ completeCallback() }, TimeUnit.SECONDS.toMillis(2))
            }

            // Cleared in every case, so isStarted turns false and startFinding may be called
            // again.
            scanRunnable = null
        }
    }

    /**
     * One instance per fetchPeerInfo call; each system callback re-posts its work to handler, so
     * peerInfo and state are only changed on handler's looper.
     */
    private inner class GattCallback(val nodeId: String, private val callback: (PeerInfo?) -> Unit) : BluetoothGattCallback() {
        private var peerInfo: PeerInfo? = null
        /**
         * Goes from INIT to CONNECT_SUCCESS once the read request is accepted, then to FINISHED
         * when the caller's callback fires.
         */
        private var state = STATE_INIT

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)

            handler.post {
                // A non-success status ends the attempt whatever newState is.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    logger?.error("onConnectionStateChange: status=$status")
                    closeGatt(gatt)
                    handleConnectComplete(gatt)
                    return@post
                }

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    logger?.info("connected to device ${gatt?.device}, nodeId: $nodeId")

                    val bondState = gatt?.device?.bondState
                    logger?.debug("onConnectionStateChange: CONNECTED, nodeId: $nodeId, device: ${gatt?.device}, bondState: $bondState")

                    // Service discovery starts 2000 ms after connecting, not at once; if gatt is
                    // null or discoverServices returns false, the caller gets its result right
                    // away.
                    handler.postDelayed({
                        if (gatt == null || !gatt.discoverServices()) {
                            logger?.error("discoverServices error, device: ${gatt?.device}, nodeId: $nodeId")
                            handleConnectComplete(gatt)
                            closeGatt(gatt)
                        }
                    }, TimeUnit.SECONDS.toMillis(2))
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    logger?.info("disconnected to device ${gatt?.device}, nodeId: $nodeId")
                    // A disconnect before the read finishes delivers peerInfo as it stands, which
                    // stays null until onCharacteristicRead has parsed a value.
                    handleConnectComplete(gatt)
                    closeGatt(gatt)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)

            handler.post {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    logger?.error("failed to discover services, device: ${gatt?.device}, nodeId: $nodeId, status: $status")
                    handleConnectComplete(gatt)

                    closeGatt(gatt)
                    return@post
                }

                // Looks up the service and the characteristic by the UUIDs BleAdvertiser provides;
                // if either is missing, the attempt ends with a null result.
                val service = gatt?.getService(BleAdvertiser.getServiceUuid())
                if (service == null) {
                    logger?.error("service not found, device: ${gatt?.device}, nodeId: $nodeId")
                    handleConnectComplete(gatt)

                    closeGatt(gatt)
                    return@post
                }

                val characteristic = service.getCharacteristic(BleAdvertiser.getCharacteristicUuid())
                if (characteristic == null) {
                    logger?.error("characteristic not found, device: ${gatt?.device}, nodeId: $nodeId")
                    handleConnectComplete(gatt)

                    closeGatt(gatt)
                    return@post
                }

                // gatt is non-null here, because getService returned a service through it.
                if (!gatt!!.readCharacteristic(characteristic)) {
                    logger?.error("readCharacteristic error, device: ${gatt.device}, nodeId: $nodeId")
                    handleConnectComplete(gatt)

                    closeGatt(gatt)
                    return@post
                }

                state = STATE_CONNECT_SUCCESS
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)

            handler.post {
                logger?.debug("onCharacteristicRead, device: ${gatt?.device}, nodeId: $nodeId, status: $status")

                // On success the raw value is parsed; a failed parse leaves peerInfo null and logs
                // a breakdown of the bytes. Either way the attempt ends below.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    peerInfo = PeerInfo.parse(characteristic!!.value!!)
                    if (peerInfo == null) {
                        logger?.error("invalid characteristic value, analyze: ${PeerInfo.parseDebugInfo(characteristic.value)}, device: ${gatt?.device}, nodeId: $nodeId")
                    }
                } else {
                    logger?.error("readCharacteristic error, device ${gatt?.device}, nodeId: $nodeId, status: $status")
                }

                handleConnectComplete(gatt)
                closeGatt(gatt)
            }
        }

        /**
         * Delivers the callback at most once: the gatts entry is removed first, so later calls
         * from the same connection find no entry. A cancelled fetch has no entry and gets no
         * callback.
         */
        private fun handleConnectComplete(gatt: BluetoothGatt?) {
            if (gatts.containsKey(nodeId)) {
                gatts.remove(nodeId)

                if (state == STATE_INIT || state == STATE_CONNECT_SUCCESS) {
                    state = STATE_FINISHED
                    callback(peerInfo)
                } else {
                    logger?.debug("connect complete, device: ${gatt?.device}, nodeId: $nodeId")
                }
            }
        }

        /**
         * Does nothing for null; the actual close is done by BluetoothUtil.closeGatt.
         */
        fun closeGatt(gatt: BluetoothGatt?) {
            gatt?.let {
                logger?.debug("close gatt, device: ${gatt.device}, nodeId: $nodeId")
                BluetoothUtil.closeGatt(gatt)
            }
        }
    }

    /**
     * REFRESH_TIMEOUT is in seconds: it sets the advertise-time expiry in onScanResults and, plus
     * five, the 20-second activity window in isActive.
     */
    companion object {
        // refresh interval of the peer advertisement in seconds
        private const val REFRESH_TIMEOUT: Long = 15

        /**
         * States of a GattCallback; handleConnectComplete invokes the callback only from INIT or
         * CONNECT_SUCCESS.
         */
        private const val STATE_INIT = 1
        private const val STATE_CONNECT_SUCCESS = 2
        private const val STATE_FINISHED = 3
    }}
