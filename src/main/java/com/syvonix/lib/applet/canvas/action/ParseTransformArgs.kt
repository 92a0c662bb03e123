/*
 * Reads six transform values from a JSON array as floats. Missing or non-numeric entries take the
 * identity defaults 1, 0, 0, 1, 0, 0, and the entries at indices 0 and 3 are then forced to be
 * non-zero. The result is always a success.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseTransformArgs : (JSONArray) -> Result2<FloatArray> {
    override fun invoke(array: JSONArray): Result2<FloatArray> {
        val value = floatArrayOf(
            array.optDouble(0, 1.0).toFloat(),
            array.optDouble(1, 0.0).toFloat(),
            array.optDouble(2, 0.0).toFloat(),
            array.optDouble(3, 1.0).toFloat(),
            array.optDouble(4, 0.0).toFloat(),
            array.optDouble(5, 0.0).toFloat()
        )
        // Zero scale factors are replaced by 1.
        if (value[0] == 0F) {
            value[0] = 1F
        }
        if (value[3] == 0F) {
            value[3] = 1F
        }
        // For example, [0, 0.5, 0.5, 2, 10, 20] becomes [1, 0.5, 0.5, 2, 10, 20], and an empty
        // array gives the identity.
        return Result2.success(value)
    }
}
