/*
 * Enumerates the three kinds a Session's type field can hold.
 */
package com.norlebex.imcore.im.util

enum class SessionType {
    Listening,
    ChannelChat,
    PeerChat
    ;
}
