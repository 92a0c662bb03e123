// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.event.helper

import android.app.Activity

/** Connects a host's event handlers to the applet's screen (the app registers none). */
object EventHelper {
    fun onActivityCreate(activity: Activity) {}
}
