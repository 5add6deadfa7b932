/*
 * Issues increasing (time, counter) message ids for one local id, and moves its own clock forward
 * past ids received from others so that later local ids sort after them. getMessageId and
 * updateMessageId both read and write lastUpdateTime and lastNum while holding the instance lock.
 */
package com.norlebex.imcore.im.util

import android.util.Log
import java.util.Calendar
import kotlin.math.abs

data class MessageIdGenerator(private val id: ByteArray) {
    private var lastUpdateTime = (Calendar.getInstance().timeInMillis / 1000).toInt()
    /**
     * Starting at -1 means that if the same second is still current, the first increment gives
     * counter 0.
     */
    private var lastNum: Short = -1
    /**
     * Half an hour in seconds; a received id whose time is further than this from the current
     * state is not taken into account.
     */
    private val largestTimeGap: Int = 30 * 60

    /**
     * Equality and hash use only the id bytes, not the clock or counter state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageIdGenerator) return false

        if (!id.contentEquals(other.id)) return false

        return true
    }

    override fun hashCode(): Int {
        return id.contentHashCode()
    }

    override fun toString(): String {
        return "MessageIdGenerator(id=${id.contentToString()})"
    }

    fun getMessageId(): MessageId {
        var uTime: Int
        var uNum: Short
        synchronized(this) {
            val calendar = Calendar.getInstance()
            val newUpdateTime = (calendar.timeInMillis / 1000).toInt()
            Log.v("MessengerService", "getMessageId: $lastUpdateTime $newUpdateTime ${lastNum.toInt()}")
            // A new second restarts the counter at 0. Within the same second the counter grows,
            // and at 0x7FFF the time is pushed one second ahead, so ids keep increasing even past
            // the wall clock: with last (100, 32767) at local time 100, the result is (101, 0).
            if (newUpdateTime > lastUpdateTime) {
                lastUpdateTime = newUpdateTime
                lastNum = 0
            } else {
                if (lastNum.toInt() == 0x7FFF) {
                    lastUpdateTime++
                    lastNum = 0
                } else {
                    lastNum++
                }
            }
            Log.v("MessengerService", "return messageId: $lastUpdateTime ${lastNum.toInt()} ${id.size}")
            uTime = lastUpdateTime
            uNum = lastNum
        }
        return MessageId(uTime, uNum, id)
    }

    fun updateMessageId(mid: MessageId): Boolean {
        val newTime = mid.time
        val newNum = mid.num
        Log.v("MessengerService", "received msgId: $newTime ${newNum.toInt()} ")
        synchronized(this) {
            Log.v("MessengerService", "last messageId: $lastUpdateTime ${lastNum.toInt()} ${id.size}")
            val calendar = Calendar.getInstance()
            val localTime = (calendar.timeInMillis / 1000).toInt()
            // Catching up to the local clock sets lastNum to -1, so the next getMessageId in that
            // second returns counter 0.
            if (localTime > lastUpdateTime) {
                lastUpdateTime = localTime
                lastNum = -1
            }
            // Returns false, but the catch-up to local time above has already been applied.
            if (abs(lastUpdateTime - newTime) > largestTimeGap) {
                return false
            }
            // Only a later received id moves the state forward: with last (100, 3), receiving
            // (100, 9) makes the next local id (100, 10).
            if (newTime > lastUpdateTime) {
                lastUpdateTime = newTime
                lastNum = newNum
            } else if (newTime == lastUpdateTime && newNum > lastNum) {
                lastNum = newNum
            }
            Log.v("MessengerService", "updated messageId: $lastUpdateTime ${lastNum.toInt()} ${id.size}")
        }
        return true
    }
}
