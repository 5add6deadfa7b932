/*
 * Carries application packets over KCP and a UDP socket. Outgoing bytes are queued in KCP and
 * leave later through its callback to handleOutput. Incoming KCP bytes go to receive(), which
 * drains each complete message to onDataReceived, then to handleInput, and to the callback only
 * when handleInput returns false. start() must come first, since it sets the callback and starts
 * the tick that drives KCP; close() stops both.
 */
package com.norlebex.imcore.p2p.udp

import android.os.Handler
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.ConnectionState
import io.jpower.kcp.netty.Kcp
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketAddress
import java.nio.ByteBuffer

/**
 * A KCP session over UDP. Every method runs on [handler]; datagrams are [PacketChannel.KCP] byte, conv, KCP bytes.
 */
abstract class AbstractSession(val conv: Int, protected val peerAddress: SocketAddress,
                               private var socket: DatagramSocket, protected val handler: Handler) {
    var logger: ILogger? = null
    protected var eventCallback: EventCallback? = null
    private var state = ConnectionState.DISCONNECTED
    /**
     * Copies the segment before releasing the buffer; getBytes leaves the reader index alone, so
     * readableBytes() still equals the copy's size.
     */
    private val kcp = Kcp(conv) { buf, _ ->
        handleOutput(ByteBufUtil.getBytes(buf), buf.readableBytes())
        buf.release()
    }
    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            kcp.update(now.toInt())
            // Reposts itself for KCP's next due time, e.g. check returning now+10 gives a 10 ms
            // delay; both sides are truncated to Int alike, so the difference stays small.
            handler.postDelayed(this, (kcp.check(now.toInt()) - now.toInt()).toLong())
            onTick(now)
        }
    }

    fun start(timeout: Long, callback: EventCallback) {
        eventCallback = callback
        updateState(ConnectionState.CONNECTING)
        handler.post(tick)
        startConvHandshake(timeout)
    }

    fun output(packet: OutgoingPacket) {
        kcp.send(Unpooled.wrappedBuffer(packet.toBytes()))
    }

    private fun handleOutput(storage: ByteArray, length: Int) {
        // The frame is 5 header bytes plus the segment, e.g. a 24-byte segment makes a 29-byte
        // datagram.
        val frame = ByteBuffer.allocate(5 + length).put(PacketChannel.KCP.value.toByte()).putInt(conv)
            .put(storage, 0, length)
        try {
            socket.send(DatagramPacket(frame.array(), frame.capacity(), peerAddress))
        } catch (err: IOException) {
            logger?.error("error sending to $peerAddress: ${err.message}")
        }
    }

    fun receive(data: ByteArray, offset: Int, length: Int) {
        kcp.input(Unpooled.wrappedBuffer(data, offset, length))
        while (kcp.canRecv()) {
            val message = ByteArray(kcp.peekSize())
            // clear() resets the wrapped buffer's writer index to 0; without it the buffer looks
            // full and recv has no room to write.
            kcp.recv(Unpooled.wrappedBuffer(message).clear())
            onDataReceived(message, message.size)
            if (!handleInput(message, message.size)) {
                eventCallback?.onSessionPacket(this, IncomingPacket(message, 0, message.size))
            }
        }
    }

    fun rebind(socket: DatagramSocket) {
        this.socket = socket
    }

    fun close(reason: Int) {
        // The tick is removed first so no update touches KCP after release, and the state is
        // DISCONNECTED before the callback runs.
        handler.removeCallbacks(tick)
        cancelConvRequest()
        kcp.release()
        updateState(ConnectionState.DISCONNECTED)
        eventCallback?.onSessionClosed(this, reason)
    }

    fun abort(reason: Int) = close(reason)

    fun isConnected() = state == ConnectionState.CONNECTED

    fun isConnecting() = state == ConnectionState.CONNECTING

    protected fun updateState(state: ConnectionState) {
        this.state = state
    }

    protected abstract fun startConvHandshake(timeout: Long)

    protected abstract fun onTick(currentTime: Long)

    protected abstract fun cancelConvRequest()

    /** true when the message was consumed here and is not reported as a packet. */
    protected abstract fun handleInput(data: ByteArray, length: Int): Boolean

    protected abstract fun onDataReceived(buffer: ByteArray?, length: Int)

    /**
     * This class calls only onSessionClosed and onSessionPacket; the other two are left to
     * subclasses.
     */
    interface EventCallback {
        fun onSessionConnected(session: AbstractSession)

        fun onSessionClosed(session: AbstractSession, reason: Int)

        fun onSessionPacket(session: AbstractSession, packet: IncomingPacket)

        fun onSessionError(session: AbstractSession, cause: Int)
    }
}
