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

    /** The entries, handed to [callback] (where they live in another process). */
    default void getPerformanceList(com.syvonix.lib.applet.interfaces.FinCallback<List<Performance>> callback) {
        callback.onSuccess(getPerformanceList());
    }

    default void addPerformanceListener(List<String> entryTypes, PerformanceListener performanceListener) {
    }

    default void removePerformanceListener(PerformanceListener performanceListener) {
    }

    /** Told of new entries of the types it listens to. */
    interface PerformanceListener {
        void onPerformanceEvents(List<Performance> performances);
    }
}
