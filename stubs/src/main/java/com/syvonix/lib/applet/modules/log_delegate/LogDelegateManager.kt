// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.log_delegate

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.model.Performance

/** Hands the runtime's records to the host's log delegate; the app sets none, so they go to the runtime's log. */
class LogDelegateManager private constructor() {
    companion object {
        val instance by lazy { LogDelegateManager() }
    }

    fun addPerformance(finAppInfo: FinAppInfo, performance: Performance) {
        FLog.d("LogDelegateManager", "${finAppInfo.appId} performance ${performance.entryType} ${performance.name}")
    }
}
