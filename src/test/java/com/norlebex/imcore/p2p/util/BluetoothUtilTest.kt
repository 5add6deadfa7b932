/*
 * Checks that BluetoothUtil.findMethod finds a private method declared above the object's own
 * class, and that it throws when no class in the chain has the method.
 */
package com.norlebex.imcore.p2p.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BluetoothUtilTest {

    @Test
    fun findsAHiddenMethodUpTheClassChainOrThrows() {
        // This is an anonymous subclass, so getPostMessage has to be found on Handler rather than
        // on the object's own class.
        val handler = object : Handler(Looper.getMainLooper()) {}
        val runnable = Runnable {}
        val message = BluetoothUtil.findMethod(handler, "getPostMessage", arrayOf(Runnable::class.java)).invoke(handler, runnable)
        // The invoked method wraps the runnable in a Message as its callback.
        assertSame(runnable, (message as Message).callback)
        assertThrows(NoSuchMethodException::class.java) { BluetoothUtil.findMethod(handler, "refresh", arrayOf()) }
    }
}
