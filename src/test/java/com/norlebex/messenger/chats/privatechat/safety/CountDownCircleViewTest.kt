/*
 * Draws a CountDownCircleView into a shadow canvas to read the arc it paints. It checks that the
 * shared CommonTimer moves that arc by itself about every 500 ms. The timer is static and shared
 * by all registered works, so the view is stopped after each test and the timer test ends by
 * removing its last work.
 */
package com.norlebex.messenger.chats.privatechat.safety

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class CountDownCircleViewTest {
    /**
     * Laid out at 40 by 40 so that the drawn arc has fixed bounds.
     */
    private val view = CountDownCircleView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply { layout(0, 0, 40, 40) }

    @After
    fun stop() = view.stop()

    private fun arc() = Canvas().also { view.draw(it) }.let { shadowOf(it).getDrawnArc(0) }

    @Test
    fun drawsTheRemainingArcMovedByTheTimer() {
        val t0 = System.currentTimeMillis()
        // Started 2500 ms ago with 10000 ms in total, so 7500 ms remain. That is 75 % of a circle,
        // a sweep of -270 degrees from the top at -90. The check allows the arc to have shrunk by
        // 0.036 degrees per ms (360 / 10000) since t0.
        view.start(t0 - 2500, 10000)
        val first = arc()
        assertTrue(first.sweepAngle in -270.1f..-270f + (System.currentTimeMillis() - t0) * 0.036f)
        assertEquals(RectF(1f, 1f, 39f, 39f), first.oval)
        assertEquals(-90f, first.startAngle)
        // White at alpha 0x80.
        assertEquals(0x80FFFFFF.toInt(), first.paint.color)
        Thread.sleep(1200)
        val moved = arc().sweepAngle - first.sweepAngle
        // One 500 ms tick takes 18 degrees off, so a change of more than 15 degrees in 1200 ms
        // shows that at least one tick landed.
        assertTrue("$moved", moved > 15f)

        view.stop()
        val stopped = view.mAngle
        Thread.sleep(700)
        // 700 ms is longer than one tick, so an unchanged angle shows that stop took the view off
        // the timer.
        assertEquals(stopped, view.mAngle)
        // Takes a color resource id, not a color value.
        view.setColor(android.R.color.black)
        assertEquals(Color.BLACK, arc().paint.color)
    }

    @Test
    fun timerTicksEach500MsOncePerWorkAndIsCancelledWhenTheLastWorkLeaves() {
        val ticks = ArrayList<Long>()
        val three = CountDownLatch(3)
        val work = object : CommonTimer.TimerWork {
            override fun doWork() { ticks.add(System.nanoTime() / 1_000_000); three.countDown() }
        }
        val other = object : CommonTimer.TimerWork { override fun doWork() {} }
        CommonTimer.register(work)
        CommonTimer.register(other)
        // Although work is registered twice, it must still run only once per tick, otherwise some
        // gaps would be near zero.
        CommonTimer.register(work)
        assertTrue(three.await(5, TimeUnit.SECONDS))
        CommonTimer.unregister(work)
        val gaps = ticks.zipWithNext { a, b -> b - a }
        // Every gap is over 250 ms, and the mean gap is within 150 ms of 500.
        assertTrue(gaps.toString(), gaps.all { it > 250 } && abs(gaps.average() - 500) < 150)
        val timer = ReflectionHelpers.getStaticField<Timer>(CommonTimer::class.java, "timer")
        Thread.sleep(600)
        // No tick was added after a single unregister, even though work had been registered twice.
        // The timer lives on for other.
        assertEquals(gaps.size + 1, ticks.size)

        CommonTimer.unregister(other)
        // Removing the last work clears the static timer and cancels it, so the old Timer rejects
        // new tasks with IllegalStateException.
        assertNull(ReflectionHelpers.getStaticField<Timer>(CommonTimer::class.java, "timer"))
        assertTrue(runCatching { timer.schedule(object : TimerTask() { override fun run() {} }, 0) }.exceptionOrNull() is IllegalStateException)
    }
}
