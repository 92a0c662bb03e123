/*
 * Gesture callbacks that claim every touch-down and single tap, only log show-press, scroll and
 * long-press events, and leave scroll and fling unconsumed.
 */
package com.evmerel.android.app.live.polyv.watch

import android.view.GestureDetector
import android.view.MotionEvent
import com.pelrinex.foundationsdk.log.PLVCommonLog

class LiveRoomGestureListener : GestureDetector.OnGestureListener {
    override fun onDown(e: MotionEvent): Boolean {
        // Returning true lets the GestureDetector keep following this gesture, so later tap,
        // scroll and fling callbacks still arrive.
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        PLVCommonLog.d(TAG, "onShowPress")
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        PLVCommonLog.d(TAG, "onScroll")
        // False reports the scroll as not handled, leaving it to other handlers.
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        PLVCommonLog.d(TAG, "onLongPress")
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    companion object {
        private const val TAG = "PLVECLiveEcommerceActiv"
    }
}
