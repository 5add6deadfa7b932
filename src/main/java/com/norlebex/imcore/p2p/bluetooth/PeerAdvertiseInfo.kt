/*
 * Holds one peer's advertised values together with the Bluetooth device it was seen on, its signal
 * strength and the time it was last seen. Every field is a val set once in init, so an instance
 * never changes after construction. The device is a public property, bluetoothRssi has no getter
 * and appears only in toString, and the other fields are read through getters.
 */
package com.norlebex.imcore.p2p.bluetooth

import android.bluetooth.BluetoothDevice

class PeerAdvertiseInfo(nodeId: String, networkId: String, networkNodeCount: Int, acceptableClientCount: Int, ip: String, port: Int, advertiseTime: Int, ssid: String?, passphrase: String?, bluetoothDevice: BluetoothDevice, bluetoothRssi: Int, lastTimeSeen: Long) {
    private val nodeId: String
    private val networkId: String
    private val acceptableClientCount: Int
    private val networkNodeCount: Int
    private val lastTimeSeen: Long
    val device: BluetoothDevice
    private val port: Int
    private val ip: String
    private val advertiseTime: Int
    /**
     * ssid and passphrase are the only nullable fields, and their getters pass null through
     * unchanged.
     */
    private val ssid: String?
    private val passphrase: String?
    private val bluetoothRssi: Int

    fun getLastTimeSeen(): Long {
        return this.lastTimeSeen
    }

    fun getNetworkNodeCount(): Int {
        return this.networkNodeCount
    }

    fun getAcceptableClientCount(): Int {
        return this.acceptableClientCount
    }

    fun getNodeId(): String {
        return this.nodeId
    }

    fun getNetworkId(): String {
        return this.networkId
    }

    fun getIp(): String {
        return this.ip
    }

    fun getPort(): Int {
        return this.port
    }

    fun getAdvertiseTime(): Int {
        return this.advertiseTime
    }

    fun getSsid(): String? {
        return this.ssid
    }

    fun getPassphrase(): String? {
        return this.passphrase
    }

    /**
     * The passphrase and the device are left out of this text, while ssid and bluetoothRssi are
     * included.
     */
    override fun toString(): String {
        return "PeerAdvertiseInfo{nodeId=" + this.nodeId + ", networkId=" + this.networkId + ", networkNodeCount=" + this.networkNodeCount + ", acceptableClientCount=" + this.acceptableClientCount + ", ip=" + this.ip + ", port=" + this.port + ", advertiseTime=" + this.advertiseTime + ", ssid=" + this.ssid + ", bluetoothRssi=" + this.bluetoothRssi + ",lastTimeSeen=" + this.lastTimeSeen + "}"
    }

    /**
     * Kotlin requires each val above without an initializer to be assigned exactly once here;
     * bluetoothDevice is stored under the name device.
     */
    init {
        this.nodeId = nodeId
        this.networkId = networkId
        this.networkNodeCount = networkNodeCount
        this.acceptableClientCount = acceptableClientCount
        this.ip = ip
        this.port = port
        this.advertiseTime = advertiseTime
        this.ssid = ssid
        this.passphrase = passphrase
        this.device = bluetoothDevice
        this.bluetoothRssi = bluetoothRssi
        this.lastTimeSeen = lastTimeSeen
    }
}
