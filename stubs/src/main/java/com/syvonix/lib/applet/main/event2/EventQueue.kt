// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.event2

/** The applet's queue of API events, handled one at a time. */
internal interface EventQueue {
    fun addEvent(event: ApiEvent, result: ((success: Boolean) -> Unit)?)

    fun finishEventByKey(key: String)

    fun hasPendingEvents(): Boolean
}
