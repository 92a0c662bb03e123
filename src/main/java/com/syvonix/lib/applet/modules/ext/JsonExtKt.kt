/*
 * Helpers for reading JSON with org.json and Gson: emptiness checks, list and int-array
 * conversion, clamped color channels, and single-key lookups on raw JSON text. The string readers
 * parse the text on every call. They fall back to the caller's default when the text is blank, the
 * key is absent or parsing throws, and they log a parse failure through FLog. isGsonEmpty relies
 * on orZero from the number extensions.
 */
@file:JvmName("JsonExtKt")

package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.modules.log.FLog
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * 判断JSONObject里面的元素集合是否为空
 *
 */
fun JSONObject.isJsonObjectEmpty(): Boolean {
    return this.length() < 1
}

/**
 * Returns null only for a null receiver, and an empty array gives a new empty list. The cast to T
 * is unchecked because of erasure, so a wrong element type only fails where the caller uses the
 * element.
 */
fun <T> JSONArray?.toList(): List<T>? {
    if (this == null) {
        return null
    }

    val list = mutableListOf<T>()

    if (this.length() < 1) {
        return list
    }

    // Null entries are skipped, everything else is taken as it is
    for (i in 0 until length()) {
        val item = get(i)
        if (item != null) {
            list.add(item as T)
        }
    }
    return list
}

fun JSONArray.getColorChannel(index: Int): Int {
    // Clamps into 0..255, e.g. 300 gives 255 and -5 gives 0; getInt still throws JSONException for
    // a missing or non-numeric entry.
    return min(max(0, getInt(index)), 255)
}

fun JSONObject.hasNonNullValueKeys(vararg keys: String): Boolean {
    // An empty key list is answered false explicitly, since all() would return true for it. opt
    // returns JSONObject.NULL rather than null for a JSON null value, so a key set to null still
    // passes.
    return if (keys.isEmpty()) {
        false
    } else {
        keys.all { key ->
            has(key) && opt(key) != null
        }
    }
}

/**
 * Json字符串转换为对象后为空
 *
 * @receiver JsonElement?
 * @return Boolean
 */
fun JsonElement?.isGsonEmpty(): Boolean {
    // A null receiver falls to the else branch and counts as empty.
    return when (this) {
        is JsonNull -> true
        is JsonArray -> this.size() == 0
        is JsonObject -> this.entrySet()?.size.orZero() == 0
        is JsonPrimitive -> this.toString().isBlank()
        else -> true
    }
}

fun getStringValue(json: String?, key: String?, default: String?): String? {
    // Null or blank text returns the default without parsing; a missing key and malformed JSON
    // also end at the default below.
    if (json?.isBlank() != false) {
        return default
    }
    try {
        val jsonObject = JSONObject(json)
        if (jsonObject.has(key)) {
            return jsonObject.optString(key)
        }
    } catch (e: JSONException) {
        FLog.e("Json", "getStringValue exception, ${e.message}")
    }
    return default
}

fun getIntValue(json: String?, key: String?, default: Int): Int {
    if (json?.isBlank() != false) {
        return default
    }
    try {
        val jsonObject = JSONObject(json)
        if (jsonObject.has(key)) {
            // optInt gives 0 for a value it cannot convert, e.g. {"a":"x"} with key a returns 0,
            // not the default.
            return jsonObject.optInt(key)
        }
    } catch (e: JSONException) {
        FLog.e("Json", "getIntValue exception, ${e.message}")
    }
    return default
}

/**
 * Returns [0] rather than an empty array when the JSON is an empty array, cannot be parsed or
 * holds a non-integer, e.g. "[3,4]" gives [3,4] and "[]" gives [0].
 */
fun parseToIntArray(json: String?): IntArray {
    try {
        val jsonArray = JSONArray(json)
        val len = jsonArray.length()
        if (len > 0) {
            val result = IntArray(len)
            (0 until len).forEach { result[it] = jsonArray.getInt(it) }
            return result
        }
    } catch (e: JSONException) {
        FLog.e("Json", "parseToIntArray ${json} exception, ${e.message}")
    }
    return intArrayOf(0)
}

fun JSONObject?.isNullOrEmpty(): Boolean {
    return this == null || this.isJsonObjectEmpty()
}
