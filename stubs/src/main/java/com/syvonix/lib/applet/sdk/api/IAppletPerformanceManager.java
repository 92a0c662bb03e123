// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.api;

import com.syvonix.lib.applet.sdk.model.Performance;

import java.util.List;

/** Keeps an applet's performance entries. */
public interface IAppletPerformanceManager {
    void traceEventStart(Performance performance);

    void traceEventEnd(Performance performance);

    void addPerformance(Performance performance);

    List<Performance> getPerformanceList();
}
