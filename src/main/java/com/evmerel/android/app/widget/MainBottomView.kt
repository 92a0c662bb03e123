/*
 * Paints a bottom-bar background: a rectangle from barTop to the bottom edge plus an oval bump
 * centred at the top that rises above it. Both shapes are first drawn in the stand background
 * colour with an upward shadow, then refilled in white shrunk by 1dp, so only a thin shadowed rim
 * shows. onSizeChanged places the oval from the current width. dispatchDraw paints the background
 * before super so children appear over it.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager

class MainBottomView : ConstraintLayout {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // setShadowLayer on ovals and rectangles needs software rendering on older API levels to
        // show the shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private val cornerGap = ScreenUtils2.dpToPx(4f)
    /**
     * The bar starts 10dp below the oval's top, so the bump rises 10dp above the bar.
     */
    private val barTop = cornerGap + ScreenUtils2.dpToPx(10f)
    private val ovalWidth = ScreenUtils2.dpToPx(46f)
    private val ovalBounds = RectF()
    /**
     * Used as the oval's height in onSizeChanged, not as the rectangle's height.
     */
    private val barHeight = ScreenUtils2.dpToPx(42f)

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawColor(Color.TRANSPARENT)
        // Shadowed outline of the oval and the bar first, then the white fill inset by 1dp
        paint.style = Paint.Style.FILL
        paint.color = SkinManager.getInstance().getColor(R.color.stand_background)
        // The negative y offset casts the shadow upward, onto the area above the bar and the bump.
        paint.setShadowLayer(
            ScreenUtils2.dpToPx(4f).toFloat(),
            0f,
            -ScreenUtils2.TWO_DP.toFloat(),
            SkinManager.getInstance().getColor(R.color._4fededed)
        )
        canvas?.drawOval(ovalBounds, paint)
        canvas?.drawRect(0f, barTop.toFloat(), width.toFloat(), height.toFloat(), paint)
        paint.clearShadowLayer()
        paint.color = SkinManager.getInstance().getColor(R.color.white)
        // Shrinks the oval 1dp on each side for the white fill.
        ovalBounds.inset(ScreenUtils2.ONE_DP.toFloat(), ScreenUtils2.ONE_DP.toFloat())
        canvas?.drawOval(ovalBounds, paint)
        canvas?.drawRect(
            0f,
            (barTop + ScreenUtils2.ONE_DP).toFloat(),
            width.toFloat(),
            height.toFloat(),
            paint
        )
        // Restores the original bounds, because onSizeChanged is the only place they are set.
        // Without this the oval would lose 2dp of width and height on every redraw.
        ovalBounds.inset(-ScreenUtils2.ONE_DP.toFloat(), -ScreenUtils2.ONE_DP.toFloat())
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centres the oval horizontally. For example, with a width of 1080 and an oval width of
        // 138 it spans x 471 to 609.
        val left = (width / 2f) - (ovalWidth / 2f)
        val right = (width / 2f) + (ovalWidth / 2f)
        val top = cornerGap.toFloat()
        val bottom = top + barHeight
        ovalBounds.set(left, top, right, bottom)
    }
}
