// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.sdk.model.Performance

/** Where the applet's process answers a call from the app's process (the runtime's AIDL callback). */
interface ApiCallback {
    fun onSuccess(result: String)

    fun onError(code: Int, message: String?)

    fun onCancel()

    abstract class Stub : ApiCallback
}

/**
 * Reaches the process that runs an applet. Applets run in the app's own process here, so an applet's
 * "process" is its open screen, and calls go straight to that screen's performance records.
 */
class ProcessManager private constructor() {
    companion object {
        val instance by lazy { ProcessManager() }
    }

    private fun screen(process: AppProcess): FinAppHomeActivity? = FinAppEnv.getAppletActivity(process.appId) as? FinAppHomeActivity

    /** Runs [block] with the applet's process while its screen is open, else [onNone]. */
    fun withProcess(appId: String, block: (AppProcess) -> Unit, onNone: () -> Unit) {
        if (FinAppEnv.getAppletActivity(appId) is FinAppHomeActivity) block(AppProcess(android.os.Process.myPid(), appId)) else onNone()
    }

    /** Asks the applet's process for its performance records. */
    fun callProcess(process: AppProcess, callback: ApiCallback) {
        val manager = screen(process)?.appContext?.performanceManager
        if (manager == null) callback.onError(-1, "no applet process") else callback.onSuccess(gSon.toJson(manager.performanceList))
    }

    /** Hands a performance record to the applet's process: a trace start ("start"), end ("end") or an entry (""). */
    fun sendEvent(process: AppProcess, type: String, data: String) {
        val manager = screen(process)?.appContext?.performanceManager ?: return
        val performance = gSon.fromJson(data, Performance::class.java)
        when (type) {
            "start" -> manager.traceEventStart(performance)
            "end" -> manager.traceEventEnd(performance)
            else -> manager.addPerformance(performance)
        }
    }
}
