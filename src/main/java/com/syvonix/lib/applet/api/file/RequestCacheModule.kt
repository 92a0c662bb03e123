/*
 * Routes request-cache events to a RequestCacheApi handler that is built lazily. "getRequestCache"
 * is answered synchronously as a string, and any other synchronous event returns an empty string.
 * Add, delete-one, delete-many and clear run asynchronously and report through the callback.
 * apis() lists the five event names this module handles.
 */
package com.syvonix.lib.applet.api.file

import android.app.Activity
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

internal class RequestCacheModule(val activity: Activity, val apiListener: ApiListener) : SyncApi(activity) {

    /**
     * Lazy, so the handler is only built when the first event that uses it arrives.
     */
    private val requestCacheHandler by lazy {
        RequestCacheApi(activity, apiListener)
    }

    override fun invoke(event: String, param: JSONObject): String {
        return when (event) {
            "getRequestCache" -> {
                FLog.d(TAG, "invoke(sync): $event ; param: $param")
                // Any exception from the lookup is logged and becomes a failure response for this
                // event with an empty message, so it never reaches the caller.
                try {
                    requestCacheHandler.getRequestCache(event, param)
                } catch (e: Exception) {
                    FLog.e(TAG, "invoke: ", e)
                    apiFail(event, "").toString()
                }
            }
            else -> ""
        }
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke: $event ; param: $param")

        when (event) {
            "addRequestCache" -> requestCacheHandler.putCache(event, param, callback)
            "deleteRequestCache" -> requestCacheHandler.removeCache(param, callback)
            "deleteRequestCaches" -> requestCacheHandler.removeCaches(param, callback)
            "clearRequestCaches" -> requestCacheHandler.clearCache(callback)
            else -> {
                // Unknown asynchronous events still complete the callback, with a failure, so the
                // caller is not left waiting.
                callback.onFail()
            }
        }
    }

    override fun apis(): Array<String> {
        return arrayOf(
                "addRequestCache",
                "getRequestCache",
                "deleteRequestCache",
                "deleteRequestCaches",
                "clearRequestCaches"
        )
    }

    companion object {
        private const val TAG = "RequestCacheModule"
    }
}
