/*
 * Reads six numbers from positions 0 to 5 of a JSON array into MatrixArgs, converting each to a
 * float. A missing or non-numeric entry becomes 0, so an empty array gives 0 in every slot rather
 * than the identity that ParseTransformArgs gives. The result is always a success.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseMatrixArgs : (JSONArray) -> Result2<MatrixArgs> {
    override fun invoke(array: JSONArray): Result2<MatrixArgs> {
        val a = array.optDouble(0, 0.0).toFloat()
        val b = array.optDouble(1, 0.0).toFloat()
        val c = array.optDouble(2, 0.0).toFloat()
        val d = array.optDouble(3, 0.0).toFloat()
        val tx = array.optDouble(4, 0.0).toFloat()
        // The sixth argument is a flag, not a number.
        val ty = array.optDouble(5, 0.0).toFloat()
        return Result2.success(MatrixArgs(a, b, c, d, tx, ty))
    }
}
