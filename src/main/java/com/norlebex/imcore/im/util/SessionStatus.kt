/*
 * Lists the states a Session's status can take, each with an integer value.
 */
package com.norlebex.imcore.im.util

enum class SessionStatus(val value: Int) {
    NoneExist(-1),
    Listening(0),
    SyncReceived(1),
    AckSent(2),
    SyncSent(3),
    Established(4),
    RstSent(5),
    RstReceived(6),
    Closed(7),
    Timeout(8);
}
