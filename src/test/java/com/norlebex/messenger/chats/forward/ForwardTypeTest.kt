/*
 * Checks which forward type a ForwardOnceMessage maps to: 11 whenever a group message is set, even
 * alongside a private one, 12 for a private message alone, and 10 when neither is set.
 */
package com.norlebex.messenger.chats.forward

import org.junit.Assert.assertEquals
import org.junit.Test

class ForwardTypeTest {
    @Test
    fun groupComesBeforePrivate() {
        assertEquals(11, ForwardType.getForwardType(ForwardOnceMessage(groupMessage = "g")))
        assertEquals(11, ForwardType.getForwardType(ForwardOnceMessage("g", "p")))
        assertEquals(12, ForwardType.getForwardType(ForwardOnceMessage(privateMessage = "p")))
        assertEquals(10, ForwardType.getForwardType(ForwardOnceMessage()))
    }
}
