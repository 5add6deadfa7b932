package com.norlebex.imcore.im

import com.norlebex.imcore.im.util.Session

/**
 * The sessions shown to the user, handed in by the caller.
 */
interface SessionManager {
    fun getDisplaySessions(): List<Session>
}
