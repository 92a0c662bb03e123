/*
 * Forwards reported applet events to a single performance profiler. Each call wraps the id, name
 * and timestamp in an AppletEvent, and the pack variant records it as a sub-package event.
 */
package com.syvonix.lib.applet.main.event

import com.syvonix.lib.applet.modules.profiler.FinAppletPerformanceProfiler

class PerformanceEventReporter: EventReporter {
    /**
     * The profiler is built on the first report, then reused by both methods.
     */
    val finAppletPerformanceProfiler: FinAppletPerformanceProfiler by lazy {
        FinAppletPerformanceProfiler()
    }

    override fun reportEvent(appId: String, eventName: String, timestamp: Long) {
        val event = AppletEvent(appId, eventName, timestamp);
        finAppletPerformanceProfiler.recordEvent(event);
    }

    /**
     * The pack name is not stored in the event and goes only to the profiler call.
     */
    override fun reportEventWithPack(appId: String, packName: String, eventName: String, timestamp: Long) {
        val event = AppletEvent(appId, eventName, timestamp);
        finAppletPerformanceProfiler.recordSubPackageEvent(event, packName);
    }
}
