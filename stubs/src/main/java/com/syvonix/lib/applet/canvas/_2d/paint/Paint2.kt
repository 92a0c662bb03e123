// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas._2d.paint

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import java.util.Stack

/** The fill, stroke and image paints of a 2D painter, set through the web canvas's paint calls. */
internal class Paint2 : WebPaint {
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var font = WebPaint.Font(Typeface.SANS_SERIF, 10f)
    private var baseline = "alphabetic"
    private var shadow = floatArrayOf(0f, 0f, 0f)
    private var shadowColor = 0
    private val saved = Stack<Triple<Array<Paint>, WebPaint.Font, String>>()

    private val all get() = arrayOf(fillPaint, strokePaint, imagePaint)

    /** Moves y from the current baseline to the alphabetic one that Canvas.drawText takes. */
    fun adjustBaseline(y: Float): Float {
        val metrics = fillPaint.fontMetrics
        // Top and hanging both use the font ascent, and bottom and ideographic both use the
        // descent, whereas the HTML canvas gives each of these baselines its own position.
        return y - when (baseline) {
            "top", "hanging" -> metrics.ascent
            "middle" -> (metrics.ascent + metrics.descent) / 2
            "bottom", "ideographic" -> metrics.descent
            else -> 0f
        }
    }

    fun measureText(text: String) = TextMetrics(fillPaint.measureText(text), fillPaint)

    fun save() {
        saved.push(Triple(all.map { Paint(it) }.toTypedArray(), font, baseline))
    }

    fun restore() {
        if (saved.isEmpty()) return
        val (paints, font, baseline) = saved.pop()
        all.forEachIndexed { i, paint -> paint.set(paints[i]) }
        this.font = font
        this.baseline = baseline
    }

    fun reset() {
        saved.clear()
        all.forEach { it.reset(); it.isAntiAlias = true }
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        setFont(WebPaint.Font(Typeface.SANS_SERIF, 10f))
        baseline = "alphabetic"
    }

    override fun getFont() = font

    override fun setFont(font: WebPaint.Font) {
        this.font = font
        listOf(fillPaint, strokePaint).forEach { it.typeface = font.typeface; it.textSize = font.textSize }
    }

    override fun setFillStyle(style: PaintStyle) = style.apply(fillPaint)

    override fun setStrokeStyle(style: PaintStyle) = style.apply(strokePaint)

    override fun setTextAlign(align: String) {
        val value = when (align) {
            "center" -> Paint.Align.CENTER
            "right", "end" -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
        fillPaint.textAlign = value
        strokePaint.textAlign = value
    }

    override fun setLineCap(lineCap: String) {
        strokePaint.strokeCap = when (lineCap) {
            "round" -> Paint.Cap.ROUND
            "square" -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    override fun setLineJoin(lineJoin: String) {
        strokePaint.strokeJoin = when (lineJoin) {
            "round" -> Paint.Join.ROUND
            "bevel" -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    override fun setMiterLimit(miterLimit: Float) {
        strokePaint.strokeMiter = miterLimit
    }

    override fun setLineWidth(lineWidth: Float) {
        strokePaint.strokeWidth = lineWidth
    }

    override fun setLineDash(lineDash: WebPaint.LineDash?) {
        strokePaint.pathEffect = lineDash?.let { DashPathEffect(it.intervals, it.phase) }
    }

    override fun setTextBaseline(baseline: String) {
        this.baseline = baseline
    }

    /**
     * Alpha outside 0 to 1 is clamped here, so 1.5 gives 255, whereas the HTML canvas ignores such
     * values and keeps the old alpha.
     */
    override fun setGlobalAlpha(alpha: Float) {
        all.forEach { it.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt() }
    }

    override fun setGlobalCompositeOperation(operation: String) {
        // Operations not listed, such as lighter or multiply, fall back to source-over here, while
        // the HTML canvas supports them and ignores unknown names.
        val mode = when (operation) {
            "source-in" -> PorterDuff.Mode.SRC_IN
            "source-out" -> PorterDuff.Mode.SRC_OUT
            "source-atop" -> PorterDuff.Mode.SRC_ATOP
            "destination-over" -> PorterDuff.Mode.DST_OVER
            "destination-in" -> PorterDuff.Mode.DST_IN
            "destination-out" -> PorterDuff.Mode.DST_OUT
            "xor" -> PorterDuff.Mode.XOR
            "copy" -> PorterDuff.Mode.SRC
            else -> PorterDuff.Mode.SRC_OVER
        }
        all.forEach { it.xfermode = PorterDuffXfermode(mode) }
    }

    /**
     * Only the fill and stroke paints get the shadow, whereas the HTML canvas also shadows drawn
     * images.
     */
    private fun applyShadow() =
        listOf(fillPaint, strokePaint).forEach { it.setShadowLayer(shadow[0], shadow[1], shadow[2], shadowColor) }

    override fun setShadowBlur(shadowBlur: Float) {
        shadow[0] = shadowBlur
        applyShadow()
    }

    override fun setShadowColor(color: Int) {
        shadowColor = color
        applyShadow()
    }

    override fun setShadowOffsetX(offsetX: Float) {
        shadow[1] = offsetX
        applyShadow()
    }

    override fun setShadowOffsetY(offsetY: Float) {
        shadow[2] = offsetY
        applyShadow()
    }
}
