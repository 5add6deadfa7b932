package com.norlebex.messenger.utility

import java.util.Locale

object StringAppearanceUtil {
    /** A byte count as text in B, KB, MB or GB, e.g. 1536 gives "1.5 KB". */
    fun formatByteSizeString(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", size, units[unit])
    }
}
