/*
 * Image view that splits single taps into a left and a right zone and reports each to one
 * listener.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class OptionalImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    : AppCompatImageView(context, attributeSet) {

    private val gestureListener = GestureListener()
    private val gestureDetector = GestureDetector(context, gestureListener)

    private var listener: ClickOptionalImageViewListener? = null
    fun setListener(listener: ClickOptionalImageViewListener) {
        this.listener = listener
    }

    /**
     * Every non-null event goes to the gesture detector and its result is returned;
     * super.onTouchEvent runs only for a null event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return (event?.let { gestureDetector.onTouchEvent(it) }) ?: super.onTouchEvent(event)
    }

    interface ClickOptionalImageViewListener {
        fun clickLeft()
        fun clickRight()
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down claims the gesture, so the following tap-up reaches
         * onSingleTapUp.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Integer division sets the split: on a 300-pixel-wide view, x up to 100 calls
            // clickLeft and anything above 100 calls clickRight.
            if (e.x > width / 3) {
                listener?.clickRight()
            } else {
                listener?.clickLeft()
            }
            return super.onSingleTapUp(e)
        }
    }
}
