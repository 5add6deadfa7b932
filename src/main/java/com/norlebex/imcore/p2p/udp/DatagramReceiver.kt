/*
 * Receives UDP datagrams on its own HandlerThread and delivers copies to a listener on the thread
 * of the given handler, which is the main looper unless another is passed. The socket is bound
 * while the object is built. startReceiving queues a blocking receive loop on the receive thread.
 * stopReceiving closes the socket so that loop ends before the stop task runs. One buffer is
 * reused for every datagram, so each payload is copied before it is handed off.
 */
package com.norlebex.imcore.p2p.udp

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketAddress

class DatagramReceiver(
    context: Context,
    address: SocketAddress? = null,
    bufferSize: Int = 10240,
    private val handler: Handler = Handler(context.mainLooper)
) {
    /**
     * Created unbound so init can bind it to the given address; a null address binds to an
     * ephemeral port on the wildcard address.
     */
    private val socket = DatagramSocket(null)

    init {
        socket.bind(address)
    }

    private val thread = HandlerThread("${DatagramReceiver::class.java.name}:receive").apply { start() }
    private val receiveHandler = Handler(thread.looper)
    private val buffer = ByteArray(bufferSize)

    val localPort: Int
        get() = socket.localPort

    /**
     * The result only says whether the loop task was queued, not whether receiving works; a second
     * call queues another loop that waits until the first one ends.
     */
    fun startReceiving(listener: OnDatagramReceivedListener): Boolean = receiveHandler.post {
        Log.d(DatagramReceiver::class.java.simpleName, "start receiving, local address: ${socket.localSocketAddress}")
        // Runs until the socket fails or is closed by stopReceiving
        try {
            while (true) {
                receiveOne(listener)
            }
        } catch (e: IOException) {
            Log.e(DatagramReceiver::class.java.simpleName, "error receiving: ${e.message}")
        }
    }

    fun stopReceiving(callback: () -> Unit) {
        // Closing makes the blocked receive throw, which ends the loop and frees the thread for
        // the post below, so the callback runs after receiving stops and the thread then ends.
        socket.close()
        receiveHandler.post {
            Log.d(DatagramReceiver::class.java.simpleName, "stopped receiving udp data")
            handler.post { callback() }
            thread.quit()
        }
    }

    private fun receiveOne(listener: OnDatagramReceivedListener) {
        val packet = DatagramPacket(buffer, buffer.size)
        socket.receive(packet)
        val length = packet.length
        val socketAddress = packet.socketAddress
        if (length > 0) {
            Log.v(DatagramReceiver::class.java.simpleName, "received $length byte(s) from $socketAddress")
            // The copy is needed because the shared buffer is overwritten by the next receive
            // before the listener runs on the other thread.
            val data = ByteArray(length)
            packet.data.copyInto(data, endIndex = length)
            handler.post { listener.onReceived(socketAddress, data, length) }
        } else {
            Log.w(DatagramReceiver::class.java.simpleName, "empty packet received from $socketAddress")
        }
    }

    interface OnDatagramReceivedListener {
        fun onReceived(address: SocketAddress, data: ByteArray, length: Int)
    }
}
