// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.location

import android.content.Context

/** The foreground notice of background location: only its state is kept here (no location module). */
object FinAppLocationForegroundService {
    var running = false
        private set

    fun start(context: Context) {
        running = true
    }

    fun stop(context: Context) {
        running = false
    }
}
