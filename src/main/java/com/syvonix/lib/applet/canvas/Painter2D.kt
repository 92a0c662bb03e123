/*
 * Implements a 2D drawing context on an Android Canvas that a host supplies. Path calls add
 * geometry to a current ArcPath, and draw calls render that path or direct shapes with the fill,
 * stroke or image paint held in Paint2; style setters only forward to Paint2. Each Canvas access
 * runs through runOnCanvas, which does nothing while the host is detached and logs rather than
 * rethrows failures. save and restore move the canvas save stack, the Paint2 state and the path
 * stack together, and reset clears all three.
 */
package com.syvonix.lib.applet.canvas

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import com.syvonix.lib.applet.canvas.action.CanvasContext
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.bitmap.BitmapHolder
import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.canvas.core.paint.CanvasActions
import com.syvonix.lib.applet.canvas._2d.paint.Paint2
import com.syvonix.lib.applet.canvas._2d.paint.PaintStyle
import com.syvonix.lib.applet.canvas._2d.paint.TextMetrics
import com.syvonix.lib.applet.canvas._2d.paint.WebPaint
import com.syvonix.lib.applet.canvas.core.geometry.ArcPath
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject
import java.util.Stack

internal class Painter2D(
    private val provider: CanvasHost,
    private val paint: Paint2 = Paint2()
) : CanvasContext, CanvasActions {

    companion object {
        private const val TAG = "Painter2D"
    }

    /**
     * This is a var because save swaps in a fresh ArcPath and restore puts the saved one back, so
     * later path calls act on whichever path is current.
     */
    private var path = ArcPath()
    /**
     * Only save pushes onto this stack and only restore pops from it; reset empties it without
     * changing the current path.
     */
    private val pathStack = Stack<ArcPath>()
    /**
     * Scratch path used by recordPath; it is reset before each use, so no sub-path carries over
     * into the next call.
     */
    private val tempPath = ArcPath()

    /**
     * pathBounds, srcRect, dstRect and matrix are reused scratch objects, and each call that uses
     * one overwrites it.
     */
    private val pathBounds = RectF()
    private val srcRect = Rect()
    private val dstRect = Rect()

    private val matrix = Matrix()

    /**
     * Synchronized, so blocks from different threads never run on the canvas at the same time;
     * path-building methods outside it take no lock.
     */
    @Synchronized
    private fun runOnCanvas(block: Canvas.() -> Unit) {
        // While the host is detached the whole block is dropped, so the paint and path bookkeeping
        // inside save, restore and reset is skipped too.
        if (!provider.isAttached()) return
        try {
            block(getCanvas())
        } catch (ex: Throwable) {
            ex.printStackTrace()
            FLog.w(TAG, null, ex)
        }
    }

    // Builds a sub-path in a scratch path and appends it to the current path
    private inline fun recordPath(block: ArcPath.() -> Unit) {
        tempPath.reset()
        path.addPath(tempPath.apply(block))
    }

    private fun getCanvas(): Canvas {
        return provider.androidCanvas
    }

    override fun clearRect(x: Float, y: Float, width: Float, height: Float) {
        runOnCanvas {
            save()
            // clipRect takes right and bottom edges, hence x + width and y + height.
            clipRect(x, y, x + width, y + height)
            // CLEAR mode makes the pixels in the clip transparent whatever the current paint; save
            // and restore stop the clip from outlasting this call.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            restore()
        }
    }

    override fun fill() {
        runOnCanvas {
            drawPath(path, paint.fillPaint)
        }
    }

    override fun measureText(text: String): TextMetrics {
        return paint.measureText(text)
    }

    override fun fillRect(x: Float, y: Float, width: Float, height: Float) {
        runOnCanvas {
            drawRect(x, y, x + width, y + height, paint.fillPaint)
        }
    }

    override fun fillText(text: String, x: Float, y: Float) {
        runOnCanvas {
            drawText(text, x, paint.adjustBaseline(y), paint.fillPaint)
        }
    }

    override fun bezierCurveTo(cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float, x: Float, y: Float) {
        path.cubicTo(cp1x, cp1y, cp2x, cp2y, x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        path.moveTo(x, y)
    }

    override fun translate(x: Float, y: Float) {
        runOnCanvas {
            translate(x, y)
        }
    }

    override fun quadraticCurveTo(cpx: Float, cpy: Float, x: Float, y: Float) {
        path.quadTo(cpx, cpy, x, y)
    }

    override fun addRect(x: Float, y: Float, width: Float, height: Float) {
        recordPath {
            addRectAlternating(x, y, width, height)
        }
    }

    override fun setTransform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) {
        matrix.reset()
        // Builds the matrix from scratch: scale and translation are multiplied by host density,
        // skew is not. With a = 1, e = 10 and densityX = 2, the scale is 2 and the x shift is 20
        // pixels. setMatrix then replaces the canvas matrix entirely.
        matrix.postScale(a * provider.densityX, d * provider.densityY)
        matrix.postSkew(c, b)
        matrix.postTranslate(e * provider.densityX, f * provider.densityY)
        runOnCanvas {
            setMatrix(this@Painter2D.matrix)
        }
    }

    override fun strokeRect(x: Float, y: Float, width: Float, height: Float) {
        runOnCanvas {
            drawRect(x, y, x + width, y + height, paint.strokePaint)
        }
    }

    override fun strokeText(text: String, x: Float, y: Float) {
        runOnCanvas {
            drawText(text, x, paint.adjustBaseline(y), paint.strokePaint)
        }
    }

    override fun arc(x: Float, y: Float, radius: Float, startAngle: Float, endAngle: Float, anticlockwise: Boolean) {
        // Converts radians to degrees, so π/2 becomes 90.
        val startAngleDeg = (180 * (startAngle / Math.PI)).toFloat()
        val endAngleDeg = (180 * (endAngle / Math.PI)).toFloat()

        pathBounds.set(x - radius, y - radius, x + radius, y + radius)

        var sweep = endAngleDeg - startAngleDeg
        // For example, start 0 and end 2π give a sweep of 360, drawn as 180 then 180 again. A
        // sweep of 720 also passes this test and still draws a single turn.
        if (sweep != 0f && sweep % 360 == 0f) {
            // A full-turn sweep is drawn as two half arcs
            val swingAngleDeg = if (sweep < 0) -180f else 180f
            path.arcTo(
                pathBounds, startAngleDeg, swingAngleDeg
            )
            path.arcTo(
                pathBounds, startAngleDeg + swingAngleDeg, swingAngleDeg
            )
        } else {
            if (anticlockwise) {
                // With start 0° and end 90°, anticlockwise, the sweep of 90 becomes -270, so the
                // arc runs backwards. An end below the start already gives a negative sweep, which
                // is kept as it is.
                if (endAngleDeg > startAngleDeg) {
                    sweep -= 360f
                }
            } else {
                if (endAngleDeg < startAngleDeg) {
                    // With start 270° and end 90°, clockwise, the sweep is 90 + 360 - 270 = 180.
                    sweep = endAngleDeg + 360 - startAngleDeg
                }
            }
            path.arcTo(
                pathBounds, startAngleDeg, sweep
            )
        }
    }

    override fun pathEllipse(x: Float, y: Float, radiusX: Float, radiusY: Float, rotation: Float) {
        path.addRoundedCorner(x, y, radiusX, radiusY, rotation)
    }

    override fun closePath() {
        path.close()
    }

    override fun rotate(angle: Float) {
        runOnCanvas {
            // Canvas.rotate expects degrees, so the radian angle is converted first.
            rotate((180 * (angle / Math.PI)).toFloat())
        }
    }

    override fun scale(x: Float, y: Float) {
        runOnCanvas {
            scale(x, y)
        }
    }

    // Folds the given transform into the canvas's current matrix
    override fun transform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) {
        runOnCanvas {
            // The current canvas matrix is read into the scratch matrix. If the host is detached
            // this step is skipped, and the pre-operations act on whatever the matrix last held.
            getMatrix(this@Painter2D.matrix)
        }
        // Pre-concatenation applies the new transform in local coordinates, before the existing
        // matrix. Unlike setTransform, no density factor is added, because the current matrix
        // already carries it.
        matrix.preScale(a, d)
        matrix.preSkew(c / a, b / d)
        matrix.preTranslate(
            if (c == 0f) e else c * e,
            if (b == 0f) f else b * f
        )
        runOnCanvas {
            setMatrix(this@Painter2D.matrix)
        }
    }

    override fun createImageData(width: Int, height: Int, x: Int, y: Int): BitmapBuffer {
        TODO("Not yet implemented")
    }

    override fun drawImage(
        image: BitmapHolder,
        sx: Int,
        sy: Int,
        sw: Int,
        sh: Int,
        dx: Int,
        dy: Int,
        dw: Int,
        dh: Int
    ) {
        runOnCanvas {
            image.bitmap.let {
                // The source is clipped to the bitmap's right and bottom edges, but the
                // destination is not. With sx = 0, sw = 100, a 50-pixel-wide bitmap and dw = 100,
                // 50 source pixels are stretched to 100.
                srcRect[sx, sy, Math.min(sw + sx, image.bitmap.width)] = Math.min(sy + sh, image.bitmap.height)
                dstRect[dx, dy, dw + dx] = dh + dy
                drawBitmap(it, srcRect, dstRect, paint.imagePaint)
            }
        }
    }

    override fun putImageData(
        imageData: BitmapBuffer,
        dx: Int,
        dy: Int,
        dirtyX: Int,
        dirtyY: Int,
        dirtyWidth: Int,
        dirtyHeight: Int
    ) {
        // Source and destination have the same size, so no scaling happens. With dx = 5, dirtyX =
        // 2 and dirtyWidth = 3, the source spans x 2..5 and the destination spans x 7..10.
        srcRect[dirtyX, dirtyY, dirtyX + dirtyWidth] = dirtyY + dirtyHeight
        dstRect[dx + dirtyX, dy + dirtyY, dx + dirtyWidth + dirtyX] = dy + dirtyHeight + dirtyY
        runOnCanvas {
            drawBitmap(imageData.bitmap, srcRect, dstRect, paint.imagePaint)
        }
    }

    override fun setTextAlign(align: String) {
        paint.setTextAlign(align)
    }

    override fun setFont(font: WebPaint.Font) {
        paint.setFont(font)
    }

    override fun getFont(): WebPaint.Font {
        return paint.getFont()
    }

    override fun setLineDash(lineDash: WebPaint.LineDash?) {
        paint.setLineDash(lineDash)
    }

    override fun describeParams(params: JSONObject): String? {
        // This method always throws, whatever params holds.
        throw UnsupportedOperationException(
            "Do not call this method. This method only available in WebCanvasContext2D"
        )
    }

    override fun setLineJoin(lineJoin: String) {
        paint.setLineJoin(lineJoin)
    }

    override fun setLineCap(lineCap: String) {
        paint.setLineCap(lineCap)
    }

    override fun setTextBaseline(textBaseline: String) {
        paint.setTextBaseline(textBaseline)
    }

    override fun setShadowColor(shadowColor: String) {
        // Color.parseColor throws IllegalArgumentException on an unknown colour string. This call
        // is not wrapped by runOnCanvas, so the exception reaches the caller.
        paint.setShadowColor(Color.parseColor(shadowColor))
    }

    override fun setGlobalCompositeOperation(operation: String) {
        paint.setGlobalCompositeOperation(operation)
    }

    override fun setFillStyle(fillStyle: PaintStyle) {
        paint.setFillStyle(fillStyle)
    }

    override fun setStrokeStyle(strokeStyle: PaintStyle) {
        paint.setStrokeStyle(strokeStyle)
    }

    override fun setLineWidth(lineWidth: Float) {
        paint.setLineWidth(lineWidth)
    }

    override fun setMiterLimit(miterLimit: Float) {
        paint.setMiterLimit(miterLimit)
    }

    override fun setShadowBlur(shadowBlur: Float) {
        paint.setShadowBlur(shadowBlur)
    }

    override fun setShadowOffsetX(shadowOffsetX: Float) {
        paint.setShadowOffsetX(shadowOffsetX)
    }

    override fun setShadowOffsetY(shadowOffsetY: Float) {
        paint.setShadowOffsetY(shadowOffsetY)
    }

    override fun setGlobalAlpha(globalAlpha: Float) {
        paint.setGlobalAlpha(globalAlpha)
    }

    override fun save() {
        runOnCanvas {
            save()
            paint.save()
            // The current path is kept on the stack, and drawing continues on a new empty path, so
            // segments built before save are not in the path after it.
            pathStack.push(path)
            path = ArcPath()
        }
    }

    override fun beginPath() {
        path.reset()
    }

    override fun stroke() {
        runOnCanvas {
            drawPath(path, paint.strokePaint)
        }
    }

    override fun clip() {
        runOnCanvas {
            clipPath(path)
        }
    }

    override fun reset() {
        runOnCanvas {
            // restoreToCount(1) removes every canvas save at once. The current path itself is not
            // cleared.
            restoreToCount(1)
            pathStack.clear()
            paint.reset()
        }
    }

    override fun restore() {
        runOnCanvas {
            // A save count of 1 or less means nothing is saved, so this returns early and leaves
            // the paint and path stack untouched.
            if (saveCount <= 1) return@runOnCanvas
            restore()
            paint.restore()
            // The path built since the matching save is discarded.
            path = pathStack.pop()
        }
    }

}
