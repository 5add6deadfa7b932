package com.norlebex.messenger.common.provider.bean

/**
 * Bytes that a conversation's photos, videos and files take.
 */
class ConversationStorage(val imageSize: Long, val videoSize: Long, val fileSize: Long)
