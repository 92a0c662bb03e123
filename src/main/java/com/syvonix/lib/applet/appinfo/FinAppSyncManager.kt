/*
 * Decides on a background thread whether an applet's resources must be prepared again, and reports
 * the outcome to a FinSimpleCallback on the UI thread. syncApplet reads the FinAppInfo and
 * compares it, through checkUnzipNeeded, with the FinAppUnzippedInfo stored for the applet. From
 * there it either finishes at once, handles package-based applets through the applet package
 * manager, or unzips the archive into the source directory. After a successful preparation,
 * saveUnzippedInfo records the version, type and hashes, so the next call can skip the work.
 */
package com.syvonix.lib.applet.appinfo

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppContextProvider
import com.syvonix.lib.applet.model.FinAppUnzippedInfo
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipListener
import com.syvonix.lib.applet.utils.ZipUtil
import java.io.File
import java.io.IOException

/**
 * 判断小程序的资源包是否需要解压，或者是否需要再次解压
 */
class FinAppSyncManager {

    /**
     * The callback may get onProgress with the unzip start and end events before its onSuccess or
     * onError.
     */
    fun syncApplet(context: Context,
                   appInfo: FinAppInfo,
                   callback: FinSimpleCallback<Any?>) {
        // Every outcome goes through this handler, which switches to the UI thread. A failure
        // missing either its code or its message is reported as code -1 with an empty message.
        val resultHandler: (Boolean, Int?, String?) -> Unit = { isSuccess, errCode, errMsg ->
            context.runOnUiThread {
                if (isSuccess) {
                    callback.onSuccess(null)
                } else {
                    if (errCode != null && errMsg != null) {
                        callback.onError(errCode, errMsg)
                    } else {
                        callback.onError(-1, "")
                    }
                }
            }
        }

        async {
            val appId = appInfo.appId ?: ""
            val appType = appInfo.appType ?: ""
            val appVersion = appInfo.appVersion ?: ""
            val md5 = appInfo.md5 ?: ""
            val ftpkgSha256 = appInfo.ftpkgSha256 ?: ""
            var appPath: String? = appInfo.appPath
            val finAppStoreName = appInfo.finStoreConfig.storeName
            val isDistributed = AppInfoChecks.isLocalAssetsApplet(appInfo)
            val frameworkVersion = appInfo.frameworkVersion
            val packageInfoList = appInfo.packages

            // Requires context to be a FinAppContextProvider whose appContext is a
            // FinAppContextInner; otherwise this cast throws inside the async block.
            val pkgManager = ((context as FinAppContextProvider).appContext as FinAppContextInner).getAppletPackageManager()

            val appletUnzippedDir = StorageUtil.getMiniAppSourceDir(context, finAppStoreName, frameworkVersion, appId)
            val unzippedDir = appletUnzippedDir.absolutePath

            // Package-based applets are never unzipped in this branch: it only checks, marks and
            // records state, then returns.
            if (pkgManager.hasPackages()) {
                var hasLoaded = false
                // hasLoaded becomes true as soon as any listed package already has an unzipped
                // directory.
                for (globalPkg in packageInfoList) {
                    val globalDir = pkgManager.getUnzippedDirectory(globalPkg.name)
                    if (globalDir.exists()) {
                        hasLoaded = true
                        break
                    }
                }
                // The appId is marked only when the first package has an ftpkgUrl and some package
                // was found unzipped. Both isMarked checks below read this flag.
                if (!appInfo.packages.firstOrNull()?.ftpkgUrl.isNullOrEmpty() && hasLoaded) {
                    AppIdChecker.setMarked(appId, true)
                }

                if (packageInfoList.isEmpty()) {
                    resultHandler(false, 13017,
                            context.getLocalResString(R.string.fin_applet_package_json_null).orDefault())
                    return@async
                }

                // Local-asset applets hand loading to the package manager, which reports through
                // the same resultHandler.
                if (isDistributed) {
                    pkgManager.loadLocalAssetsPackages(packageInfoList, resultHandler)
                    return@async
                }
                // The stored record is compared with isSubpackagesLoad true, so a record saved by
                // the archive path below, which saves false, never matches here.
                if (!checkUnzipNeeded(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, true)) {
                    resultHandler(true, null, null)
                    return@async
                }

                // A marked applet keeps its source directory, while an unmarked one has it
                // deleted. Both then save the record and succeed.
                val isSingle = AppIdChecker.isMarked(appId)
                if (isSingle) {
                    saveUnzippedInfo(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, true)
                    resultHandler(true, null, null)
                    return@async
                }
                FileUtil.deleteFile(unzippedDir)
                saveUnzippedInfo(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, true)
                resultHandler(true, null, null)
                return@async
            } else {
                // Archive-based applets stop here when the stored record already matches with
                // isSubpackagesLoad false.
                if (!checkUnzipNeeded(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)) {
                    FLog.d("FinAppSyncManager", "The applet archive file does not need to be unzipped once again")
                    resultHandler(true, null, null)
                    return@async
                }
            }



            // 判断是否需要支持本地assets中的小程序资源
            if (isDistributed) {
                // Copies assets/<appId>.zip into the applet archive directory and uses that copy
                // as appPath. Any IOException clears appPath, so the blank check below fails with
                // 13015.
                try {
                    val filename = appId + ".zip"
                    val inputStream = context.assets.open(filename)
                    val assetsOutputFile = StorageUtil.getAppletArchiveDirPath(context, appInfo) + filename
                    appPath = assetsOutputFile
                    FileUtil.writeToFile(inputStream, assetsOutputFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    appPath = null
                }
            }

            if (appPath.isNullOrBlank()) {
                resultHandler(false, 13015,
                        context.getLocalResString(R.string.fin_applet_path_null).orDefault())
                return@async
            }

            // A marked applet is not unzipped. It succeeds only if the stream-loaded directory
            // exists; otherwise the handler gets a null code and message and reports -1.
            val isSingle = AppIdChecker.isMarked(appId)
            if (isSingle) {
                val dirMiniprogram = pkgManager.getStreamLoadedDirectory()
                if (dirMiniprogram.exists()) {
                    resultHandler(true, null, null)
                    saveUnzippedInfo(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)
                } else {
                    resultHandler(false, null, null)
                }
            } else {
                // 解压前清空原来的文件
                FileUtil.deleteFile(unzippedDir)
                // 删除旧的流式包文件
                val streamPackageFile = StorageUtil.getStreamPackageFile(context, finAppStoreName, "0.0.0", appId)
                if (streamPackageFile.exists()) {
                    FileUtil.deleteFile(streamPackageFile.absolutePath)
                }
                // appPath is non-blank here because of the check above.
                val path = appPath!!
                // Event 103 comes before unzipping. On success, event 104 carries the archive size
                // in bytes as a decimal string, e.g. "20480" for a 20 KB file.
                callback.onProgress(KEY_ZIP_EVENT_START, null)
                // The third argument is the MD5 of "miniprogram" followed by the appId, so it
                // differs for each applet.
                ZipUtil.unzip(path, unzippedDir, MD5Utils.getMD5String("miniprogram$appId"),
                        listener = object : UnzipListener {
                            override fun onFailure(msg: String?) {
                                FLog.d("FinAppSyncManager", "onFailure : $msg")
                                val errMsg = context.getLocalResString(R.string.fin_applet_unzip_failed)
                                resultHandler(false, 13004, errMsg)
                            }

                            // The record is saved only here, after the callback. A failed unzip
                            // leaves the old, non-matching record, so the next call unzips again.
                            override fun onSuccess() {
                                FLog.d("FinAppSyncManager", "onSuccess")
                                // 把文件长度写入
                                callback.onProgress(KEY_ZIP_EVENT_END, File(appPath).length().toString())
                                resultHandler(true, null, null)
                                saveUnzippedInfo(context, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)
                            }
                        })
            }
        }
    }

    /**
     * Returns false (skip) only when a record exists whose appVersion, appType and
     * isSubpackagesLoad equal the arguments and whose hashes agree. Hashes agree when md5 is
     * equal, or when ftpkgSha256 is equal and non-empty on both sides. For example, stored md5 "a"
     * with sha "x" against new md5 "b" with sha "x" returns false. If both sha values are empty,
     * the same md5 mismatch returns true. Both callers pass the store name as apiServer.
     */
    private fun checkUnzipNeeded(context: Context, appId: String, appType: String, appVersion: String, md5: String, ftpkgSha256: String, apiServer: String, frameworkVersion: String, isDistributed: Boolean): Boolean {
        val oldUnzippedInfo = StorageUtil.getFinAppUnzippedInfo(context, apiServer, frameworkVersion, appId)

        if (oldUnzippedInfo != null &&
                oldUnzippedInfo.appVersion == appVersion &&
                oldUnzippedInfo.appType == appType &&
                ((oldUnzippedInfo.appMd5 == md5) || (!(oldUnzippedInfo.appFtpkgSha256.isNullOrEmpty() && ftpkgSha256.isEmpty()) && oldUnzippedInfo.appFtpkgSha256 == ftpkgSha256))
                && oldUnzippedInfo.isSubpackagesLoad == isDistributed) {
            return false
        }

        return true
    }

    /**
     * Overwrites the record keyed by store name, frameworkVersion and appId, saving the final flag
     * as isSubpackagesLoad.
     */
    private fun saveUnzippedInfo(context: Context, appId: String, appType: String, appVersion: String, md5: String, ftpkgSha256: String, apiServer: String, frameworkVersion: String, isDistributed: Boolean) {
        val unzippedInfo = FinAppUnzippedInfo(appId, appType, appVersion, md5, ftpkgSha256, isDistributed)
        StorageUtil.saveFinAppUnzippedInfo(context, apiServer, frameworkVersion, appId, unzippedInfo)
    }

    companion object {
        /**
         * Event codes sent to callback.onProgress around unzipping.
         */
        private const val KEY_ZIP_EVENT_START = 103
        private const val KEY_ZIP_EVENT_END = 104
    }

}
