// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.helper

import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler

/** Where the runtime's native views register their custom event handlers, each under its digest key. */
object AuthorVideoLoader {
    val helper: AuthorVideoLoader
        get() = this

    private val handlers = HashMap<String, FinEventHandler>()

    fun register(event: String, name: String?, handler: FinEventHandler, key: String) {
        handlers[key] = handler
    }
}
