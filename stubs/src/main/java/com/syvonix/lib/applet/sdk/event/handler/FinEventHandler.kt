// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.handler

/** Handles the events that a page's native part (a map, a WebRTC view) is sent. */
interface FinEventHandler {
    fun invoke(event: String, callbackId: String?, param: Any?) {}
}
