/*
 * Stand-in for another node's UDP server: that server is a separate program, not part of this module. It accepts
 * every CONN_REQ with a fresh conv, runs one KCP session per conv, answers CONV_REQ and CONV_KEEPALIVE and forwards
 * every other packet to the other connected clients. main() binds 127.0.0.1 (port from args, default 0 = any free
 * one) and prints the port.
 */
package com.norlebex.imcore.p2p.udp.stub

import com.norlebex.imcore.p2p.udp.IncomingPacket
import com.norlebex.imcore.p2p.udp.OutgoingPacket
import com.norlebex.imcore.p2p.udp.PacketChannel
import com.norlebex.imcore.p2p.udp.PacketType
import com.norlebex.imcore.p2p.util.StreamBuffer
import io.jpower.kcp.netty.Kcp
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.UUID

class UdpServer(port: Int = 0) {
    private val socket = DatagramSocket(port, InetAddress.getByName("127.0.0.1")).apply { soTimeout = 10 }
    private val thread = Thread(::serve, "udp-server-stand-in")
    private val convs = HashMap<UUID, Int>()
    private val sessions = HashMap<Int, Kcp>()

    val port: Int
        get() = socket.localPort

    fun start() = apply { thread.start() }

    fun stop() {
        socket.close()
        thread.join()
    }

    private fun serve() {
        val buffer = ByteArray(65536)
        while (!socket.isClosed) try {
            val datagram = DatagramPacket(buffer, buffer.size)
            socket.receive(datagram)
            val data = datagram.data.copyOf(datagram.length)
            when (data[0].toInt()) {
                PacketChannel.RAW.value -> accept(StreamBuffer.wrap(data, 1, data.size - 1), datagram.address)
                PacketChannel.KCP.value -> sessions[ByteBuffer.wrap(data, 1, 4).int]?.let { receive(it, data) }
            }
        } catch (e: IOException) {
            // the 10 ms receive timeout, or stop()
        } catch (e: RuntimeException) {
            // a malformed datagram: dropped
        } finally {
            val now = System.currentTimeMillis().toInt()
            if (!socket.isClosed) sessions.values.forEach { it.update(now) }
        }
    }

    /** CONN_REQ: uuid, node id, MAC bytes, IPv4 bytes, then the port of the client's receiver. */
    private fun accept(request: StreamBuffer, address: InetAddress) {
        if (request.readInt() != PacketType.CONN_REQ.value) return
        request.readByte()
        val uuid = UUID(request.readLong(), request.readLong())
        request.readString()
        request.readBytes()
        request.readBytes()
        val peer = InetSocketAddress(address, request.readInt())
        val conv = convs.getOrPut(uuid) { convs.size + 1 }
        sessions.getOrPut(conv) {
            Kcp(conv) { buf, _ ->
                val frame = ByteBuffer.allocate(5 + buf.readableBytes()).put(PacketChannel.KCP.value.toByte())
                    .putInt(conv).put(ByteBufUtil.getBytes(buf))
                buf.release()
                runCatching { socket.send(DatagramPacket(frame.array(), frame.capacity(), peer)) }
            }
        }
        val response = OutgoingPacket(PacketType.CONN_RESP.value, channelPrefixed = true).apply {
            writeUuid(uuid)
            writeByte(1)
            writeInt(conv)
        }
        socket.send(DatagramPacket(response.toBytes(), response.length, peer))
    }

    private fun receive(kcp: Kcp, data: ByteArray) {
        kcp.input(Unpooled.wrappedBuffer(data, 5, data.size - 5))
        while (kcp.canRecv()) {
            val message = ByteArray(kcp.peekSize()).also { kcp.recv(Unpooled.wrappedBuffer(it).clear()) }
            when (IncomingPacket(message, 0, message.size).id) {
                PacketType.CONV_REQ.value -> kcp.send(OutgoingPacket(PacketType.CONV_RESP.value))
                PacketType.CONV_KEEPALIVE.value -> kcp.send(OutgoingPacket(PacketType.CONV_KEEPALIVE.value))
                else -> sessions.values.filter { it !== kcp }.forEach { it.send(Unpooled.wrappedBuffer(message)) }
            }
        }
    }

    private fun Kcp.send(packet: OutgoingPacket) = send(Unpooled.wrappedBuffer(packet.toBytes()))
}

fun main(args: Array<String>) {
    println(UdpServer(args.firstOrNull()?.toInt() ?: 0).start().port)
}
