/*
 * Converts OkHttp-style headers into a name-to-values map, then turns that map into a
 * ResponseInfo2 holding a JSON header object and a JSON array of Set-Cookie values.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.externallib.okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject

internal object HeaderConverter {

    fun Headers.toMapHeaders(): Map<String, List<String>> {
        val names = names()
        val map = mutableMapOf<String, List<String>>()
        names.forEach {
            map[it] = values(it)
        }
        return map
    }

    fun toJsonHeaders(headers: Map<String, List<String>>): ResponseInfo2 {
        if (headers.isEmpty()) {
            return ResponseInfo2(JSONArray(), JSONObject())
        }

        val jsonHeader = JSONObject()
        val cookies = JSONArray()
        for (key in headers.keys) {
            // Several values for one name are joined into a single string with ", ". Each
            // Set-Cookie value, matched in any letter case, is also added on its own to cookies.
            jsonHeader.put(key, headers.getValue(key).joinToString {
                if (key.equals("Set-Cookie", ignoreCase = true)) {
                    cookies.put(it)
                }
                it
            })
        }
        return ResponseInfo2(cookies, jsonHeader)
    }

}
