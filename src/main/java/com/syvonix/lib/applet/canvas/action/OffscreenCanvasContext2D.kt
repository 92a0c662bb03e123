/*
 * Takes snapshots of an offscreen canvas by scaling its bitmap down to the logical size and
 * cutting out the requested region.
 */
package com.syvonix.lib.applet.canvas.action

import android.graphics.Bitmap
import com.syvonix.lib.applet.canvas.core.BaseCanvas
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import kotlin.math.min
import kotlin.math.roundToInt

internal class OffscreenCanvasContext2D(private val offscreenCanvas2D: BaseCanvas) :
    WebCanvasContext2D(offscreenCanvas2D) {

    override fun createSnapshot(x: Int, y: Int, width: Int, height: Int): BitmapBuffer {
        // Because of this scaling, x, y, width and height are in logical units; for example, a
        // 300x150 bitmap with logical size 100x50 is first shrunk to 100x50.
        val scaledBitmap = Bitmap.createScaledBitmap(
            offscreenCanvas2D.bitmap,
            offscreenCanvas2D.logicSize.width.roundToInt(),
            offscreenCanvas2D.logicSize.height.roundToInt(),
            true
        )
        // Width and height are capped at the space left in the scaled bitmap from x and y.
        val result = Bitmap.createBitmap(
            scaledBitmap, x, y,
            min(width, scaledBitmap.width - x), min(height, scaledBitmap.height - y)
        )
        scaledBitmap.recycle()
        return BitmapBuffer(result)
    }
}
