// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.handler

/** Takes the page's events for a native view (each handler answers those it knows). */
interface FinEventHandler {
    fun invoke(event: String, params: String?, extra: Any?) {}

    fun customInvoke(event: String, param: Any?): Any? = null
}
