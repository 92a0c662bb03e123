// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.os.Handler
import android.os.Looper

/** Calls a listener on the main thread every period ms, count times (a negative count: until stopped). */
class FinTimer {
    /** Told of each tick of the timer. */
    interface TimerListener {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun start(period: Long, count: Int, listener: TimerListener) {
        stop()
        var left = count
        tick = object : Runnable {
            override fun run() {
                listener.onTick()
                if (left > 0) left--
                if (left != 0) handler.postDelayed(this, period)
            }
        }.also { handler.postDelayed(it, period) }
    }

    fun stop() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
