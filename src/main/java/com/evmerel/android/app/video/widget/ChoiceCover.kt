/*
 * A drag strip that draws one bitmap inside a square white-bordered thumb as tall as the view and
 * lets the finger slide it sideways. Touches set thumbLeft through moveTo, which clamps it into
 * the view, redraws and reports the new left edge with the touch y. Lifting or cancelling only
 * signals that the drag ended. Without a bitmap only the border is drawn.
 */
package com.evmerel.android.app.video.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Cover strip of the cover picker: a square thumb showing the chosen frame, dragged along the
 * strip. The listener hears the thumb's left edge while it moves and once when it is let go.
 */
class ChoiceCover @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnScrollBorderListener {
        fun OnScrollBorder(x: Float, y: Float)
        fun onScrollStateChange()
    }

    private var listener: OnScrollBorderListener? = null
    private var bitmap: Bitmap? = null
    /**
     * Left edge of the thumb in view pixels, kept by moveTo within 0 to width minus height.
     */
    private var thumbLeft = 0f
    /**
     * Where inside the thumb the finger went down, so a drag keeps that point under the finger.
     */
    private var touchOffset = 0f
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // A 2 dp stroke, for example 6 px at density 3.
        strokeWidth = resources.displayMetrics.density * 2
    }

    fun setOnScrollBorderListener(listener: OnScrollBorderListener) {
        this.listener = listener
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        invalidate()
    }

    private fun thumbSize(): Float = height.toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = thumbSize()
        val box = RectF(thumbLeft, 0f, thumbLeft + size, size)
        // The null source rect scales the whole bitmap into the square box, stretching it if it is
        // not square.
        bitmap?.let { canvas.drawBitmap(it, null as Rect?, box, null) }
        canvas.drawRect(box, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffset = event.x - thumbLeft
                // A press outside the thumb centres it under the finger: with height 100, the
                // thumb at 0 and a press at x 300, the offset 300 becomes 50, so the left edge
                // moves to 250.
                if (touchOffset < 0 || touchOffset > thumbSize()) touchOffset = thumbSize() / 2
                moveTo(event.x - touchOffset, event.y)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x - touchOffset, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onScrollStateChange()
        }
        return true
    }

    private fun moveTo(left: Float, y: Float) {
        // With width 500 and height 100 the left edge stays within 0 to 400; coerceAtLeast keeps
        // the range valid when the view is narrower than it is tall.
        thumbLeft = left.coerceIn(0f, (width - thumbSize()).coerceAtLeast(0f))
        invalidate()
        listener?.OnScrollBorder(thumbLeft, y)
    }
}
