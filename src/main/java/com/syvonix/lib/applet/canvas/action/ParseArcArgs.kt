/*
 * Reads x, y, radius, start angle and end angle from positions 0 to 4 of a JSON array and stores
 * each as a float. It always returns success because each missing or non-numeric entry becomes 0
 * and extra entries are ignored.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseArcArgs : (JSONArray) -> Result2<ArcArgs> {
    override fun invoke(array: JSONArray): Result2<ArcArgs> {
        // So [10, 20] gives an arc centred at (10, 20) with radius 0 and both angles 0.
        val x = array.optDouble(0, 0.0).toFloat()
        val y = array.optDouble(1, 0.0).toFloat()
        val radius = array.optDouble(2, 0.0).toFloat()
        val startAngle = array.optDouble(3, 0.0).toFloat()
        val endAngle = array.optDouble(4, 0.0).toFloat()
        return Result2.success(ArcArgs(x, y, radius, startAngle, endAngle))
    }
}
