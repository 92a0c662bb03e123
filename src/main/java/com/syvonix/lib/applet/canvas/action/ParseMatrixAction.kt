/*
 * Reads the first six entries of a JSON array as a 2D matrix, with missing or non-numeric entries
 * falling back to the identity values 1, 0, 0, 1, 0, 0.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseMatrixAction : (JSONArray) -> DecodeResult<FloatArray> {
    override fun invoke(data: JSONArray): DecodeResult<FloatArray> {
        return DecodeResult.of(
            floatArrayOf(
                data.optDouble(0, 1.0).toFloat(), data.optDouble(1, 0.0).toFloat(),
                data.optDouble(2, 0.0).toFloat(), data.optDouble(3, 1.0).toFloat(),
                data.optDouble(4, 0.0).toFloat(), data.optDouble(5, 0.0).toFloat()
            )
        )
    }
}
