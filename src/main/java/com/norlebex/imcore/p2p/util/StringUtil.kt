package com.norlebex.imcore.p2p.util

/**
 * Hex text of bytes and back; node and network ids travel as bytes and are shown as hex.
 */
object StringUtil {
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun toHexString(bytes: ByteArray): String = bytesToHex(bytes)

    fun bytesToString(bytes: ByteArray): String = bytesToHex(bytes)

    fun hexToBytes(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    fun stringToBytes(hex: String): ByteArray = hexToBytes(hex)
}
