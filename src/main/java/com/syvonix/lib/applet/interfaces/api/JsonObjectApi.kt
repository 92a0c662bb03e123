/*
 * Parses parameters as a JSONObject, so malformed text throws JSONException before any hook runs.
 */
package com.syvonix.lib.applet.interfaces.api

import org.json.JSONObject

abstract class JsonObjectApi : AbstractApi<JSONObject>() {
    override fun parseParams(params: String): JSONObject {
        return JSONObject(params)
    }
}
