/*
 * Interface for JS APIs that route calls by event name to a map of ApiHandlers; the map's keys
 * also serve as the list of API names, and every lifecycle hook defaults to doing nothing.
 */
package com.syvonix.lib.applet.interfaces.api

import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.IApi
import org.json.JSONObject

interface JsApi : IApi {
    class ApiNotSupportedException(apiName: String) :
            RuntimeException("The api($apiName) not supported")

    fun getHandlers(): Map<String, ApiHandler>

    override fun getApiNames(): Array<String> {
        return getHandlers().keys.toTypedArray()
    }

    /**
     * Returns null both for an unknown event and for a handler with no sync result.
     */
    fun invokeSync(event: String, params: String): String? {
        return getHandlers()[event]?.invokeSync(event, params)
    }

    fun invokeAsync(event: String, params: String, callback: ICallback) {
        // The Elvis branch runs only when no handler is found, since invokeAsync returns Unit; an
        // unknown event then fails with ApiNotSupportedException.
        getHandlers()[event]?.invokeAsync(event, params, callback) ?: run {
            throw ApiNotSupportedException(event)
        }
    }

    @Deprecated(
        "Do not use this, use IApiInner.invokeAsync(String, String, ICallback)",
        ReplaceWith("com.syvonix.lib.applet.interfaces.inner.IApiInner.invokeAsync")
    )
    /** use invokeAsync(String,String,ICallback) */
    override fun invokeAsync(event: String?, obj: JSONObject?, callback: ICallback?) {
        // The JSONObject form always throws; callers must use the String form above.
        throw UnsupportedOperationException("Do not use this, use IApiInner.invokeAsync(String, String, ICallback)")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?) {
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
