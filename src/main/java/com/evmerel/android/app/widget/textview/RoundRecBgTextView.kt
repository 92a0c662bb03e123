/*
 * Paints a rounded rectangle in a stored color across the full view bounds, then draws the text
 * over it.
 */
package com.evmerel.android.app.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evmerel.android.app.util.ScreenUtils2

/**
 * 有圆角矩形背景的TextView
 */
class RoundRecBgTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundRect = RectF()
    private val cornerRadius = ScreenUtils2.dpToPx(12f)
    private var backgroundColor = Color.WHITE

    override fun onDraw(canvas: Canvas?) {
        paint.color = backgroundColor
        backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas?.drawRoundRect(
            backgroundRect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
        super.onDraw(canvas)
    }

    /**
     * Does not call super, so the View's own background stays unchanged and the color is used only
     * by the rounded rectangle drawn in onDraw.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        invalidate()
    }

}
