/*
 * Encodes bytes to Base64 text without line breaks and decodes with Android's default flags.
 */
package com.norlebex.messenger.utility

object Base64 {
    fun encodeBytes(data: ByteArray): String = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)

    /** Throws IllegalArgumentException on bad input. */
    fun decode(text: String): ByteArray = android.util.Base64.decode(text, android.util.Base64.DEFAULT)
}
