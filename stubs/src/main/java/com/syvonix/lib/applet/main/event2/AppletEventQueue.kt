// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.event2

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.load.LoadManager
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore

/**
 * The launch's outcome events: a start (cold or hot) or a failure goes to the launch state manager, which
 * shows the applet or its failure page.
 */
class AppletEventQueue(private val loadManager: LoadManager) {
    private var foreground = false

    fun isReady(): Boolean = true

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    fun onStartEvent(startType: String, path: String) = loadManager.finAppletStateManager.onSuccess(startType, path)

    fun sendEvent(startType: String, path: String) = FLog.d("AppletEventQueue", "$startType $path")

    fun onError(error: Error, showAlert: Boolean) = loadManager.finAppletStateManager.onFailure(error, showAlert)

    fun onPageError(pageCore: PageCore, error: Error) = loadManager.finAppletStateManager.onPageFailure(pageCore, error)

    /** Keeps the launch's outcome with the applet's cached copy (the cache is off here). */
    fun enqueue(finAppInfo: FinAppInfo, applet: FinApplet, loadType: String) =
        FLog.d("AppletEventQueue", "${finAppInfo.appId} $loadType")
}
