/*
 * Builds and maintains a Bluetooth LE advertisement that describes this node, its network and its
 * Wi-Fi credentials. Setters store each field and, when a value changes, push a PeerInfo payload
 * to the advertiser's characteristic through updateAdvertising. startAdvertising packs the fields
 * into a compact byte layout XOR-masked with a fixed key. Once the advertiser reports success, it
 * starts a refresh loop on a handler bound to the context's main looper. Every second that loop
 * restarts advertising with freshly built bytes if data changed or about 13 ticks passed.
 * stopAdvertising ends the loop, waiting for a restart already in flight to finish first.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.content.Context
import android.os.Handler
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.util.StringUtil
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.experimental.xor

class BleNodeAdvertiser(context: Context) {
    private var nodeId: String? = null
    private var port: Int? = null
    private var logger: ILogger? = null
    private var macAddress: ByteArray? = null
    private val handler = Handler(context.mainLooper)
    private val advertiser = BleAdvertiser(context, handler)
    private var ip: String? = null
    /**
     * Set by passive setters and by failed restarts; the refresh loop restarts advertising when it
     * is true and clears it just before a restart is attempted.
     */
    private var dataChanged = false
    /**
     * Non-null from a successful startAdvertising until stopAdvertising clears it.
     */
    private var refreshRunnable: RefreshAdvertisingDataRunnable? = null
    private var ssid: String? = null
    private var passphrase: String? = null
    private var acceptableClientCount: Int? = null
    private var networkId: String? = null
    private var networkNodeCount: Int? = null

    fun markDataChanged() {
        this.dataChanged = true
    }

    /**
     * An unchanged value returns early. With passive set, the change also forces a restart on the
     * next refresh tick; the characteristic is updated either way.
     */
    fun setPassphrase(passphrase: String, passive: Boolean = false) {
        if (passphrase == this.passphrase) {
            return
        }
        this.passphrase = passphrase
        if (passive) {
            markDataChanged()
        }
        updateAdvertising()
    }

    fun setSsid(ssid: String, passive: Boolean = false) {
        var ssidVal = ssid
        // SSIDs may contain "\x"-escaped bytes; decode them as URL-encoded UTF-8
        if (ssidVal.contains("\\x")) {
            try {
                // For example "\x41bc" becomes "%41bc" and decodes to "Abc". If decoding throws,
                // the raw string is kept and compared below.
                ssidVal = URLDecoder.decode(ssidVal.replace("\\x", "%"), "utf-8")
            } catch (e: Exception) {
                logger?.error("error decoding ssid " + ssidVal + ": " + e.message)
            }
        }
        if (ssidVal == this.ssid) {
            return
        }
        this.ssid = ssidVal
        if (passive) {
            markDataChanged()
        }
        updateAdvertising()
    }

    fun setNodeId(nodeId: String, passive: Boolean) {
        if (nodeId == this.nodeId) {
            return
        }
        this.nodeId = nodeId
        if (passive) {
            markDataChanged()
        }
        updateAdvertising()
    }

    fun setLogger(logger: ILogger?) {
        advertiser.setLogger(logger)
        this.logger = logger
    }

    fun setNetworkId(networkId: String, passive: Boolean) {
        if (networkId != this.networkId) {
            this.networkId = networkId
            if (passive) {
                markDataChanged()
            }
            updateAdvertising()
        }
    }

    /**
     * Returns null unless every field it packs is set. Note it needs macAddress but not ip, unlike
     * updateAdvertising. Layout: a fixed first byte, client count as one byte, node and network id
     * bytes, node count as a short, MAC, port as a short, epoch seconds as an int, then either an
     * SSID length byte with SSID and passphrase bytes, or a single 255.
     */
    private fun buildAdvertiseData(): ByteArray? {
        if (
            acceptableClientCount == null
            || nodeId == null
            || networkId == null
            || networkNodeCount == null
            || macAddress == null
            || port == null
            || ssid == null
            || passphrase == null
        ) {
            logger?.error("advertising data not ready")
            return null
        }
        // Seconds since the epoch, truncated to Int, let receivers judge how fresh the data is.
        val currentSecs = (System.currentTimeMillis() / 1000).toInt()
        logger?.debug("buildAdvertiseData: "
            + "acceptableClientCount=" + acceptableClientCount + ", "
            + "nodeId=" + nodeId + ", "
            + "networkId=" + networkId + ", "
            + "networkNodeCount=" + networkNodeCount + ", "
            + "macAddress=" + StringUtil.bytesToString(macAddress!!) + ", "
            + "port=" + port + ", "
            + "currentSecs=" + currentSecs + ", "
            + "ssid=" + ssid + ", "
            + "passphrase=" + passphrase)
        // Only the part of the SSID after its first 7 characters is advertised
        val ssidBytes = ssid!!.substring(7).toByteArray(Charsets.UTF_8)
        val passphraseBytes = passphrase!!.toByteArray(Charsets.UTF_8)
        // Example: 8 SSID bytes after the prefix plus a 10-byte passphrase gives 8 + 29 + 10 = 47,
        // which fits. A 20-byte passphrase gives 57, which does not.
        val length = ssidBytes.size + 29 + passphraseBytes.size
        try {
            // Leave out SSID and passphrase when the data would exceed 51 bytes
            val buf = length.let { if (it > 51) {
                logger?.warn("advertise data exceeds 51 bytes")
                // In the oversized case this allocates length minus both credential sizes, which
                // is 29 bytes.
                ByteBuffer.allocate(it - ssidBytes.size - passphraseBytes.size)
            } else ByteBuffer.allocate(it) }
            try {
                buf.put(3)
                buf.put(acceptableClientCount!!.toByte())
                buf.put(StringUtil.stringToBytes(nodeId!!))
                buf.put(StringUtil.stringToBytes(networkId!!))
                // ByteBuffer writes big-endian. Values above the short range keep their low 16
                // bits: port 50000 becomes short -15536 but the same bytes, 0xC3 0x50.
                buf.putShort(networkNodeCount!!.toShort())
                buf.put(macAddress!!)
                buf.putShort(port!!.toShort())
                buf.putInt(currentSecs)
                if (length > 51) {
                    // 255 in the SSID-length slot tells receivers the credentials were omitted.
                    buf.put(255.toByte())
                } else {
                    buf.put(ssidBytes.size.toByte())
                    buf.put(ssidBytes)
                    buf.put(passphraseBytes)
                }
                // array() returns the whole backing array. It is then masked in place.
                val bytes = buf.array()
                return xorWithKey(bytes)
            } catch (e: Exception) {
                logger?.error("buildAdvertiseData: failed to write ByteBuffer: " + e.message)
                return null
            }
        } catch (e: Exception) {
            logger?.error("buildAdvertiseData: failed to allocate ByteBuffer: " + e.message)
            return null
        }
    }

    /**
     * The callback is invoked with false if the data is not ready, if the advertiser refuses to
     * start, or if either failure callback fires. On success it gets true, after the refresh loop
     * has been posted.
     */
    fun startAdvertising(callback: (Boolean) -> Unit) {
        val buffer = buildAdvertiseData()
        if (buffer == null) {
            // Posted rather than called directly, so this early failure is still reported
            // asynchronously on the handler.
            handler.post { callback(false) }
            return
        }
        val success = advertiser.startAdvertising(object : BleAdvertiser.StartAdvertiseCallback {
            override fun onFailure(status: Int) {
                callback(false)
            }

            override fun onAdvertiseFailure(code: Int) {
                callback(false)
            }

            override fun onSuccess() {
                refreshRunnable = RefreshAdvertisingDataRunnable()
                // The first refresh tick runs as soon as the handler reaches it and reschedules
                // itself every second from then on.
                handler.post(refreshRunnable!!)
                callback(true)
            }
        }, buffer)
        if (!success) {
            callback(false)
        }
    }

    fun setNetworkNodeCount(networkNodeCount: Int, passive: Boolean) {
        if (this.networkNodeCount == null || networkNodeCount != this.networkNodeCount) {
            this.networkNodeCount = networkNodeCount
            if (passive) {
                markDataChanged()
            }
            updateAdvertising()
        }
    }

    fun setPort(port: Int, passive: Boolean) {
        if (this.port == null || port != this.port) {
            this.port = port
            if (passive) {
                markDataChanged()
            }
            updateAdvertising()
        }
    }

    /**
     * Requires ip but not macAddress. A missing field only logs an error; nothing is pushed.
     */
    private fun updateAdvertising() {
        val nodeId = this.nodeId
        val ssid = this.ssid
        val passphrase = this.passphrase
        val ip = this.ip
        val port = this.port
        val networkId = this.networkId
        val networkNodeCount = this.networkNodeCount
        val acceptableClientCount = this.acceptableClientCount
        if (nodeId == null || ssid == null || passphrase == null || ip == null || port == null || networkId == null || networkNodeCount == null || acceptableClientCount == null) {
            logger?.error("updateCharacteristic: data not ready (nodeId=$nodeId," +
                    " ssid=$ssid, ip=$ip, port=$port," +
                    " networkId=$networkId, networkNodeCount=$networkNodeCount," +
                    " acceptableClientCount=$acceptableClientCount)")
        } else {
            // A literal address parses without a lookup, while a hostname would trigger DNS
            // resolution on the calling thread.
            val address = InetAddress.getByName(ip)
            val addr = InetSocketAddress(address, port)
            val peerInfo = PeerInfo(nodeId, ssid, passphrase, addr, networkId, networkNodeCount, acceptableClientCount)
            val data = peerInfo.toBytes()
            advertiser.updateCharacteristicValue(data)
        }
    }

    /**
     * If a refresh restart is pending, stopping waits for its outcome, so the restart cannot start
     * advertising again after the stop. Otherwise it stops at once and posts the callback.
     */
    fun stopAdvertising(callback: () -> Unit) {
        logger?.info("stop advertising, thread: " + Thread.currentThread().id)
        val refreshRunnable = this.refreshRunnable
        if (refreshRunnable != null && refreshRunnable.isRunning()) {
            refreshRunnable.setCallback {
                // Removes any tick the finished restart just rescheduled.
                this.refreshRunnable?.let { handler.removeCallbacks(it) }
                this.refreshRunnable = null
                advertiser.stopAdvertising()
                callback()
            }
        } else {
            this.refreshRunnable?.let { handler.removeCallbacks(it) }
            this.refreshRunnable = null
            advertiser.stopAdvertising()
            handler.post { callback() }
        }
    }

    fun isAdvertising(): Boolean {
        return advertiser.isAdvertising()
    }

    /**
     * No equality check here, so every call rebuilds and pushes the characteristic.
     */
    fun setMacAddress(macAddress: ByteArray, passive: Boolean = false) {
        this.macAddress = macAddress
        if (passive) {
            markDataChanged()
        }
        updateAdvertising()
    }

    fun setIp(ip: String, passive: Boolean = false) {
        if (ip == this.ip) {
            return
        }
        this.ip = ip
        if (passive) {
            markDataChanged()
        }
        updateAdvertising()
    }

    fun setAcceptableClientCount(acceptableClients: Int, passive: Boolean) {
        if (acceptableClientCount == null || acceptableClients != acceptableClientCount) {
            acceptableClientCount = acceptableClients
            if (passive) {
                markDataChanged()
            }
            updateAdvertising()
        }
    }

    /**
     * Serves both as the periodic tick and as the advertise callback for its own restarts. running
     * is true between a restart being attempted and its outcome.
     */
    private inner class RefreshAdvertisingDataRunnable : Runnable, BleAdvertiser.StartAdvertiseCallback {
        private var running = false
        private var callback: ((Boolean) -> Unit)? = null
        private var tickCount = 0

        fun isRunning(): Boolean {
            return running
        }

        fun setCallback(callback: (Boolean) -> Unit) {
            this.callback = callback
        }

        override fun onSuccess() {
            logger?.info("refresh: bluetooth advertising restarted")
            scheduleRefresh()
            running = false
            callback?.invoke(true)
            callback = null
        }

        /**
         * Ticks arrive about once a second. Without data changes the 13th tick forces a restart,
         * so advertised bytes, including the timestamp, refresh roughly every 13 to 14 seconds.
         */
        override fun run() {
            tickCount += 1
            if (tickCount > 12) {
                logger?.info("refresh: refreshTimer timeout, restart advertising")
                tickCount = 0
            } else if (!dataChanged) {
                scheduleRefresh()
                return
            } else {
                logger?.info("advertising data is changed, restart advertising")
                tickCount = 0
            }
            // Advertising is stopped before the rebuild. If the rebuild fails, the loop keeps
            // ticking with advertising off until it can rebuild.
            advertiser.stopAdvertising()
            val data = buildAdvertiseData()
            if (data == null) {
                logger?.warn("failed to build advertising data")
                scheduleRefresh()
                return
            }
            running = true
            dataChanged = false
            // Restarts one second after the stop. On a successful start, rescheduling waits for
            // onSuccess or a failure callback.
            handler.postDelayed(Runnable {
                val success = advertiser.startAdvertising(this@RefreshAdvertisingDataRunnable, data)
                if (success) {
                    return@Runnable
                }
                // The advertiser refused to start, so the loop resumes and any pending stop
                // callback is released.
                scheduleRefresh()
                running = false
                callback?.invoke(true)
                callback = null
            }, TimeUnit.SECONDS.toMillis(1))
        }

        override fun onAdvertiseFailure(code: Int) {
            logger?.error("refresh: failed to start advertising, code: $code")
            scheduleRefresh()
            running = false
            // Marking data changed makes the next tick retry the restart instead of waiting for
            // the timeout.
            dataChanged = true
            callback?.invoke(false)
            callback = null
        }

        override fun onFailure(status: Int) {
            logger?.error("refresh: failed to add service, status: $status")
            scheduleRefresh()
            running = false
            dataChanged = true
            callback?.invoke(false)
            callback = null
        }

        private fun scheduleRefresh() {
            handler.postDelayed(this, 1000)
        }
    }

    companion object {
        /**
         * Data bytes beyond the key's length are left unmasked.
         */
        private val xorKey = "all these memories will be lost like tears in rain.".toByteArray()

        /**
         * XOR with the same key is its own inverse, so this both masks and unmasks.
         */
        fun applyXorKey(data: ByteArray): ByteArray {
            return xorWithKey(data)
        }

        // XORs the data in place with the key, as far as both reach
        fun xorWithKey(data: ByteArray): ByteArray {
            // For 40-byte data only the first 40 key bytes are used; for data longer than the key,
            // only its first key-length bytes change.
            val minSize = minOf(xorKey.size, data.size)
            for (i in 0 until minSize) {
                data[i] = (data[i] xor xorKey[i])
            }
            return data
        }
    }
}
