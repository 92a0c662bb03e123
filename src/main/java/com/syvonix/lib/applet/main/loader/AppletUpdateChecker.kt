/*
 * Opens an applet from its stored local record and, after a short delay, asks the server whether a
 * newer build exists. checkUpdate either downloads at once or fetches remote info;
 * handleAppletInfo compares that info with localApplet and opens the applet, then loads the
 * framework and downloads the package or its subpackages as needed. Download results pass through
 * finishUpdate, which copies the remote fields into localApplet, saves them and launches the
 * applet. localApplet is the one mutable record that every step reads and writes, so steps that
 * change it must run before the decorateApplet or updateApplet call that saves it.
 */
package com.syvonix.lib.applet.main.loader

import android.text.TextUtils
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.ext.containsNumber
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import java.io.File

/**
 * Loader variant for an applet that already has a local record; the check starts on its own from
 * onCreate.
 */
class AppletUpdateChecker(
        activity: FinAppHomeActivity,
        appInfo: FinAppInfo,
        local: FinApplet,
        finAppletEventCallback: FrameworkEventListener
) : AppletLoader(activity, appInfo, finAppletEventCallback) {

    /**
     * Stored record for this applet; it is changed in place and saved through decorateApplet or
     * updateApplet.
     */
    private val localApplet: FinApplet = local

    /**
     * Runs the base setup first, so the container and managers used by the update flow are ready
     * before checkUpdate schedules its work.
     */
    override fun onCreate() {
        super.onCreate()
        checkUpdate()
    }

    /**
     * Loads the applet into the container, then reports the load as finished to the load manager.
     */
    override fun launchApplet(finAppInfo: FinAppInfo) {
        container.loadApplet(finAppInfo)
        loadManager.onAppletLoaded(true)
    }

    /**
     * The refresh flag tells the loading screen whether fresh content is being fetched (true) or
     * the local copy is used as is (false).
     */
    private fun startApplet(info: FinAppInfo, refresh: Boolean) {
        openApplet(info) {
            loadManager.openFinAppLoadFragment(true, refresh)
        }
    }

    /**
     * All load errors in this class go through loadManager with its first argument set to true.
     */
    override fun showError(code: Int, title: String, message: String) {
        loadManager.showLoadError(true, code, title, message)
    }

    private fun showRetry(code: Int, title: String, msg: String) {
        loadManager.showRetryError(true, code, title, msg)
    }

    /**
     * Shared end point of a successful download: it stamps the remote record, copies it into
     * localApplet, launches the applet, and saves the record only when updateLocal is true.
     */
    private fun finishUpdate(
            applet: FinApplet,
            path: File?,
            frameworkVersion: String?,
            updateLocal: Boolean
    ) {
        // A null framework version, as on offline web downloads, leaves the applet's existing
        // framework version untouched.
        if (frameworkVersion != null) {
            applet.frameworkVersion = frameworkVersion
        }

        applet.timeLastUsed = System.currentTimeMillis()

        // Subpackage downloads pass a null path, so the stored package path is kept.
        if (path != null) {
            applet.path = path.absolutePath
        }

        copyAppletInfo(applet)

        launchApplet(appInfo)

        if (updateLocal) {
            updateApplet(localApplet)
        }
    }

    /**
     * Saves the record only when the framework version really changes, which avoids a write on
     * every check.
     */
    private fun syncDomainCrts(frameworkVersion: String) {
        if (localApplet.frameworkVersion != frameworkVersion) {
            localApplet.frameworkVersion = frameworkVersion
            decorateApplet(localApplet)
        }
    }

    /**
     * Copies the remote fields into localApplet and saves it; callers later read the fields set
     * here, such as fileMd5 and packages.
     */
    private fun copyAppletInfo(applet: FinApplet) {

        localApplet.requestType = applet.requestType
        localApplet.id = applet.id
        localApplet.description = applet.description
        localApplet.coreDescription = applet.coreDescription
        localApplet.appletType = applet.appletType
        localApplet.developer = applet.developer
        localApplet.developerStatus = applet.developerStatus
        localApplet.groupId = applet.groupId
        localApplet.groupName = applet.groupName
        localApplet.icon = applet.icon
        localApplet.info = applet.info
        localApplet.name = applet.name
        localApplet.thumbnail = applet.thumbnail
        localApplet.timeLastUsed = applet.timeLastUsed
        localApplet.url = applet.url

        // The copied timeLastUsed is overwritten with the current time, so the record always shows
        // this launch.
        localApplet.timeLastUsed = System.currentTimeMillis()

        localApplet.version = applet.version
        localApplet.versionDescription = applet.versionDescription
        localApplet.sequence = applet.sequence
        // A null remote md5 is stored as an empty string; the update comparisons treat null and
        // empty the same.
        localApplet.fileMd5 = applet.fileMd5 ?: ""

        localApplet.apiUrl = applet.apiUrl

        // Offline web applets keep their local framework version, since they load no framework.
        if (!finAppInfo.isOfflineWeb) {
            localApplet.frameworkVersion = applet.frameworkVersion
        }

        localApplet.inGrayRelease = applet.inGrayRelease

        localApplet.path = applet.path
        localApplet.isNeedCrt = applet.isNeedCrt
        localApplet.packages = applet.packages
        localApplet.createdBy = applet.createdBy
        localApplet.createdTime = applet.createdTime
        localApplet.wechatLoginInfo = applet.wechatLoginInfo
        localApplet.appTag = applet.appTag
        localApplet.privacySettingType = applet.privacySettingType
        localApplet.projectType = applet.projectType
        localApplet.packageConfig = applet.packageConfig
        localApplet.extraData = applet.extraData
        localApplet.ftpkgSha256 = applet.ftpkgSha256
        localApplet.ftpkgUrl = applet.ftpkgUrl

        localApplet.preFetchUrl = applet.preFetchUrl
        localApplet.backgroundFetchUrl = applet.backgroundFetchUrl
        // An empty remote hashcode does not erase the one already stored.
        if (!applet.hashcode.isNullOrEmpty()) {
            localApplet.hashcode = applet.hashcode
        }

        decorateApplet(localApplet)
    }

    /**
     * Error callback for the info request. A retry prompt appears only when the mapped code needs
     * an alert and the raw error code contains a 4 or a 5; every other failure is only logged.
     */
    private fun fileAppletInfo(error: ApiError) {
        FLog.e(TAG, "startAppThenCheckUpdate getAppletInfo error : ${error.error}")
        val errorCode = error.getErrorLocalCode(activity)
        if (ApiError.isNeedAlert(errorCode)) {
            if (error.errorCode.containsNumber(4) || error.errorCode.containsNumber(5)) {
                showRetry(errorCode, error.getErrorTitle(activity), error.getErrorMsg(activity))
            }
        }
    }

    /**
     * Success callback for the info request; it decides whether an update is needed and then
     * starts the matching download or sync path.
     */
    private fun handleAppletInfo(applet: FinApplet) {
        FLog.d(TAG, "startAppThenCheckUpdate getAppletInfo onSuccess")
        finAppletEventCallback.onEvent("get_applet_info_done", false)
        // The info is saved at once, before any download, so the opened applet sees the latest
        // info even if nothing else changes.
        appInfo.info = applet.info
        localApplet.info = applet.info
        decorateApplet(localApplet)

        // 对比本地与线上信息判断是否需要更新
        val needUpdate = if (localApplet.packages.isNullOrEmpty()) {
            // With no local subpackages, any remote subpackages, a new version or a new sequence
            // means an update is needed.
            if (AppIdChecker.isFtpkgApplet(appInfo.appId)) {
                // Since && binds tighter than ||, the hash terms count only when both the sha256
                // and the md5 differ from the remote values.
                !applet.packages.isNullOrEmpty() ||
                    localApplet.version != applet.version ||
                    localApplet.sequence != applet.sequence ||
                    (localApplet.ftpkgSha256 ?: "") != applet.ftpkgSha256 &&
                    (localApplet.fileMd5 ?: "") != applet.fileMd5
            } else {
                // The last term hashes the file on disk, so a local package that no longer matches
                // its stored md5 is downloaded again.
                !applet.packages.isNullOrEmpty() ||
                    localApplet.version != applet.version ||
                    localApplet.sequence != applet.sequence ||
                    (localApplet.fileMd5 ?: "") != applet.fileMd5 ||
                    localApplet.fileMd5 != FileUtil.getFileMd5(File(localApplet.path))
            }
        } else {
            if (AppIdChecker.isFtpkgApplet(appInfo.appId)) {
                val mainMd5Matches = (localApplet.fileMd5 ?: "") == (applet.fileMd5 ?: "")
                // Subpackage hashes are compared only when version, sequence and main md5 all
                // match; any other difference forces a full update.
                val checkSubPackages = !applet.packages.isNullOrEmpty() && localApplet.version == applet.version && localApplet.sequence == applet.sequence && mainMd5Matches
                if (checkSubPackages) {
                    // 走子包逻辑判断下子包Sha256是否改变
                    val needUpdate = applet.packages.orEmpty().any { new ->
                        val old = localApplet.packages.orEmpty().firstOrNull { old -> old.name == new.name }
                        // A subpackage missing locally gives old as null, so it counts as changed
                        // whenever its new hash is not null.
                        new.ftpkgSha256 != old?.ftpkgSha256
                    }
                    needUpdate
                } else {
                    true
                }
            } else {
                val mainMd5Matches = (localApplet.fileMd5 ?: "") == (applet.fileMd5 ?: "")
                val checkSubPackages = !applet.packages.isNullOrEmpty() && localApplet.version == applet.version && localApplet.sequence == applet.sequence && mainMd5Matches
                if (checkSubPackages) {
                    // 走子包逻辑判断下子包MD5是否改变
                    val needUpdate = applet.packages.orEmpty().any { new ->
                        val old = localApplet.packages.orEmpty().firstOrNull { old -> old.name == new.name }
                        new.fileMd5 != old?.fileMd5
                    }
                    needUpdate
                } else {
                    true
                }
            }
        }

        // When an update is needed, the hashcode is copied later by copyAppletInfo after the
        // download.
        if (!applet.hashcode.isNullOrEmpty() && !needUpdate) {
            localApplet.hashcode = applet.hashcode
        }

        // The applet is opened before the download finishes; refresh only changes how the loading
        // screen starts.
        if (needUpdate) {
            startApplet(appInfo, true)
        } else {
            FLog.d(TAG, "The applet already exists, it does not need to be updated")
            startApplet(appInfo, false)
        }

        // Offline web applets skip framework loading: they download with a null framework version
        // and only handle certificates.
        if (appInfo.isOfflineWeb) {
            if (needUpdate) {
                downloadApplet(true, applet, null)
            }

            if (applet.isNeedCrt) {
                fetchDomainCrts(applet.groupId)
            } else {
                clearDomainCrts(applet.groupId)
            }
            return
        }

        frameworkManager.loadFrameworkWithParams(applet,
            storeConfig,
            false,
            appInfo.extraData,
            { frameworkInfo: FrameworkInfo ->
                val frameworkVersion = frameworkInfo.version

                if (needUpdate) {
                    // Without subpackages the whole applet is downloaded; otherwise
                    // loadAppletPackage fetches them and finishUpdate runs with a null path and no
                    // extra save.
                    if (applet.packages.isNullOrEmpty()) {
                        downloadApplet(true, applet, frameworkVersion)
                    } else {
                        loadAppletPackage(
                                true,
                                frameworkVersion,
                                applet,
                                appInfo.startParams,
                                object : FinSimpleCallback<File>() {
                                    override fun onSuccess(path: File) {
                                        FLog.d(TAG, "Pre downloadSubpackage onSuccess")
                                        finishUpdate(applet, null, frameworkVersion, false)
                                        // The framework version is synced after finishUpdate, so
                                        // it is saved even when copyAppletInfo copied a different
                                        // one.
                                        syncDomainCrts(frameworkVersion)
                                    }

                                    override fun onError(code: Int, msg: String?) {
                                        FLog.d(TAG, "Pre downloadSubpackage onError $code, $msg")
                                        onDownloadError(code, msg ?: "", frameworkVersion)
                                    }
                                }
                        )
                    }
                } else {
                    // If the framework changed but the package did not, existing subpackages are
                    // copied into the new version's directory so they need not be downloaded
                    // again.
                    if (localApplet.frameworkVersion != frameworkVersion && AppIdChecker.isFtpkgApplet(appInfo.appId)) {
                        // 框架版本有更新，把已有子包复制到新版本目录
                        appInfo.packages.forEach { finAppPackage ->
                            val oldPackPath = appletInterface.packageStore().getPackageFile(finAppPackage.name)
                            // A subpackage with no file under the old directory is skipped, not
                            // copied.
                            if (!oldPackPath.exists()) {
                                return@forEach
                            }

                            val dstDir = StorageUtil.getAppletDir(
                                    activity,
                                    localApplet.finStoreName,
                                    frameworkVersion,
                                    appInfo.appId
                            )
                            // The target is the new applet directory joined with the package name
                            // and PACKAGE_SUFFIX.
                            val dstPath = "${dstDir.absolutePath}${File.separator}${finAppPackage.name}${StorageUtil.PACKAGE_SUFFIX}"
                            FileUtil.copyFile(oldPackPath.absolutePath, dstPath)
                        }
                    }

                    // 同步框架版本号
                    syncDomainCrts(frameworkVersion)
                }

                // Certificates are fetched or cleared for the group on every branch, after any
                // download has been started.
                if (applet.isNeedCrt) {
                    fetchDomainCrts(applet.groupId)
                } else {
                    clearDomainCrts(applet.groupId)
                }
            },
            FrameworkFailureHandler
        )
    }

    /**
     * Downloads the full package; a null framework version is passed on as an empty string.
     */
    private fun downloadApplet(refresh: Boolean, applet: FinApplet, frameworkVersion: String?) {
        finAppletEventCallback.onEvent("download_applet_start", false)
        appletDownloader.downloadApplet(refresh, applet, frameworkVersion
                ?: "", object : FinSimpleCallback<File>() {
            override fun onSuccess(path: File) {
                finAppletEventCallback.onEvent(
                        "download_applet_done",
                        false,
                        mutableMapOf("packageSize" to path.length())
                )
                FLog.d(TAG, "startAppThenCheckUpdate downloadApplet onSuccess")
                // Records whether the applet is an ftpkg applet from whether its ftpkgUrl is set.
                // The next check uses this to choose its comparison branch.
                if (!appInfo.isOfflineWeb) {
                    if (!TextUtils.isEmpty(applet.ftpkgUrl)) {
                        AppIdChecker.setFtpkgApplet(appInfo.appId, true)
                    } else {
                        AppIdChecker.setFtpkgApplet(appInfo.appId, false)
                    }
                }
                // updateLocal is true, so the copied record is saved again after launch.
                finishUpdate(applet, path, frameworkVersion, true)
            }

            override fun onError(code: Int, msg: String?) {
                onDownloadError(code, msg ?: "", frameworkVersion)
            }
        })
    }

    /**
     * The framework version is still synced on failure, so the record matches the framework that
     * was loaded; the message is shown as both title and body.
     */
    private fun onDownloadError(code: Int, errorMsg: String, frameworkVersion: String?) {
        if (frameworkVersion != null) {
            syncDomainCrts(frameworkVersion)
        }
        showError(code, errorMsg, errorMsg)
    }

    /**
     * Applets that are not release or review builds and are not requested by app id are fetched by
     * code id; all others are fetched by app id with the local record passed along.
     */
    private fun getAppletInfo(onSuccess: (FinApplet) -> Unit, onError: (ApiError) -> Unit) {
        val appType = appInfo.appType ?: ""
        if (appType != FinAppletType.RELEASE.value && appType != FinAppletType.REVIEW.value
                && !AppInfoChecks.isRequestByAppId(appInfo)) {
            finAppInfoManager.fetchAppletByCode(
                    appInfo.codeId ?: "",
                    appInfo.sequence,
                    appType,
                    appInfo.cryptInfo ?: "",
                    null,
                    onSuccess,
                    onError
            )
        } else {
            finAppInfoManager.fetchAppletInfo(
                    AppInfoChecks.isRequestByAppId(appInfo),
                    appInfo.appId ?: "",
                    appType,
                    appInfo.sequence,
                    localApplet,
                    appInfo.grayAppletVersionConfigs,
                    appInfo.startParams,
                    appInfo.extraData,
                    onSuccess,
                    onError
            )
        }
    }

    private fun checkUpdate() {
        FLog.d(TAG, "checkUpdate start")
        // The request type is set before the delayed work, so both the info request and the saved
        // record use the current value.
        localApplet.requestType = appInfo.requestType

        // The check runs on the main thread 1500 ms after onCreate.
        ThreadUtils.getMainHandler().postDelayed({
            // A record with no framework version, or with neither a sha256 nor an md5, cannot be
            // compared, so it is downloaded again without asking the server.
            if (localApplet.frameworkVersion.isEmpty()
                || (localApplet.ftpkgSha256.isNullOrEmpty() && localApplet.fileMd5.isNullOrEmpty())
            ) {
                downloadApplet(true, localApplet, null)
            } else {
                getAppletInfo(::handleAppletInfo, ::fileAppletInfo)
            }
        }, 1500L)
    }

    /**
     * A framework load failure is only logged; the applet that was already opened stays as it is
     * and no error is shown.
     */
    private object FrameworkFailureHandler : (String, Int) -> Unit {
        override fun invoke(failureInfo: String, code: Int) {
            FLog.d(TAG, "getFramework failed : $failureInfo $code")
        }
    }

    companion object {
        private const val TAG = "CheckUpdateState"
    }
}
