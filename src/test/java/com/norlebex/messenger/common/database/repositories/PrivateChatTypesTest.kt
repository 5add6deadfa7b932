/*
 * Checks two groups of chat-type predicates. Those in the first test look only at the low bits, so
 * set flag bits do not change the answer. Those in the second compare the whole value, so any
 * extra bit does.
 */
package com.norlebex.messenger.common.database.repositories

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PrivateChatTypesTest {
    @Test
    fun maskedPredicatesIgnoreFlagBits() {
        // 0x2015 counts because its low byte, 0x15, is 21, while a plain 27 does not count.
        assertTrue(isKnownChatType(0x2015))
        assertFalse(isKnownChatType(27))
        // The low byte 0x16 is 22.
        assertTrue(isType21Or22(0x2016))
        assertFalse(isType21Or22(23))
        assertTrue(isType27(0x4000 or 27))
        assertTrue(isType4(0x40000 or 4))
        // 0x18 + 1 is 25, which is not 24.
        assertFalse(isType24(0x18 + 1))
    }

    @Test
    fun wholeValuePredicatesRefuseFlagBits() {
        assertTrue(isBasicType(2))
        assertFalse(isBasicType(0x1002))
        assertTrue(isType6(6))
        assertFalse(isType1(0x1001))
        assertTrue(hasFlag2000000Or20000000(0x20000000))
        assertTrue(hasAnyFlag8400(0x400))
        assertTrue(isUnpinnedFlagged(0x400))
        // Adding the 0x8000 bit to 0x400 turns the answer to false.
        assertFalse(isUnpinnedFlagged(0x8400))
        assertTrue(isFlag8000Only(0x8000))
        assertFalse(isFlag8000Only(0x8400))
    }
}
