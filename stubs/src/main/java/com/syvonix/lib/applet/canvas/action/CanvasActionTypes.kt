// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas._2d.paint.WebPaint
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.bitmap.BitmapHolder
import org.json.JSONArray
import java.io.File

/** One canvas call: its arguments decoded, then applied to a context. */
internal interface CanvasActionHandler<T> {
    fun decode(data: JSONArray): DecodeResult<T>
    fun apply(context2D: CanvasContext, params: T)
}

internal interface ActionFactory {
    fun createHandler(): CanvasActionHandler<*>
}

internal typealias Applier<T> = (CanvasContext, T) -> Unit
internal typealias CanvasDecoder<T> = (JSONArray) -> DecodeResult<T>
internal typealias LazyActionHandlerFactory = () -> CanvasActionHandler<*>
internal typealias FileMapper = (File) -> File?

/** A decoded value, or none when the arguments do not make one. */
internal class DecodeResult<T> private constructor(val value: T?, val isEmpty: Boolean) {
    companion object {
        fun <T> of(value: T) = DecodeResult(value, false)
        fun <T> empty() = DecodeResult<T>(null, true)
    }
}

/** A parsed argument list. */
internal class Result2<T> private constructor(val value: T) {
    companion object {
        fun <T> success(value: T) = Result2(value)
    }
}

internal data class Point2D(var x: Float, var y: Float)

internal data class Point2(val x: Float, val y: Float)

internal data class TextParams(val text: String, val x: Float, val y: Float)

internal data class RectArgs(val x: Float, val y: Float, val width: Float, val height: Float)

internal data class ArcArgs(val x: Float, val y: Float, val radius: Float, val startAngle: Float, val endAngle: Float)

internal data class BezierArgs(val cp1x: Float, val cp1y: Float, val cp2x: Float, val cp2y: Float, val x: Float, val y: Float)

/** setTransform's a, b, c, d, e, f. */
internal data class MatrixArgs(
    val scaleX: Float, val skewY: Float, val skewX: Float, val scaleY: Float, val translateX: Float, val translateY: Float
)

internal data class ImageDataParams(
    val bitmap: BitmapBuffer, val x: Float, val y: Float,
    val dirtyX: Int, val dirtyY: Int, val dirtyWidth: Int, val dirtyHeight: Int
)

/** A picture a canvas call draws. */
internal interface ImageResource : BitmapHolder

internal data class ShadowedDrawParams(
    val image: ImageResource?,
    val sx: Int, val sy: Int, val sw: Int, val sh: Int, val dx: Int, val dy: Int, val dw: Int, val dh: Int
)

/** The paint state that a context's save keeps and its restore puts back. */
internal data class ContextState(val font: WebPaint.Font, val globalAlpha: Float, val textAlign: String, val shadowBlur: Float)
