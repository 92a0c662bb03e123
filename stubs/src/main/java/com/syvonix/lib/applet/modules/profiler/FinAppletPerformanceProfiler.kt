// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.profiler

import com.syvonix.lib.applet.main.event.AppletEvent

/** Keeps the applet's timed events in order (a sub-package's with its package's name); nothing is sent. */
class FinAppletPerformanceProfiler {
    val events = ArrayList<Pair<AppletEvent, String?>>()

    fun recordEvent(event: AppletEvent) {
        events.add(event to null)
    }

    fun recordSubPackageEvent(event: AppletEvent, packName: String) {
        events.add(event to packName)
    }
}
