/*
 * On each tick, lowers remaining by one, recomputes the view's sweep angle and redraws on the UI
 * thread, cancelling the view's timer once remaining reaches 0.
 */
package com.norlebex.messenger.chats.privatechat.safety

import android.app.Activity
import java.util.TimerTask

class CountDownTimerTask(private val view: CountDownCircleView) : TimerTask() {

    override fun run() {

        view.remaining -= 1

        view.mAngle = view.computeAngle(view.startTime, view.duration) - 360

        if (view.remaining == 0) {
            view.timer!!.cancel()
        }

        (view.context as Activity).runOnUiThread { view.invalidate() }
    }
}
