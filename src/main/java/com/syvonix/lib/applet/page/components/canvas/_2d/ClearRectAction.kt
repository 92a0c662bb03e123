/*
 * Clears a rectangle of the canvas to transparent: the extra is a RectF built once from the JSON
 * arguments, and each draw erases inside it.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.RectF
import org.json.JSONArray

internal class ClearRectAction(
        private val data: JSONArray
) : Canvas2DContext.CreateExtraAction<RectF>() {

    override fun onCreateExtra(): RectF {
        val x = data.optDouble(0).toFloat()
        val y = data.optDouble(1).toFloat()
        // Items 2 and 3 are width and height, so [10, 20, 30, 40] gives left 10, top 20, right 40,
        // bottom 60.
        return RectF(x, y, data.optDouble(2).toFloat() + x, data.optDouble(3).toFloat() + y)
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint, t: RectF) {
        // save and restore keep the clip from narrowing later steps.
        canvas.save()
        canvas.clipRect(t)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.restore()
    }

}
