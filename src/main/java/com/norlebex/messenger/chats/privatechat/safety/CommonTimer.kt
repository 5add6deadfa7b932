/*
 * Drives every registered TimerWork from one shared background Timer ticking each 500 ms, started
 * by the first register and cancelled when unregister empties the list; the list's lock guards all
 * of this state.
 */
package com.norlebex.messenger.chats.privatechat.safety

import java.util.Timer
import java.util.TimerTask

object CommonTimer {

    private val timerWorks = ArrayList<TimerWork>()
    private var timer: Timer? = null
    private var running = false

    interface TimerWork {
        fun doWork()
    }

    fun register(tw: TimerWork) {
        synchronized(timerWorks) {
            // Remove then add keeps one entry per work and moves a re-registered work to the end
            // of the run order.
            if (timerWorks.contains(tw)) {
                timerWorks.remove(tw)
            }
            timerWorks.add(tw)

            if (timerWorks.size > 0 && !running) {
                if (timer == null) {
                    timer = Timer()
                }
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        synchronized(timerWorks) {
                            for (t in timerWorks) {
                                t.doWork()
                            }
                        }
                    }
                }, 0, 500)
                running = true
            }
        }
    }

    fun unregister(tw: TimerWork) {
        synchronized(timerWorks) {
            if (timerWorks.contains(tw)) {
                timerWorks.remove(tw)
            }
            if (timerWorks.size == 0) {
                if (timer != null && running) {
                    timer?.cancel()
                    // A cancelled Timer cannot be scheduled again, so clearing it makes the next
                    // register build a new one.
                    timer = null
                    running = false
                }
            }
        }

    }
}
