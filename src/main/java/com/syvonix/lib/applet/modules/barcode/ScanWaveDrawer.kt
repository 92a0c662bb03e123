/*
 * Draws a blurred, horizontally tapered lens shape in one colour at three opacities, serving as
 * the scan wave. The caller sets the size through updateShader and the position through the offset
 * setters. draw then reads those fields to rebuild the path and paints a wide outer glow beneath
 * the gradient fill.
 */
package com.syvonix.lib.applet.modules.barcode

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

class ScanWaveDrawer(blurRadius: Float) {
    private val path = Path()
    private var width = 0
    private var height = 0
    private var offsetX = 0
    private var offsetY = 0

    private val paint = Paint().apply {
        isAntiAlias = true
        maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
    }

    private val colorFaint = Color.argb(63, 93, 116, 212)
    private val colorMid = Color.argb(189, 93, 116, 212)
    private val colorSolid = Color.argb(255, 93, 116, 212)

    private val glowPaint = Paint().apply {
        isAntiAlias = true
        color = colorSolid
        maskFilter = BlurMaskFilter(blurRadius * 2, BlurMaskFilter.Blur.OUTER)
    }

    fun updateShader(width: Int, height: Int) {
        // The size is cached so the gradient is rebuilt only when it changes; a first call with 0
        // by 0 returns early and leaves no shader set.
        if (this.width == width && this.height == height) return
        this.width = width
        this.height = height

        val y = height / 2f
        paint.shader = LinearGradient(
                0f, y,
                width.toFloat(), y,
                intArrayOf(colorFaint, colorMid, colorFaint),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
        )
    }

    fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        glowPaint.alpha = alpha
    }

    fun draw(canvas: Canvas) {
        path.reset()

        // The shape spans from one height in from the left edge to one height in from the right,
        // at mid height. For width 200, height 20 and zero offsets it runs from x 20 to x 180 at y
        // 10, with its top and bottom bulging toward y 0 and y 20 around x 100.
        val sx = offsetX + height.toFloat()
        val sy = offsetY + height / 2f
        val ex = offsetX + (width - height).toFloat()
        val cy = offsetY + height.toFloat()
        val cx = offsetX + width / 2f

        path.apply {
            moveTo(sx, sy)
            cubicTo(sx, sy, cx, offsetY.toFloat(), ex, sy)
            cubicTo(ex, sy, cx, cy, sx, sy)
        }

        // The glow is drawn first so the gradient fill is painted over it.
        canvas.drawPath(path, glowPaint)
        canvas.drawPath(path, paint)
    }

    fun setOffsetX(offsetX: Int) {
        this.offsetX = offsetX
    }

    fun setOffsetY(offsetY: Int) {
        this.offsetY = offsetY
    }

}
