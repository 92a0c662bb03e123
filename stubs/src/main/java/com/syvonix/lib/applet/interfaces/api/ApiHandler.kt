// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces.api

import com.syvonix.lib.applet.interfaces.ICallback

/** An applet API: answers a call at once (sync) or through its callback. */
interface ApiHandler {
    fun invokeSync(event: String, params: String): String?

    fun invokeAsync(event: String, params: String, callback: ICallback) {}
}
