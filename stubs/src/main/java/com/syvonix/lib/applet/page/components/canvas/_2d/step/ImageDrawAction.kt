// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

/**
 * drawImage [path, dx, dy, dWidth, dHeight, sx, sy, sWidth, sHeight]: loads the picture, then draws
 * its source part into the destination; a missing size is the picture's own.
 */
internal abstract class ImageDrawAction(context: Context, private val data: JSONArray) : OnDrawActionAdapter() {
    private var bitmap: Bitmap? = null

    fun execute(context: Context, onLoaded: () -> Unit) {
        ImageLoader.get(context).load(data.optString(0), object : BitmapCallback {
            override fun onLoadSuccess(r: Bitmap) {
                bitmap = r
                onLoaded()
            }

            override fun onLoadFailure() = Unit
        })
    }

    abstract fun onDrawImage(canvas: Canvas, result: Bitmap, srcRect: Rect, dstRectF: RectF, paint: MyPaint)

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        val image = bitmap ?: return
        fun arg(index: Int, default: Double) = data.optDouble(index, default).toFloat()
        val dx = arg(1, 0.0)
        val dy = arg(2, 0.0)
        val dst = RectF(dx, dy, dx + arg(3, image.width.toDouble()), dy + arg(4, image.height.toDouble()))
        val sx = arg(5, 0.0).toInt()
        val sy = arg(6, 0.0).toInt()
        val src = Rect(sx, sy, sx + arg(7, image.width.toDouble()).toInt(), sy + arg(8, image.height.toDouble()).toInt())
        onDrawImage(canvas, image, src, dst, paint)
    }

    override fun onRecycle() {
        bitmap = null
    }
}
