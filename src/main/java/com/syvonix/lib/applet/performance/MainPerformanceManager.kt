/*
 * Forwards performance calls from this process to the applet process found by appId through
 * ProcessManager. Each write call turns the entry into JSON and sends it with sendEvent, and the
 * list query uses callProcess and decodes a JSON reply. When withProcess finds no process, writes
 * are only logged and dropped, while the query reports error -1. Listeners are kept here and hear
 * only entries passed to dispatchToListeners.
 */
package com.syvonix.lib.applet.performance

import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.ApiCallback
import com.syvonix.lib.applet.ipc.ProcessManager
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager.PerformanceListener
import com.syvonix.lib.applet.sdk.model.Performance
import com.google.gson.reflect.TypeToken

class MainPerformanceManager(private val appId: String) : IAppletPerformanceManager {

    private val listeners = ArrayList<Pair<List<String>, PerformanceListener>>()

    override fun getPerformanceList(): List<Performance> {
        // Entries are not held in this process, so this always returns an empty list; the callback
        // form reads the applet's list.
        return listOf()
    }

    override fun getPerformanceList(callback: FinCallback<List<Performance>>) {
        ProcessManager.instance.withProcess(appId, {
            ProcessManager.instance.callProcess(it, object : ApiCallback.Stub() {
                override fun onSuccess(result: String) {
                    // The TypeToken keeps the generic element type so Gson builds Performance
                    // objects.
                    val type = object : TypeToken<List<Performance>>() {}.type
                    val list = gSon.fromJson<List<Performance>>(result, type)
                    callback.onSuccess(list)
                }

                override fun onError(code: Int, message: String?) {
                    callback.onError(code, message)
                }

                // A cancel reaches neither onSuccess nor onError on the caller's callback.
                override fun onCancel() {
                }
            })
        }, {
            callback.onError(-1, "no applet process")
        })
    }

    /**
     * Public so a caller can push entries into this process; a listener hears only the entry types
     * it registered.
     */
    fun dispatchToListeners(performance: Performance) {
        listeners.forEach { item ->
            if (item.first.contains(performance.entryType)) {
                item.second.onPerformanceEvents(listOf(performance))
            }
        }
    }

    override fun addPerformance(performance: Performance) {
        val data = gSon.toJson(performance)
        ProcessManager.instance.withProcess(appId, {
            ProcessManager.instance.sendEvent(it, "", data)
        }, {
            FLog.e("MainPerformance", "traceEvent no process")
        })
    }

    override fun addPerformanceListener(entryTypes: List<String>, performanceListener: PerformanceListener) {
        listeners.add(Pair(entryTypes, performanceListener))
    }

    override fun removePerformanceListener(performanceListener: PerformanceListener) {
        listeners.removeAll { it.second == performanceListener }
    }

    override fun traceEventEnd(performance: Performance) {
        val data = gSon.toJson(performance)
        ProcessManager.instance.withProcess(appId, {
            // The same JSON shape goes out from traceEventStart and addPerformance, so the event
            // label is what separates the three calls.
            ProcessManager.instance.sendEvent(it, "end", data)
        }, {
            FLog.e("MainPerformance", "traceEventEnd no process")
        })
    }

    override fun traceEventStart(performance: Performance) {
        val data = gSon.toJson(performance)
        ProcessManager.instance.withProcess(appId, {
            ProcessManager.instance.sendEvent(it, "start", data)
        }, {
            FLog.e("MainPerformance", "traceEventStart no process")
        })
    }
}
