/*
 * Adapts a WebView script evaluation to a simple callback, reporting success with an empty string
 * whatever the script returned.
 */
package com.syvonix.lib.applet.main

import android.webkit.ValueCallback
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback

internal class EvaluateJavascriptCallback<T>(private val callback: FinSimpleCallback<String>) : ValueCallback<String> {

    override fun onReceiveValue(result: String?) {
        callback.onSuccess("")
    }
}
