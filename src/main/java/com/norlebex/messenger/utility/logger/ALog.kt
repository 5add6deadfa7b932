/*
 * Sends info-level messages to android.util.Log under the given tag.
 */
package com.norlebex.messenger.utility.logger

import android.util.Log

object ALog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
