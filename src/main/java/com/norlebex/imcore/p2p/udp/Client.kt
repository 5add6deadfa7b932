/*
 * Runs the client side of a UDP peer connection in two steps: a CONN_REQ/CONN_RESP exchange on the
 * raw channel, then a Session that exchanges CONV_REQ/CONV_RESP and keepalives on the KCP channel.
 * Public calls (connect, shutdown, send, rebindSocket) are posted to one HandlerThread, which also
 * runs the retry loops and hosts the session. Results reach the caller through EventCallback on
 * callbackHandler. Incoming datagrams are routed by their first byte, either to the pending
 * connect request or to the session whose conv matches. connectionState becomes CONNECTING on
 * connect and reaches CONNECTED only after the session's conv handshake.
 */
package com.norlebex.imcore.p2p.udp

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.ConnectionState
import com.norlebex.imcore.p2p.util.NetworkUtil
import com.norlebex.imcore.p2p.util.StreamBuffer
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.nio.BufferUnderflowException
import java.util.UUID
import java.util.concurrent.TimeUnit

class Client(context: Context,
             private val nodeId: String,
             private val callback: EventCallback,
             private val callbackHandler: Handler = Handler(context.mainLooper))
    : DatagramReceiver.OnDatagramReceivedListener, AbstractSession.EventCallback {

    private var logger: ILogger? = null

    /**
     * Sends every outgoing datagram: CONN_REQ directly, and session traffic once it is handed to
     * Session. rebindSocket replaces it.
     */
    private var socket: DatagramSocket
    private val sendThread: HandlerThread
    private val sendHandler: Handler
    /**
     * Receives on its own port, which localPort reports and CONN_REQ advertises, so replies go
     * there and not to the sending socket's port.
     */
    private val receiver: DatagramReceiver

    /**
     * Non-null only while the CONN_REQ retry loop is pending; it is cleared on timeout, build
     * failure, shutdown or response.
     */
    private var connRequest: ConnReqHandler? = null
    /**
     * Created once CONN_REQ is accepted and cleared in onSessionClosed; handleKcpPacket and send
     * drop their data while it is null.
     */
    private var session: Session? = null
    private var connectionState: ConnectionState = ConnectionState.DISCONNECTED

    val localAddress: InetAddress?
        get() = NetworkUtil.getInetAddress(WIFI_DEVICE)

    val localPort: Int
        get() = receiver.localPort

    init {
        // Without an IPv6 address on wlan0 the socket stays unbound, and DatagramSocket binds it
        // to a wildcard address on the first send.
        socket = DatagramSocket(null).apply {
            NetworkUtil.getInet6Address(WIFI_DEVICE)?.let {
                bind(InetSocketAddress(it, 0))
            }
        }
        sendThread = HandlerThread(Client::class.java.name + ":send")
        sendThread.start()
        sendHandler = Handler(sendThread.looper)
        receiver = DatagramReceiver(context, handler = sendHandler)
        // Starts listening during construction, so a CONN_RESP can be received as soon as connect
        // sends its first request.
        receiver.startReceiving(this)
    }

    fun setLogger(logger: ILogger?) {
        this.logger = logger
    }

    /**
     * Runs on the send thread, like connect, shutdown and send, so the socket and session are only
     * changed there. If the new socket cannot be created or bound, it is closed, the old one is
     * kept and the session is not rebound; otherwise the old one is closed.
     */
    fun rebindSocket() = sendHandler.post {
        val oldSocket = socket
        socket = try {
            DatagramSocket(null).apply {
                NetworkUtil.getInet6Address(WIFI_DEVICE)?.let {
                    // A new socket whose bind fails is closed before the exception is rethrown, so
                    // only the old socket stays open.
                    runCatching { bind(InetSocketAddress(it, 0)) }.onFailure { close() }.getOrThrow()
                }
                session?.rebind(this)
            }
        } catch (err: Exception) {
            logger?.error("failed to create client socket: ${err.message}")
            // The assignment has not happened yet, so this still yields the old socket, and the
            // identity check below then leaves it open.
            socket
        }
        if (socket !== oldSocket) oldSocket.close()
    }

    /**
     * A second connect while CONNECTING reports error 3; while CONNECTED it reports onConnected
     * again; otherwise it starts the CONN_REQ loop at once.
     */
    fun connect(serverAddress: SocketAddress, timeout: Long) = sendHandler.post {
        if (isConnectingState()) {
            logger?.error("duplicate connection request")
            callbackHandler.post {
                callback.onError(3)
            }
        } else if (isConnectedState()) {
            logger?.warn("server already connected")
            callbackHandler.post {
                callback.onConnected()
            }
        } else {
            logger?.info("start connecting to $serverAddress")
            setConnectionState(ConnectionState.CONNECTING)
            connRequest = ConnReqHandler(timeout, serverAddress)
            connRequest?.run()
        }
    }

    /**
     * From CONNECTED, or from CONNECTING after a session exists, the disconnect is left to
     * session.close. From DISCONNECTED, or during the CONN_REQ phase, onDisconnected is posted
     * directly.
     */
    fun shutdown(reason: Int) = sendHandler.post {
        logger?.info("shutdown client, reason: $reason")
        if (isDisconnectedState()) {
            callbackHandler.post {
                callback.onDisconnected(reason)
            }
        } else if (isConnectedState()) {
            session!!.close(reason)
        } else if (isConnectingState()) {
            // Removes the pending one-second retry so the request loop stops.
            connRequest?.run { sendHandler.removeCallbacks(this) }
            connRequest = null
            if (session == null) {
                setConnectionState(ConnectionState.DISCONNECTED)
                callbackHandler.post {
                    callback.onDisconnected(reason)
                }
            } else {
                session!!.close(reason)
            }
        }
    }

    fun send(packet: OutgoingPacket) = sendHandler.post {
        if (session != null) {
            session?.output(packet)
        } else {
            logger?.error("session is null, state=$connectionState")
        }
    }

    override fun onReceived(srcAddress: SocketAddress, storage: ByteArray, length: Int) {
        // The first byte selects the channel by PacketChannel ordinal, and the rest of the
        // datagram belongs to that channel.
        when (storage[0].toInt()) {
            PacketChannel.KCP.ordinal -> handleKcpPacket(storage, length)
            PacketChannel.RAW.ordinal -> handleRawPacket(storage, length)
            else -> logger?.warn("unknown channel ${storage[0].toInt()}")
        }
    }

    private fun handleKcpPacket(storage: ByteArray, length: Int) {
        val conv = try {
            // Reads the 4-byte conv that follows the channel byte. For example, a 20-byte datagram
            // has its conv in bytes 1 to 4 and a 15-byte payload starting at offset 5. Fewer than
            // 4 bytes after the channel byte underflow and the datagram is dropped.
            StreamBuffer.read(storage, 1, length - 1).int
        } catch (e: BufferUnderflowException) {
            logger?.error("corrupted packet received from channel ${PacketChannel.KCP}")
            return
        }
        val currentSession = session
        if (currentSession == null) {
            logger?.warn("received data for conv $conv while session is null")
        } else if (conv != currentSession.conv) {
            logger?.warn("received conv id $conv is not matched with ${currentSession.conv}")
        } else {
            // skip the channel byte and the 4-byte conv id
            currentSession.receive(storage, 5, length - 1 - 4)
        }
    }

    private fun handleRawPacket(storage: ByteArray, length: Int) {
        val packet = try {
            IncomingPacket(storage, 1, length - 1)
        } catch (e: BufferUnderflowException) {
            logger?.error("corrupted packet received from channel ${PacketChannel.RAW}")
            return
        }
        // A CONN_RESP is only considered while CONNECTING. startSession runs whenever
        // handleResponse gives a final answer, whether that is an acceptance or a rejection.
        if (isConnectingState() && connRequest?.handleResponse(packet) == true) {
            startSession()
        } else {
            logger?.warn("unhandled data from channel ${PacketChannel.RAW}")
        }
    }

    override fun onSessionConnected(session: AbstractSession) {
        setConnectionState(ConnectionState.CONNECTED)
        callbackHandler.post {
            callback.onConnected()
        }
    }

    /**
     * Clearing session makes later KCP datagrams and send calls drop their data. The state returns
     * to DISCONNECTED, so the next connect is accepted.
     */
    override fun onSessionClosed(session: AbstractSession, reason: Int) {
        callbackHandler.post {
            callback.onDisconnected(reason)
        }
        setConnectionState(ConnectionState.DISCONNECTED)
        this.session = null
    }

    override fun onSessionPacket(session: AbstractSession, packet: IncomingPacket) {
        callbackHandler.post {
            callback.onPacket(packet)
        }
    }

    override fun onSessionError(session: AbstractSession, cause: Int) {
        callbackHandler.post {
            callback.onError(cause)
        }
    }

    private fun startSession() {
        // Must be called only right after handleResponse returned true, because connRequest is
        // dereferenced without a check.
        val handler = connRequest!!
        if (handler.isAccepted) {
            // The session gets whatever time is left of the connect timeout. For example, with a
            // 10000 ms timeout and a response after 3000 ms, the conv handshake gets about 7000
            // ms.
            val timeout = handler.deadline - System.currentTimeMillis()
            session = Session(handler.conv, handler.peerAddress, socket, sendHandler).apply {
                logger = this@Client.logger
                start(timeout, this@Client)
            }
        } else {
            // A rejection is reported as error 2, which distinguishes it from timeout and build
            // failure, both reported as 1.
            setConnectionState(ConnectionState.DISCONNECTED)
            callbackHandler.post {
                callback.onError(2)
            }
        }
        connRequest = null
    }

    private fun isConnectedState() = connectionState == ConnectionState.CONNECTED

    private fun isConnectingState() = connectionState == ConnectionState.CONNECTING

    private fun isDisconnectedState() = connectionState == ConnectionState.DISCONNECTED

    private fun setConnectionState(state: ConnectionState) {
        connectionState = state
    }

    /**
     * Re-sends one cached CONN_REQ to the server every second until the deadline passes, a final
     * CONN_RESP arrives or shutdown removes it. Runs only on sendHandler.
     */
    private inner class ConnReqHandler(timeout: Long, serverAddress: SocketAddress) : Runnable {
        val peerAddress: SocketAddress = serverAddress
        val deadline: Long = System.currentTimeMillis() + timeout

        var isAccepted = false
            private set
        var conv = 0
            private set

        private var requestId: UUID? = null
        private var requestPacket: OutgoingPacket? = null

        private fun buildRequestPacket(): Boolean {
            // The packet and its UUID are built once, so every retry is identical and a response
            // to any of them matches requestId.
            if (requestPacket != null) {
                return true
            }
            val hardwareAddress = NetworkUtil.getHardwareAddress(WIFI_DEVICE)
            if (hardwareAddress == null) {
                logger?.error("could not get hardware address of 'wlan0'")
                return false
            }
            val inetAddress = NetworkUtil.getInetAddress(WIFI_DEVICE)
            if (inetAddress == null) {
                logger?.error("could not get IPv4 address of 'wlan0'")
                return false
            }
            requestId = UUID.randomUUID()
            // The payload is written in order: request UUID, nodeId, the wlan0 hardware address,
            // the wlan0 IPv4 address bytes and the receiver's port.
            requestPacket = OutgoingPacket(PacketType.CONN_REQ.ordinal, channelPrefixed = true).apply {
                writeUuid(requestId!!)
                writeString(nodeId)
                writeBytes(hardwareAddress)
                writeBytes(inetAddress.address)
                writeInt(localPort)
            }
            return true
        }

        override fun run() {
            // Deadline expiry and build failure both end the loop the same way: the state becomes
            // DISCONNECTED, connRequest is cleared and error 1 is posted.
            if (System.currentTimeMillis() >= deadline) {
                logger?.error("wait connect response timeout")
                setConnectionState(ConnectionState.DISCONNECTED)
                connRequest = null
                callbackHandler.post {
                    callback.onError(1)
                }
                return
            }
            if (!buildRequestPacket()) {
                logger?.error("failed to build connect request packet")
                setConnectionState(ConnectionState.DISCONNECTED)
                connRequest = null
                callbackHandler.post {
                    callback.onError(1)
                }
                return
            }
            try {
                logger?.info("send connect request(uuid=$requestId, localAddress=$localAddress:$localPort) to $peerAddress")

                val packet = requestPacket!!
                socket.send(DatagramPacket(packet.toBytes(), packet.length, peerAddress))
            } catch (err: IOException) {
                logger?.error("error sending connect request: ${err.message}")
            } finally {
                // In finally, so a failed send is retried a second later like a successful one.
                sendHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
            }
        }

        /**
         * The response is read as a UUID, then an accept byte, then an int conv. Returns true for
         * an acceptance with a positive conv, and also for a rejection, which leaves isAccepted
         * false. A wrong type, a UUID mismatch, conv <= 0 or truncated data return false and leave
         * the retry loop running.
         */
        fun handleResponse(packet: IncomingPacket): Boolean {
            if (packet.id != PacketType.CONN_RESP.ordinal) {
                logger?.warn("unexpected packet type ${packet.id}")
                return false
            }
            try {
                val responseId = packet.getUuid()
                if (responseId != requestId) {
                    throw Exception("uuid($responseId) in response not equals to uuid($requestId) in request")
                }
                isAccepted = packet.readByte() != 0.toByte()
                if (!isAccepted) {
                    // A rejection ends the retry loop before the exception routes to the branch
                    // that returns true.
                    sendHandler.removeCallbacks(this)
                    throw IllegalAccessException("connect request is rejected")
                }
                conv = packet.readInt()
                if (conv <= 0) {
                    throw Exception("illegal conv: $conv")
                }
                sendHandler.removeCallbacks(this)
            } catch (e: BufferUnderflowException) {
                logger?.error("corrupted CONN_RESP received: $e")
                e.printStackTrace()
                return false
            } catch (err: IllegalAccessException) {
                logger?.error(err.message.toString())
                return true
            } catch (err: Exception) {
                logger?.error(err.message.toString())
                return false
            }
            return true
        }
    }

    /**
     * Client-side session that runs the CONV_REQ handshake, then sends keepalives and detects
     * silence. onTick is driven by AbstractSession with the current time.
     */
    class Session(conv: Int, peerAddress: SocketAddress, socket: DatagramSocket, handler: Handler)
        : AbstractSession(conv, peerAddress, socket, handler) {
        private var convReqHandler: ConvReqHandler? = null
        private var lastTickTime = 0L
        private var keepaliveElapsed = 0L
        private var lastReceiveTime = 0L

        /**
         * The session counts as lost after 15000 ms without any received input, measured from
         * lastReceiveTime.
         */
        private fun isTimedout(currentTime: Long): Boolean =
                currentTime - lastReceiveTime >= 15000

        private fun updateTick(currentTime: Long) {
            // The first tick (lastTickTime still 0) and a clock that went backwards both count as
            // 0 ms. For example, ticks at 1000 and 1010 add 10 ms, while a later tick at 900 adds
            // nothing and leaves lastTickTime at 1010.
            val interval = if (lastTickTime < 1L || currentTime < lastTickTime) 0L else currentTime - lastTickTime
            if (currentTime > lastTickTime) {
                lastTickTime = currentTime
            }
            // count keepalive for CONNECTED state only
            if (isConnected()) {
                keepaliveElapsed += interval
            }
        }

        /**
         * A timeout that is zero or negative makes the first run report error 1 without sending
         * anything.
         */
        override fun startConvHandshake(timeout: Long) {
            convReqHandler = ConvReqHandler(timeout).apply { run() }
        }

        /**
         * While connected, a timeout aborts with reason 1. Otherwise, once 5000 ms of counted
         * ticks pass without onDataReceived resetting the counter, a CONV_KEEPALIVE is sent.
         */
        override fun onTick(currentTime: Long) = updateTick(currentTime).let {
            if (isConnected()) {
                if (isTimedout(currentTime)) {
                    logger?.error("connection to $peerAddress is lost")
                    abort(1)
                } else if (keepaliveElapsed >= 5000) {
                    logger?.debug("send CONV_KEEPALIVE to server $peerAddress")
                    output(OutgoingPacket(PacketType.CONV_KEEPALIVE.ordinal))
                    keepaliveElapsed = 0L
                }
            }
        }

        override fun cancelConvRequest() {
            convReqHandler?.let { handler.removeCallbacks(it) }
            convReqHandler = null
        }

        /**
         * While connecting, a CONV_RESP completes the handshake in the else branch. Otherwise,
         * when connected, every parsable input refreshes lastReceiveTime. It returns true for
         * keepalives and for undecodable input, and false for other packets or when not connected.
         */
        override fun handleInput(data: ByteArray, length: Int): Boolean =
            if (!isConnecting() || convReqHandler?.handleConvResponse(data, length) != true) {
                if (!isConnected()) {
                    false
                } else try {
                    lastReceiveTime = System.currentTimeMillis()
                    val packet = IncomingPacket(data, 0, length)
                    if (packet.id == PacketType.CONV_KEEPALIVE.ordinal) {
                        logger?.debug("CONV_KEEPALIVE received from server $peerAddress")
                        true
                    } else {
                        false
                    }
                } catch (err: BufferUnderflowException) {
                    logger?.error("invalid packet: $err")
                    err.printStackTrace()
                    true
                }
            } else {
                // lastReceiveTime is set before the state becomes CONNECTED, so the 15000 ms
                // timeout counts from the handshake and not from zero.
                convReqHandler = null
                lastReceiveTime = System.currentTimeMillis()
                updateState(ConnectionState.CONNECTED)
                eventCallback?.onSessionConnected(this)
                true
            }

        /**
         * Any delivered data counts as activity, so keepalives are sent only on otherwise idle
         * connections.
         */
        override fun onDataReceived(buffer: ByteArray?, length: Int) {
            keepaliveElapsed = 0L
        }

        private inner class ConvReqHandler(timeout: Long) : Runnable {
            private val deadline = System.currentTimeMillis() + timeout

            /**
             * Resends CONV_REQ every 500 ms until handleConvResponse removes it or the deadline
             * passes. On timeout it reports error 1 and stops rescheduling.
             */
            override fun run() {
                if (System.currentTimeMillis() >= deadline) {
                    logger?.warn("wait conv response timeout")
                    eventCallback?.onSessionError(this@Session, 1)
                    return
                }
                logger?.info("send CONV_REQ to $peerAddress")

                // The next attempt is scheduled before this one is sent.
                handler.postDelayed(this, 500)
                output(OutgoingPacket(PacketType.CONV_REQ.ordinal))
            }

            /**
             * Only a CONV_RESP returns true and stops the resends. Other or corrupt packets return
             * false and leave the loop running.
             */
            fun handleConvResponse(data: ByteArray, length: Int): Boolean {
                val packet = try {
                    IncomingPacket(data, 0, length)
                } catch (e: BufferUnderflowException) {
                    logger?.warn("receive corrupt packet from ${PacketChannel.KCP}")
                    return false
                }
                if (packet.id != PacketType.CONV_RESP.ordinal) {
                    return false
                }

                logger?.info("CONV_RESP received from $peerAddress")
                handler.removeCallbacks(this)
                return true
            }
        }
    }

    interface EventCallback {
        fun onPacket(packet: IncomingPacket)

        fun onConnected()

        fun onDisconnected(reason: Int)

        fun onError(cause: Int)
    }

    companion object {
        private const val WIFI_DEVICE = "wlan0"
    }
}
