// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.debugger.remote

import android.app.Activity
import android.os.Handler
import com.syvonix.lib.applet.modules.log.FLog

/** Remote debugging of an applet through the store's debug channel; no channel can be reached here. */
class RemoteDebugManager private constructor() {
    fun connect(activity: Activity, channelId: String?, url: String?) {
        FLog.d("RemoteDebugManager", "no remote debug channel for $channelId")
    }

    fun setMainHandler(handler: Handler) {}

    companion object {
        val instance = RemoteDebugManager()

        fun notifyServiceReady(engineId: String) {}

        fun stop() {}
    }
}
