package com.norlebex.imcore.im

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A local message list store that persists messages of one session to shared preferences.
 */
class MessageStore(
    /// Backing preferences that map session id to a JSON message list.
    private val preferences: SharedPreferences
) {
    /// Type of a message.
    enum class MessageType {
        ChannelChat,
        PeerChat
    }

    /// A local representation of a message.
    class Message(
        val type: MessageType,
        val mid: String,
        val id: Int,
        val senderId: String,
        val senderNickname: String,
        val sessionName: String,
        val payload: String,
        val receiveTime: Long
    )

    private var messageList = ArrayList<Message>()

    /// A list of known incoming message ids. This is used to identify whether an incoming message is known and
    /// has already been received.
    private val messageIds = mutableSetOf<String>()

    /// The session of this message store
    private lateinit var sessionId: String

    ///Load a message store from preference with sessionId. Old message list will be replaced.
    /// - Parameter id: sessionId to load
    /// - Returns: whether load succeeded
    fun load(id: String): Boolean {
        // A missing key yields an empty list, and so does a stored empty string.
        var rawMessages = preferences.getString(id, "[]") ?: ""
        if (rawMessages.isEmpty()) {
            rawMessages = "[]"
        }
        try {
            val type = object : TypeToken<ArrayList<Message>>() {}.type
            // On a parse error this returns before sessionId is assigned, so save() still targets
            // the previous session, or throws if none was ever loaded.
            messageList = Gson().fromJson(rawMessages, type)
        } catch (e: Throwable) {
            Log.e("MessageStore", "error parsing json string $rawMessages: ${e.message}")
            return false
        }
        messageIds.clear()
        for (msg in messageList) {
            messageIds.add(msg.mid)
        }
        sessionId = id
        return true
    }

    /// Save current content to preference.
    /// - Parameter immediately: whether to commit immediately
    fun save(immediately: Boolean = false) {
        val type = object : TypeToken<ArrayList<Message>>() {}.type
        val json = Gson().toJson(messageList, type)
        val editor = preferences.edit().putString(sessionId, json)
        // commit() writes synchronously; apply() schedules the disk write in the background.
        if (immediately) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /// Retrive a message from currently loaded message list with id. Zero-based.
    /// - Parameter id: index of message to be retrived
    /// - Returns: requested message or null if it's out of bound
    fun getMessage(id: Int): Message? {
        // The argument is a list position, not Message.id; an out-of-range position yields null.
        try {
            return messageList[id]
        } catch (e: Exception) {
        }
        return null
    }

    /// Retrive messages from currently loaded message list with offset and count. Zero-based.
    /// - Parameters:
    ///   - offset: retrevial start offset, an empty list will be returned if it's out of bound.
    ///   - count: retrivial length
    /// - Returns: a subarray of current loaded message list
    fun getMessages(offset: Int, count: Int): List<Message> {
        try {
            // A count of zero or less means up to the end. Example: offset 2, count 3 gives
            // positions 2 to 4; if 5 exceeds size, subList throws and an empty list is returned.
            val length = if (count > 0) offset + count else messageList.size
            return messageList.subList(offset, length)
        } catch (e: Exception) {
        }
        return arrayListOf()
    }

    /// Current count of loaded messages.
    val size: Int
        get() =  messageList.size

    /// Append an incoming message to current sesson and persist it
    /// - Parameters:
    ///   - type: type of the message
    ///   - mid: ID of the message
    ///   - senderId: id of the sender
    ///   - senderNickname: nickname of the sender
    ///   - sessionName: display name of the target session
    ///   - payload: sub-message json string
    /// - Returns: a instance of the message for local display
    fun addMessage(
        type: MessageType,
        mid: String,
        senderId: String,
        senderNickname: String,
        sessionName: String,
        payload: String
    ): Message {
        // Ids continue from the last message, starting at 1; trimming does not reuse them, e.g.
        // last id 41 gives 42.
        val id = if (messageList.isEmpty()) 1 else messageList.last().id + 1
        val message =
            Message(type, mid, id, senderId, senderNickname, sessionName, payload, System.currentTimeMillis())
        // Only the latest 16384 messages are kept
        messageList.add(message)
        messageIds.add(message.mid)
        // Trimming after the add keeps at most 16384 messages; the dropped mid leaves the set, so
        // hasMessage forgets it.
        if (messageList.size > 16384) {
            messageIds.remove(messageList[0].mid)
            messageList.removeAt(0)
        }
        // Every add is persisted through apply(), not commit().
        save()
        return messageList.last()
    }

    /// Given a message id, determine whether it's contained in this session after load.
    /// - Parameter mid: a message id
    /// - Returns: whether the message is contained by this session
    fun hasMessage(mid: String): Boolean {
        // Only mids loaded or added here and not yet trimmed are known.
        return messageIds.contains(mid)
    }

    companion object {

    }
}
