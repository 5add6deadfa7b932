/*
 * Numbers the channels a packet can use; map indexes each channel by its value.
 */
package com.norlebex.imcore.p2p.udp

enum class PacketChannel(val value: Int) {
    UNKNOWN(0),
    RAW(1),
    KCP(2);

    companion object {
        private val map = values().associateBy(PacketChannel::value)
    }
}
