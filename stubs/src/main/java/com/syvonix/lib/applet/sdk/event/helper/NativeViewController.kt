// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.helper

import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler

/**
 * Hands a page's native-view event to the host's controller for it, which makes the native object (a WebRTC
 * video and its surface) the handler is given. The app registers no such controller (there is no WebRTC here),
 * so the handler gets no object.
 */
object NativeViewController {
    fun invokeHandler(event: String, jsonParams: String, callbackId: String?, handler: FinEventHandler, digest: String) {
        handler.invoke(event, callbackId, null)
    }
}
