// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas._2d.paint.PaintStyle
import com.syvonix.lib.applet.canvas._2d.paint.TextMetrics
import com.syvonix.lib.applet.canvas._2d.paint.WebPaint
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.bitmap.BitmapHolder
import org.json.JSONObject

/** The web canvas's 2D context calls, in the units of the canvas's logical size. */
internal interface CanvasContext {
    fun save()
    fun restore()
    fun reset()
    fun beginPath()
    fun closePath()
    fun moveTo(x: Float, y: Float)
    fun lineTo(x: Float, y: Float)
    fun bezierCurveTo(cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float, x: Float, y: Float)
    fun quadraticCurveTo(cpx: Float, cpy: Float, x: Float, y: Float)
    fun arc(x: Float, y: Float, radius: Float, startAngle: Float, endAngle: Float, anticlockwise: Boolean = false)
    fun pathEllipse(x: Float, y: Float, radiusX: Float, radiusY: Float, rotation: Float)
    fun addRect(x: Float, y: Float, width: Float, height: Float)
    fun fill()
    fun stroke()
    fun clip()
    fun clearRect(x: Float, y: Float, width: Float, height: Float)
    fun fillRect(x: Float, y: Float, width: Float, height: Float)
    fun strokeRect(x: Float, y: Float, width: Float, height: Float)
    fun fillText(text: String, x: Float, y: Float)
    fun strokeText(text: String, x: Float, y: Float)
    fun measureText(text: String): TextMetrics
    fun translate(x: Float, y: Float)
    fun rotate(angle: Float)
    fun scale(x: Float, y: Float)
    fun transform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float)
    fun setTransform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float)
    fun createImageData(width: Int, height: Int, x: Int, y: Int): BitmapBuffer
    fun drawImage(image: BitmapHolder, sx: Int, sy: Int, sw: Int, sh: Int, dx: Int, dy: Int, dw: Int, dh: Int)
    fun putImageData(imageData: BitmapBuffer, dx: Int, dy: Int, dirtyX: Int, dirtyY: Int, dirtyWidth: Int, dirtyHeight: Int)
    fun getFont(): WebPaint.Font
    fun setFont(font: WebPaint.Font)
    fun setTextAlign(align: String)
    fun setTextBaseline(textBaseline: String)
    fun setLineDash(lineDash: WebPaint.LineDash?)
    fun setLineJoin(lineJoin: String)
    fun setLineCap(lineCap: String)
    fun setLineWidth(lineWidth: Float)
    fun setMiterLimit(miterLimit: Float)
    fun setFillStyle(fillStyle: PaintStyle)
    fun setStrokeStyle(strokeStyle: PaintStyle)
    fun setShadowColor(shadowColor: String)
    fun setShadowBlur(shadowBlur: Float)
    fun setShadowOffsetX(shadowOffsetX: Float)
    fun setShadowOffsetY(shadowOffsetY: Float)
    fun setGlobalAlpha(globalAlpha: Float)
    fun setGlobalCompositeOperation(operation: String)

    /** What is wrong with a draw request's params, or null. */
    fun describeParams(params: JSONObject): String?

    /** Runs a draw request's actions; the error message, or null when it went through. */
    fun draw(params: JSONObject): String? = describeParams(params)

    fun getBitmapBuffer(x: Int, y: Int, width: Int, height: Int): BitmapBuffer = createImageData(width, height, x, y)

    fun invalidate() = Unit
}
