package com.norlebex.imcore.p2p.util

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Addresses of a network interface, looked up by its name; null when the interface or address is absent.
 */
object NetworkUtil {
    private fun addresses(name: String): List<InetAddress> =
        NetworkInterface.getByName(name)?.inetAddresses?.toList() ?: emptyList()

    fun getInetAddress(name: String): InetAddress? = addresses(name).firstOrNull { it is Inet4Address }

    fun getInet6Address(name: String): InetAddress? = addresses(name).firstOrNull { it is Inet6Address }

    fun getHardwareAddress(name: String): ByteArray? = NetworkInterface.getByName(name)?.hardwareAddress

    /** The fe80:: EUI-64 link-local address text of a 6-byte MAC, else null. */
    fun macToLinkLocalAddress(mac: ByteArray): String? {
        if (mac.size != 6) {
            return null
        }
        val eui = byteArrayOf((mac[0].toInt() xor 0x02).toByte(), mac[1], mac[2], 0xFF.toByte(), 0xFE.toByte(), mac[3], mac[4], mac[5])
        val groups = (0 until 4).map { "%x".format(((eui[it * 2].toInt() and 0xFF) shl 8) or (eui[it * 2 + 1].toInt() and 0xFF)) }
        return "fe80::" + groups.joinToString(":")
    }
}
