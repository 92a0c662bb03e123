/*
 * Records where a view sits in its window, keeping the results in shared singleton state. The post
 * methods delay each measurement on the view's own message queue. Until that task runs, readers of
 * location, windowRect or toRectF see the previous values. The top-left point and the full bounds
 * go into separate fields and are captured independently.
 */
package com.evmerel.android.app.word

import android.graphics.Rect
import android.graphics.RectF
import android.view.View

object RectUtil {
    var callback: Callback? = null

    val windowRect = Rect()
    /**
     * captureLocation fills this array in place, and location returns the same array, so holders
     * of it see later captures.
     */
    private val locationInWindow = intArrayOf(0, 0)
    private fun captureLocation(topView: View) {
        topView.getLocationInWindow(locationInWindow)
    }

    private fun captureBounds(view: View) {
        val locationVideoAnchor = intArrayOf(0, 0)
        view.getLocationInWindow(locationVideoAnchor)
        // E.g. a 100x40 view at window point (10, 20) gives left 10, top 20, right 110, bottom 60.
        windowRect.set(
            locationVideoAnchor[0],
            locationVideoAnchor[1],
            locationVideoAnchor[0] + view.width,
            locationVideoAnchor[1] + view.height
        )
    }

    /**
     * @param anchorView 要抓取的视图
     */
    fun postCaptureLocation(anchorView: View?, delayMillis: Long) {
        // A null view posts nothing and leaves the earlier values untouched.
        anchorView?.postDelayed({
            captureLocation(anchorView)
        }, delayMillis)
    }

    /**
     * @param anchorView 要抓取的视图
     */
    fun postCaptureBounds(anchorView: View?, delayMillis: Long) {
        anchorView?.postDelayed({
            captureBounds(anchorView)
        }, delayMillis)
    }

    val location: IntArray
        get() = locationInWindow

    /**
     * Builds a new RectF on each call from windowRect's integer edges.
     */
    fun toRectF(): RectF {
        return RectF().apply {
            set(
                windowRect.left.toFloat(),
                windowRect.top.toFloat(),
                windowRect.right.toFloat(),
                windowRect.bottom.toFloat()
            )
        }
    }

    interface Callback {
        fun callback()
    }
}
