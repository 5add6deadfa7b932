/*
 * Resizes a top view between a collapsed and an expanded height by vertical dragging, and animates
 * it to one of those heights when the finger lifts. onInterceptTouchEvent decides whether a
 * gesture belongs to this layout rather than the registered scroll view. It uses the height at
 * touch-down, whether the scroll view sits at scrollY 0, and the drag direction. onTouchEvent then
 * sets the top view's height to the start height plus the drag distance, clamped, and snaps it on
 * release. setup must run first: touch handling ignores gestures until then, and expand and hide
 * read topView directly.
 */
package com.norlebex.messenger.common.ui

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import kotlin.jvm.JvmOverloads

class PullDownLayout @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attributes, defStyleAttr) {
    /**
     * Hooks with empty defaults. onHeightChanged gets 1 while the view shrinks and 2 while it
     * grows, both from the animators and from drags via scrollDirection.
     */
    abstract class PullDownLayoutCallback {
        // direction:1 小，2 大
        open fun onHeightChanged(height: Int, direction: Int) {}

        open fun onScrolled(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    private var callback: PullDownLayoutCallback? = null
    /**
     * Scrolling is interrupted here when an expand animation starts and released when a hide
     * animation ends.
     */
    private var scrollView: BcmScrollView? = null
    private lateinit var topView: View

    /**
     * Raw screen Y captured only on ACTION_DOWN in onInterceptTouchEvent; every later move in both
     * handlers measures distance from it.
     */
    private var touchStartY = 0f
    private val touchSlop: Int

    private var intercepting = false
    private var expandedHeight = 0
    private var collapsedHeight = 0
    private var startHeight = 0
    private var atTop = false
    //1 up, 2 down
    private var scrollDirection = 0
    /**
     * Cleared on ACTION_DOWN in onTouchEvent and set once a move passes touchSlop, so a release
     * can tell a tap from a drag.
     */
    private var hasMoved = false
    private var pullDownEnabled = false


    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        // Treats the content as scrolled to the top until the scroll view reports otherwise.
        atTop = true
    }

    private fun createExpandAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()

        // Animates from the current height, so an expand can start from any partial drag. Each
        // frame reassigns layoutParams, which makes the top view lay out again at the new height.
        val animator = ValueAnimator.ofInt(topView.height, expandedHeight).apply {
            addUpdateListener {
                val view = topView
                val layoutParams = view.layoutParams
                layoutParams.height = it.animatedValue as Int
                callback?.onHeightChanged(layoutParams.height, 2)
                view.layoutParams = layoutParams
            }
        }

        animatorSet.play(animator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                scrollView?.setInterruptScroll(true)
                // The listener removes itself after its first callback.
                animatorSet.removeAllListeners()
            }
        })

        return animatorSet
    }

    private fun createHideAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()

        val animator = ValueAnimator.ofInt(topView.height, collapsedHeight).apply {
            addUpdateListener {
                val view = topView
                val layoutParams = view.layoutParams
                layoutParams.height = it.animatedValue as Int
                callback?.onHeightChanged(layoutParams.height, 1)
                view.layoutParams = layoutParams
            }
        }
        animatorSet.play(animator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                scrollView?.setInterruptScroll(false)
                animatorSet.removeAllListeners()
            }
        })
        return animatorSet
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || !this::topView.isInitialized) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.rawY
                startHeight = topView.height
                // A gesture is claimed at touch-down only if pull-down is enabled, the view is
                // taller than collapsed, and the raw Y exceeds expandedHeight. A tap there can
                // then collapse an open view on release.
                intercepting = pullDownEnabled && startHeight > collapsedHeight && ev.rawY > expandedHeight
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                intercepting = false
            }
            MotionEvent.ACTION_MOVE -> {
                val distance = ev.rawY - touchStartY
                // Within touchSlop the touch-down decision stands.
                if (Math.abs(distance) > touchSlop) {
                    // Example: collapsedHeight 100, startHeight 100, scroll view at top. Dragging
                    // down gives distance > 0, so the third branch fails and the layout
                    // intercepts. Dragging up gives distance <= 0, so the scroll view keeps the
                    // gesture.
                    intercepting = when {
                        scrollView == null -> true
                        startHeight == collapsedHeight && !atTop -> false
                        startHeight <= collapsedHeight && (!atTop || distance <= 0) -> false
                        else -> true
                    }
                }
            }
        }

        return intercepting
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null || !this::topView.isInitialized) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMoved = false
                intercepting = true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                var isExtended = false
                // A release with no drag, while the view is within 50 px of expanded and the touch
                // lies below expandedHeight, collapses it.
                if (pullDownEnabled && topView.height > expandedHeight - 50 && !hasMoved && event.rawY > expandedHeight) {
                    //handled: hide
                    intercepting = true
                    createHideAnimator().start()
                    isExtended = true
                }

                if (!isExtended) {
                    // Example with expanded 400 and collapsed 100: release at 250 while dragging
                    // down gives 250 > 200, so it expands; dragging up gives 250 < 300, so it
                    // hides. With no recorded direction, a height strictly between 200 and 300
                    // starts no animation and stays where it is.
                    if (topView.height > collapsedHeight + 100 && scrollDirection == 2) {
                        // direction down ,
                        createExpandAnimator().start()
                    } else if (topView.height < expandedHeight - 100 && scrollDirection == 1) {
                        //direction up, collapse
                        createHideAnimator().start()
                    } else if (topView.height >= expandedHeight - 100) {
                        //展开
                        createExpandAnimator().start()
                    } else if (topView.height <= collapsedHeight + 100) {
                        //收回
                        createHideAnimator().start()
                    }
                    intercepting = false
                }
                //clear previous direction
                scrollDirection = 0
            }
            MotionEvent.ACTION_MOVE -> {
                val distance = event.rawY - touchStartY
                if (Math.abs(distance) < touchSlop) {
                    // Sub-slop moves leave the height unchanged.
                    return intercepting
                }
                hasMoved = true
                val isItemDisplayedAtTop = startHeight == collapsedHeight && !atTop
                val isTopViewAtTop = startHeight <= collapsedHeight && (!atTop || distance <= 0)
                intercepting = when {
                    isItemDisplayedAtTop -> false
                    isTopViewAtTop && topView.height <= collapsedHeight -> false
                    else -> true
                }
                if (!intercepting) {
                    return false
                }

                //store direction
                scrollDirection = if (distance > 0) 2 else 1

                val view = topView
                val layoutParams = view.layoutParams
                // The height is computed from startHeight, not the current height, so each move is
                // absolute from touch-down. For example, 100 + 350 = 450, which is clamped to an
                // expandedHeight of 400.
                var newHeight = startHeight + distance.toInt()

                if (newHeight > expandedHeight) newHeight = expandedHeight
                if (newHeight < collapsedHeight) newHeight = collapsedHeight

                layoutParams.height = newHeight
                callback?.onHeightChanged(newHeight, scrollDirection)
                view.layoutParams = layoutParams
            }
        }
        return intercepting
    }

    fun setCallback(callback: PullDownLayoutCallback) {
        this.callback = callback
    }

    fun setScrollView(scrollView: BcmScrollView) {
        this.scrollView = scrollView
        this.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            atTop = scrollY == 0
            callback?.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    /**
     * 展开
     */
    fun expand() {
        // Animates only from exactly collapsedHeight, whereas hide animates from any greater
        // height.
        if (topView.height == collapsedHeight) createExpandAnimator().start()
    }

    fun enablePullDown() {
        pullDownEnabled = true
    }

    fun setup(topView: View, expandedHeight: Int, collapsedHeight: Int) {
        this.topView = topView
        this.expandedHeight = expandedHeight
        this.collapsedHeight = collapsedHeight
    }

    fun hide() {
        if (topView.height > collapsedHeight) createHideAnimator().start()
    }
}
