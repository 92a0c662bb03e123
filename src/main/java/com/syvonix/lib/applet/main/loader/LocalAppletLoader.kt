/*
 * Launches an applet straight from the caller's appInfo, with no metadata fetch. It converts that
 * info to an applet and loads the framework unless it is offline web. It then either downloads the
 * whole package or, when a package list is present, opens with details. The network check, version
 * override and download callbacks mirror the fetched-metadata launch, with differences noted
 * below.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.replaceAppletName
import java.io.File

internal class LocalAppletLoader(
    activity: FinAppHomeActivity,
    appInfo: FinAppInfo,
    finAppletEventCallback: FrameworkEventListener
) : AppletLoader(activity, appInfo, finAppletEventCallback) {

    private fun downloadAppletPackage(applet: FinApplet, version: String) {
        // Offline web records 0.0.0, but the downloader below receives the version argument itself
        // rather than the recorded value.
        if (finAppInfo.isOfflineWeb) {
            finAppInfo.frameworkVersion = "0.0.0"
        } else {
            finAppInfo.frameworkVersion = version
        }
        applet.frameworkVersion = finAppInfo.frameworkVersion
        if (finAppInfo.packages.isNullOrEmpty()) {
            finAppletEventCallback.onEvent("download_applet_start", true)
            appletDownloader.downloadApplet(false, applet, version, object : FinSimpleCallback<File>() {

                override fun onSuccess(result: File) {
                    finAppletEventCallback.onEvent("download_applet_done", true,
                        mapOf("packageSize" to result.length()))

                    applet.path = result.absolutePath
                    decorateApplet(applet)
                    finAppInfo.appPath = applet.path
                    // Passes true here, and the details branch also calls openApplet with true
                    // before openAppletWithDetails.
                    openApplet(finAppInfo, true)
                    launchApplet(finAppInfo)
                    updateApplet(applet)
                }

                override fun onError(code: Int, msg: String?) {
                    showError(code, msg.orEmpty(), msg.orEmpty())
                }
            })
        } else {
            openApplet(finAppInfo, true)
            openAppletWithDetails(finAppInfo, applet)
            updateApplet(applet)
        }
    }

    private fun requireApplication() {
        // With no connection only alert 10001 is shown; nothing is converted or loaded.
        if (!AndroidSystemInfo.isNetworkConnected(activity)) {
            showAlert(
                10001,
                "",
                activity.getString(R.string.fin_applet_network_cannot_connect)
                    .replaceAppletName(finAppConfig.appletText)
            )
        } else {
            // No server data is involved, so finAppInfo.packages, checked in the package step, is
            // whatever the caller set.
            val applet = finAppInfo.toFinApplet()
            if (appInfo.isOfflineWeb) {
                downloadAppletPackage(applet, "")
            } else {
                // A framework load failure goes to showError here rather than showAlert.
                frameworkManager.loadFramework(applet, storeConfig, true, { frameworkInfo ->
                    downloadAppletPackage(applet, frameworkInfo.version)
                }, { msg, code ->
                    showError(code, msg, msg)
                })
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        requireApplication()
    }
}
