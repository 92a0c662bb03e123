/*
 * Launches an applet whose metadata must be fetched first. After a network check it fetches the
 * applet by codeId, copies the response onto the shared appInfo and opens it, then loads the
 * framework (skipped for offline web) before the package step. The package step downloads the
 * whole applet when no package list came back, and otherwise opens it with details. Every failure
 * ends in an alert or error display.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.replaceAppletName
import java.io.File

internal class AppInfoLoader(
    activity: FinAppHomeActivity,
    appInfo: FinAppInfo,
    finAppletEventCallback: FrameworkEventListener
) : AppletLoader(activity, appInfo, finAppletEventCallback) {

    /**
     * Offline web always records 0.0.0 whatever version is passed. The value goes onto appInfo and
     * applet before either branch, so the downloader and the details path see the same one.
     */
    private fun downloadAppletPackage(applet: FinApplet, version: String) {
        if (appInfo.isOfflineWeb) {
            appInfo.frameworkVersion = "0.0.0"
        } else {
            appInfo.frameworkVersion = version
        }
        applet.frameworkVersion = appInfo.frameworkVersion
        // packages was filled from the fetched metadata; null or empty means a full download here.
        if (appInfo.packages.isNullOrEmpty()) {
            finAppletEventCallback.onEvent("download_applet_start", true)
            appletDownloader.downloadApplet(
                false,
                applet,
                appInfo.frameworkVersion,
                object : FinSimpleCallback<File>() {

                    override fun onSuccess(result: File) {
                        finAppletEventCallback.onEvent("download_applet_done", true,
                            mapOf("packageSize" to result.length()))

                        // The path is set before decorateApplet and copied to appInfo.appPath, so
                        // openApplet and launchApplet get the downloaded file's location.
                        applet.path = result.absolutePath
                        decorateApplet(applet)
                        appInfo.appPath = applet.path
                        // This is the second openApplet of this launch; the first, with true, ran
                        // when the metadata arrived.
                        openApplet(appInfo, false)
                        launchApplet(appInfo)
                        updateApplet(applet)
                    }

                    override fun onError(code: Int, msg: String?) {
                        // A null message is shown as empty text in both places.
                        showError(code, msg.orEmpty(), msg.orEmpty())
                    }
                })
        } else {
            openAppletWithDetails(appInfo, applet)
            updateApplet(applet)
        }
    }

    private fun requireApplication() {
        // Shows alert 10001 and returns before appInfo is changed or any event is sent.
        if (!AndroidSystemInfo.isNetworkConnected(activity)) {
            showAlert(
                10001,
                "",
                activity.getString(R.string.fin_applet_network_cannot_connect).replaceAppletName(finAppConfig.appletText)
            )
            return
        }
        val appId = appInfo.appId ?: ""
        val codeId = appInfo.codeId ?: ""
        // Written to appInfo before the fetch; the response may replace it below.
        var resolvedAppId = appId.orDefault(codeId)
        appInfo.appId = resolvedAppId
        val appType = appInfo.appType.orEmpty()
        val cryptInfo = appInfo.cryptInfo ?: ""
        finAppletEventCallback.onEvent("get_applet_info_start", true)
        finAppInfoManager.fetchAppletByCode(codeId, appInfo.sequence, appType, cryptInfo, null, { applet ->
            finAppletEventCallback.onEvent("get_applet_info_done", true)
            // A blank server id is replaced by the locally resolved id, so applet and appInfo end
            // up with the same one.
            if (applet.id.isNullOrBlank()) {
                applet.id = resolvedAppId
            }
            resolvedAppId = applet.id
            appInfo.appId = resolvedAppId
            appInfo.codeId = applet.codeId.orDefault(codeId)
            appInfo.userId = applet.developer
            appInfo.developerStatus = applet.developerStatus
            appInfo.appAvatar = applet.icon
            appInfo.appDescription = applet.description
            appInfo.coreDescription = applet.coreDescription
            appInfo.appTitle = applet.name
            appInfo.appThumbnail = applet.thumbnail
            appInfo.appVersion = applet.version
            appInfo.appVersionDescription = applet.versionDescription
            appInfo.sequence = applet.sequence
            appInfo.grayVersion = applet.inGrayRelease
            appInfo.groupId = applet.groupId
            appInfo.groupName = applet.groupName
            appInfo.info = applet.info
            appInfo.frameworkVersion = applet.frameworkVersion
            appInfo.createdBy = applet.createdBy
            appInfo.createdTime = applet.createdTime
            appInfo.md5 = applet.fileMd5
            appInfo.packages = applet.packages
            appInfo.wechatLoginInfo = applet.wechatLoginInfo
            appInfo.appTag = applet.appTag
            appInfo.privacySettingType = applet.privacySettingType
            appInfo.projectType = applet.projectType
            appInfo.packageConfig = applet.packageConfig
            appInfo.ftpkgUrl = applet.ftpkgUrl
            appInfo.ftpkgSha256 = applet.ftpkgSha256
            appInfo.preFetchUrl = applet.preFetchUrl
            appInfo.backgroundFetchUrl = applet.backgroundFetchUrl

            // 把 codeId 对应 appId
            if (appId.isBlank()) {
                // Runs only when the caller gave no appId, since only then was the id unknown
                // before the fetch.
                updateAppletId(codeId, resolvedAppId)
            }

            openApplet(appInfo, true)

            // Offline web skips framework loading; the version it passes is overridden to 0.0.0
            // anyway.
            if (appInfo.isOfflineWeb) {
                downloadAppletPackage(applet, "")
            } else {
                frameworkManager.loadFramework(applet, storeConfig, true, { frameworkInfo ->
                    downloadAppletPackage(applet, frameworkInfo.version)
                }, { msg, code ->
                    showAlert(code, msg, msg)
                })

                // Runs right after loadFramework is called rather than in its callbacks, and only
                // for non-offline launches.
                if (applet.isNeedCrt) {
                    fetchDomainCrts(applet.groupId)
                } else {
                    clearDomainCrts(applet.groupId)
                }
            }
        }, { error ->
            showAlert(
                error.getErrorLocalCode(activity), error.getErrorTitle(activity),
                error.getErrorMsg(activity)
            )
        })
    }

    /**
     * super.onCreate runs before the launch chain starts.
     */
    override fun onCreate() {
        super.onCreate()
        requireApplication()
    }
}
