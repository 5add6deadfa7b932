/*
 * Declares an in-memory message list and two chat kinds, channel and peer.
 */
package com.norlebex.imcore.im.util

import android.content.SharedPreferences

class MessageManager(
        preference: SharedPreferences
) {
    companion object {
    }

    private var messages = ArrayList<Message>()

    class Message

    enum class MessageType {
        ChannelChat,
        PeerChat
    }
}
