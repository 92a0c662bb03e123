package com.syvonix.lib.applet.appinfo

import android.app.Application
import android.text.TextUtils
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.convert.toFetchAppletInfo
import com.syvonix.lib.applet.convert.LocalAppletHandlerLoader
import com.syvonix.lib.applet.main.isLocalInterfaceApplet
import com.syvonix.lib.applet.model.FinAppStreamLoadUnzippedInfo
import com.syvonix.lib.applet.model.FinAppUnzippedInfo
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.ext.addHttpLoggingInterceptor
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.deleteFiles
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.listAllFiles
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orElse
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.addCommonHeaders
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logDownloadRequest
import com.syvonix.lib.applet.modules.log.logDownloadResponse
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.network.request.FinRequest
import com.syvonix.lib.applet.network.request.FinRequestManager
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.api.request.LocalInterfaceFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchPackage
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Keeps no per-download state of its own. Each download carries its values through method
 * arguments and its FinRequest, while the OkHttp client and the FinRequestManager are shared by
 * all calls on one instance.
 */
class AppletDownloader(
    private val application: Application,
    private val appConfig: FinAppConfig,
    private val storeConfig: FinStoreConfig
) {
    /**
     * Built on first use and reused by every transfer. The 100-second connect, read and write
     * timeouts apply to each call, and the logging interceptor is added according to
     * appConfig.isDebugMode.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(100L, TimeUnit.SECONDS)
            .readTimeout(100L, TimeUnit.SECONDS)
            .writeTimeout(100L, TimeUnit.SECONDS)
            .addHttpLoggingInterceptor(appConfig.isDebugMode)
            .applySslSocketCompat()
            .build()
    }

    /**
     * A single manager serves both whole-applet and subpackage requests, so its duplicate handling
     * and its success and failure dispatch cover both kinds of download.
     */
    private val finRequestManager by lazy { FinRequestManager<File>() }
    /**
     * This is a getter rather than a stored field, so StoreManager.getInstance is called again on
     * every access, and appletStore below goes through it as well.
     */
    private val storeManager get() = StoreManager.getInstance(application)
    private val appletStore
        get() = storeManager.appletStore

    /**
     * Entry point for a whole applet package. isDownloadingAppInfo only decides whether
     * AppIdChecker is changed. The result reaches callback through the FinRequest, except for the
     * blank-URL error, which is reported at once.
     */
    fun downloadApplet(
        isDownloadingAppInfo: Boolean,
        finApplet: FinApplet,
        frameworkVersion: String,
        callback: FinCallback<File>
    ) {
        var url = finApplet.url.orEmpty()
        var isUseFtpkg = false
        if (!TextUtils.isEmpty(finApplet.ftpkgUrl)) {
            url = finApplet.ftpkgUrl
            isUseFtpkg = true
            if (!isDownloadingAppInfo) {
                // Clearing first leaves this applet as the only entry in AppIdChecker once a
                // stream-package download starts.
                AppIdChecker.clear()
                AppIdChecker.put(finApplet.id, true)
            }
        } else if (!isDownloadingAppInfo) {
            // A plain download records its id as false without clearing, so ids recorded earlier
            // stay in AppIdChecker.
            AppIdChecker.put(finApplet.id, false)
        }

        // A blank URL fails at once with 12012 and never reaches the request manager, so no retry
        // is offered.
        if (url.isBlank()) {
            val msg = application.getLocalResString(R.string.fin_applet_applet_url_null)
            callback.onError(12012, msg.orDefault())
            return
        }

        val organId = finApplet.groupId.orEmpty()
        // The organId header carries the applet's groupId, which may be empty. The common headers
        // come from the store configuration's sdkKey, fingerprint and cryptType.
        val request = Request.Builder()
            .addCommonHeaders(storeConfig.sdkKey, storeConfig.fingerprint, storeConfig.cryptType)
            .addHeader("organId", organId)
            .url(url)
            .build()
        val finRequest = FinRequest(url, request, callback)
        // This lambda is the only place the HTTP transfer starts, and requestWithoutDuplicate
        // decides whether to run it for this FinRequest.
        finRequestManager.requestWithoutDuplicate(finRequest) {
            downloadAppletFile(finApplet, url, frameworkVersion, isUseFtpkg, finRequest)
        }
    }

    /**
     * Runs one HTTP attempt for a whole applet. OkHttp's enqueue delivers the callbacks on a
     * worker thread, so all file writing and hashing below happens off the caller's thread. The
     * handled outcomes end either in onDownloadedFile or in retryAppletRequest.
     */
    private fun downloadAppletFile(
        finApplet: FinApplet,
        url: String,
        frameworkVersion: String,
        isUseFtpkg: Boolean,
        finRequest: FinRequest<File>
    ) {
        val finAppId = finApplet.id.orEmpty()
        val appletVersion = finApplet.version.orEmpty()
        // A missing sequence becomes -1, so the event recorder always receives an Int.
        val appletSequence = finApplet.sequence.orElse(-1)
        val appletType = finApplet.appletType.orEmpty()
        val fileMd5 = finApplet.fileMd5.orEmpty()
        val inGrayRelease = finApplet.inGrayRelease
        val organId = finApplet.groupId.orEmpty()
        FLog.d(TAG, "downloadApplet finRequest : $finRequest")
        logDownloadRequest(finAppId, url)
        val call = client.newCall(finRequest.request)
        call.enqueue(object : Callback {
            // On a network-level failure the retry is offered first with 12024, and then the event
            // is recorded with the raw IOException message rather than the localized one.
            override fun onFailure(call: Call, e: IOException) {
                val msg = e.message.orEmpty()
                logDownloadResponse(false, finAppId, url, null, msg)
                retryAppletRequest(
                    12024,
                    application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed),
                    finApplet,
                    url,
                    frameworkVersion,
                    isUseFtpkg,
                    finRequest
                )

                recordDownloadEvent(
                    finAppId,
                    appletVersion,
                    appletSequence,
                    appletType,
                    inGrayRelease,
                    frameworkVersion,
                    organId,
                    url,
                    msg
                )
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                FLog.d(TAG, statusCode.toString())
                // Only an exact 200 counts as success. Any other status, including other 2xx
                // codes, goes to the ApiError branch below.
                if (statusCode == 200) {
                    // In the stream-package branch the target file under the stream-load path is
                    // created empty first. writeAndHashResponse then only hashes the body and
                    // passes it to the AppIdChecker cache under this path; it writes nothing to
                    // the file itself.
                    if (isUseFtpkg) {
                        val streamVersion = frameworkVersion.ifEmpty { "" }
                        val streamLoadPath = StorageUtil.getStreamLoadPath(application, storeConfig.storeName, streamVersion, finAppId)
                        val appletPath = streamLoadPath.absolutePath
                        val streamloadFile = File(appletPath)
                        if (!streamloadFile.exists()) {
                            val parentFile = streamloadFile.parentFile
                            // mkdirs is tried only when the parent directory is missing.
                            // createNewFile then leaves an empty file at the path handed to the
                            // cache.
                            if (parentFile == null || !parentFile.exists()) {
                                streamloadFile.parentFile?.mkdirs()
                            }
                            streamloadFile.createNewFile()
                        }

                        val bytesha256 =
                            writeAndHashResponse(response, finRequest, finApplet.ftpkgSha256, finApplet.name, finAppId, url, appletPath, streamloadFile)
                        // A null digest means reading failed. In that case the hex string is empty
                        // and the file is passed as null, which onAppletFileDownloaded turns into
                        // a 12024 retry.
                        val sha256 = if (bytesha256 != null) FileUtil.byteArrayToHexStr(bytesha256) else ""
                        onAppletFileDownloaded(streamloadFile.takeIf { bytesha256 != null }, finApplet, sha256, finApplet.ftpkgSha256, url, isUseFtpkg, streamVersion, finRequest, false)
                    } else {
                        // In the plain zip branch the archive directory is derived from the store
                        // name, applet id, type, version and MD5, so a new version or checksum
                        // gets a separate directory.
                        val archivePath = StorageUtil.getArchivePath(application, storeConfig.storeName, finAppId, appletType, appletVersion, fileMd5)

                        val archiveDir = File(archivePath)
                        if (!archiveDir.exists()) {
                            try {
                                archiveDir.mkdirs()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The file is saved as "<appId>.zip" inside that directory. For example,
                        // archivePath "/d/" with id "app1" gives "/d/app1.zip".
                        val appletPath = joinArchivePath(archivePath, getZipFileName(finAppId))

                        var inputStream: InputStream? = null
                        var out: FileOutputStream? = null
                        var file: File? = null
                        try {
                            inputStream = response.body()!!.byteStream()
                            file = File(appletPath)
                            out = FileOutputStream(file)

                            // The body is copied in 4 KB chunks, and a negative read count marks
                            // the end of the stream. FileOutputStream truncates any existing file
                            // at this path, so an earlier attempt's file is overwritten.
                            val bytes = ByteArray(1024 * 4)
                            var len: Int
                            while (true) {
                                len = inputStream.read(bytes)
                                if (len < 0) {
                                    break
                                }
                                out.write(bytes, 0, len)
                            }
                            out.flush()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            logDownloadResponse(false, finAppId, url, file?.name, e.localizedMessage)
                            file?.delete()
                            file = null
                        } finally {
                            // Both streams are closed here whether or not the copy finished,
                            // before the MD5 of the file is read below.
                            IoUtils.closeQuietly(inputStream, out)
                        }

                        if (file == null) {
                            retryAppletRequest(
                                12024,
                                application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed),
                                finApplet,
                                url,
                                frameworkVersion,
                                isUseFtpkg,
                                finRequest
                            )
                        } else {
                            // An empty expected MD5 skips the check. A mismatch reports 12018 and
                            // retries, and the mismatched file stays on disk until the next
                            // attempt overwrites it.
                            if (fileMd5.isNotEmpty() && FileUtil.getFileMd5(file) != fileMd5) {
                                val msg = application.getLocalResString(R.string.fin_applet_applet_md5_failed)
                                logDownloadResponse(false, finAppId, url, file.name, msg)

                                retryAppletRequest(
                                    12018,
                                    msg.orDefault(),
                                    finApplet,
                                    url,
                                    frameworkVersion,
                                    isUseFtpkg,
                                    finRequest
                                )
                            } else {
                                logDownloadResponse(true, finAppId, url, file.name, null)
                                // Success reports the zip where it lies in the archive directory,
                                // without the rename that the stream-package path performs.
                                finRequest.onDownloadedFile(file)
                            }
                        }
                    }
                } else {
                    // A non-200 response becomes an ApiError. translateSpecificError receives
                    // 12024 and its localized message, and the local code and message it then
                    // yields are what the retry and the event record carry.
                    var apiError = ApiError.convert(response)
                    apiError = apiError.translateSpecificError(
                        12024,
                        application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed),
                        application
                    )
                    val errorMsg = apiError.getErrorMsg(application).orEmpty()
                    logDownloadResponse(false, finAppId, url, null, errorMsg)
                    retryAppletRequest(
                        apiError.getErrorLocalCode(application),
                        errorMsg,
                        finApplet,
                        url,
                        frameworkVersion,
                        isUseFtpkg,
                        finRequest
                    )

                    recordDownloadEvent(
                        finAppId,
                        appletVersion,
                        appletSequence,
                        appletType,
                        inGrayRelease,
                        frameworkVersion,
                        organId,
                        url,
                        errorMsg
                    )
                }
            }
        })
    }

    /**
     * Converts the app info to a FinApplet and downloads one package for it. isDownloadingAppInfo
     * is passed as false, so AppIdChecker is updated just as for a normal subpackage download.
     */
    fun downloadAppInfo(finAppInfo: FinAppInfo, pack: Package, callback: FinCallback<File>) {
        val frameworkVersion = finAppInfo.frameworkVersion
        val finApplet = finAppInfo.toFinApplet()
        startPackageDownload(false, frameworkVersion, finApplet, pack, callback)
    }

    /**
     * Public entry for a single subpackage. It flattens the applet into plain values, with empty
     * strings for missing text and -1 for a missing sequence, so the download and retry methods
     * never handle nulls from FinApplet.
     */
    fun startPackageDownload(
        isDownloadingAppInfo: Boolean,
        frameworkVersion: String,
        finApplet: FinApplet,
        pack: Package,
        callback: FinCallback<File>
    ) {
        prepareSubpackageDownload(
            isDownloadingAppInfo,
            finApplet,
            finApplet.id.orEmpty(),
            finApplet.version.orEmpty(),
            finApplet.sequence.orElse(-1),
            finApplet.appletType.orEmpty(),
            finApplet.fileMd5.orEmpty(),
            finApplet.inGrayRelease,
            frameworkVersion,
            finApplet.groupId.orEmpty(),
            pack,
            finApplet.extraData,
            callback
        )
    }

    /**
     * Checks the URL and file name before any request exists. A blank URL fails with 12013, and a
     * missing name or a name that would resolve outside the archive directory fails with 12014.
     * None of these early errors goes through the request manager, so none of them is retried.
     */
    private fun prepareSubpackageDownload(
        isDownloadingAppInfo: Boolean,
        finApplet: FinApplet,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        fileMd5: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        organId: String,
        subPackage: Package,
        extraData: Map<String, Any?>,
        finDownloadCallback: FinCallback<File>
    ) {
        // Uses the same URL choice and AppIdChecker bookkeeping as downloadApplet, applied to the
        // package's fileUrl and ftpkgUrl.
        var url = subPackage.fileUrl.orEmpty()
        var isUseFtpkg = false
        if (!TextUtils.isEmpty(subPackage.ftpkgUrl)) {
            url = subPackage.ftpkgUrl.toString()
            if (!isDownloadingAppInfo) {
                AppIdChecker.clear()
                AppIdChecker.put(appletId, true)
            }
            isUseFtpkg = true
        } else if (!isDownloadingAppInfo) {
            AppIdChecker.put(appletId, false)
        }

        if (url.isBlank()) {
            finDownloadCallback.onError(
                12013,
                application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_download_url_invalid)
                    .orDefault()
            )
            return
        }

        // Without a file name the package name plus ".zip" is used.
        var saveFileName = subPackage.filename
        if (saveFileName.isNullOrBlank()) {
            val name = subPackage.name
            saveFileName = name
            if (name.isNullOrBlank()) {
                finDownloadCallback.onError(
                    12014,
                    application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_filename_invalid)
                        .orDefault()
                )
                return
            }
            saveFileName = "$saveFileName.zip"
        }

        // The real archive path is needed here because isInsideDir compares canonical paths. A
        // name such as "../other.zip" resolves into the parent directory and is rejected.
        val archivePath = StorageUtil.getArchivePath(application, storeConfig.storeName, appletId, appletType, appletVersion, fileMd5)
        if (!isInsideDir(archivePath, saveFileName)) {
            finDownloadCallback.onError(
                12014,
                application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_filename_invalid)
                    .orDefault()
            )
            return
        }

        val request = Request.Builder()
            .addCommonHeaders(storeConfig.sdkKey, storeConfig.fingerprint, storeConfig.cryptType)
            .addHeader("organId", organId)
            .url(url)
            .build()
        val finRequest = FinRequest(url, request, finDownloadCallback)
        // isLocalInterfaceApplet decides the transport. A local-interface applet is fetched by the
        // configured handler instead of OkHttp, even though the FinRequest above was built with an
        // HTTP Request.
        finRequestManager.requestWithoutDuplicate(finRequest) {
            if (isLocalInterfaceApplet(finApplet)) {
                downloadLocalInterfaceSubpackage(
                    finApplet,
                    appletId,
                    appletType,
                    appletVersion,
                    fileMd5,
                    subPackage,
                    url,
                    saveFileName,
                    extraData,
                    finRequest,
                    finDownloadCallback
                )
            } else {
                downloadSubpackage(
                    finApplet,
                    appletId,
                    appletVersion,
                    appletSequence,
                    appletType,
                    fileMd5,
                    inGrayRelease,
                    frameworkVersion,
                    organId,
                    subPackage,
                    url,
                    saveFileName,
                    isUseFtpkg,
                    isDownloadingAppInfo,
                    finRequest
                )
            }
        }
    }

    /**
     * Downloads one subpackage through the handler class named in appConfig. The handler receives
     * a LocalInterfaceFinAppletRequest, the applet info, a FetchPackage copy of the package and
     * the target file. It reports back through LocalSubpackageCallback, which checks the file and
     * then completes or retries the FinRequest.
     */
    private fun downloadLocalInterfaceSubpackage(
        finApplet: FinApplet,
        finAppId: String,
        appType: String,
        appletVersion: String,
        fileMd5: String,
        subPackage: Package,
        url: String,
        saveFileName: String,
        extraData: Map<String, Any?>,
        finRequest: FinRequest<File>,
        finDownloadCallback: FinCallback<File>
    ) {
        val localInterfaceAppletHandlerClass = appConfig.localInterfaceAppletHandlerClass
        val localInterfaceAppletHandler = LocalAppletHandlerLoader.loadHandler(localInterfaceAppletHandlerClass)
        if (localInterfaceAppletHandler == null) {
            // No handler could be loaded: report the failure and let the request manager retry.
            finRequestManager.onRequestWithoutDuplicateFailure(
                13021,
                application.getLocalResString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null),
                finRequest
            ) {
                // The retry lambda calls this method again with the FinRequest that the manager
                // passes as it, so the handler is loaded afresh on each attempt.
                downloadLocalInterfaceSubpackage(
                    finApplet,
                    finAppId,
                    appType,
                    appletVersion,
                    fileMd5,
                    subPackage,
                    url,
                    saveFileName,
                    extraData,
                    it,
                    finDownloadCallback
                )
            }
            return
        }
        // The request carries the store's apiServer and the applet id. The app type is set only
        // when it is not blank, while extraData is always set.
        val request: LocalInterfaceFinAppletRequest = IFinAppletRequest.fromLocalInterface(storeConfig.apiServer, finAppId)
        if (!appType.isBlank()) {
            request.setAppType(FinAppletType.parse(appType))
        }
        request.setExtraData(extraData)
        val appletInfo = toFetchAppletInfo(finApplet)
        // Copies the Package field by field for the handler. Null entries in the page list become
        // empty strings, while a null page list stays null.
        val apkg = FetchPackage(
            subPackage.fileMd5,
            subPackage.fileUrl,
            subPackage.filename,
            subPackage.ftpkgUrl,
            subPackage.ftpkgSha256,
            subPackage.independent,
            subPackage.name,
            subPackage.pages?.map { it.orEmpty() },
            subPackage.root
        )
        // Here fileMd5 is the applet's checksum and only shapes the directory path. md5 below is
        // the subpackage's own checksum, which is used for the check.
        val archivePath: String = StorageUtil.getArchivePath(application, storeConfig.storeName, finAppId, appType, appletVersion, fileMd5)
        val md5 = subPackage.fileMd5.orEmpty()

        val archiveDir = File(archivePath)
        if (!archiveDir.exists()) {
            try {
                archiveDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The handler is expected to fill this file; this method neither creates nor opens it.
        val appletPath = joinArchivePath(archivePath, saveFileName)
        val file = File(appletPath)
        FLog.d(TAG, "downloadLocalInterfaceSubpackage, $finAppId, ${subPackage.filename}")

        localInterfaceAppletHandler.downloadApplet(
            application, request, appletInfo, apkg, file,
            LocalSubpackageCallback(
                file,
                md5,
                finAppId,
                subPackage,
                finRequest,
                finApplet,
                appType,
                appletVersion,
                fileMd5,
                url,
                saveFileName,
                extraData,
                finDownloadCallback
            )
        )
    }

    /**
     * HTTP counterpart of downloadLocalInterfaceSubpackage. Stream packages are hashed with
     * SHA-256 and checked in onSubpackageDownloaded. Plain packages are written to the archive
     * directory and checked by MD5 in onSubpackageChecksumVerified. Failures use 12017 and
     * retrySubpackageRequest, in the same way downloadAppletFile uses 12024 and
     * retryAppletRequest.
     */
    private fun downloadSubpackage(
        finApplet: FinApplet,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        fileMd5: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        organId: String,
        subPackage: Package,
        url: String,
        saveFileName: String,
        isUseFtpkg: Boolean,
        isDownloadingAppInfo: Boolean,
        finRequest: FinRequest<File>
    ) {
        FLog.d(TAG, "downloadSubpackage finRequest : $finRequest")
        logDownloadRequest(appletId, url)
        val call = client.newCall(finRequest.request)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val msg = e.message.orEmpty()
                logDownloadResponse(false, appletId, url, null, msg)

                val errorMsg = application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed)
                    .orDefault()
                retrySubpackageRequest(
                    12017,
                    errorMsg,
                    finApplet,
                    appletId,
                    appletVersion,
                    appletSequence,
                    appletType,
                    fileMd5,
                    inGrayRelease,
                    frameworkVersion,
                    organId,
                    subPackage,
                    url,
                    saveFileName,
                    isUseFtpkg,
                    isDownloadingAppInfo,
                    finRequest
                )

                recordDownloadEvent(
                    appletId,
                    appletVersion,
                    appletSequence,
                    appletType,
                    inGrayRelease,
                    frameworkVersion,
                    organId,
                    url,
                    msg
                )
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                FLog.d(TAG, "statusCode : $statusCode")
                if (statusCode == 200) {
                    // The destination comes from getSubpackageFile and is created empty before
                    // hashing, as in the whole-applet stream branch.
                    if (isUseFtpkg) {
                        val destFile = StorageUtil.getSubpackageFile(
                            application,
                            storeConfig.storeName,
                            frameworkVersion,
                            appletId,
                            subPackage
                        )
                        if (!destFile.exists()) {
                            val parentFile = destFile.parentFile
                            if (parentFile == null || !parentFile.exists()) {
                                destFile.parentFile?.mkdirs()
                            }
                            destFile.createNewFile()
                        }
                        val bytesha256 = writeAndHashResponse(
                            response,
                            finRequest,
                            subPackage.ftpkgSha256!!,
                            subPackage.filename!!,
                            appletId,
                            url,
                            destFile.absolutePath,
                            destFile
                        )
                        // The expected hash defaults to an empty string when it is null.
                        // onSubpackageDownloaded compares it with the computed hex string by
                        // plain, case-sensitive string equality.
                        val sha256 = if (bytesha256 != null) FileUtil.byteArrayToHexStr(bytesha256) else ""
                        onSubpackageDownloaded(
                            destFile.takeIf { bytesha256 != null },
                            finApplet,
                            appletId,
                            appletVersion,
                            appletSequence,
                            appletType,
                            fileMd5,
                            inGrayRelease,
                            organId,
                            saveFileName,
                            sha256,
                            subPackage,
                            subPackage.ftpkgSha256 ?: "",
                            url,
                            true,
                            frameworkVersion,
                            finRequest,
                            isDownloadingAppInfo
                        )
                    } else {
                        // The package's own checksum is what onSubpackageChecksumVerified compares
                        // against. The applet's fileMd5 only selects the directory.
                        val fileMD5 = subPackage.fileMd5!!
                        val file = writeResponseToFile(
                            response,
                            finRequest,
                            appletId,
                            url,
                            saveFileName,
                            appletType,
                            appletVersion,
                            fileMd5
                        )
                        onSubpackageChecksumVerified(
                            file,
                            finApplet,
                            appletId,
                            appletVersion,
                            appletSequence,
                            appletType,
                            fileMd5,
                            fileMD5,
                            inGrayRelease,
                            organId,
                            saveFileName,
                            subPackage,
                            url,
                            false,
                            frameworkVersion,
                            finRequest,
                            isDownloadingAppInfo
                        )
                    }
                } else {
                    // Same ApiError translation as the whole-applet path, with 12017 and the
                    // subpackage message as the fallback.
                    var apiError = ApiError.convert(response)
                    apiError = apiError.translateSpecificError(
                        12017,
                        application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed)
                            .orDefault(),
                        application
                    )
                    val errorMsg = apiError.getErrorMsg(application).orEmpty()
                    logDownloadResponse(false, appletId, url, null, errorMsg)
                    retrySubpackageRequest(
                        apiError.getErrorLocalCode(application),
                        errorMsg,
                        finApplet,
                        appletId,
                        appletVersion,
                        appletSequence,
                        appletType,
                        fileMd5,
                        inGrayRelease,
                        frameworkVersion,
                        organId,
                        subPackage,
                        url,
                        saveFileName,
                        isUseFtpkg,
                        isDownloadingAppInfo,
                        finRequest
                    )

                    recordDownloadEvent(
                        appletId,
                        appletVersion,
                        appletSequence,
                        appletType,
                        inGrayRelease,
                        frameworkVersion,
                        organId,
                        url,
                        errorMsg
                    )
                }
            }
        })
    }

    /**
     * Writes the body to archivePath/saveFileName and reports progress after every chunk. It
     * returns the file on success. On IOException it deletes the partial file and returns null,
     * which the caller treats as a failed download.
     */
    private fun writeResponseToFile(
        response: Response,
        finRequest: FinRequest<File>,
        finAppId: String,
        url: String,
        saveFileName: String,
        appType: String,
        appletVersion: String,
        fileMd5: String
    ): File? {
        val archivePath: String = StorageUtil.getArchivePath(application, storeConfig.storeName, finAppId, appType, appletVersion, fileMd5)
        val archiveDir = File(archivePath)
        if (!archiveDir.exists()) {
            try {
                archiveDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val appletPath = joinArchivePath(archivePath, saveFileName)
        val file = File(appletPath)

        var inputStream: InputStream? = null
        var out: FileOutputStream? = null
        try {
            inputStream = response.body()!!.byteStream()
            // contentLength is -1 when the server sends no length, so totalLen can be -1. Lengths
            // above Int.MAX_VALUE wrap when converted with toInt.
            val totalLen = response.body()!!.contentLength().toInt()
            out = FileOutputStream(file)

            val bytes = ByteArray(1024 * 4)
            var len: Int
            var writtenLen = 0
            while (true) {
                len = inputStream.read(bytes)
                if (len < 0) {
                    break
                }
                out.write(bytes, 0, len)
                writtenLen += len
                // Progress is sent as JSON text to the FinRequest's callback. For example, a
                // 10000-byte body read in full 4096-byte chunks gives writtenLen 4096, 8192 and
                // then 10000, each against totalLen 10000.
                finRequest.callback?.onProgress(
                    response.code(),
                    JSONObject().put("totalLen", totalLen).put("writtenLen", writtenLen).toString()
                )
            }
            out.flush()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
            logDownloadResponse(false, finAppId, url, file.name, e.localizedMessage)
            file.delete()
        } finally {
            IoUtils.closeQuietly(inputStream, out)
        }
        return null
    }

    /**
     * Passes the body through a SHA-256 digest and the AppIdChecker cache in one pass, without
     * writing it to streamloadFile. The cache session opened with makeDecompressStart is closed
     * with makeDecompressEnd on both the normal path and the IOException path. Returns the 32 raw
     * digest bytes, or null after deleting streamloadFile when reading fails.
     */
    private fun writeAndHashResponse(
        response: Response,
        finRequest: FinRequest<File>,
        ftpkgSha256: String,
        name: String,
        finAppId: String,
        url: String,
        streamLoadPath: String,
        streamloadFile: File
    ): ByteArray? {
        val hashId = AppIdChecker.getCache().makeDecompressStart(streamLoadPath)
        var inputStream: InputStream? = null
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.reset()
            inputStream = response.body()!!.byteStream()
            val totalLen = response.body()!!.contentLength().toInt()
            val buffer = ByteArray(1024 * 4)
            var nread: Int
            var writtenLen = 0
            while (inputStream.read(buffer).also { nread = it } >= 0) {
                messageDigest.update(buffer, 0, nread)
                AppIdChecker.getCache().makeDecompressUpdate(hashId, buffer, nread)
                writtenLen += nread
                finRequest.callback?.onProgress(
                    response.code(),
                    JSONObject().put("totalLen", totalLen).put("writtenLen", writtenLen).toString()
                )
            }
            val numResult = AppIdChecker.getCache().makeDecompressEnd(hashId)
            val sha256 = messageDigest.digest()
            FLog.d(TAG, "file name = $name, decompress result = $numResult, sha256 = ${String(sha256)}" + ftpkgSha256)
            return sha256
        } catch (e: IOException) {
            e.printStackTrace()
            AppIdChecker.getCache().makeDecompressEnd(hashId)
            // The logged file name is the package name plus STREAMPACKAGE_FILE_SUFFIX.
            logDownloadResponse(false, finAppId, url, name + StorageUtil.STREAMPACKAGE_FILE_SUFFIX, e.localizedMessage)
            streamloadFile.delete()
        } finally {
            IoUtils.closeQuietly(inputStream)
        }
        return null
    }

    /**
     * Final step for a whole stream package. A null file gives a 12024 retry. A non-empty computed
     * hash that differs from the expected one gives 12018. Otherwise the file replaces anything at
     * getDestPath, and that destination is reported as the result.
     */
    private fun onAppletFileDownloaded(
        file: File?,
        finApplet: FinApplet,
        sdkSha256Hex: String,
        ftpkgSha256: String,
        url: String,
        isUseFtpkg: Boolean,
        frameworkVersion: String,
        finRequest: FinRequest<File>,
        isDownloadingAppInfo: Boolean
    ) {
        val finAppId = finApplet.id.orEmpty()
        if (file == null) {
            retryAppletRequest(
                12024,
                application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed),
                finApplet,
                url,
                "",
                isUseFtpkg,
                finRequest
            )
        } else if (sdkSha256Hex.isNotEmpty() && ftpkgSha256 != sdkSha256Hex) {
            val msg = application.getLocalResString(R.string.fin_applet_applet_md5_failed).orDefault()
            logDownloadResponse(false, finAppId, url, file.name, msg)

            retryAppletRequest(
                12018,
                msg,
                finApplet,
                url,
                "",
                isUseFtpkg,
                finRequest
            )
        } else {
            logDownloadResponse(true, finAppId, url, file.name, null)
            // Any existing file at the destination is removed first so that the rename can take
            // its place.
            val destFile = StorageUtil.getDestPath(application, storeConfig.storeName, frameworkVersion, finAppId)
            if (destFile.exists()) {
                destFile.delete()
            }
            file.renameTo(destFile)
            finRequest.onDownloadedFile(destFile)
        }
    }

    /**
     * Final step for a stream subpackage. It uses 12017 for a missing file and 12019 for a hash
     * mismatch. On success the file moves to either the app-info location or the regular
     * subpackage location, depending on isDownloadingAppInfo. Success is then reported with that
     * destination, and a FinAppStreamLoadUnzippedInfo record is saved under the package name.
     */
    private fun onSubpackageDownloaded(
        file: File?,
        finApplet: FinApplet,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        fileMd5: String,
        inGrayRelease: Boolean,
        organId: String,
        saveFileName: String,
        sdkSha256Hex: String,
        subPackage: Package,
        ftpkgSha256: String,
        url: String,
        isUseFtpkg: Boolean,
        frameworkVersion: String,
        finRequest: FinRequest<File>,
        isDownloadingAppInfo: Boolean
    ) {
        if (file == null) {
            retrySubpackageRequest(
                12017,
                application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed)
                    .orDefault(),
                finApplet,
                appletId,
                appletVersion,
                appletSequence,
                appletType,
                fileMd5,
                inGrayRelease,
                frameworkVersion,
                organId,
                subPackage,
                url,
                saveFileName,
                isUseFtpkg,
                isDownloadingAppInfo,
                finRequest
            )
        } else if (sdkSha256Hex.isNotEmpty() && ftpkgSha256 != sdkSha256Hex) {
            val msg = application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed)
                .orDefault()
            logDownloadResponse(false, appletId, url, file.name, msg)

            retrySubpackageRequest(
                12019,
                msg,
                finApplet,
                appletId,
                appletVersion,
                appletSequence,
                appletType,
                fileMd5,
                inGrayRelease,
                frameworkVersion,
                organId,
                subPackage,
                url,
                saveFileName,
                isUseFtpkg,
                isDownloadingAppInfo,
                finRequest
            )
        } else {
            logDownloadResponse(true, appletId, url, file.name, null)

            // true selects getAppInfoSubpackageFile and false selects getSubpackageFileByName.
            // Both are looked up by store, framework version, applet id and package name.
            val destFile = if (isDownloadingAppInfo) {
                StorageUtil.getAppInfoSubpackageFile(
                    application,
                    storeConfig.storeName,
                    frameworkVersion,
                    appletId,
                    subPackage.name
                )
            } else {
                StorageUtil.getSubpackageFileByName(
                    application,
                    storeConfig.storeName,
                    frameworkVersion,
                    appletId,
                    subPackage.name
                )
            }
            if (destFile.exists()) {
                destFile.delete()
            }
            file.renameTo(destFile)

            // Success is reported before the unzipped-info record is written, so a listener run
            // inside this call would not yet find that record.
            finRequest.onSubpackageFileDownloaded(destFile)

            // The record takes id, type and version from finApplet but the checksums from the
            // package, and its last flag is true. It is stored under finApplet's own store name
            // and framework version, not under storeConfig or the frameworkVersion argument.
            val finAppUnzippedInfo = FinAppStreamLoadUnzippedInfo(
                finApplet.id,
                subPackage.name.orEmpty(),
                finApplet.appletType,
                finApplet.version,
                subPackage.fileMd5.orEmpty(),
                subPackage.ftpkgSha256.orEmpty(),
                true
            )
            StorageUtil.saveUnzippedInfo(
                application,
                finApplet.finStoreName,
                finApplet.frameworkVersion,
                finApplet.id,
                subPackage.name.orEmpty(),
                finAppUnzippedInfo
            )
        }
    }

    /**
     * Final step for a plain subpackage zip. fileMD5 is the package checksum being checked, while
     * fileMd5 is the applet checksum and is only passed on for retries. A null file gives 12017,
     * an empty expected checksum skips the check, and a mismatch gives 12019. Success reports the
     * file where it lies, without moving it.
     */
    private fun onSubpackageChecksumVerified(
        file: File?,
        finApplet: FinApplet,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        fileMd5: String,
        fileMD5: String,
        inGrayRelease: Boolean,
        organId: String,
        saveFileName: String,
        subPackage: Package,
        url: String,
        isUseFtpkg: Boolean,
        frameworkVersion: String,
        finRequest: FinRequest<File>,
        isDownloadingAppInfo: Boolean
    ) {
        if (file == null) {
            retrySubpackageRequest(
                12017,
                application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed)
                    .orDefault(),
                finApplet,
                appletId,
                appletVersion,
                appletSequence,
                appletType,
                fileMd5,
                inGrayRelease,
                frameworkVersion,
                organId,
                subPackage,
                url,
                saveFileName,
                isUseFtpkg,
                isDownloadingAppInfo,
                finRequest
            )
        } else {
            if (fileMD5.isNotEmpty() && FileUtil.getFileMd5(file) != fileMD5) {
                val msg = application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed)
                    .orDefault()
                logDownloadResponse(false, appletId, url, file.name, msg)

                retrySubpackageRequest(
                    12019,
                    msg,
                    finApplet,
                    appletId,
                    appletVersion,
                    appletSequence,
                    appletType,
                    fileMd5,
                    inGrayRelease,
                    frameworkVersion,
                    organId,
                    subPackage,
                    url,
                    saveFileName,
                    isUseFtpkg,
                    isDownloadingAppInfo,
                    finRequest
                )
            } else {
                logDownloadResponse(true, appletId, url, file.name, null)
                finRequest.onSubpackageFileDownloaded(file)
            }
        }
    }

    /**
     * Receives the local-interface handler's result for one subpackage and turns it into success
     * or failure of the FinRequest. Watch the two checksum fields: fileMd5 is the package checksum
     * that onSuccess checks, and fileMD5 is the applet checksum that only rebuilds the archive
     * path on retry.
     */
    private inner class LocalSubpackageCallback(
        val file: File,
        val fileMd5: String,
        val finAppId: String,
        val subPackage: Package,
        val finRequest: FinRequest<File>,
        val finApplet: FinApplet,
        val appType: String,
        val appletVersion: String,
        val fileMD5: String,
        val url: String,
        val saveFileName: String,
        val extraData: Map<String, Any?>,
        private val finDownloadCallback: FinCallback<File>
    ) : FinCallback<String> {
        override fun onProgress(code: Int, params: String?) {
            // Progress is forwarded unchanged to the original download callback rather than
            // through the FinRequest.
            finDownloadCallback?.onProgress(code, params)
        }

        /**
         * A missing file gives 10010. An empty expected checksum or a matching MD5 stores the
         * password and completes the request. A mismatch gives 12019. Both failures share the
         * retry lambda below.
         */
        override fun onSuccess(password: String?) {
            val tip: String
            val errorCode: Int
            if (!file.exists()) {
                tip = application.getLocalResString(R.string.fat_file_not_exist)
                errorCode = 10010
            } else if (fileMd5.isEmpty() || FileUtil.getFileMd5(file) == fileMd5) {
                FLog.d(TAG, "downloadLocalInterfaceSubpackage success, $finAppId, ${subPackage.filename}")
                // Keep the password returned by the handler on the package.
                subPackage.password = password
                // Unlike the HTTP paths, this success call passes no third argument.
                finRequestManager.onRequestWithoutDuplicateSuccess(finRequest, file)
                return
            } else {
                tip = application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed)
                    .orDefault()
                errorCode = 12019
            }

            finRequestManager.onRequestWithoutDuplicateFailure(
                errorCode,
                tip,
                finRequest
            ) {
                downloadLocalInterfaceSubpackage(
                    finApplet,
                    finAppId,
                    appType,
                    appletVersion,
                    fileMD5,
                    subPackage,
                    url,
                    saveFileName,
                    extraData,
                    it,
                    finDownloadCallback
                )
            }
        }

        /**
         * A handler error keeps the handler's own code, and a null message becomes an empty string
         * before it is passed on.
         */
        override fun onError(code: Int, msg: String?) {
            FLog.e(TAG, "downloadLocalInterfaceSubpackage error, $finAppId, ${subPackage.filename},$msg")
            finRequestManager.onRequestWithoutDuplicateFailure(
                code,
                msg.orEmpty(),
                finRequest
            ) {
                downloadLocalInterfaceSubpackage(
                    finApplet,
                    finAppId,
                    appType,
                    appletVersion,
                    fileMD5,
                    subPackage,
                    url,
                    saveFileName,
                    extraData,
                    it,
                    finDownloadCallback
                )
            }
        }
    }

    /**
     * Reports a whole-applet failure to the request manager and gives it a lambda that repeats
     * downloadAppletFile with the same applet, URL and mode for the FinRequest it passes in.
     * Whether and when that lambda runs is up to the manager.
     */
    private fun retryAppletRequest(
        reasonCode: Int,
        reasonMsg: String?,
        finApplet: FinApplet,
        url: String,
        frameworkVersion: String,
        isUseFtpkg: Boolean,
        finRequest: FinRequest<File>
    ) {
        finRequestManager.onRequestWithoutDuplicateFailure(
            reasonCode,
            reasonMsg.orEmpty(),
            finRequest
        ) {
            downloadAppletFile(finApplet, url, frameworkVersion, isUseFtpkg, it)
        }
    }

    /**
     * Subpackage counterpart of retryAppletRequest. All values are carried into the lambda, so a
     * repeated attempt goes straight to the HTTP call and skips the URL and file-name checks in
     * prepareSubpackageDownload.
     */
    private fun retrySubpackageRequest(
        reasonCode: Int,
        reasonMsg: String?,
        finApplet: FinApplet,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        fileMd5: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        organId: String,
        subPackage: Package,
        url: String,
        saveFileName: String,
        isUseFtpkg: Boolean,
        isDownloadingAppInfo: Boolean,
        finRequest: FinRequest<File>
    ) {
        finRequestManager.onRequestWithoutDuplicateFailure(
            reasonCode,
            reasonMsg.orEmpty(),
            finRequest
        ) {
            downloadSubpackage(
                finApplet,
                appletId,
                appletVersion,
                appletSequence,
                appletType,
                fileMd5,
                inGrayRelease,
                frameworkVersion,
                organId,
                subPackage,
                url,
                saveFileName,
                isUseFtpkg,
                isDownloadingAppInfo,
                it
            )
        }
    }

    /**
     * Only applets whose type string is exactly "release" are recorded; "trial" or "Release", for
     * example, return early. The record adds the store's apiServer and the current wall-clock time
     * in milliseconds.
     */
    private fun recordDownloadEvent(
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        organId: String,
        url: String,
        failMsg: String
    ) {
        if (appletType != "release") {
            return
        }
        eventRecorder.recordAccessException(
            appletId,
            appletVersion,
            appletSequence,
            inGrayRelease,
            frameworkVersion,
            organId,
            storeConfig.apiServer,
            url,
            failMsg,
            System.currentTimeMillis()
        )
    }

    /**
     * Returns false when no usable local applet exists, so a missing applet is not reported as
     * updated. Otherwise it returns true when there is no unzipped-info record, or when the
     * record's version, type or MD5 differs from the stored applet. For example, stored version
     * "1.1" against recorded "1.0" gives true.
     */
    fun isAppletUpdated(finAppInfo: FinAppInfo): Boolean {
        val finAppId = finAppInfo.appId
        val finApplet = findLocalApplet(finAppId, finAppInfo.appType)
        finApplet ?: return false

        val localVersion: FinAppUnzippedInfo? =
            StorageUtil.getUnzippedInfo(
                application,
                finApplet.finStoreName.orEmpty(),
                finApplet.frameworkVersion.orEmpty(),
                finAppId
            )

        return localVersion == null || localVersion.appVersion != finApplet.version ||
            localVersion.appType != finApplet.appletType || localVersion.appMd5 != finApplet.fileMd5
    }

    /**
     * Deletes the files that getOldAppletArchiveFiles selects, handing on its result even when
     * that result is null.
     */
    fun deleteArchive(finApplet: FinApplet?) {
        getOldAppletArchiveFiles(finApplet).deleteFiles()
    }

    /**
     * Returns null, not an empty list, in several cases: when the applet lacks an id, type or MD5,
     * when its archive directory is missing, or when that directory has no applet-type subfolders.
     * Otherwise it walks each type subfolder with a PackageArchiveFilter for that folder's name
     * and joins the matches into one list.
     */
    private fun getOldAppletArchiveFiles(finApplet: FinApplet?): List<File>? {
        finApplet ?: return null

        val appId = finApplet.id
        if (appId.isNullOrBlank()) {
            return null
        }
        val appletType = finApplet.appletType
        if (appletType.isNullOrBlank()) {
            return null
        }
        val fileMd5 = finApplet.fileMd5
        if (fileMd5.isNullOrBlank()) {
            return null
        }
        val appArchiveDir = StorageUtil.getAppArchiveDir(application, storeConfig.storeName, appId)
        if (!appArchiveDir.exists() || !appArchiveDir.isDirectory) {
            return null
        }

        // Only subfolders whose names equal a FinAppletType value are considered, and other
        // entries in the archive directory are left out.
        val list = appArchiveDir.listFiles(AppletTypeNameFilter)
        if (list == null || list.isEmpty()) {
            return null
        }

        val appletVersion = finApplet.version
        val packageList = finApplet.packages
        val res = list
            .map { dir ->
                val name = dir.name
                dir.listAllFiles(
                    PackageArchiveFilter(name, packageList, appletType, appletVersion, fileMd5, appId)
                )
            }.flatten()

        FLog.d(TAG, "getOldAppletArchiveFiles ${res.map { it.absolutePath }}")
        return res
    }

    /**
     * Looks up the stored applet for this id and type and returns it only if it looks usable.
     * Without packages, it needs a path and a framework version, and the path must match one of
     * two patterns: it contains "<appId>/<appType>" and ends in "<appId>.zip", or it ends with the
     * stream-package suffix. That file must also exist. With packages, only a non-null framework
     * version is required.
     */
    fun findLocalApplet(appId: String?, appType: String?): FinApplet? {
        if (appId.isNullOrBlank() || appType.isNullOrBlank()) {
            return null
        }

        val loadedApplet = appletStore.loadByType(appId, FinAppletType.parse(appType))
        loadedApplet ?: return null

        val packages = loadedApplet.packages
        if (packages.isNullOrEmpty()) {
            val path = loadedApplet.path
            if (path.isNullOrEmpty() || loadedApplet.frameworkVersion == null) {
                return null
            }
            // && binds more tightly than ||, so this reads as (contains and ends with the zip
            // name) or ends with the suffix. For example, with appId "a1" and type "release", path
            // "/s/a1/release/1.0/m/a1.zip" passes, while "/s/a1/trial/a1.zip" does not.
            if (path.contains("$appId/$appType") && path.endsWith("$appId.zip") ||
                path.endsWith(StorageUtil.STREAMPACKAGE_FILE_SUFFIX)
            ) {
                return if (File(path).exists()) loadedApplet else null
            }

            return null
        }

        if (loadedApplet.frameworkVersion == null) {
            return null
        }

        return loadedApplet
    }

    // Accepts the files of an applet type folder that no longer belong to the current applet version.
    private class PackageArchiveFilter(
        val name: String?,
        val packages: List<Package>?,
        val appletType: String,
        val appletVersion: String?,
        val fileMd5: String,
        val appId: String
    ) : FileFilter {

        /**
         * Decides for each file inside a type folder called name. Without packages, only the
         * current type's folder is searched, and a file is accepted unless its path contains
         * "<version>/<md5>/<appId>.zip". With packages, a file in the current type's folder is
         * accepted unless it matches "<version>/<md5>/<pkg>.zip" for some package. In other
         * folders, everything is accepted except in the release and trial folders.
         */
        override fun accept(file: File?): Boolean {
            val absolutePath = file?.absolutePath
            if (packages.isNullOrEmpty()) {
                return if (name != appletType) {
                    false
                } else {
                    // For example, with version "1.0", MD5 "m1" and id "a1",
                    // ".../release/1.0/m1/a1.zip" is kept and ".../release/0.9/m0/a1.zip" is
                    // accepted for deletion. A null file is accepted as well.
                    absolutePath == null || !absolutePath.contains("$appletVersion/$fileMd5/$appId.zip")
                }
            }

            if (name == appletType) {
                val exist = packages.find {
                    absolutePath?.contains("$appletVersion/$fileMd5/${it.name}.zip") ?: false
                }
                return exist == null
            }

            // So when packages exist, folders of types other than release and trial are selected
            // entirely, while the release or trial folder of the other type is left alone.
            return FinAppletType.RELEASE.value != name && FinAppletType.TRIAL.value != name
        }
    }

    private object AppletTypeNameFilter : FilenameFilter {

        override fun accept(dir: File?, name: String): Boolean {
            // The list of type values is rebuilt on every call.
            return name in FinAppletType.values().map { it.value }
        }
    }

    /**
     * Removes only one trailing slash. For example, "/a/b/" with "x.zip" gives "/a/b/x.zip", while
     * "/a/b//" gives "/a/b//x.zip".
     */
    fun joinArchivePath(archivePath: String, archiveFileName: String): String {
        val path = archivePath.removeSuffix("/")
        return "$path/$archiveFileName"
    }

    fun getZipFileName(appId: String): String {
        return "$appId.zip"
    }

    /**
     * True only when the joined path, once made canonical, lies strictly below the directory.
     * Adding a separator before startsWith means that, for directory "/d/app1", the name
     * "../app1x/f.zip" gives "/d/app1x/f.zip", which does not match. A name that resolves to the
     * directory itself, such as ".", also fails, and an IOException during canonicalization gives
     * false.
     */
    private fun isInsideDir(dirPath: String, fileName: String): Boolean {
        return try {
            val dir = File(dirPath).canonicalFile
            val target = File(joinArchivePath(dirPath, fileName)).canonicalFile
            target.path.startsWith(dir.path.removeSuffix(File.separator) + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Both success helpers make the same call with 10L and differ only in name.
     */
    private fun FinRequest<File>.onDownloadedFile(file: File) {
        finRequestManager.onRequestWithoutDuplicateSuccess(this, file, 10L)
    }

    private fun FinRequest<File>.onSubpackageFileDownloaded(file: File) {
        finRequestManager.onRequestWithoutDuplicateSuccess(this, file, 10L)
    }

    companion object {
        /**
         * Log tag used by every FLog call in this class.
         */
        private const val TAG = "FinAppDownloader"
    }
}
