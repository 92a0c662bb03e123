/*
 * Provides an off-screen drawing surface: a screen-sized ARGB_8888 bitmap with one Canvas bound to
 * it, plus a drawing context built lazily from this object. Drawing reaches the bitmap through the
 * canvas, and getBitmap returns whichever bitmap is current after any resize.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import org.json.JSONObject

class OffScreenCanvasV8(override val canvasId : String, val activity: FinAppHomeActivity) :ICanvas {
    /**
     * Sized from the display's pixel width and height, not from any requested canvas size.
     */
    private var drawingBitmap : Bitmap = Bitmap.createBitmap(
            activity.resources.displayMetrics.widthPixels,
            activity.resources.displayMetrics.heightPixels,
            Bitmap.Config.ARGB_8888
    )
    /**
     * Resize rebinds this same Canvas to a new bitmap instead of replacing it, so this reference
     * stays usable.
     */
    internal val canvas : Canvas = Canvas(drawingBitmap)

    override fun renderer() {
    }

    /**
     * Type and options are ignored; every call returns the same context over this canvas.
     */
    override fun getContext(type: String, options: JSONObject?): ICanvasContext {
        return canvasContext
    }
    override fun getContext() : Context{
        return activity
    }

    override fun getBitmap(): Bitmap {
        return drawingBitmap
    }

    /**
     * Created on first access with this canvas as its owner, then reused by every later read.
     */
    override val canvasContext: ICanvasContext by lazy { OffScreenCanvasContextV8(this) }
    override fun getWidthDp(): Float {
        TODO("Not supported yet")
    }
    override fun getHeightDp(): Float {
        TODO("Not supported yet")
    }
    override fun getPixelRatioX(): Float {
       TODO("Not supported yet")
    }
    override fun getPixelRatioY(): Float {
        TODO("Not supported yet")
    }
    private fun resize(width: Int, height: Int) {
        // Equal dimensions return early, so no bitmap is allocated or recycled.
        if (width == canvas.width && height == canvas.height) {
            return
        }
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The canvas is moved to the new bitmap before the old one is recycled, so it never
        // targets a recycled bitmap.
        canvas.setBitmap(newBitmap)
        drawingBitmap.recycle()
        drawingBitmap = newBitmap
    }
    private fun setHeight(value: Int) {
        // Zero or negative sizes are ignored and the current bitmap is kept; setWidth does the
        // same.
        if (value <= 0) {
            return
        }
        resize(canvas.width, value)
    }
    private fun setWidth(value:Int) {
        if (value <= 0) {
            return
        }
        resize(value, canvas.height)
    }


    companion object{
        private const val TAG = "OffScreenCanvasV8"

        // Strings yield their first run of digits (0 if none), numbers their int value.
        private fun Any.parseToInt(): Int {
            return when (this) {
                is String -> {
                    Regex("\\d+").find(this, 0)?.value?.toInt() ?: 0
                }
                is Number -> {
                    this.toInt()
                }
                else -> {
                    throw IllegalArgumentException("can not parseNumber, unsupported type ${this.javaClass.name}")
                }
            }
        }
    }

}
