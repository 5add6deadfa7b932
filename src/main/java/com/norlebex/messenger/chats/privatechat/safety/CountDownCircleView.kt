/*
 * Draws a filled pie sector that starts at the top and shrinks as a countdown runs. start records
 * the start time and duration, draws once, then registers a work with CommonTimer that recomputes
 * the angle every 500 ms and posts invalidate to the UI thread until stop is called; the view's
 * context must be an Activity. CountDownTimerTask and CountDownAnimatorListener write the same
 * internal fields.
 */
package com.norlebex.messenger.chats.privatechat.safety

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.norlebex.messenger.chats.R
import com.norlebex.messenger.common.utils.AppUtil
import com.norlebex.messenger.common.utils.dp2Px
import java.util.Timer

class CountDownCircleView : AppCompatTextView {

    companion object

    internal var timer: Timer? = null
    internal var startTime: Long = 0//开始时间
    internal var duration: Long = 0//持续时间
    internal var mAngle: Float = 0f//应该旋转的弧度
    /**
     * Written from CountDownTimerTask on a timer thread while read elsewhere.
     */
    @Volatile
    internal var remaining: Int = 0//剩余时间
    private val padding = dp2Px(1)
    private val paint = Paint()

    private val work = object : CommonTimer.TimerWork {
        override fun doWork() {
            // Sweep is elapsed/duration*360 minus 360: elapsed 0 gives -360 (full disc), half the
            // duration gives -180, the end gives 0; a negative sweep draws counterclockwise from
            // -90.
            mAngle = computeAngle(startTime, duration) - 360
            (context as Activity).runOnUiThread { invalidate() }
        }

    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context) : super(context) {
        initPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val oval = RectF(padding.toFloat(), padding.toFloat(), (width - padding).toFloat(), (height - padding).toFloat())
        canvas.drawArc(oval, -90f, mAngle, true, paint)
    }

    fun setColor(@ColorRes color: Int) {
        paint.color = AppUtil.getColor(context.resources, color)
    }

    private fun initPaint() {
        val resources = context.resources
        paint.color = AppUtil.getColor(resources, R.color.common_color_white_50)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    //开始转圈
    fun start(startTime_: Long, duration_: Long) {
        this.startTime = startTime_
        this.duration = duration_

        work.doWork()
        CommonTimer.register(work)
    }

    fun stop() {
        CommonTimer.unregister(work)
    }

    internal fun computeAngle(startTime: Long, duration: Long): Float {
        return ((System.currentTimeMillis() - startTime).toFloat() / duration.toFloat()) * 360.0f
    }
}
