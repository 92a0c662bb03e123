/*
 * Declares the canvas drawing state that a paint backend accepts, with most properties given as
 * strings, floats or colors. It also defines two value types: a font that pairs a typeface with a
 * size, and a dash pattern.
 */
package com.syvonix.lib.applet.canvas._2d.paint

import android.graphics.Typeface

internal interface WebPaint {
    fun getFont(): Font
    fun setFont(font: Font)
    fun setFillStyle(style: PaintStyle)
    fun setStrokeStyle(style: PaintStyle)
    fun setTextAlign(align: String)
    fun setLineCap(lineCap: String)
    fun setLineJoin(lineJoin: String)
    fun setMiterLimit(miterLimit: Float)
    fun setLineWidth(lineWidth: Float)
    fun setLineDash(lineDash: LineDash?)
    fun setTextBaseline(baseline: String)
    fun setGlobalAlpha(alpha: Float)
    fun setGlobalCompositeOperation(operation: String)
    fun setShadowBlur(shadowBlur: Float)
    fun setShadowColor(color: Int)
    fun setShadowOffsetX(offsetX: Float)
    fun setShadowOffsetY(offsetY: Float)

    data class Font(val typeface: Typeface, val textSize: Float) {
        // Returns a copy with the new size; the original Font is left unchanged.
        fun withTextSize(textSize: Float): Font {
            return copy(textSize = textSize)
        }
    }

    /**
     * Arrays compare by identity by default, so equals, hashCode and toString are written to use
     * the array contents. Two dashes with the same intervals and phase are therefore equal.
     */
    class LineDash(val intervals: FloatArray, val phase: Float) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LineDash) return false

            if (!intervals.contentEquals(other.intervals)) return false
            if (phase != other.phase) return false

            return true
        }

        override fun hashCode(): Int {
            var result = intervals.contentHashCode()
            result = 31 * result + phase.hashCode()
            return result
        }

        override fun toString(): String {
            return "LineDash(intervals=${intervals.contentToString()}, phase=$phase)"
        }
    }
}
