/*
 * Numbers the packet kinds used for connection setup, conversation setup and keepalive; map
 * indexes each kind by its value.
 */
package com.norlebex.imcore.p2p.udp

enum class PacketType(val value: Int) {
    UNKNOWN(0),
    CONN_REQ(1),
    CONN_RESP(2),
    CONV_REQ(3),
    CONV_RESP(4),
    CONV_KEEPALIVE(5);

    companion object {
        private val map = values().associateBy(PacketType::value)
    }
}
