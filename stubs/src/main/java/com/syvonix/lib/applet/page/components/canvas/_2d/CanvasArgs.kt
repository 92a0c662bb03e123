// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call. The argument readers of the 2D canvas calls: each reads its
// call's data array, e.g. setLineDash [[4, 2], 0], setShadow [dx, dy, blur, [r, g, b, a]].
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionAdapter
import org.json.JSONArray

internal fun fontFamilyInput(data: JSONArray): () -> String = { data.optString(0, "sans-serif") }

internal fun fontWeightInput(data: JSONArray): () -> String = { data.optString(0, "normal") }

internal fun lineCapInput(data: JSONArray): () -> String = { data.optString(0, "butt") }

internal fun lineJoinOf(data: JSONArray): String = data.optString(0, "miter")

internal fun textAlignOf(data: JSONArray): String = data.optString(0, "start")

internal fun textBaselineOf(data: JSONArray): String = data.optString(0, "alphabetic")

internal fun miterLimitOf(data: JSONArray): Float = data.optDouble(0, 10.0).toFloat()

/** An empty pattern turns dashing off. */
internal fun lineDashEffectOf(data: JSONArray): PathEffect? {
    val pattern = data.optJSONArray(0) ?: return null
    if (pattern.length() == 0) return null
    // An odd count is repeated, as the web canvas does: [5] dashes as [5, 5].
    val count = if (pattern.length() % 2 == 0) pattern.length() else pattern.length() * 2
    val intervals = FloatArray(count) { pattern.optDouble(it % pattern.length(), 0.0).toFloat() }
    return DashPathEffect(intervals, data.optDouble(1, 0.0).toFloat())
}

internal fun shadowLayerOf(data: JSONArray): Canvas2DContext.ShadowLayer {
    val color = data.optJSONArray(3)
    val shadowColor = if (color == null) 0 else android.graphics.Color.argb(
        color.getColorChannel(3), color.getColorChannel(0), color.getColorChannel(1), color.getColorChannel(2)
    )
    return Canvas2DContext.ShadowLayer(
        data.optDouble(2, 0.0).toFloat(), data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(), shadowColor
    )
}

internal class PaintFactoryMap2Step3Data(private val data: JSONArray) : () -> Float {
    override fun invoke(): Float = data.optDouble(0, 1.0).toFloat()
}

internal class PaintFactoryMap2Step5Data(private val data: JSONArray) : () -> Float {
    override fun invoke(): Float = data.optDouble(0, 10.0).toFloat()
}

internal class PaintFactoryMap2Step6Data(private val data: JSONArray) : () -> String {
    override fun invoke(): String = data.optString(0, "normal")
}

/** The web's globalCompositeOperation names as Android transfer modes; an unknown name draws over. */
internal class PaintFactoryMap2Step17Data(private val data: JSONArray) : () -> Xfermode? {
    override fun invoke(): Xfermode? {
        val mode = when (data.optString(0)) {
            "source-in" -> PorterDuff.Mode.SRC_IN
            "source-out" -> PorterDuff.Mode.SRC_OUT
            "source-atop" -> PorterDuff.Mode.SRC_ATOP
            "destination-over" -> PorterDuff.Mode.DST_OVER
            "destination-in" -> PorterDuff.Mode.DST_IN
            "destination-out" -> PorterDuff.Mode.DST_OUT
            "destination-atop" -> PorterDuff.Mode.DST_ATOP
            "lighter" -> PorterDuff.Mode.ADD
            "copy" -> PorterDuff.Mode.SRC
            "xor" -> PorterDuff.Mode.XOR
            "multiply" -> PorterDuff.Mode.MULTIPLY
            "screen" -> PorterDuff.Mode.SCREEN
            "overlay" -> PorterDuff.Mode.OVERLAY
            "darken" -> PorterDuff.Mode.DARKEN
            "lighten" -> PorterDuff.Mode.LIGHTEN
            else -> return null
        }
        return PorterDuffXfermode(mode)
    }
}

/** A scratch matrix for the steps that reset the canvas matrix to the size scale. */
internal val stateInput: () -> Matrix = { Matrix() }

internal object ClipStateAction : () -> Matrix {
    override fun invoke(): Matrix = Matrix()
}

internal object FillStateAction : () -> Matrix {
    override fun invoke(): Matrix = Matrix()
}

/** The copy of the paint that "save" keeps until "restore". */
internal object SaveExtra : () -> MyPaint {
    override fun invoke(): MyPaint = MyPaint()
}

/** scale [sx, sy]. */
internal class ScaleExtra(private val data: JSONArray) : () -> Canvas2DContext.Transform {
    override fun invoke() = Canvas2DContext.Transform(
        data.optDouble(0, 1.0).toFloat(), data.optDouble(1, 1.0).toFloat(), 0f, 0f, 0f, 0f, Matrix()
    )
}

/** state [a, b, c, d, e, f], read as setTransform reads it. */
internal fun StateSource(data: JSONArray) = Canvas2DContext.State(
        data.optDouble(0, 1.0).toFloat(), data.optDouble(3, 1.0).toFloat(),
        data.optDouble(2, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(),
        data.optDouble(4, 0.0).toFloat(), data.optDouble(5, 0.0).toFloat()
    )

/** arc [x, y, r, startAngle, endAngle, counterclockwise], angles in radians. */
internal fun arcInput(data: JSONArray): Canvas2DContext.Arc {
    val start = Math.toDegrees(data.optDouble(3, 0.0)).toFloat()
    var sweep = Math.toDegrees(data.optDouble(4, 0.0) - data.optDouble(3, 0.0)).toFloat()
    if (data.optBoolean(5, false) && sweep > 0) sweep -= 360f
    return Canvas2DContext.Arc(
        data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(), data.optDouble(2, 0.0).toFloat(), start, sweep
    )
}

/** arcTo [x1, y1, x2, y2, radius]. */
internal fun arcToInput(data: JSONArray) = Canvas2DContext.ArcTo(
    data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(),
    data.optDouble(2, 0.0).toFloat(), data.optDouble(3, 0.0).toFloat(), data.optDouble(4, 0.0).toFloat()
)

/** bezierCurveTo [cp1x, cp1y, cp2x, cp2y, x, y]. */
internal fun BezierCurveToSource(data: JSONArray) = Canvas2DContext.BezierCurveTo(
    data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(), data.optDouble(2, 0.0).toFloat(),
    data.optDouble(3, 0.0).toFloat(), data.optDouble(4, 0.0).toFloat(), data.optDouble(5, 0.0).toFloat()
)

/** quadraticCurveTo [cpx, cpy, x, y]. */
internal fun QuadraticCurveToSource(data: JSONArray) = Canvas2DContext.QuadraticCurveTo(
    data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(),
    data.optDouble(2, 0.0).toFloat(), data.optDouble(3, 0.0).toFloat()
)

/** preloadImage: nothing is cached here, so the step draws nothing. */
internal class PreloadImageBlock(private val owner: CanvasFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray) =
        owner.canvas2DContext.newStep(OnDrawActionAdapter())
}
