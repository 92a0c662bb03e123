/*
 * Starts loading an applet after a network check by building a ParallelAppletInfoGetter with up to
 * three tasks: fetching applet info, downloading the package, and loading the framework when no
 * usable cached copy exists. The info callback copies server fields into appInfo and opens the
 * applet early. The download and framework tasks receive a FinApplet, report a LoadResult through
 * their callback and count down the given latch. When the getter reports readiness, onAppletReady
 * fills in the framework version and file path, then opens either the sub-package route or a full
 * launch. appInfo is shared mutable state that several callbacks write in turn.
 */
package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.load.LoadResult
import com.syvonix.lib.applet.main.load.ParallelAppletInfoGetter
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.replaceAppletName
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * 小程序下载中状态，获取新版信息，下载新版信息，拉取框架信息等操作
 */
class NormalDownloadState(
    activity: FinAppHomeActivity,
    appInfo: FinAppInfo,
    finAppletEventCallback: FrameworkEventListener
) : AppletLoader(activity, appInfo, finAppletEventCallback) {
    /**
     * super.onCreate runs before the network check, so base setup happens even when loading stops
     * there.
     */
    override fun onCreate() {
        super.onCreate()

        // 检查网络
        if (!AndroidSystemInfo.isNetworkConnected(activity)) {
            // With no connection, an alert with code 10001 and an empty title is shown; the
            // message takes the applet name from finAppConfig.appletText.
            showAlert(
                10001,
                "",
                activity.getString(R.string.fin_applet_network_cannot_connect).replaceAppletName(finAppConfig.appletText)
            )
            // Returning here means no getter is built, so nothing is fetched or downloaded.
            return
        }

        // These values are captured before any callback runs, because the success callback later
        // overwrites appInfo.appId and sequence; the captured appId also serves as the fallback at
        // the id assignment.
        val appId = appInfo.appId.orEmpty()
        val appType = appInfo.appType.orEmpty()
        val sequence = appInfo.sequence
        val grayAppletVersionConfigs = appInfo.grayAppletVersionConfigs

        // 后台获取小程序信息
        val parallelGetter = ParallelAppletInfoGetter().setAppletInfoTask(
            object : ParallelAppletInfoGetter.AppletInfoTask<FinApplet, ApiError>() {
                override fun fetchAppletInfo(
                    onSuccess: (FinApplet) -> Unit,
                    onFailure: (ApiError) -> Unit
                ) {
                    // The start event is sent before the request, and the done event is sent only
                    // on success.
                    finAppletEventCallback.onFinAppletEvent("get_applet_info_start", true)
                    // The first argument tells the manager whether appInfo describes a local
                    // applet.
                    finAppInfoManager.fetchAppletInfo(
                        AppInfoChecks.isLocalApplet(appInfo),
                        appId,
                        appType,
                        sequence,
                        null,
                        grayAppletVersionConfigs,
                        appInfo.startParams,
                        appInfo.extraData,
                        { finApplet ->
                            FLog.d(TAG, "setPreGetAppletInfoTask onSuccess ")
                            finAppletEventCallback.onFinAppletEvent("get_applet_info_done", true)
                            val id = finApplet.id
                            // The requested appId is the default passed to orDefault, so appInfo
                            // keeps an id when the server value does not supply one.
                            appInfo.appId = id.orDefault(appId)
                            // Every server field is copied into appInfo before openApplet, so the
                            // opened view sees the fetched title, icon, version and package data.
                            appInfo.codeId = finApplet.codeId
                            appInfo.userId = finApplet.developer
                            appInfo.developerStatus = finApplet.developerStatus
                            appInfo.appAvatar = finApplet.icon
                            appInfo.appDescription = finApplet.description
                            appInfo.coreDescription = finApplet.coreDescription
                            appInfo.appTitle = finApplet.name
                            appInfo.appThumbnail = finApplet.thumbnail
                            appInfo.appVersion = finApplet.version
                            appInfo.appVersionDescription = finApplet.versionDescription
                            appInfo.sequence = finApplet.sequence
                            appInfo.grayVersion = finApplet.inGrayRelease
                            appInfo.groupId = finApplet.groupId
                            appInfo.groupName = finApplet.groupName
                            appInfo.info = finApplet.info
                            appInfo.frameworkVersion = finApplet.frameworkVersion
                            appInfo.createdBy = finApplet.createdBy
                            appInfo.createdTime = finApplet.createdTime
                            appInfo.md5 = finApplet.fileMd5
                            appInfo.packages = finApplet.packages
                            appInfo.wechatLoginInfo = finApplet.wechatLoginInfo
                            appInfo.appTag = finApplet.appTag
                            appInfo.privacySettingType = finApplet.privacySettingType
                            appInfo.projectType = finApplet.projectType
                            appInfo.packageConfig = finApplet.packageConfig
                            appInfo.extraData = finApplet.extraData
                            appInfo.ftpkgUrl = finApplet.ftpkgUrl
                            appInfo.ftpkgSha256 = finApplet.ftpkgSha256
                            appInfo.preFetchUrl = finApplet.preFetchUrl
                            appInfo.backgroundFetchUrl = finApplet.backgroundFetchUrl

                            // The applet opens as soon as info arrives, before any package or
                            // framework is ready; onAppletReady later calls openApplet again with
                            // false.
                            openApplet(appInfo, true)

                            // The isNeedCrt flag decides whether the group's domain certificates
                            // are fetched or cleared for groupId.
                            if (finApplet.isNeedCrt) {
                                fetchDomainCrts(finApplet.groupId)
                            } else {
                                clearDomainCrts(finApplet.groupId)
                            }
                            // onSuccess is reported only after appInfo is fully updated and the
                            // certificate step has been started.
                            onSuccess(finApplet)
                        },
                        { error ->
                            showAlert(
                                error.getErrorLocalCode(activity),
                                error.getErrorTitle(activity),
                                error.getErrorMsg(activity)
                            )
                            // On failure the alert is shown first, then the error is passed to the
                            // getter through onFailure.
                            onFailure(error)
                        })
                }
            }).setDownloadTask(object : ParallelAppletInfoGetter.AppletDownloadTask() {
            override fun doDownload(
                params: FinApplet,
                appletDownloadResult: ParallelAppletInfoGetter.AppletDownloadCallback,
                cd: CountDownLatch
            ) {
                // The framework version is passed as an empty string when appInfo has none yet.
                appletDownloader.downloadApplet(
                    false,
                    params,
                    appInfo.frameworkVersion ?: "",
                    object : FinSimpleCallback<File>() {
                        override fun onSuccess(result: File) {
                            // packageSize is the downloaded file's length in bytes.
                            finAppletEventCallback.onFinAppletEvent(
                                "download_applet_done", true, mapOf("packageSize" to result.length())
                            )
                            // On success the file is wrapped with a false flag and no error.
                            val loadResult =
                                LoadResult(ParallelAppletInfoGetter.AppletStats(false, result), null)
                            appletDownloadResult.onResult(loadResult)
                            // The latch is counted down on both success and error, so anything
                            // waiting on it is released either way.
                            cd.countDown()
                        }

                        override fun onError(errorCode: Int, msg: String?) {
                            FLog.d(TAG, "ParallelGetter.DownloadAppletTask onFailure $msg")
                            // A null msg gives a null apiError, so the fallbacks apply: code 9000
                            // and empty title and message, with LoadResult(null, null) reported.
                            val apiError = msg?.let { ApiError.withError(it, errorCode) }
                            showError(
                                apiError?.getErrorLocalCode(activity) ?: 9000,
                                apiError?.getErrorTitle(activity) ?: "",
                                apiError?.getErrorMsg(activity) ?: ""
                            )
                            val loadResult =
                                LoadResult(null, apiError)
                            appletDownloadResult.onResult(loadResult)
                            cd.countDown()
                        }
                    })
                // The start event is sent after downloadApplet has been called.
                finAppletEventCallback.onFinAppletEvent("download_applet_start", true)
            }
        })

        // These two values record whether a framework already on disk can be reused instead of
        // downloaded.
        var frameworkCache: FrameworkInfo? = null
        var hasFrameworkCached = false

        //检查框架包是否存在
        if (!appInfo.isForceUpdate() && !AppInfoChecks.isLocalApplet(appInfo)) {
            // The cache is read only when the update is not forced and the applet is not local.
            val file = StorageUtil.getFrameworkInfoFile(activity, storeConfig.storeName)
            if (file.exists()) {
                try {
                    // Any exception while reading, parsing or checking the download leaves
                    // hasFrameworkCached false, which leads to a framework download below.
                    val cachedFramework = file.readText()
                    frameworkCache = gSon.fromJson(cachedFramework, FrameworkInfo::class.java)
                    hasFrameworkCached = StorageUtil.isFrameworkDownloaded(activity, storeConfig.storeName, frameworkCache.version)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // The framework task is installed when the update is forced, no cached info was parsed, or
        // the cached version is not downloaded; for a local applet frameworkCache stays null, so
        // this branch is always taken.
        if (appInfo.isForceUpdate || frameworkCache == null || !hasFrameworkCached) {
            // 没有框架包或者强制更新则下载框架包
            parallelGetter.setFrameworkTask(object :
                ParallelAppletInfoGetter.FrameworkTask<FinApplet>() {
                override fun loadFramework(
                    params: FinApplet,
                    frameworlCallback: ParallelAppletInfoGetter.FrameworkCallback,
                    cd: CountDownLatch
                ) {
                    // On success the loaded framework's version is written into appInfo before the
                    // result is reported.
                    frameworkManager.loadFrameworkWithParams(
                        params,
                        storeConfig, true,
                        appInfo.extraData, { finFramework ->
                            appInfo.frameworkVersion = finFramework.version
                            val loadResult = LoadResult(finFramework, null)
                            frameworlCallback.onSuccess(loadResult)
                            cd.countDown()
                        }, { failureInfo, code ->
                            val error = ApiError.withError(failureInfo, code)
                            // A framework failure shows an alert, reports LoadResult(null, error),
                            // and still counts down the latch.
                            showAlert(
                                error.getErrorLocalCode(activity),
                                error.getErrorTitle(activity),
                                error.getErrorMsg(activity)
                            )
                            val loadResult =
                                LoadResult(null, error)
                            frameworlCallback.onFailure(loadResult)
                            cd.countDown()
                        })
                }
            })
        } else {
            // A usable cache is handed over as ready info, so no framework task is set.
            parallelGetter.setFrameworkInfo(frameworkCache)
        }

        // onAppletReady receives the applet together with framework info that may be null, plus
        // download stats.
        parallelGetter.start(object : ParallelAppletInfoGetter.ParallelLoadListener {
            override fun onAppletReady(
                applet: FinApplet,
                info: FrameworkInfo?,
                stats: ParallelAppletInfoGetter.AppletStats
            ) {
                // Offline web applets always get framework version "0.0.0"; otherwise the version
                // comes from info and is null when info is null.
                if (appInfo.isOfflineWeb) {
                    appInfo.frameworkVersion = "0.0.0"
                } else {
                    appInfo.frameworkVersion = info?.version
                }
                // The version is mirrored into the applet so that later updateApplet and launch
                // calls see it.
                applet.frameworkVersion = appInfo.frameworkVersion
                // When stats carry no file, applet.path and appInfo.appPath keep their earlier
                // values.
                stats.file?.let {
                    applet.path = it.absolutePath
                    appInfo.appPath = applet.path
                }

                // Sub-packaged applets go through openAppletWithDetails; otherwise the applet is
                // decorated, reopened with false and launched.
                if (stats.isSubPackaged) {
                    openAppletWithDetails(appInfo, applet)
                } else {
                    decorateApplet(applet)
                    openApplet(appInfo, false)
                    launchApplet(appInfo)
                }
                // updateApplet runs on both branches after the applet is opened.
                updateApplet(applet)
            }

            // Framework failures are reported with showAlert, while download failures in
            // onDownloadError use showError.
            override fun onFrameworkError(apiError: ApiError) {
                FLog.d(TAG, "onGetFrameworkException $apiError")
                showAlert(
                    apiError.getErrorLocalCode(activity),
                    apiError.getErrorTitle(activity),
                    apiError.getErrorMsg(activity)
                )
            }

            override fun onDownloadError(apiError: ApiError) {

                FLog.d(TAG, "onGetAppletException $apiError")
                showError(
                    apiError.getErrorLocalCode(activity),
                    apiError.getErrorTitle(activity),
                    apiError.getErrorMsg(activity)
                )

            }
        })
    }

    companion object {
        /**
         * This tag is used for every debug log line in this class.
         */
        private const val TAG = "NormalDownloadState"
    }
}
