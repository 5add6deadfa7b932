/*
 * Predicates over a Long chat-type value. Each one tests either the whole value, its low five bits
 * (chatType and 0x1F, a code from 0 to 31), or one or more higher bits used as flags. They hold no
 * state and can be called in any order.
 */
package com.norlebex.messenger.common.database.repositories

/**
 * Codes checked against the low five bits by isKnownChatType; their order does not change the
 * result.
 */
private val chatTypes = longArrayOf(21, 23, 22, 24, 25, 26, 2, 6, 28)

fun isKnownChatType(chatType: Long): Boolean {
    chatTypes.forEach { type ->
        if (chatType and 0x1F == type) {
            return true
        }
    }
    return false
}

fun isType21Or22(chatType: Long): Boolean {
    val type = chatType and 0x1F
    return type == 21L || type == 22L
}

fun isUnpinnedFlagged(chatType: Long): Boolean {
    // True only when bit 0x400 is set and bit 0x8000 is clear; isFlag8000Only tests the opposite
    // pair.
    return chatType and 0x8000 == 0L && chatType and 0x400 != 0L
}

fun isBasicType(chatType: Long): Boolean {
    // Compares the whole value rather than the masked code, so any set flag bit makes this false,
    // e.g. 0x402 fails although its low bits are 2.
    return chatType == 1L || chatType == 2L || chatType == 5L || chatType == 6L
}

fun hasFlag1000(chatType: Long): Boolean {
    return chatType and 0x1000 != 0L
}

fun hasFlag40000000(chatType: Long): Boolean {
    return chatType and 0x40000000 != 0L
}

fun isType27(chatType: Long): Boolean {
    return chatType and 0x1F == 27L
}

fun hasFlag4000000(chatType: Long): Boolean {
    return chatType and 0x4000000 != 0L
}

fun hasFlag400000(chatType: Long): Boolean {
    return chatType and 0x400000 != 0L
}

fun hasFlag40000(chatType: Long): Boolean {
    return chatType and 0x40000 != 0L
}

fun isType28(chatType: Long): Boolean {
    return chatType and 0x1F == 28L
}

fun hasFlag10000000(chatType: Long): Boolean {
    return chatType and 0x10000000 != 0L

}

fun isType24(chatType: Long): Boolean {
    return chatType and 0x1F == 24L
}

fun hasFlag2000(chatType: Long): Boolean {
    return chatType and 0x2000 != 0L
}

fun hasFlag200(chatType: Long): Boolean {
    return chatType and 0x200 != 0L
}

fun hasFlag4000(chatType: Long): Boolean {
    return chatType and 0x4000 != 0L
}

fun isType1(chatType: Long): Boolean {
    return chatType == 1L
}

fun isType5(chatType: Long): Boolean {
    return chatType == 5L
}

fun hasFlag800(chatType: Long): Boolean {
    return chatType and 0x800 != 0L
}

fun isType4(chatType: Long): Boolean {
    return chatType and 0x1F == 4L
}

fun isFlag8000Only(chatType: Long): Boolean {
    return chatType and 0x400 == 0L && chatType and 0x8000 != 0L
}

fun hasFlag2000000Or20000000(chatType: Long): Boolean {
    return chatType and 0x2000000 != 0L || chatType and 0x20000000 != 0L
}

fun hasAnyFlag8400(chatType: Long): Boolean {
    // One bit is enough: 0x400 alone, 0x8000 alone or both give true.
    return chatType and 0x8400 != 0L
}

fun hasFlag8000000(chatType: Long): Boolean {
    return chatType and 0x8000000 != 0L
}

fun isType2(chatType: Long): Boolean {
    return chatType == 2L
}

fun isType6(chatType: Long): Boolean {
    return chatType == 6L
}

fun isType26(chatType: Long): Boolean {
    return chatType and 0x1F == 26L
}
