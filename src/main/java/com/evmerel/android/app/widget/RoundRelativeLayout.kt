/*
 * Clips a RelativeLayout's drawing to a rounded rectangle. onSizeChanged rebuilds the clip path
 * for the current bounds and corner radius, and onDraw applies that path before drawing.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2

/**
 * 圆角RelativeLayout: 子view的显示也在圆角范围内
 */

class RoundRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = ScreenUtils2.FIVE_DP


    private val clipPath = Path()

    init {
        // ViewGroups skip onDraw by default; without this call the clip would never be applied.
        setWillNotDraw(false)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout)


        cornerRadius =
            typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_roundCornerRationSize, ScreenUtils2.FIVE_DP)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {

        // The clip stays on the canvas for dispatchDraw, which draws the children after onDraw, so
        // the children are clipped too. The background is drawn before onDraw and is not clipped.
        canvas?.clipPath(clipPath);
        super.onDraw(canvas)


    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Reset first so the old rectangle is dropped whenever the size changes.
        clipPath.reset()
        clipPath.addRoundRect(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CCW
        )

    }
}
