/*
 * Pairs a response's cookie array with its header JSON object.
 */
package com.syvonix.lib.applet.api.download

import org.json.JSONArray
import org.json.JSONObject

class ResponseInfo2(val cookies: JSONArray, val header: JSONObject)
