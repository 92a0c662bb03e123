/*
 * Solid-colour style built from a JSON colour array, applied unchanged as the paint's fill or
 * stroke colour.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Color
import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

internal class ColorStyle(
        canvasContext: Canvas2DContext,
        type: String,
        colorJA: JSONArray
) : Style(canvasContext, type) {

    /**
     * Color.argb takes alpha first, so the array is read as red, green and blue at indices 0 to 2
     * and alpha at index 3. The colour is computed once, at construction.
     */
    val color: Int = Color.argb(
            colorJA.getColorChannel(3),
            colorJA.getColorChannel(0),
            colorJA.getColorChannel(1),
            colorJA.getColorChannel(2)
    )

    override fun setFillStyle(context: Context, paint: MyPaint) {
        paint.setFillStyle(color)
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        paint.setStrokeStyle(color)
    }

    /**
     * An int colour has nothing to release.
     */
    override fun recycle() {
    }

}
