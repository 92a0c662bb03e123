/*
 * Defines how events and scripts reach the JavaScript service: subscribeHandler sends an event
 * with params, an optional view id and callback, and evaluateJavascript runs a raw script.
 */
package com.syvonix.lib.applet.service

import android.webkit.ValueCallback
import androidx.annotation.Keep

@Keep
interface IAppService {
    fun subscribeHandler(event: String?, params: String?, viewId: Int?)
    fun subscribeHandler(event: String?, params: String?)
    fun subscribeHandler(
        event: String?, params: String?, viewId: Int?,
        valueCallback: ValueCallback<String>?
    )

    fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?)
}
