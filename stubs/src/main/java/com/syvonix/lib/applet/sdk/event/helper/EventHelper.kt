// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.helper

import android.app.Activity

/** Connects a host's event handlers to the applet's screen (the app registers none). */
object EventHelper {
    fun onActivityCreate(activity: Activity) {}

    /** Hands a native map call to the host's map; the app brings none, so the call fails with that message. */
    fun dispatch(event: String, params: String, callbackId: String?, handler: com.syvonix.lib.applet.sdk.event.handler.FinEventHandler, key: String) {
        handler.invoke(event, callbackId, "no native map in this app")
    }

    /** Tells the host's map of a custom event (the maps removed): the app brings no map, so nothing hears it. */
    fun dispatchCustom(event: String, extra: Any?, callbackId: String?, key: String) {}
}
