/*
 * Marks the service as ready. It records the stage, makes sure the app config is initialized from
 * initData, tells the listener, and makes the service WebView background transparent.
 */
package com.syvonix.lib.applet.main.o.startup

import androidx.core.content.ContextCompat
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * Service ready
 */
internal class ServiceReadyStage(
        activity: FinAppHomeActivity,
        private val eventListener: OnEventListener,
        private val initData: String?
) : BaseStartStage(activity) {

    private fun notifyServiceReady() {
        loadManager.recordStage("on_service_ready", isEnd = false)

        // The config is initialized here only when the service state says it has not been done
        // yet, so a second initialization is avoided.
        if (!container.getStartupManager().getServiceState().isConfigInitialized()) {
            appConfig.initConfig(activity, initData)
        }
        eventListener.onServiceReady()
        appService.setWebViewBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
    }

    override fun onCreate() {
        super.onCreate()
        notifyServiceReady()
    }

}
