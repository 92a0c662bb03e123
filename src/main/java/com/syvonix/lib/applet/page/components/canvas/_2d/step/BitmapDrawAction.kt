/*
 * Draw action holding an optional bitmap that subclasses paint in onDrawBitmap, so nothing is
 * drawn once the bitmap is null or recycled.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint

internal abstract class BitmapDrawAction(var bitmap: Bitmap?) : OnDrawAction {

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        bitmap?.let {
            if (!it.isRecycled) {
                onDrawBitmap(canvas, it)
            }
        }
    }

    abstract fun onDrawBitmap(canvas: Canvas, bitmap: Bitmap)

    override fun onRecycle() {
        bitmap?.let {
            if (!it.isRecycled) {
                // This frees the bitmap and clears the reference, so later draws are skipped. A
                // bitmap that is already recycled stays referenced.
                it.recycle()
                bitmap = null
            }
        }
    }

}
