/*
 * Starts an applet from a locally held record instead of fetching it. It copies the record into
 * appInfo, makes sure the framework version the applet needs is present, and then opens the applet
 * and runs the update check. The framework step is skipped for offline web applets. When the
 * framework is missing it is downloaded first, and opening waits for that download. A download
 * failure ends in an error alert instead of opening.
 */
package com.syvonix.lib.applet.main.o.startup

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.loader.AppletLoader
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.utils.StorageUtil

/**
 * 本地模式启动小程序阶段类
 */
internal class LocalLaunchStage(
        activity: FinAppHomeActivity,
        appInfo: FinAppInfo,
        private val localApplet: FinApplet,
        finAppletEventCallback: FrameworkEventListener
) : AppletLoader(activity, appInfo, finAppletEventCallback) {

    /**
     * After the applet opens, this runs an update check with skipUpdate and alwaysCheck both
     * false, then reports the load state as false.
     */
    private fun loadApplet(finAppInfo: FinAppInfo) {
        openApplet(finAppInfo) {
            val skipUpdate = false
            val alwaysCheck = false
            loadManager.checkUpdate(skipUpdate, alwaysCheck)
            loadManager.notifyLoadState(false)
        }
    }

    private fun requireApplication() {
        // This must run first, because every later step reads appInfo and expects the local
        // record's values.
        syncAppInfo()
        localApplet.requestType = appInfo.requestType
        if (appInfo.isOfflineWeb) {
            loadApplet(appInfo)
        } else {
            val appId = container.getAppId()
            // A null frameworkVersion is checked as an empty version string.
            val version = localApplet.frameworkVersion ?: ""
            if (StorageUtil.isFrameworkExist(activity, appId, version)) {
                loadApplet(appInfo)
            } else {
                frameworkManager.loadFrameworkWithParams(localApplet, storeConfig, false, appInfo.extraData, {
                    // The downloaded version replaces the one copied from the record before the
                    // applet opens.
                    appInfo.frameworkVersion = it.version
                    loadApplet(appInfo)
                }, { msg, code ->
                    ApiError.withError(msg, code).let {
                        showAlert(it.getErrorLocalCode(activity), it.getErrorTitle(activity),
                                it.getErrorMsg(activity))
                    }
                })
            }
        }
        // This runs straight after the branches and does not wait for an asynchronous framework
        // download to finish.
        updateApplet(localApplet)
    }

    /**
     * Overwrites each listed appInfo field with the record's value, including null values.
     */
    private fun syncAppInfo() {
        appInfo.appId = localApplet.id
        appInfo.codeId = localApplet.codeId
        appInfo.appType = localApplet.appletType
        appInfo.userId = localApplet.developer
        appInfo.developerStatus = localApplet.developerStatus
        appInfo.appPath = localApplet.path
        appInfo.appAvatar = localApplet.icon
        appInfo.appDescription = localApplet.description
        appInfo.coreDescription = localApplet.coreDescription
        appInfo.appTitle = localApplet.name
        appInfo.appThumbnail = localApplet.thumbnail
        appInfo.appVersion = localApplet.version
        appInfo.appVersionDescription = localApplet.versionDescription
        appInfo.sequence = localApplet.sequence
        appInfo.grayVersion = localApplet.inGrayRelease
        appInfo.groupId = localApplet.groupId
        appInfo.groupName = localApplet.groupName
        appInfo.info = localApplet.info
        appInfo.frameworkVersion = localApplet.frameworkVersion
        appInfo.createdBy = localApplet.createdBy
        appInfo.createdTime = localApplet.createdTime
        appInfo.md5 = localApplet.fileMd5
        appInfo.packages = localApplet.packages
        appInfo.wechatLoginInfo = localApplet.wechatLoginInfo
        appInfo.appTag = localApplet.appTag
        appInfo.privacySettingType = localApplet.privacySettingType
        appInfo.projectType = localApplet.projectType
        appInfo.packageConfig = localApplet.packageConfig
        appInfo.ftpkgSha256 = localApplet.ftpkgSha256
        appInfo.ftpkgUrl = localApplet.ftpkgUrl
        appInfo.preFetchUrl = localApplet.preFetchUrl
        appInfo.backgroundFetchUrl = localApplet.backgroundFetchUrl
    }

    override fun onCreate() {
        super.onCreate()
        requireApplication()
    }
}
