/*
 * Turns each animated value into the view's sweep angle minus 360 and redraws; 90 becomes -270.
 */
package com.norlebex.messenger.chats.privatechat.safety

import android.animation.ValueAnimator

class CountDownAnimatorListener(private val view: CountDownCircleView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float

        view.mAngle = value - 360
        view.invalidate()
    }
}
