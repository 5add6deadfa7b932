package com.norlebex.imcore.log

/**
 * Log sink handed in by the caller through setLogger.
 */
interface ILogger {
    fun verbose(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
    fun log(message: String)
}
