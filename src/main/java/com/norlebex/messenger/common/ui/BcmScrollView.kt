/*
 * Touch input is shut out while the flag is set: both overrides return false, so the view neither
 * takes touches away from its children nor scrolls by dragging.
 */
package com.norlebex.messenger.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose touch scrolling stops while setInterruptScroll(true) is in force.
 */
class BcmScrollView(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    /**
     * Defaults to false, so the view scrolls normally until set.
     */
    private var interruptScroll = false

    fun setInterruptScroll(interrupt: Boolean) {
        interruptScroll = interrupt
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !interruptScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = !interruptScroll && super.onTouchEvent(ev)
}
