/*
 * Gesture callbacks for a live room view. The listener consumes down and single-tap-up events,
 * logs long presses, scrolls and show-presses, and leaves flings and scrolls unconsumed.
 */
package com.evmerel.android.app.live.polyv.watch

import android.view.GestureDetector
import android.view.MotionEvent

import com.pelrinex.foundationsdk.log.PLVCommonLog

class LiveRoomVerticalGestureListener : GestureDetector.OnGestureListener {
    /**
     * Returning true reports the down event as consumed through GestureDetector.onTouchEvent.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returning false leaves flings to whatever handles the touch after this listener.
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        PLVCommonLog.d(
            "PLVECLiveEcommerceActiv",
            "onLongPress"
        )
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        PLVCommonLog.d(
            "PLVECLiveEcommerceActiv",
            "onScroll"
        )
        return false
    }

    override fun onShowPress(e: MotionEvent) {
        PLVCommonLog.d(
            "PLVECLiveEcommerceActiv",
            "onShowPress"
        )
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }
}
