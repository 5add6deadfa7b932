package com.norlebex.messenger.chats.forward

/**
 * A message picked for forwarding: one from a group chat or one from a private chat.
 */
class ForwardOnceMessage(private val groupMessage: Any? = null, private val privateMessage: Any? = null) {
    fun groupMessage(): Any? = groupMessage

    fun privateMessage(): Any? = privateMessage
}
