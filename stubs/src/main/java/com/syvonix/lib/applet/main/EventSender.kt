// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

/** Sends an event to the applet's service (its JS side), through the applet's screen. */
class EventSender private constructor(private val activity: FinAppHomeActivity) {
    fun sendEvent(event: String, params: String) {
        activity.notifyServiceSubscribeHandler(event, params, 0)
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: FinAppHomeActivity): EventSender = EventSender(activity)
    }
}
