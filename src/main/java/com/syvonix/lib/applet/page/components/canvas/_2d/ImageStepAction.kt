/*
 * Paints the bitmap that the base ImageDrawAction loaded, copying srcRect of it into dstRectF with
 * the image paint, after logging the canvas id and the method name.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.step.ImageDrawAction
import org.json.JSONArray

/**
 * owner is read only to reach the canvas id for the log line; the base class receives context and
 * data1, which ImageStepFactory passes as the same array as data.
 */
internal class ImageStepAction(
        private val owner: ImageStepFactory,
        private val method: String,
        private val data: JSONArray,
        context: Context,
        data1: JSONArray
) : ImageDrawAction(context, data1) {

    override fun onDrawImage(canvas: Canvas, result: Bitmap, srcRect: Rect, dstRectF: RectF, paint: MyPaint) {
        FLog.d("Canvas2DContext", "onDrawImage(${owner.owner.canvas2DContext.iCanvas.canvasId} - $method)")
        canvas.drawBitmap(result, srcRect, dstRectF, paint.toImagePaint())
    }

}
