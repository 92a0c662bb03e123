/*
 * Keeps one WorkerHostManager per FinAppHomeActivity through FinAppHomeActivityScope. Each manager
 * maps workerId to a WorkerHost. getOrCreate builds a host, which starts its page load, only when
 * none exists for that id, so a later call with the same id ignores its source and readyCallback.
 */
package com.syvonix.lib.applet.api.worker

import android.util.LongSparseArray
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.FinAppHomeActivityScope

/**
 * Worker 容器管理
 *
 */
internal class WorkerHostManager private constructor(private val activity: FinAppHomeActivity) {

    private val hosts = LongSparseArray<WorkerHost>()

    /**
     * For example, calling with id 1 twice returns the first host and leaves the second
     * readyCallback unused.
     */
    fun getOrCreate(workerId: Long, source: String, readyCallback: WorkerHost.PageReadyCallback): WorkerHost {
        var host = hosts[workerId]
        if (host == null) {
            host = WorkerHost(activity, workerId, source, readyCallback)
            hosts.put(workerId, host)
        }
        return host
    }

    fun getHost(workerId: Long): WorkerHost? {
        return hosts[workerId]
    }

    /**
     * Removes the mapping only. No method is called on the removed host.
     */
    fun removeHost(workerId: Long) {
        hosts.remove(workerId)
    }

    fun clearHosts() {
        this.hosts.clear()
    }

    companion object {
        private val miniAppScope by lazy { FinAppHomeActivityScope<WorkerHostManager>() }
        /**
         * Repeated calls for the same activity return the same manager.
         */
        fun forActivity(activity: FinAppHomeActivity): WorkerHostManager {
            return miniAppScope.getOrCreate(activity) { WorkerHostManager(it) }
        }
    }
}
