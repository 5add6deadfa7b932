/*
 * Sends log messages to one replaceable sink as an integer severity and text; before setLogger is
 * called, messages are dropped.
 */
package com.norlebex.imcore.im.util

import com.norlebex.imcore.log.LogSeverity

object ImCoreLogger {
    private var logger: (Int, String) -> Unit = { _, _ -> }

    fun setLogger(logger: (Int, String) -> Unit) {
        ImCoreLogger.logger = logger
    }

    fun log(severity: LogSeverity, message: String) {
        logger(severity.value, message)
    }
}
