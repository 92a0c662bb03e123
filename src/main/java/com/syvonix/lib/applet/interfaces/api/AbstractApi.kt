/*
 * Base for API handlers that parse the raw parameter string into a typed value, then route sync
 * and async calls to typed hooks that subclasses override; the entry points are final, so parsing
 * always happens first and a parse error stops the call.
 */
package com.syvonix.lib.applet.interfaces.api

import com.syvonix.lib.applet.interfaces.ICallback

abstract class AbstractApi<T> : ApiHandler {
    abstract fun parseParams(params: String): T

    final override fun invokeAsync(event: String, params: String, callback: ICallback) {
        onInvokeAsync(event, parseParams(params), callback)
    }

    /**
     * Left unoverridden, any async call throws NotImplementedError.
     */
    open fun onInvokeAsync(event: String, params: T, callback: ICallback) {
        TODO("onInvokeAsync NOT implemented, You can see this error when onInvokeSync returned null for $event event")
    }

    final override fun invokeSync(event: String, params: String): String? {
        return onInvokeSync(event, parseParams(params))
    }

    open fun onInvokeSync(event: String, params: T): String? {
        return null
    }
}
