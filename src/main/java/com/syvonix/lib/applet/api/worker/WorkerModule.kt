/*
 * Routes three worker events from the applet to a per-activity WorkerHostManager. createWorker
 * builds or reuses a worker from a workerId and source, terminateWorker removes a worker, and
 * postWorkerMessage forwards the param to an existing worker. Each branch checks its parameters
 * before it touches the manager and answers through the callback. The manager is created on first
 * use, and onDestroy clears it only if that happened.
 */
package com.syvonix.lib.applet.api.worker

import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isNullOrEmpty
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class WorkerModule(activity: FinAppHomeActivity) : ApiModule(activity) {
    private val workerManager by lazy {
        // Marks the manager as created so onDestroy only clears it when it was used
        initialized = true
        WorkerHostManager.forActivity(activity)
    }

    /**
     * Lets onDestroy avoid reading workerManager, since reading it would create a manager only to
     * clear it.
     */
    private var initialized = false

    override fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiCallback) {
        FLog.d("WorkerModule", "onInvokeAsync event=$event param=$param")
        when (event) {
            "createWorker" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                // opt returns null only for a missing key, so a key that is present passes this
                // check whatever its value is.
                if (param!!.opt("workerId") == null || param.opt("source") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                // optLong converts numeric strings, so a workerId of "7" becomes 7.
                workerManager.getOrCreate(param.optLong("workerId"), param.optString("source"),
                        CreateWorkerCallback(callback, event))
            }

            "terminateWorker" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail()
                    return
                }
                if (param!!.opt("workerId") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                // Success is reported without checking whether a host with that id existed.
                workerManager.removeHost(param.optLong("workerId"))
                callback.onSuccess(apiOk(event))
            }

            "postWorkerMessage" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail()
                    return
                }
                if (param!!.opt("workerId") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                val host = workerManager.getHost(param.optLong("workerId"))
                if (host == null) {
                    callback.onFail(apiFail(event, "worker not exist"))
                    return
                }
                // The whole param object, including workerId, goes to the worker.
                host.postToWorker(param)
                callback.onSuccess(apiOk(event))
            }
        }
    }

    /**
     * These names must match the when branches in onInvokeAsync.
     */
    override fun apis(): Array<String> {
        return arrayOf("createWorker", "postWorkerMessage", "terminateWorker")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (initialized) {
            workerManager.clearHosts()
        }
    }
}
