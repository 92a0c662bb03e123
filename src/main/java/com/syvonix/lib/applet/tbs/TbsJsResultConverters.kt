/*
 * Wraps platform JS dialog results as the wrapper's result types, forwarding cancel and confirm to
 * the platform object on each call.
 */
package com.syvonix.lib.applet.tbs

/**
 * Converters from android.webkit JS dialog results to the wrapper's result types.
 */

fun android.webkit.JsResult.toJsResult(): JsResult {
    // Captured so the anonymous object's overrides reach the platform result instead of calling
    // themselves.
    val that = this
    return object : JsResult {
        override fun cancel() {
            that.cancel()
        }

        override fun confirm() {
            that.confirm()
        }
    }
}

internal fun android.webkit.JsPromptResult.toJsPromptResult(): JsPromptResult2 {
    val that = this
    return object : JsPromptResult2 {
        override fun cancel() {
            that.cancel()
        }

        override fun confirm() {
            that.confirm()
        }
    }
}
