/*
 * Wraps the first element of a JSON array, read with optString, as a success; it never reports a
 * failure, even for an empty array.
 */
package com.syvonix.lib.applet.canvas.action

import org.json.JSONArray

internal object ParseStringArg : (JSONArray) -> Result2<String> {
    override fun invoke(array: JSONArray): Result2<String> {
        return Result2.success(array.optString(0))
    }
}
