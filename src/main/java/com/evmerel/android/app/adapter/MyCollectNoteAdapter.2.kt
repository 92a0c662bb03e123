package com.evmerel.android.app.adapter

import org.json.JSONArray

/**
 * Builds a new array of the matching items in their original order and leaves the receiver
 * unchanged.
 */
fun JSONArray.filter(predicate: (Any) -> Boolean): JSONArray {
    val jsonArray = JSONArray()

    val length = this.length()
    for (i in 0 until length) {
        val item = this[i]
        if (predicate(item)) {
            jsonArray.put(item)
        }
    }

    return jsonArray
}
