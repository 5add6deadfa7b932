package com.norlebex.messenger.utility

import android.content.Context

/**
 * The application Context, set once by the caller at start.
 */
object AppContextHolder {
    lateinit var APP_CONTEXT: Context
}
