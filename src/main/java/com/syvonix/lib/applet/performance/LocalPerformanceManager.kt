/*
 * Records performance entries for an applet in this activity and sends each one to matching
 * listeners, the AIDL server and the log delegate. Timed traces take two calls: traceEventStart
 * parks the start entry in pendingTraces, and traceEventEnd pairs the end entry with it, fills in
 * duration and startTime, then passes it to addPerformance. All three lists are
 * CopyOnWriteArrayList, so iterating and matching work on snapshots while other calls add or
 * remove.
 */
package com.syvonix.lib.applet.performance

import android.os.RemoteException
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log_delegate.LogDelegateManager
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager.PerformanceListener
import com.syvonix.lib.applet.sdk.model.Performance
import java.util.concurrent.CopyOnWriteArrayList

class LocalPerformanceManager(
    val activity: FinAppHomeActivity
) :
    IAppletPerformanceManager {

    private val performances = CopyOnWriteArrayList<Performance>()
    /**
     * Start entries waiting for a matching traceEventEnd; a start that never gets an end stays
     * here.
     */
    private val pendingTraces = CopyOnWriteArrayList<Performance>()
    /**
     * Each pair holds the entry types a listener asked for and the listener itself.
     */
    private val listeners = CopyOnWriteArrayList<Pair<List<String>, PerformanceListener>>()

    override fun getPerformanceList(): List<Performance> {
        // Returns the backing list itself, not a copy, so callers see entries added later.
        return performances
    }

    private fun notifyListenersAndRemote(performance: Performance) {
        listeners.forEach { item ->
            if (item.first.contains(performance.entryType)) {
                item.second.onPerformanceEvents(listOf(performance))
            }
        }
        activity.invokeAidlServerApi("onPerformanceEvent") {
            try {
                // A RemoteException here is only printed and does not stop the log delegate call
                // below.
                dispatchPerformance(activity.appContext.appId, gSon.toJson(performance))
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            null
        }
        LogDelegateManager.instance.addPerformance(activity.appContext.finAppInfo, performance)
    }

    override fun getPerformanceList(callback: FinCallback<List<Performance>>) {
        callback.onSuccess(performances)
    }

    override fun addPerformance(performance: Performance) {
        FLog.d(
            "PerformanceManagerImpl",
            "addPerformance: ${performance.entryType} ${performance.name} ${performance.duration}${
                performance.lazyLoadTime?.let {
                    " lazyLoadTime:$it"
                } ?: ""
            }"
        )
        // Stored before notifying, so a listener that reads getPerformanceList already sees this
        // entry.
        performances += performance
        notifyListenersAndRemote(performance)
    }

    override fun addPerformanceListener(entryTypes: List<String>, performanceListener: PerformanceListener) {
        listeners.add(entryTypes to performanceListener)
    }

    override fun removePerformanceListener(performanceListener: PerformanceListener) {
        listeners.removeAll { it.second == performanceListener }
    }

    override fun traceEventEnd(performance: Performance) {
        pendingTraces
            .firstOrNull {
                // A null tag on the end entry matches a start with any tag, and the earliest
                // queued match wins.
                it.entryType == performance.entryType &&
                        it.name == performance.name &&
                        (performance.tag == null || it.tag == performance.tag)
            }
            ?.let {
                // Example: start at 100 and end at 250 give duration 150, then startTime becomes
                // 100; a missing startTime counts as 0.
                performance.duration = (performance.startTime ?: 0) - (it.startTime ?: 0)
                performance.startTime = it.startTime
                if (performance.entryType == "navigation" && performance.name == "route") {
                    performance.referrerPageId = it.referrerPageId
                    performance.referrerPath = it.referrerPath
                }
                pendingTraces.remove(it)
            }
        FLog.d(
            "PerformanceManagerImpl",
            "trace event end: ${performance.entryType} ${performance.name} ${performance.duration}${
                performance.lazyLoadTime?.let {
                    " lazyLoadTime:$it"
                } ?: ""
            }"
        )
        // An end with no matching start is still recorded, with its fields left as given.
        addPerformance(performance)
    }

    override fun traceEventStart(performance: Performance) {
        FLog.d(
            "PerformanceManagerImpl",
            "trace event start: ${performance.entryType} ${performance.name} ${performance.startTime}"
        )
        pendingTraces += performance
    }
}
