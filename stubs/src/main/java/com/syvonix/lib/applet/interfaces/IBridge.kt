// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces

/** The calls an applet's scripts make into the runtime (service and page side). */
interface IBridge {
    fun invoke(event: String?, params: String?, callbackId: String?)

    fun invoke(event: String?, params: String?): String?

    fun publish(event: String?, params: String?, webViewIds: String?)

    fun callback(callbackId: String?, params: String?)

    fun webInvoke(event: String?, params: String?, callbackId: String?)

    fun webPublish(event: String?, params: String?, webViewIds: String?)

    fun webCallback(callbackId: String?, params: String?)
}
