/*
 * Loads the applet's service layer once. If the service is already ready it does nothing. If it
 * was preloaded, it finishes that preload. Otherwise it loads service.html from the applet's
 * source directory and reports error 13000 when the file cannot be found.
 */
package com.syvonix.lib.applet.main.o.startup

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.StreamLoadUtil
import java.io.File

/**
 * 加载service.html
 */
internal class ServiceLoadStage(activity: FinAppHomeActivity) : BaseStartStage(activity) {

    private fun loadServiceFile() {
        if (appService.isServiceReady) {
            FLog.d("ServiceLoadState", "loadService() isServiceReady")
            return
        }
        // The preloaded branch skips the file check entirely.
        if (appletInterface.getPreloadState().isServicePreloaded()) {
            loadManager.recordStage("load_service_start", isEnd = false)
            appService.preLoadService()
        } else {
            val serviceFile = File(appConfig.getMiniAppSourcePath(activity), "service.html")
            // For a built-in applet, a missing service.html is first written from the bundled
            // stream, and then the file is checked again.
            if (!serviceFile.exists() && AppIdChecker.isBuiltInApplet(activity.appId)) {
                StreamLoadUtil.loadFile(activity, "service.html", activity.mAppConfig)
            }

            if (!serviceFile.exists()) {
                FLog.d("ServiceLoadState", "loadService() service.html not found")
                eventQueue.onError(Error(13000,
                        "", activity.getLocalResString(R.string.fin_applet_service_file_not_found)
                        .orDefault()), false)
                return
            }
            // The stage is recorded just before each load call, not when the method is entered.
            loadManager.recordStage("load_service_start", isEnd = false)
            appService.loadService()
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadServiceFile()
    }
}
