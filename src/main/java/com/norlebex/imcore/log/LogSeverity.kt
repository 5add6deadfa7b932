package com.norlebex.imcore.log

/**
 * Severities with android.util.Log's level values.
 */
enum class LogSeverity(val value: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6)
}
