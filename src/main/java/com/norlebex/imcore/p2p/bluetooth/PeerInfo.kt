/*
 * Turns a peer's node id, Wi-Fi SSID and passphrase, UDP endpoint, network id and two counts into
 * bytes and parses such bytes back. toBytes writes through StreamBuffer in a fixed order: the node
 * id as bytes from hex, two strings, the raw IP address bytes, the port, the network id bytes,
 * then the two counts. parse reads the same fields in the same order, so the two methods must
 * change together. parse turns any exception into null, and parseDebugInfo repeats the same reads
 * while recording the step reached, so a rejected payload can be explained.
 */
package com.norlebex.imcore.p2p.bluetooth

import com.norlebex.imcore.p2p.util.StreamBuffer
import com.norlebex.imcore.p2p.util.StringUtil
import java.net.InetAddress
import java.net.InetSocketAddress

class PeerInfo(nodeId: String, ssid: String, passphrase: String, udpAddress: InetSocketAddress, networkId: String, networkNodeCount: Int, acceptableClients: Int) {
    private val nodeId: String
    private var networkId: String
    private val udpAddress: InetSocketAddress
    private val ssid: String
    private val passphrase: String
    private var acceptableClients: Int
    private var networkNodeCount: Int

        fun getNodeId(): String {
        return this.nodeId
    }

    fun getSsid(): String {
        return this.ssid
    }

    fun getPassphrase(): String {
        return this.passphrase
    }

    fun getUdpAddress(): InetSocketAddress {
        return this.udpAddress
    }


    fun getIp(): String {
        return this.udpAddress.address.hostAddress
    }

    fun getPort(): Int {
        return this.udpAddress.port
    }

    /**
     * nodeId and networkId must be hex strings, since both go through hexToBytes; parse returns
     * them through bytesToHex.
     */
    fun toBytes(): ByteArray {
        val buf = StreamBuffer.allocate(256)
        buf.writeBytes(StringUtil.hexToBytes(this.nodeId))
        buf.writeString(this.ssid)
        buf.writeString(this.passphrase)
        // These are the raw 4 or 16 address bytes; in parse, InetAddress.getByAddress throws for
        // any other length.
        buf.writeBytes(this.udpAddress.address.address)
        buf.writeInt(this.udpAddress.port)
        buf.writeBytes(StringUtil.hexToBytes(this.networkId))
        buf.writeInt(this.networkNodeCount)
        buf.writeInt(this.acceptableClients)
        // Only the buf.length() written bytes are copied out, so the result holds no unused tail
        // of the backing array.
        val res = ByteArray(buf.length())
        System.arraycopy(buf.array(), 0, res, 0, buf.length())
        return res
    }

    override fun toString(): String {
        return "PeerInfo{id: " + this.nodeId + ", ssid: " + this.ssid + ", udpAddress: " + this.udpAddress + ", networkId: " + this.networkId + ", networkNodeCount: " + this.networkNodeCount + ", acceptableClients: " + this.acceptableClients + '}'
    }

    companion object {
        // Repeats the steps of parse and describes the one that failed; empty when all steps succeed
        fun parseDebugInfo(data: ByteArray, size: Int = data.size) : String{
            // Each step is set before its read, so when a read throws, the message names the stage
            // that failed and the values already parsed; for example, data that ends after the
            // passphrase yields a "ReadIP" message.
            var step = ""
            try {
                // The whole input is included as hex, so the message grows with the size of the
                // payload.
                step = "InitStreamBuffer (data=${StringUtil.bytesToHex(data)}, size=${size})"
                val buf = StreamBuffer.wrap(data, 0, size)
                step = "ReadNodeId"
                val nodeIdBytes = buf.readBytes()
                step = "NodeIdBytesToHexString"
                val nodeId = StringUtil.bytesToHex(nodeIdBytes)
                step = "ReadSSID (nodeId=$nodeId)"
                val ssid = buf.readString()
                step = "ReadPassphrase (nodeId=$nodeId, SSID=$ssid)"
                val passphrase = buf.readString()
                step = "ReadIP (nodeId=$nodeId, SSID=$ssid)"
                val ipBytes = buf.readBytes()
                step = "ReadPort (nodeId=$nodeId, SSID=$ssid, ip=${StringUtil.bytesToHex(ipBytes)})"
                val port = buf.readInt()
                step = "CreateInetSocketAddress, (nodeId=$nodeId, SSID=$ssid, ip=${StringUtil.bytesToHex(ipBytes)})"
                val udpAddress = InetSocketAddress(InetAddress.getByAddress(ipBytes), port)
                // hostName may do a reverse DNS lookup, unlike the hostAddress used by getIp.
                step = "ReadNetworkId (nodeId=$nodeId, SSID=$ssid, socketAddress=${udpAddress.address.hostName}:${udpAddress.port})"
                val networkId = StringUtil.bytesToHex(buf.readBytes())
                step = "ReadNetworkNodeCount (nodeId=$nodeId, SSID=$ssid, socketAddress=${udpAddress.address.hostName}:${udpAddress.port}, networkId=${networkId})"
                val networkNodeCount = buf.readInt()
                step = "ReadAcceptableClientCount (nodeId=$nodeId, SSID=$ssid, socketAddress=${udpAddress.address.hostName}:${udpAddress.port}, networkId=${networkId}, networkNodeCount=$networkNodeCount)"
                val acceptableClients = buf.readInt()
            }
            catch (ex : Exception)
            {
                return "$step, except: $ex"
            }
            return ""
        }

        /**
         * size lets a caller parse the first size bytes of a larger receive buffer. Any exception,
         * such as short data, non-hex content or a bad address length, gives null, and bytes after
         * the last count are not examined.
         */
        fun parse(data: ByteArray, size: Int = data.size): PeerInfo? {
            try {
                val buf = StreamBuffer.wrap(data, 0, size)
                val nodeId = StringUtil.bytesToHex(buf.readBytes())
                val ssid = buf.readString()
                val passphrase = buf.readString()
                val ipBytes = buf.readBytes()
                val port = buf.readInt()
                val udpAddress = InetSocketAddress(InetAddress.getByAddress(ipBytes), port)
                val networkId = StringUtil.bytesToHex(buf.readBytes())
                val networkNodeCount = buf.readInt()
                val acceptableClients = buf.readInt()
                return PeerInfo(nodeId, ssid, passphrase, udpAddress, networkId, networkNodeCount, acceptableClients)
            } catch (e: Exception) {
                return null
            }
        }
    }

    init {
        this.nodeId = nodeId
        this.ssid = ssid
        this.passphrase = passphrase
        this.udpAddress = udpAddress
        this.networkId = networkId
        this.networkNodeCount = networkNodeCount
        this.acceptableClients = acceptableClients
    }
}
