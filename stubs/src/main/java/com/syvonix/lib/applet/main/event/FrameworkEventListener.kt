// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.event

/** Hears the load steps (framework and applet download, unzip, info) for the performance report. */
interface FrameworkEventListener {
    fun onEvent(event: String, hasDownloadedApplet: Boolean, params: Map<String, Any?>? = null)

    fun onFinAppletEvent(event: String, hasDownloadedApplet: Boolean, params: Map<String, Any?>? = null) =
        onEvent(event, hasDownloadedApplet, params)
}

interface IFinAppletEventCallback : FrameworkEventListener

/** Reports the applet's performance events (no report server here: they are logged). */
class FinAppletEventManager {
    fun reportEvent(appId: String?, event: String, pageId: Long) {
        com.syvonix.lib.applet.modules.log.FLog.d("FinAppletEventManager", "$appId $event $pageId")
    }

    fun reportEventWithPack(appId: String?, path: String?, event: String, pageId: Long) {
        com.syvonix.lib.applet.modules.log.FLog.d("FinAppletEventManager", "$appId $path $event $pageId")
    }
}
