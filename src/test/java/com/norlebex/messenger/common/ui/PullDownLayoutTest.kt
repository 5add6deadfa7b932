/*
 * Builds a vertical PullDownLayout with a 50 px top view over a BcmScrollView whose content is
 * 2000 px tall, set up to open the top view to 300 px and close it to 50 px. It drives the layout
 * with synthetic touch streams and with expand and hide. drag replays a gesture and lets any snap
 * animation finish before reading the top view's height. The callback test checks that heights
 * animate steadily and that the scroll view refuses touches from the start of an expand until a
 * hide ends.
 */
package com.norlebex.messenger.common.ui

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PullDownLayoutTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val head = View(activity)
    private val scroll = BcmScrollView(activity).apply { addView(View(activity).apply { minimumHeight = 2000 }) }
    private val layout = PullDownLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        addView(head, MATCH_PARENT, 50)
        addView(scroll, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        setScrollView(scroll)
        setup(head, 300, 50)
        activity.setContentView(this)
        // Runs layout so the top view has its 50 px height before any test starts.
        idle(100)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Touches at the given y: down, moves, up at the last; returns the top view's height once settled. */
    private fun drag(vararg ys: Int, each: () -> Unit = {}): Int {
        ys.forEachIndexed { i, y ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == ys.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // Event times step by 20 ms to match the 20 ms idled after each event, and every event
            // is at x 10.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 10f, y.toFloat(), 0))
            idle(20)
            each()
        }
        // One second gives any snap animation time to finish.
        idle(1000)
        return head.height
    }

    /** The steps of one animation: all in its direction, moving steadily from one height to the other. */
    private fun animated(steps: List<Pair<Int, Int>>, from: Int, to: Int, direction: Int) = steps.size > 3 &&
        steps.all { it.second == direction } && steps.map { it.first }.let { it.first() == from && it.last() == to && it.sortedBy { h -> (h - from) * (to - from) } == it }

    /**
     * Reports whether the scroll view takes a fresh down touch. False means the layout is blocking
     * it.
     */
    private fun scrolls() = scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))

    @Test
    fun downwardDragGrowsTheTopViewUpToExpandedAndReleaseSnapsOpen() {
        val heights = ArrayList<Int>()
        // Heights after each event: 50 on the down, still 50 after the 20 px move, and 200 when
        // the finger is 150 px below the start (50 + 150). It caps at 300 at y 900, returns to 200
        // back at 250, and a release at 200 snaps open.
        assertEquals(300, drag(100, 120, 250, 900, 250, 250) { heights.add(head.height) })
        assertEquals(listOf(50, 50, 200, 300, 200), heights.take(5))
        // While the top view is open, the scroll view refuses touches.
        assertFalse(scrolls())
    }

    @Test
    fun expandAndHideAnimateAndScrollingStaysInterruptedUntilAHideEnds() {
        val steps = ArrayList<Pair<Int, Int>>()
        val scrolling = HashSet<Boolean>()
        layout.setCallback(object : PullDownLayout.PullDownLayoutCallback() {
            // Only heights strictly between the two ends are sampled, so the set records the
            // scroll state during the animations alone.
            override fun onHeightChanged(height: Int, direction: Int) { steps.add(height to direction); if (height in 51..299) scrolling.add(scrolls()) }
        })
        assertTrue(scrolls())
        layout.expand(); idle(1000)
        val expanding = steps.toList()
        layout.expand(); idle(1000)
        // A second expand while already open adds no steps.
        assertEquals(expanding, steps)
        assertEquals(300, head.height)
        // Expand reports direction 2 on every step and moves in order from 50 to 300. The hide
        // below reports direction 1 and moves from 300 back to 50.
        assertTrue(steps.toString(), animated(steps, 50, 300, 2))
        assertFalse(scrolls())
        steps.clear()
        layout.hide(); idle(1000)
        layout.hide(); idle(1000)
        assertEquals(50, head.height)
        assertTrue(steps.toString(), animated(steps, 300, 50, 1))
        // Scrolling was refused at every mid-animation height of both expand and hide, and it
        // returns only after the hide ends.
        assertEquals(setOf(false), scrolling)
        assertTrue(scrolls())
    }

    @Test
    fun releaseSnapsByDirectionThenByPosition() {
        layout.expand(); idle(1000)
        // From open, an upward drag of 40 px snaps back to 300, while one of 110 px closes to 50.
        // From closed, a downward drag of 80 px falls back to 50.
        assertEquals(300, drag(250, 230, 210, 210))
        assertEquals(50, drag(250, 230, 140, 140))
        assertEquals(50, drag(100, 120, 180, 180))
    }

    @Test
    fun tapBelowTheOpenTopViewHidesItOnlyWithPullDownEnabled() {
        layout.expand(); idle(1000)
        // A tap 100 px below the open 300 px top view does nothing until enablePullDown. After
        // that, a tap inside the top view keeps it open, and a tap below it hides it.
        assertEquals(300, drag(400, 400))
        layout.enablePullDown()
        assertEquals(300, drag(100, 100))
        assertEquals(50, drag(400, 400))
    }

    @Test
    fun dragsLeftToTheScrollViewWhileCollapsed() {
        // While closed, a 100 px upward drag scrolls the content and leaves the top view at 50.
        assertEquals(50, drag(300, 280, 200, 200))
        assertTrue(scroll.scrollY > 0)
        scroll.scrollTo(0, 500)
        // With the content scrolled to 500, a downward drag scrolls it back toward the top instead
        // of opening the top view, without reaching 0.
        assertEquals(50, drag(100, 120, 300, 300))
        assertTrue(scroll.scrollY in 1..499)
    }
}
