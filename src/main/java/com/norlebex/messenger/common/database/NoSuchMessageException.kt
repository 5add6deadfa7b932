/*
 * Exception subclass that adds nothing beyond its message text.
 */
package com.norlebex.messenger.common.database

class NoSuchMessageException(message: String) : Exception(message)
