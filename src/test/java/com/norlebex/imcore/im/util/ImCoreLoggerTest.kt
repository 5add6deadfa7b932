/*
 * Checks that ImCoreLogger hands each log call to the function set by setLogger as the severity's
 * number and the message, in call order, with WARN giving 5 and VERBOSE 2.
 */
package com.norlebex.imcore.im.util

import com.norlebex.imcore.log.LogSeverity
import org.junit.Assert.assertEquals
import org.junit.Test

class ImCoreLoggerTest {

    @Test
    fun handsSeverityValueAndMessageToTheSetLogger() {
        val seen = mutableListOf<Pair<Int, String>>()
        ImCoreLogger.setLogger { severity, message -> seen.add(severity to message) }
        ImCoreLogger.log(LogSeverity.WARN, "w")
        ImCoreLogger.log(LogSeverity.VERBOSE, "v")
        // Resets to a no-op so the static logger stops writing into this test's list.
        ImCoreLogger.setLogger { _, _ -> }
        assertEquals(listOf(5 to "w", 2 to "v"), seen)
    }
}
