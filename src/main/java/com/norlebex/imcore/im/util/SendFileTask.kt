/*
 * Value holder for an outgoing file transfer's position: the session and message ids, the last
 * chunk offset and size, and the total size. Equality and hash cover all five fields, so two tasks
 * are equal only when their progress values also match.
 */
package com.norlebex.imcore.im.util

class SendFileTask(
        val sessionId: String,
        val fileMsgId: String,
        val lastOffset: Int,
        val lastSize: Int,
        val totalSize: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendFileTask) return false

        if (sessionId != other.sessionId) return false
        if (fileMsgId != other.fileMsgId) return false
        if (lastOffset != other.lastOffset) return false
        if (lastSize != other.lastSize) return false
        if (totalSize != other.totalSize) return false

        return true
    }

    /**
     * Combines the fields with the multiplier 31 in the same order as equals, so equal tasks
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + fileMsgId.hashCode()
        result = 31 * result + lastOffset
        result = 31 * result + lastSize
        result = 31 * result + totalSize
        return result
    }

    override fun toString(): String {
        return "SendFileTask(" +
                "sessionId=$sessionId, " +
                "fileMsgId=$fileMsgId, " +
                "lastOffset=$lastOffset, " +
                "lastSize=$lastSize, " +
                "totalSize=$totalSize)"
    }
}
