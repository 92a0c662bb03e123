/*
 * Reads left, top, width and height from positions 0 to 3 of a JSON array and stores them as
 * floats. Any missing or non-numeric entry becomes 0, so the result is always a success.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseRectArgs : (JSONArray) -> Result2<RectArgs> {
    override fun invoke(array: JSONArray): Result2<RectArgs> {
        val left = array.optDouble(0, 0.0).toFloat()
        val top = array.optDouble(1, 0.0).toFloat()
        val width = array.optDouble(2, 0.0).toFloat()
        val height = array.optDouble(3, 0.0).toFloat()
        return Result2.success(RectArgs(left, top, width, height))
    }
}
