/*
 * Reads the two control points and the end point from positions 0 to 5 of a JSON array and stores
 * each as a float. Parsing never fails, because each missing or non-numeric entry defaults to 0
 * and entries after index 5 are ignored.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseBezierArgs : (JSONArray) -> Result2<BezierArgs> {
    override fun invoke(array: JSONArray): Result2<BezierArgs> {
        val cp1x = array.optDouble(0, 0.0).toFloat()
        val cp1y = array.optDouble(1, 0.0).toFloat()
        val cp2x = array.optDouble(2, 0.0).toFloat()
        val cp2y = array.optDouble(3, 0.0).toFloat()
        val x = array.optDouble(4, 0.0).toFloat()
        val y = array.optDouble(5, 0.0).toFloat()
        return Result2.success(BezierArgs(cp1x, cp1y, cp2x, cp2y, x, y))
    }
}
