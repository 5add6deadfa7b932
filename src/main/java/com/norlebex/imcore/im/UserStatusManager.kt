/*
 * Keeps track of which remote users are in which sessions, using incoming USER_STATUS
 * advertisements, and repeatedly broadcasts the local account's own status. Each received payload
 * becomes a UserStatus in userStatusMap, and sessionIdMap keeps the reverse index from session key
 * to uids. Each UserStatus is also a Runnable, posted on the worker thread 10 s ahead, so an entry
 * expires unless a newer advertisement replaces it. Payload building runs on the worker thread,
 * while expiry handling and sending run on the main looper. The listener hears about session
 * changes and about users going offline.
 */
package com.norlebex.imcore.im

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.norlebex.imcore.IAccountAuth
import com.norlebex.imcore.im.util.CyberMessage
import com.norlebex.imcore.im.util.CyberMessageType
import com.norlebex.imcore.log.ILogger
import com.norlebex.imcore.p2p.MessagePriority
import com.norlebex.imcore.p2p.Node
import com.norlebex.imcore.p2p.util.StreamBuffer
import com.norlebex.imcore.p2p.util.StringUtil
import java.security.MessageDigest

class UserStatusManager(context: Context,
                        private val accountAuth: IAccountAuth,
                        private val node: Node) {
    private var logger : ILogger? = null
    private val mainHandler = Handler(context.mainLooper)

    private val handlerThread = HandlerThread(UserStatusManager::class.java.name).also {
        it.start()
    }
    private val workHandler = Handler(handlerThread.looper)

    /**
     * Keyed by uid; holds the latest status for each user, and that status is also the one whose
     * expiry is pending.
     */
    private val userStatusMap = hashMapOf<String, UserStatus>()
    /**
     * Session key to the uids seen in it; keys are hex strings of the received hash bytes, and a
     * key is dropped once its set becomes empty.
     */
    private val sessionIdMap = hashMapOf<String, HashSet<String>>()

    private var statusListener : OnUserStatusChangedListener? = null
    private var advertisingRunnable : Runnable? = null

    companion object

    /**
     * The local account comes first when included, followed by the users indexed under sid; an
     * unknown sid yields only the self entry or an empty list.
     */
    fun getChannelUsers(sid: String, selfIncluded: Boolean = true): List<ChannelUserInfo> {
        val userList = arrayListOf<ChannelUserInfo>()

        if (selfIncluded) {
            val selfUser = ChannelUserInfo().also {
                it.uid = accountAuth.uid
                it.name = accountAuth.name
            }
            userList.add(selfUser)
        }

        // A uid indexed without a status entry is logged and skipped rather than added with blank
        // fields.
        sessionIdMap[sid]?.forEach { uid ->
            val userStatus = userStatusMap[uid]
            if (userStatus == null) {
                logger?.error("could not user status with uid $uid")
                return@forEach
            }

            userList.add(ChannelUserInfo().also {
                it.uid = userStatus.uid
                it.name = userStatus.name
            })
        }

        return userList
    }

    /**
     * A second start is ignored while a runnable exists; the first round is posted right away on
     * the main looper.
     */
    fun startAdvertising(sessionManager: SessionManager) {
        if (advertisingRunnable != null) {
            logger?.warn("user status advertising has already been started")
            return
        }

        logger?.info("user status advertising has been started")
        advertisingRunnable = AdvertisingUserStatusRunnable(sessionManager)
        mainHandler.post(advertisingRunnable)
    }

    fun stopAdvertising() {
        if (advertisingRunnable == null) {
            logger?.warn("user status advertising has not been started yet")
            return
        }

        logger?.info("user status advertising has been stopped")
        // Clearing the field matters too: a round already in flight sees that it is no longer the
        // current runnable and stops rescheduling.
        mainHandler.removeCallbacks(advertisingRunnable)
        advertisingRunnable = null
    }

    fun setStatusListener(listener: OnUserStatusChangedListener) {
        statusListener = listener
    }

    /**
     * Self is counted even when sid has no entry, e.g. an unknown sid with selfIncluded gives 1.
     */
    fun countSessionUsers(sid: String, selfIncluded: Boolean = true): Int {
        var count = sessionIdMap[sid]?.size ?: 0
        if (selfIncluded) {
            ++count
        }
        return count
    }

    fun onUserStatusReceived(buffer: ByteArray) {
        val userStatus : UserStatus
        try {
            userStatus = parseUserStatus(buffer)
        } catch (e: Exception) {
            logger?.error("error building UserStatus: ${e.message}")
            return
        }

        logger?.debug("received USER_STATUS advertising from user, uid: ${userStatus.uid}, name: ${userStatus.name}")

        // When the status changed, the old session memberships are removed from the index before
        // the new ones are added, and the listener receives both lists.
        if (isStatusChanged(userStatus)) {
            val oldUserStatus = userStatusMap[userStatus.uid]
            if (oldUserStatus != null) {
                // Cancels the old entry's pending expiry so that it cannot later remove the fresh
                // entry.
                workHandler.removeCallbacks(oldUserStatus)
                oldUserStatus.sessionList.forEach { sid ->
                    removeUidFromSession(sid, oldUserStatus.uid)
                }
            }

            userStatusMap[userStatus.uid] = userStatus
            userStatus.sessionList.forEach { sid ->
                addUidToSession(sid, userStatus.uid)
            }

            // The status expires unless a newer advertisement arrives in time
            workHandler.postDelayed(userStatus, 10 * 1000)
            statusListener?.onUserStatusUpdated(userStatus.uid,
                userStatus.name,
                oldUserStatus?.sessionList ?: arrayListOf(),
                userStatus.sessionList)
        } else {
            // Same sessions: only the entry and its 10 s timer are refreshed, so a change of name
            // alone raises no listener call.
            userStatusMap[userStatus.uid]?.let {
                workHandler.removeCallbacks(it)
            }
            userStatusMap[userStatus.uid] = userStatus
            workHandler.postDelayed(userStatus, 10 * 1000)
        }
    }

    /**
     * Reads uid, name, a count, then that many hash byte arrays turned into hex; the trailing
     * timestamp that buildPayload writes is not read, and the stored time is the time of receipt.
     */
    private fun parseUserStatus(buffer: ByteArray) : UserStatus {
        val stream = StreamBuffer.wrap(buffer)
        val uid = stream.readString()
        val name = stream.readString()
        val count = stream.readInt()
        val sessionList = ArrayList<String>(count)
        for (i in 0 until count) {
            val hash = stream.readBytes()
            val sid = StringUtil.toHexString(hash)
            sessionList.add(sid)
        }
        return UserStatus(uid, name, sessionList, System.currentTimeMillis())
    }

    private fun removeUidFromSession(sid: String, uid: String) {
        sessionIdMap[sid]?.let {
            it.remove(uid)
            if (it.isEmpty()) {
                sessionIdMap.remove(sid)
            }
        }
    }

    private fun addUidToSession(sid: String, uid: String) {
        sessionIdMap.getOrPut(sid, { HashSet() }).add(uid)
    }

    private fun isUidInSession(sid: String, uid: String) : Boolean {
        return sessionIdMap[sid]?.contains(uid) ?: false
    }

    /**
     * Returns true for an unknown uid, for a different session count, or for a new session not yet
     * indexed for this uid; e.g. old [a, b] and new [a, c] have equal sizes, but c is not indexed,
     * so the result is true.
     */
    private fun isStatusChanged(userStatus: UserStatus) : Boolean {
        val oldUserStatus = userStatusMap[userStatus.uid] ?: return true
        if (oldUserStatus.sessionList.size != userStatus.sessionList.size) {
            return true
        }

        userStatus.sessionList.forEach { sid ->
            if (!isUidInSession(sid, userStatus.uid)) {
                return true
            }
        }

        return false
    }

    fun setLogger(l: ILogger?) {
        logger = l
    }

    /**
     * The timestamp argument is accepted but not stored.
     */
    private inner class UserStatus(val uid: String,
                                   val name: String,
                                   var sessionList: List<String>,
                                   timestamp: Long) : Runnable {
        // Runs when the status has expired: the user is treated as offline
        override fun run() {
            // Expiry fires on the worker thread, and the removal and callback are handed to the
            // main looper.
            mainHandler.post {
                userStatusMap.remove(uid)
                sessionList.forEach { sid ->
                    removeUidFromSession(sid, uid)
                }

                statusListener?.onUserOffline(uid, name, sessionList)
            }
        }
    }

    private inner class AdvertisingUserStatusRunnable(private val sessionManager: SessionManager) : Runnable {
        /**
         * digest() resets the MessageDigest, so each session id is hashed on its own.
         */
        private val digest = MessageDigest.getInstance("MD5")

        /**
         * Uid and name are captured once, when advertising starts.
         */
        private val accountUid = accountAuth.uid
        private val accountName = accountAuth.name

        override fun run() {
            // A runnable left over from a stopped or restarted advertiser quits without
            // rescheduling.
            if (advertisingRunnable != this) {
                return
            }

            val sessionList = sessionManager.getDisplaySessions()
            if (sessionList.isEmpty()) {
                // With no sessions to show, nothing is sent and the check is repeated in 5 s.
                mainHandler.postDelayed(this, 5 * 1000)
                return
            }

            logger?.info("advertising user status")
            broadcastStatus(accountUid, accountName, sessionList.map { it.id }) { buffer ->
                if (advertisingRunnable != this) {
                    return@broadcastStatus
                }

                val message = CyberMessage(0, CyberMessageType.UserStatus, "", "", buffer).toBytes()
                node.send(message, message.size, MessagePriority.HIGH)
                // The next round is scheduled only after a send, so the rounds never overlap.
                mainHandler.postDelayed(this, 5 * 1000)
            }
        }

        private fun broadcastStatus(uid: String, name: String,
                                    sessionList: List<String>,
                                    callback: (ByteArray) -> Unit) {
            // Builds the payload on the worker thread, then delivers it back on the main looper.
            workHandler.post {
                val buffer = buildPayload(uid, name, sessionList)
                mainHandler.post {
                    callback(buffer)
                }
            }
        }

        private fun buildPayload(uid: String, name: String, sessionList: List<String>) : ByteArray {
            val stream = StreamBuffer.allocate()
            stream.writeString(uid)
            stream.writeString(name)
            stream.writeInt(sessionList.size)
            sessionList.forEach { sessionId ->
                digest.update(sessionId.toByteArray())
                stream.writeBytes(digest.digest())
            }
            // Seconds since the epoch, narrowed to Int.
            stream.writeInt((System.currentTimeMillis() / 1000).toInt())
            return stream.toByteArray()
        }
    }

    interface OnUserStatusChangedListener {
        fun onUserStatusUpdated(uid: String, name: String, oldSessionList: List<String>, newSessionList: List<String>)
        fun onUserOffline(uid: String, name: String, sessionList: List<String>)
    }
}
