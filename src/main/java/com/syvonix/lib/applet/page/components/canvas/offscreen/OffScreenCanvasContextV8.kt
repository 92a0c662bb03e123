/*
 * Serves the JavaScript side of a V8 runtime with a small 2D API that draws onto
 * OffScreenCanvasV8's canvas. Incoming coordinates are multiplied by the canvas's per-axis pixel
 * ratios and truncated to whole pixels before drawing. One shared Paint is used for everything,
 * and the fill and stroke helpers set its color and style right before each draw. initV8Runtime
 * must run before measureText, which builds its result object in that runtime.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.graphics.context.CanvasContextAttributes
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import kotlin.math.abs

class OffScreenCanvasContextV8(
    override val iCanvas: OffScreenCanvasV8
) : ICanvasContext {

    companion object {
        private const val TAG = "OffScreenCanvasContextV8"
    }

    override val contextAttributes: CanvasContextAttributes
        get() = TODO("Not yet implemented")
    override val canvasType: ICanvasContext.Type
        get() = ICanvasContext.Type.TWO_D

    private lateinit var v8: V8
    val context: Context
        get() = iCanvas.getContext()
    /**
     * Text size scales with density; for example, density 2.0 gives 20 px.
     */
    private val paint: Paint = Paint().apply {
        typeface = Typeface.SANS_SERIF
        textSize = 10f * context.getDensity()
    }
    /**
     * Both styles start as the Paint's default color, opaque black.
     */
    private var fillStyle = paint.color
    private var strokeStyle = paint.color

    private var baseline = "alphabetic"

    /**
     * Truncates toward zero; for example, ratio 2.5 and n = 3 gives 7.5, then 7.
     */
    private fun getPixelsX(n: Number): Int = (iCanvas.getPixelRatioX() * n.toFloat()).toInt()

    private fun getPixelsY(n: Number): Int = (iCanvas.getPixelRatioY() * n.toFloat()).toInt()

    /**
     * Android's drawText takes y as the alphabetic baseline, so subtracting a font-metric offset
     * emulates other JavaScript textBaselines. Ascent is negative, so "top" moves text down: y =
     * 100 with ascent -28 gives 128.
     */
    private fun computeRealY(y: Float): Float {
        val f = when (baseline) {
            "bottom" -> paint.fontMetrics.descent
            "middle" -> (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
            "top" -> paint.fontMetrics.ascent
            "ideographic" -> paint.fontMetrics.bottom
            "hanging" -> paint.fontMetrics.top
            "alphabetic" -> 0F
            else -> 0f
        }
        return y - f
    }

    fun clearRect(x: Double, y: Double, width: Double, height: Double) {
        iCanvas.canvas.let { canvas ->
            canvas.save()
            // The right and bottom edges come from scaling x + width and y + height, not from
            // scaling width and height, so each edge is truncated on its own.
            canvas.clipRect(getPixelsX(x), getPixelsY(y), getPixelsX(x + width), getPixelsY(y + height))
            // CLEAR inside the clip makes those pixels fully transparent; restore then removes the
            // clip for later draws.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            canvas.restore()
        }
    }

    /**
     * Resetting color and style every time stops a fill that follows a stroke from inheriting
     * STROKE style or strokeStyle.
     */
    private fun fill(function: (paint: Paint) -> Unit) {
        paint.color = fillStyle
        paint.style = Paint.Style.FILL
        function(paint)
    }

    private fun stroke(function: (paint: Paint) -> Unit) {
        paint.color = strokeStyle
        paint.style = Paint.Style.STROKE
        function(paint)
    }

    fun fillRect(x: Double, y: Double, width: Double, height: Double) {
        fill { paint ->
            iCanvas.canvas.drawRect(
                getPixelsX(x).toFloat(),
                getPixelsY(y).toFloat(),
                getPixelsX(x + width).toFloat(),
                getPixelsY(y + height).toFloat(),
                paint
            )
        }
    }

    /**
     * Expects text, x and y in that order; values are parsed via toString().toFloat(), so a
     * non-numeric coordinate throws NumberFormatException and later arguments are ignored.
     */
    fun fillText(vararg args: Any) {
        val text = args[0].toString()
        val x = getPixelsX(args[1].toString().toFloat())
        // y is truncated to whole pixels first, and the baseline offset is then applied in
        // fractional pixels.
        val y = getPixelsY(args[2].toString().toFloat())
        fill { paint ->
            iCanvas.canvas.drawText(
                text,
                x.toFloat(),
                computeRealY(y.toFloat()),
                paint
            )
        }
    }

    /**
     * Widths in device pixels are divided by the X ratio to get back to caller units; for example,
     * 84 px at ratio 2 gives 42. The vertical metrics are also divided by the X ratio.
     */
    fun measureText(text: String): V8Object {
        val ret = paint.measureText(text) / iCanvas.getPixelRatioX()
        // Requires v8 to have been set by initV8Runtime; otherwise the lateinit access throws.
        val textMetricsValue = V8Object(v8)
        textMetricsValue.add("width", ret.toDouble())
        textMetricsValue.add(
            "fontBoundingBoxAscent",
            abs(paint.fontMetrics.top).toDouble() / iCanvas.getPixelRatioX()
        )
        textMetricsValue.add(
            "fontBoundingBoxDescent",
            abs(paint.fontMetrics.bottom).toDouble() / iCanvas.getPixelRatioX()
        )
        textMetricsValue.add(
            "actualBoundingBoxAscent",
            abs(paint.fontMetrics.ascent).toDouble() / iCanvas.getPixelRatioX()
        )
        textMetricsValue.add(
            "actualBoundingBoxDescent",
            abs(paint.fontMetrics.descent).toDouble() / iCanvas.getPixelRatioX()
        )
        return textMetricsValue
    }

    /**
     * Parses text, x and y the same way as fillText, but draws glyph outlines in strokeStyle.
     */
    fun strokeText(vararg args: Any) {
        val text = args[0].toString()
        val x = getPixelsX(args[1].toString().toFloat())
        val y = getPixelsY(args[2].toString().toFloat())
        stroke { paint ->
            iCanvas.canvas.drawText(
                text,
                x.toFloat(),
                computeRealY(y.toFloat()),
                paint
            )
        }
    }

    override fun initV8Runtime(v8: V8) {
        this.v8 = v8
    }

    override val isContextLost: Boolean get() {
        TODO("Not yet implemented")
    }
}
