/*
 * Fetches framework metadata for a store, decides whether the framework archive on disk is
 * current, downloads and verifies a new package when it is not, and installs it before reporting
 * the FrameworkInfo to the caller. The public load methods all lead into fetchFrameworkInfo, which
 * reads the metadata from one of three sources: a local handler class, an encrypted API or the
 * plain API. checkFrameworkUpdate then compares that metadata with what is stored, on a background
 * block. When an update is needed, downloadFramework sends the work through FinRequestManager
 * either to the local handler or to an OkHttp download. Full archives are checked by MD5 and
 * unpacked by UnzipTask, while incremental packages are hashed with SHA-256 and decompressed while
 * they stream. The per-store framework directory and the saved info file are shared state that
 * these steps write in turn.
 */
package com.syvonix.lib.applet.framework

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.AsyncTask
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.externallib.retrofit2.Call as RetrofitCall
import com.syvonix.lib.applet.externallib.retrofit2.Callback as RetrofitCallback
import com.syvonix.lib.applet.externallib.retrofit2.Response as RetrofitResponse
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.load.LoadResult
import com.syvonix.lib.applet.convert.LocalAppletHandlerLoader
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.getEventRecorder
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.ext.addCommonHeaders
import com.syvonix.lib.applet.modules.ext.addHttpLoggingInterceptor
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.combinePassword
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.EncryptInfo
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.network.request.FinRequest
import com.syvonix.lib.applet.network.request.FinRequestManager
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchFrameworkInfo
import com.syvonix.lib.applet.sdkcore.provider.SdkCoreManagerProvider
import com.syvonix.lib.applet.utils.AppContextHolder
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipListener
import com.syvonix.lib.applet.utils.ZipUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Owns the whole framework download and install flow for one application. The application gives
 * storage paths and localized strings, finAppConfig supplies the debug flag and the local handler
 * class, and the optional eventListener receives named progress events together with the fromLoad
 * flag of the call that started them.
 */
class FrameworkManager(
    private val application: Application,
    private val finAppConfig: FinAppConfig,
    private val eventListener: FrameworkEventListener? = null
) {

    /**
     * Built on first use, and used only by enqueueDownload. Connect, read and write each get a
     * 100-second timeout, the logging interceptor follows isDebugMode, and the SSL compatibility
     * setup is applied before build.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS).addHttpLoggingInterceptor(finAppConfig.isDebugMode)
            .applySslSocketCompat()
            .build()
    }

    /**
     * Every download starts through requestWithoutDuplicate and ends in
     * onRequestWithoutDuplicateSuccess or onRequestWithoutDuplicateFailure. Each failure call
     * hands over a lambda that runs the same download path again with whatever new FinRequest the
     * manager supplies.
     */
    private val finRequestManager by lazy {
        FinRequestManager<File>()
    }

    /**
     * Same as loadFrameworkWithParams with no extra data; callbacks are non-null here but are
     * passed on as nullable.
     */
    fun loadFramework(
        finApplet: FinApplet,
        finStoreConfig: FinStoreConfig,
        fromLoad: Boolean,
        onSuccess: (frameworkInfo: FrameworkInfo) -> Unit,
        onFailure: (message: String, code: Int) -> Unit
    ) {
        loadFrameworkWithParams(finApplet, finStoreConfig, fromLoad, null, onSuccess, onFailure)
    }

    /**
     * Loads the framework for a store without any applet. Ids, version, type, group and framework
     * version are passed as empty strings, sequence as 0, and both the gray-release and fromLoad
     * flags as false. Because appletType is "", recordDownloadEvent never records an access
     * exception for failures started here.
     */
    fun loadFrameworkForStore(
        finStoreConfig: FinStoreConfig,
        onSuccess: ((frameworkInfo: FrameworkInfo) -> Unit)?,
        onFailure: ((message: String, code: Int) -> Unit)?
    ) {
        fetchFrameworkInfo(
            finStoreConfig, false,
            "", "", 0, "", false, "", "", false, null, onSuccess, onFailure
        )
    }

    /**
     * Unpacks the applet's fields for fetchFrameworkInfo, turning null strings into "" with
     * orEmpty. AppInfoChecks decides whether the local-interface source is used. extraData reaches
     * only the local handler requests and is ignored by both API branches.
     */
    @SuppressLint("CheckResult")
    fun loadFrameworkWithParams(
        finApplet: FinApplet,
        finStoreConfig: FinStoreConfig,
        fromLoad: Boolean,
        extraData: Map<String, Any?>?,
        onSuccess: ((frameworkInfo: FrameworkInfo) -> Unit)?,
        onFailure: ((message: String, code: Int) -> Unit)?
    ) {
        fetchFrameworkInfo(
            finStoreConfig,
            AppInfoChecks.isLocalInterfaceApplet(finApplet),
            finApplet.id.orEmpty(),
            finApplet.version.orEmpty(),
            finApplet.sequence,
            finApplet.appletType.orEmpty(),
            finApplet.inGrayRelease,
            finApplet.groupId.orEmpty(),
            finApplet.frameworkVersion.orEmpty(),
            fromLoad,
            extraData,
            onSuccess,
            onFailure
        )
    }

    /**
     * Chooses the metadata source in this order: local interface when the flag is set, otherwise
     * the encrypted API when encryptServerData is on, otherwise the plain API. Every source that
     * succeeds ends in handleFrameworkInfo. The applet fields are used only for the local request,
     * for events and for recorded access exceptions.
     */
    @SuppressLint("CheckResult")
    private fun fetchFrameworkInfo(
        finStoreConfig: FinStoreConfig,
        useLocalInterfaceGetFrameworkInfo: Boolean,
        finAppletId: String,
        finAppletVersion: String,
        sequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        groupId: String,
        frameworkVersion: String,
        fromLoad: Boolean,
        extraData: Map<String, Any?>?,
        onSuccess: ((frameworkInfo: FrameworkInfo) -> Unit)?,
        onFailure: ((message: String, code: Int) -> Unit)?
    ) {
        // Serves as the prefix for relative download URLs and as the base of the endpoint URLs
        // written into recorded access exceptions.
        val apiServer = finStoreConfig.apiServer
        // Local closure shared by all three sources. It validates the metadata, picks the URL,
        // asks checkFrameworkUpdate whether a download is needed, and then either downloads,
        // unzips an existing archive, or reports success straight away.
        fun handleFrameworkInfo(info: FrameworkInfo?) {
            val version = info?.version
            // A missing info or a blank version stops the flow with failure code 12016; nothing is
            // downloaded or deleted.
            if (info == null || version.isNullOrBlank()) {
                val msg =
                    application.getLocalResString(R.string.fin_applet_framework_version_invalid)
                onFailure?.invoke(msg, 12016)
                return
            }

            var downUrl = info.downUrl
            val ftpkgUrl = info.ftpkgUrl
            // A failure with code 12015 happens only when both URLs are blank; a single usable URL
            // is enough to go on.
            if (downUrl.isBlank() && ftpkgUrl.isNullOrBlank()) {
                val msg = application.getLocalResString(R.string.fin_applet_framework_link_invalid)
                onFailure?.invoke(msg, 12015)
                return
            }

            var downMd5 = info.downMd5
            var ftpkgSha256 = ""
            var ftpkgAvailable = false
            // The incremental package takes priority over the full archive. For example, with
            // downUrl "a.zip" and ftpkgUrl "b" the download uses "b" and ftpkgAvailable becomes
            // true, while downMd5 still goes into the update check.
            if (!ftpkgUrl.isNullOrBlank()) {
                downUrl = ftpkgUrl
                ftpkgSha256 = info.ftpkgSha256!!
                ftpkgAvailable = true
            }
            // onComplete is called from inside checkFrameworkUpdate's async block, so everything
            // in this lambda, including the callbacks to the caller, runs there rather than on the
            // calling thread.
            checkFrameworkUpdate(finStoreConfig, version, downMd5, ftpkgSha256, ftpkgAvailable) { needUpdate ->
                if (needUpdate) {
                    //有新版本,先删除老版本
                    deleteFrameworkFile(application, finStoreConfig.storeName, info)
                    // URLUtil.isNetworkUrl accepts only http and https URLs, so a relative path
                    // such as "/pack/x.zip" becomes apiServer + "/pack/x.zip".
                    if (!URLUtil.isNetworkUrl(downUrl)) {
                        downUrl = apiServer + downUrl
                    }
                    // The directory where full archives are written; it is passed on as dirPath
                    // and joined with the built archive file name.
                    val archivesPath = StorageUtil.getFrameworkDir(application, finStoreConfig.storeName)
                    eventListener?.onEvent("download_framework_start", fromLoad)
                    downloadFramework(
                        finStoreConfig,
                        useLocalInterfaceGetFrameworkInfo,
                        info,
                        downUrl,
                        downMd5,
                        version,
                        info.sequence,
                        archivesPath,
                        finAppletId,
                        finAppletVersion,
                        sequence,
                        appletType,
                        inGrayRelease,
                        groupId,
                        extraData,
                        ftpkgAvailable,
                        object : FinSimpleCallback<File>() {
                            // The result File is the full archive, or for an incremental package
                            // the renamed stream file; its length is what the done event reports
                            // as packageSize.
                            override fun onSuccess(result: File) {
                                FLog.d(TAG, "downloadFramework onSuccess")
                                eventListener?.onEvent(
                                    "download_framework_done", fromLoad,
                                    mapOf("packageSize" to result.length())
                                )
                                // An incremental package was already decompressed while it
                                // downloaded, so only the unzip marker is written. On this path
                                // the caller's onSuccess runs before the info file is saved,
                                // whereas a full archive goes through unzipAndInstall first.
                                if (ftpkgAvailable) {
                                    val unZipFolder = StorageUtil.getFrameworkFile(
                                        application,
                                        finStoreConfig.storeName,
                                        info.version
                                    )
                                    val dirPath = unZipFolder.absolutePath
                                    // An empty marker file named by StorageUtil.getUnzipFlagName
                                    // inside the version folder; UnzipTask writes the same marker
                                    // after a full unzip.
                                    File(dirPath, StorageUtil.getUnzipFlagName()).createNewFile()
                                    onSuccess?.invoke(info)
                                    saveFrameworkInfo(application, finStoreConfig.storeName, info)
                                } else {
                                    unzipAndInstall(finStoreConfig, info, fromLoad, onSuccess, onFailure)
                                }
                            }

                            // A null message is replaced by the localized download-failed text;
                            // the code passes through unchanged.
                            override fun onError(code: Int, message: String?) {
                                FLog.e(TAG, "downloadFramework : $code, $message")
                                onFailure?.invoke(
                                    message ?: application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                                    code
                                )
                            }
                        }
                    )
                } else {
                    // No new download is needed, but an archive that was never unpacked for this
                    // version is unpacked now. Only an already-unpacked version saves the info and
                    // succeeds at once.
                    if (!StorageUtil.isFrameworkUnzipped(application, finStoreConfig.storeName, version)) {
                        unzipAndInstall(finStoreConfig, info, fromLoad, onSuccess, onFailure)
                        return@checkFrameworkUpdate
                    }
                    saveFrameworkInfo(application, finStoreConfig.storeName, info)
                    onSuccess?.invoke(info)
                }
            }
        }

        // The start event fires before any source is queried. The matching done event fires only
        // after a successful response, so a failure leaves the pair unmatched.
        eventListener?.onEvent("get_framework_info_start", fromLoad)
        if (useLocalInterfaceGetFrameworkInfo) {
            val handlerClass = finAppConfig.localInterfaceAppletHandlerClass
            val handler = LocalAppletHandlerLoader.loadHandler(handlerClass)
            // With no handler class that loads, the call fails with 13021 and no request is made.
            if (handler == null) {
                val errorMsg =
                    application.getLocalResString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null)
                LoadResult<FrameworkInfo, ApiError>(null, ApiError.withError(errorMsg, 13021))
                onFailure?.invoke(errorMsg, 13021)
            } else {
                // The request carries the API server and the applet id; the app type is set only
                // when it is non-blank, so an empty type leaves the request's own default in
                // place.
                val request = IFinAppletRequest.fromLocalInterface(apiServer, finAppletId)
                if (appletType.isNotBlank()) request.setAppType(FinAppletType.parse(appletType))
                request.setExtraData(extraData)
                handler.getFrameworkInfo(application, request, object : FinCallback<FetchFrameworkInfo> {
                    override fun onSuccess(result: FetchFrameworkInfo) {
                        // Only these five fields are copied from the handler's result; every other
                        // FrameworkInfo field keeps its constructor default.
                        val frameworkInfo = FrameworkInfo(
                            version = result.version,
                            downUrl = result.downUrl,
                            downMd5 = result.downMd5,
                            ftpkgUrl = result.ftpkgUrl,
                            ftpkgSha256 = result.ftpkgSha256
                        )
                        eventListener?.onEvent("get_framework_info_done", fromLoad)
                        handleFrameworkInfo(frameworkInfo)
                    }

                    // Handler errors go straight to the caller with a null message turned into "".
                    override fun onError(code: Int, message: String?) {
                        onFailure?.invoke(message.orEmpty(), code)
                    }

                    override fun onProgress(code: Int, message: String?) {
                        // no-op
                    }
                })
            }
        } else if (finStoreConfig.encryptServerData) {
            // A fresh nonce is sent with the request and must come back inside the decrypted
            // payload; any other value is rejected at the uuid check below.
            val uuid = UUID.randomUUID().toString()
            // The store config goes to the server as Gson JSON together with the group id; the
            // second argument is passed as "".
            ApiRequestFactory.getEncryptApi()
                .fetchEncryptedFrameworkInfo(
                    getGSon().toJson(finStoreConfig),
                    "",
                    groupId,
                    finVersion = "2.43.7",
                    uuid = uuid
                )
                .enqueue(object : RetrofitCallback<ApiResponse<EncryptInfo<FrameworkInfo>>> {
                    override fun onResponse(
                        call: RetrofitCall<ApiResponse<EncryptInfo<FrameworkInfo>>>,
                        response: RetrofitResponse<ApiResponse<EncryptInfo<FrameworkInfo>>>
                    ) {
                        if (response.isSuccessful) {
                            // The body is cast to a non-null type, so an empty successful body
                            // fails here rather than in handleFrameworkInfo.
                            val body = response.body() as ApiResponse<EncryptInfo<FrameworkInfo>>
                            eventListener?.onEvent("get_framework_info_done", fromLoad)
                            // Decryption uses the store's sdkSecret. When data is null,
                            // decryptInfo is null as well and null == uuid is false, so the call
                            // fails with 12007 instead of reaching handleFrameworkInfo.
                            val decryptInfo = body.data?.decryptInfo(finStoreConfig.sdkSecret, FrameworkInfo::class.java)
                            if (decryptInfo?.uuid == uuid) {
                                handleFrameworkInfo(decryptInfo.data)
                            } else {
                                onFailure?.invoke(
                                    application.getLocalResString(R.string.fin_applet_error_code_framework_info_decrypt_failed),
                                    12007
                                )
                            }
                        } else {
                            // For a non-2xx reply the logged and recorded text prefers errorMsg
                            // and falls back to bodyError. The caller gets
                            // translateSpecificError's message and code, with 12004 and the
                            // framework-info text as the defaults.
                            FLog.d("RestUtil", "response is not successful:$response")
                            val apiError = ApiError.convert(response)
                            val realBodyError =
                                apiError.errorMsg.ifBlank { apiError.bodyError }
                            val throwable = Throwable(realBodyError)
                            FLog.e(TAG, "getFramework : ${throwable.localizedMessage}")
                            val translateApiError = apiError.translateSpecificError(
                                12004,
                                application.getLocalResString(R.string.fin_applet_framework_info_failed),
                                application
                            )
                            onFailure?.invoke(
                                translateApiError.getErrorMsg(application),
                                translateApiError.getErrorLocalCode(application)
                            )
                            // Records the encrypted endpoint path; the plain branch records a
                            // different path, so recorded events show which API failed.
                            recordDownloadEvent(
                                finStoreConfig,
                                finAppletId,
                                finAppletVersion,
                                sequence,
                                appletType,
                                inGrayRelease,
                                frameworkVersion,
                                groupId,
                                apiServer + "/api/v2/mop/runtime/latest-basic-pack",
                                throwable.message.orEmpty()
                            )
                        }
                    }

                    // A transport failure such as no connection or a timeout always reports the
                    // fixed 12004 message, whatever the throwable says; its text is kept only for
                    // the log and the record.
                    override fun onFailure(
                        call: RetrofitCall<ApiResponse<EncryptInfo<FrameworkInfo>>>,
                        t: Throwable
                    ) {
                        FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                        FLog.e(TAG, "getFramework : ${t.localizedMessage}")
                        onFailure?.invoke(
                            application.getLocalResString(R.string.fin_applet_framework_info_failed),
                            12004
                        )
                        recordDownloadEvent(
                            finStoreConfig,
                            finAppletId,
                            finAppletVersion,
                            sequence,
                            appletType,
                            inGrayRelease,
                            frameworkVersion,
                            groupId,
                            apiServer + "/api/v2/mop/runtime/latest-basic-pack",
                            t.message.orEmpty()
                        )
                    }
                })
        } else {
            // Same handling as the encrypted branch without the nonce or decryption: body.data
            // goes straight to handleFrameworkInfo.
            ApiRequestFactory.getApi()
                .fetchFrameworkInfo(
                    getGSon().toJson(finStoreConfig),
                    "",
                    groupId,
                    finVersion = "2.43.7"
                )
                .enqueue(object : RetrofitCallback<ApiResponse<FrameworkInfo>> {
                    override fun onResponse(
                        call: RetrofitCall<ApiResponse<FrameworkInfo>>,
                        response: RetrofitResponse<ApiResponse<FrameworkInfo>>
                    ) {
                        if (response.isSuccessful) {
                            val body = response.body() as ApiResponse<FrameworkInfo>
                            eventListener?.onEvent("get_framework_info_done", fromLoad)
                            handleFrameworkInfo(body.data)
                        } else {
                            FLog.d("RestUtil", "response is not successful:$response")
                            val apiError = ApiError.convert(response)
                            val realBodyError =
                                apiError.errorMsg.ifBlank { apiError.bodyError }
                            val throwable = Throwable(realBodyError)
                            FLog.e(TAG, "getFramework : ${throwable.localizedMessage}")
                            val translateApiError = apiError.translateSpecificError(
                                12004,
                                application.getLocalResString(R.string.fin_applet_framework_info_failed),
                                application
                            )
                            onFailure?.invoke(
                                translateApiError.getErrorMsg(application),
                                translateApiError.getErrorLocalCode(application)
                            )
                            recordDownloadEvent(
                                finStoreConfig,
                                finAppletId,
                                finAppletVersion,
                                sequence,
                                appletType,
                                inGrayRelease,
                                frameworkVersion,
                                groupId,
                                apiServer + "/api/v1/mop/runtime/latest-basic-pack",
                                throwable.message.orEmpty()
                            )
                        }
                    }

                    override fun onFailure(call: RetrofitCall<ApiResponse<FrameworkInfo>>, t: Throwable) {
                        FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                        FLog.e(TAG, "getFramework : ${t.localizedMessage}")
                        onFailure?.invoke(
                            application.getLocalResString(R.string.fin_applet_framework_info_failed),
                            12004
                        )
                        recordDownloadEvent(
                            finStoreConfig,
                            finAppletId,
                            finAppletVersion,
                            sequence,
                            appletType,
                            inGrayRelease,
                            frameworkVersion,
                            groupId,
                            apiServer + "/api/v1/mop/runtime/latest-basic-pack",
                            t.message.orEmpty()
                        )
                    }
                })
        }
    }

    /**
     * Shared by the fresh-download path and the "archive present but not unpacked" path. On
     * success the info is saved before onSuccess; on failure the caller receives 13006. The done
     * event reports packageSize 0 because no file is at hand here.
     */
    private fun unzipAndInstall(
        finStoreConfig: FinStoreConfig,
        info: FrameworkInfo,
        fromLoad: Boolean,
        onSuccess: ((info: FrameworkInfo) -> Unit)?,
        onFailure: ((message: String, code: Int) -> Unit)?
    ) {
        eventListener?.onEvent("unzip_framework_start", fromLoad)
        unzipFramework(finStoreConfig, info, object : UnzipCallback {
            override fun onSuccess() {
                eventListener?.onEvent(
                    "unzip_framework_done", fromLoad,
                    mapOf("packageSize" to 0L)
                )
                saveFrameworkInfo(application, finStoreConfig.storeName, info)
                onSuccess?.invoke(info)
            }

            override fun onFailure() {
                onFailure?.invoke(
                    application.getLocalResString(R.string.fin_applet_framework_unzip_failed),
                    13006
                )
            }
        })
    }

    /**
     * Result signal for unzipFramework with no payload; the caller already holds the FrameworkInfo
     * it unpacked.
     */
    interface UnzipCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Stores the metadata as Gson JSON in the store's framework info file, which is the record of
     * the installed version.
     */
    private fun saveFrameworkInfo(
        context: Context,
        storeName: String,
        info: FrameworkInfo
    ) {
        val json = getGSon().toJson(info)
        FileUtil.writeString(StorageUtil.getFrameworkInfoFile(context, storeName), json)
    }

    /**
     * 检测是否需要跟新框架版本
     */
    fun checkFrameworkUpdate(
        finStoreConfig: FinStoreConfig,
        frameworkVersion: String,
        downMd5: String,
        ftpkgSha256: String?,
        isFtpkg: Boolean,
        onComplete: (Boolean) -> Unit,
    ) {
        // Each path through the async block calls onComplete exactly once and then ends: the
        // incremental check, a matching archive, or the final true when nothing matched.
        FLog.d(TAG, "checkFrameworkUpdate : $frameworkVersion")
        async {
            val frameworkDir = File(StorageUtil.getFrameworkDir(application, finStoreConfig.storeName))
            //优先进行增量包的检查
            if (isFtpkg) {
                // The stored incremental package file is parsed as FrameworkInfo JSON. A matching
                // SHA-256, or a non-empty MD5 that matches, means no update; for example, stored
                // and new hashes both "ab" gives false. When that file is missing, the archive
                // scan below decides instead.
                val ftpkgFile = StorageUtil.getFtpkgFile(application, finStoreConfig.storeName)
                if (ftpkgFile != null && ftpkgFile.exists()) {
                    val json = ftpkgFile.readText()
                    val localFrameworkInfo = getGSon().fromJson(json, FrameworkInfo::class.java)
                    if(ftpkgSha256 == localFrameworkInfo.ftpkgSha256 || (downMd5.isNotEmpty() && downMd5 == localFrameworkInfo.downMd5)){
                        //说明是增量包，模块没有更新
                        onComplete(false)
                    }else{
                        //说明增量包更新，需要替换增量包
                        onComplete(true)
                    }
                    return@async
                }
            }
            (frameworkDir.listFiles())?.let { files ->
                for (file in files) {
                    // The first file whose name matches the version decides the result. Sequence
                    // suffixes are ignored, so "framework-1.0-3.zip" satisfies version "1.0".
                    val fileName = file.name
                    if (matchesFrameworkFile(fileName, frameworkVersion)) {
                        // With no MD5 to compare, the mere presence of a matching archive counts
                        // as up to date.
                        if (downMd5.isEmpty()) {
                            FLog.d(TAG, "downMd5 is empty , no need to check md5")
                            onComplete(false)
                        } else if (FileUtil.getMD5(file) == downMd5) {
                            FLog.d(TAG, "A framework with the same version already exists!")
                            onComplete(false)
                        } else {
                            FLog.d(TAG, "A framework with the same version md5 check failed")
                            onComplete(true)
                        }
                        return@async
                    }
                }
            }
            // Reached when the directory can't be listed or holds no archive for this version, so
            // a download is always requested in that case.
            onComplete(true)
        }
    }

    /**
     * 下载框架
     * [ftpkgAvailable]是否使用增量更新包,只支持API发放的框架更新包，本地接口禁用
     */
    private fun downloadFramework(
        finStoreConfig: FinStoreConfig,
        useLocalInterfaceGetFrameworkInfo: Boolean,
        info: FrameworkInfo,
        url: String,
        md5: String,
        version: String,
        frameworkSequence: Int,
        dirPath: String,
        finAppletId: String,
        finAppletVersion: String,
        finAppletSequence: Int,
        appType: String,
        inGrayRelease: Boolean,
        groupId: String,
        extraData: Map<String, Any?>?,
        ftpkgAvailable: Boolean,
        callback: FinCallback<File>
    ) {
        // A blank URL fails at once with 12015 without touching the request manager.
        if (url.isBlank()) {
            callback.onError(
                12015,
                application.getLocalResString(R.string.fin_applet_framework_link_invalid)
            )
            return
        }

        // Built even for the local-handler path, which never sends it. The FinRequest carries the
        // URL, this request and the caller's callback to FinRequestManager, which reports the
        // final File or error to that callback.
        val request = Request.Builder()
            .addCommonHeaders(
                finStoreConfig.sdkKey,
                finStoreConfig.fingerprint,
                finStoreConfig.cryptType
            )
            .addHeader("organId", groupId)
            .url(url)
            .build()

        val finRequest = FinRequest(url, request, callback)
        // The lambda starts the real work: the local handler when metadata came from it, otherwise
        // an OkHttp download of the request.
        finRequestManager.requestWithoutDuplicate(finRequest) {
            if (useLocalInterfaceGetFrameworkInfo) {
                downloadWithLocalHandler(
                    finStoreConfig,
                    info,
                    appType,
                    finAppletId,
                    url,
                    md5,
                    extraData,
                    dirPath,
                    version,
                    frameworkSequence,
                    finRequest,
                    callback
                )
            } else {
                enqueueDownload(
                    finStoreConfig,
                    url,
                    md5,
                    info.ftpkgSha256,
                    version,
                    frameworkSequence,
                    dirPath,
                    finAppletId,
                    finAppletVersion,
                    finAppletSequence,
                    appType,
                    inGrayRelease,
                    groupId,
                    ftpkgAvailable,
                    finRequest
                )
            }
        }
    }

    /**
     * Has the local handler write the archive to a path built here, then checks the result. Both
     * the success and the failure are reported through the request manager, and every failure
     * passes a lambda that calls this method again with the manager's new request and the same
     * arguments.
     */
    private fun downloadWithLocalHandler(
        finStoreConfig: FinStoreConfig,
        info: FrameworkInfo,
        appType: String,
        finAppletId: String,
        url: String,
        md5: String,
        extraData: Map<String, Any?>?,
        dirPath: String,
        version: String,
        sequence: Int,
        finRequest: FinRequest<File>,
        callback: FinCallback<File>
    ) {
        val handlerClass = finAppConfig.localInterfaceAppletHandlerClass
        val handler = LocalAppletHandlerLoader.loadHandler(handlerClass)
        if (handler == null) {
            // A missing handler fails with 13021, using the localized text when AppContextHolder
            // has a context and a fixed English message otherwise.
            finRequestManager.onRequestWithoutDuplicateFailure(
                13021,
                AppContextHolder.context?.getString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null)
                    ?: "LocalInterfaceAppletHandler object not set",
                finRequest
            ) { newFinRequest ->
                downloadWithLocalHandler(
                    finStoreConfig,
                    info,
                    appType,
                    finAppletId,
                    url,
                    md5,
                    extraData,
                    dirPath,
                    version,
                    sequence,
                    newFinRequest,
                    callback
                )
            }
        } else {
            val request = IFinAppletRequest.fromLocalInterface(
                finStoreConfig.apiServer,
                finAppletId
            )
            if (appType.isNotBlank()) request.setAppType(FinAppletType.parse(appType))
            request.setExtraData(extraData)
            // The handler receives only the full archive data; the incremental fields are sent
            // empty, so this path always produces a file that UnzipTask must unpack.
            val fetchFrameworkInfo = FetchFrameworkInfo(
                version = info.version,
                downUrl = info.downUrl,
                downMd5 = info.downMd5,
                ftpkgUrl = "",
                ftpkgSha256 = ""
            )
            // The archive directory is created before the handler writes into it; a failure here
            // is only printed, and the missing-file check below then catches it.
            val dir = File(StorageUtil.getFrameworkDir(application, finStoreConfig.storeName))
            if (!dir.exists()) {
                try {
                    dir.mkdirs()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // For example, dirPath "/d", version "1.2" and sequence 4 give
            // "/d/framework-1.2-4.zip".
            val archiveFile = File(joinPath(dirPath, buildFrameworkFileName(version, sequence)))
            handler.downloadFramework(
                application,
                request,
                fetchFrameworkInfo,
                archiveFile,
                object : FinCallback<String> {
                    // A download counts as valid only when the file exists and, if an MD5 was
                    // given, its MD5 matches. An empty md5 accepts any file that exists.
                    override fun onSuccess(result: String?) {
                        val errorMsg: String
                        val errorCode: Int
                        val downloadValid: Boolean
                        // The handler reported success but wrote no file, so the failure carries
                        // code 10010.
                        if (!archiveFile.exists()) {
                            errorMsg = application.getLocalResString(R.string.fat_file_not_exist)
                            errorCode = 10010
                            downloadValid = false
                        } else {
                            downloadValid = if (md5.isNotEmpty()) {
                                FileUtil.getMD5(archiveFile) == md5
                            } else {
                                true
                            }
                            errorMsg = application.getLocalResString(R.string.fin_applet_framework_md5_failed)
                            errorCode = 12020
                        }
                        if (downloadValid) {
                            // The handler's result string becomes the archive password. Because
                            // this info is the same object later passed to unzipAndInstall,
                            // UnzipTask combines it with the version-derived password.
                            info.password = result
                            finRequestManager.onRequestWithoutDuplicateSuccess(
                                finRequest,
                                archiveFile
                            )
                        } else {
                            finRequestManager.onRequestWithoutDuplicateFailure(
                                errorCode,
                                errorMsg,
                                finRequest
                            ) { newFinRequest ->
                                downloadWithLocalHandler(
                                    finStoreConfig,
                                    info,
                                    appType,
                                    finAppletId,
                                    url,
                                    md5,
                                    extraData,
                                    dirPath,
                                    version,
                                    sequence,
                                    newFinRequest,
                                    callback
                                )
                            }
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        finRequestManager.onRequestWithoutDuplicateFailure(
                            code,
                            message.orEmpty(),
                            finRequest
                        ) { newFinRequest ->
                            downloadWithLocalHandler(
                                finStoreConfig,
                                info,
                                appType,
                                finAppletId,
                                url,
                                md5,
                                extraData,
                                dirPath,
                                version,
                                sequence,
                                newFinRequest,
                                callback
                            )
                        }
                    }

                    override fun onProgress(code: Int, message: String?) {
                        // no-op
                    }
                }
            )
        }
    }

    /**
     * Sends the request through the OkHttp client. Every failure path goes through
     * retryDownloadFramework, and the network-level failures are also recorded. A 200 reply goes
     * to the stream decompressor when ftpkgAvailable is set and is saved as a full archive
     * otherwise.
     */
    private fun enqueueDownload(
        finStoreConfig: FinStoreConfig,
        url: String,
        md5: String,
        ftpkgSha256: String?,
        version: String,
        frameworkSequence: Int,
        dirPath: String,
        finAppletId: String,
        finAppletVersion: String,
        finAppletSequence: Int,
        appType: String,
        inGrayRelease: Boolean,
        groupId: String,
        ftpkgAvailable: Boolean,
        finRequest: FinRequest<File>
    ) {
        try {
            val call = client.newCall(finRequest.request)
            call.enqueue(object : Callback {
                // An IO failure, such as a lost connection or a timeout, is reported as 12023 with
                // the localized download text; the exception text goes only to the log and the
                // record.
                override fun onFailure(call: Call, e: IOException) {
                    val msg = e.message.orEmpty()
                    FLog.d(TAG, "onFailure message : $msg")

                    retryDownloadFramework(
                        finStoreConfig,
                        12023,
                        application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                        url,
                        md5,
                        ftpkgSha256,
                        version,
                        frameworkSequence,
                        dirPath,
                        finAppletId,
                        finAppletVersion,
                        finAppletSequence,
                        appType,
                        inGrayRelease,
                        groupId,
                        ftpkgAvailable,
                        finRequest
                    )
                    recordDownloadEvent(
                        finStoreConfig,
                        finAppletId,
                        finAppletVersion,
                        finAppletSequence,
                        appType,
                        inGrayRelease,
                        version,
                        groupId,
                        url,
                        msg
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, takes the error branch.
                    val code = response.code()
                    FLog.d(TAG, code.toString())
                    when (code) {
                        200 -> {
                            if (ftpkgAvailable) {
                                decompressFrameworkStream(
                                    finStoreConfig,
                                    url,
                                    ftpkgSha256!!,
                                    dirPath,
                                    finAppletId,
                                    finAppletVersion,
                                    finAppletSequence,
                                    appType,
                                    inGrayRelease,
                                    groupId,
                                    frameworkSequence,
                                    response,
                                    version,
                                    finRequest
                                )
                            } else {
                                //非增量包下载，直接校验MD5
                                val dir =
                                    File(StorageUtil.getFrameworkDir(application, finStoreConfig.storeName))
                                // The directory is created if needed before writing; a failure to
                                // create it shows up as an IOException when the output stream
                                // opens.
                                if (!dir.exists()) {
                                    try {
                                        dir.mkdirs()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                val archivePath =
                                    joinPath(dirPath, buildFrameworkFileName(version, frameworkSequence))
                                // archiveFile stays null unless the whole body was copied and
                                // flushed, so it serves as the success flag for the checks below.
                                var archiveFile: File? = null
                                var downloadingFile: File? = null
                                var inputStream: InputStream? = null
                                var fileOutputStream: FileOutputStream? = null
                                try {
                                    inputStream = response.body()!!.byteStream()
                                    downloadingFile = File(archivePath)
                                    fileOutputStream = FileOutputStream(downloadingFile)
                                    val buffers = ByteArray(DEFAULT_BYTES)
                                    var len = 0
                                    // read returns -1 at end of stream, and each chunk of up to
                                    // DEFAULT_BYTES (4096) bytes is written as read.
                                    while (inputStream.read(buffers).also { len = it } >= 0) {
                                        fileOutputStream.write(buffers, 0, len)
                                    }
                                    fileOutputStream.flush()
                                    archiveFile = downloadingFile
                                } catch (e: IOException) {
                                    // On IOException the partial file is deleted so a half-written
                                    // archive isn't picked up later by the version scan.
                                    e.printStackTrace()
                                    downloadingFile?.delete()
                                } finally {
                                    // Both streams are closed whether the copy succeeded or threw.
                                    IoUtils.closeQuietly(inputStream, fileOutputStream)
                                }
                                if (archiveFile == null) {
                                    // A failed copy is reported as 12023; this retry passes
                                    // ftpkgAvailable as false because it can only be reached on
                                    // the full-archive path.
                                    retryDownloadFramework(
                                        finStoreConfig,
                                        12023,
                                        application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                                        url,
                                        md5,
                                        ftpkgSha256,
                                        version,
                                        frameworkSequence,
                                        dirPath,
                                        finAppletId,
                                        finAppletVersion,
                                        finAppletSequence,
                                        appType,
                                        inGrayRelease,
                                        groupId,
                                        false,
                                        finRequest
                                    )
                                } else {
                                    // A non-empty MD5 that doesn't match gives 12020, and the file
                                    // is left on disk; an empty MD5 skips verification.
                                    if (md5.isNotEmpty() && FileUtil.getMD5(archiveFile) != md5) {
                                        retryDownloadFramework(
                                            finStoreConfig,
                                            12020,
                                            application.getLocalResString(R.string.fin_applet_framework_md5_failed),
                                            url,
                                            md5,
                                            ftpkgSha256,
                                            version,
                                            frameworkSequence,
                                            dirPath,
                                            finAppletId,
                                            finAppletVersion,
                                            finAppletSequence,
                                            appType,
                                            inGrayRelease,
                                            groupId,
                                            false,
                                            finRequest
                                        )
                                    } else {
                                        //直接发送finRequestManager
                                        enqueueFrameworkFile(finRequest, archiveFile)
                                    }
                                }
                            }
                        }
                        else -> {
                            // The error body is turned into an ApiError and translated, with 12023
                            // and the download text as the defaults. The translated code and
                            // message drive the retry and the record.
                            val finError = ApiError.convert(response)
                            val translateSpecificError = finError.translateSpecificError(
                                12023,
                                application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                                application
                            )
                            val localizedMessage = translateSpecificError.getErrorMsg(application)
                            FLog.d(TAG, translateSpecificError.getErrorMsg(application))
                            retryDownloadFramework(
                                finStoreConfig,
                                translateSpecificError.getErrorLocalCode(application),
                                localizedMessage,
                                url,
                                md5,
                                ftpkgSha256,
                                version,
                                frameworkSequence,
                                dirPath,
                                finAppletId,
                                finAppletVersion,
                                finAppletSequence,
                                appType,
                                inGrayRelease,
                                groupId,
                                ftpkgAvailable,
                                finRequest
                            )
                            recordDownloadEvent(
                                finStoreConfig,
                                finAppletId,
                                finAppletVersion,
                                finAppletSequence,
                                appType,
                                inGrayRelease,
                                version,
                                groupId,
                                url,
                                localizedMessage
                            )
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while creating or enqueuing the call itself, not those
            // raised inside the callbacks, and reports them as 12023.
            e.printStackTrace()
            FLog.d(TAG, e.localizedMessage)
            retryDownloadFramework(
                finStoreConfig,
                12023,
                application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                url,
                md5,
                ftpkgSha256,
                version,
                frameworkSequence,
                dirPath,
                finAppletId,
                finAppletVersion,
                finAppletSequence,
                appType,
                inGrayRelease,
                groupId,
                ftpkgAvailable,
                finRequest
            )
        }
    }

    /**
     * 增量包：边下载边计算SHA-256，并交给SDK核心流式解压
     */
    private fun decompressFrameworkStream(
        finStoreConfig: FinStoreConfig,
        url: String,
        ftpkgSha256: String,
        dirPath: String,
        finAppletId: String,
        finAppletVersion: String,
        finAppletSequence: Int,
        appType: String,
        inGrayRelease: Boolean,
        groupId: String,
        frameworkSequence: Int,
        response: Response,
        version: String,
        finRequest: FinRequest<File>
    ) {
        // The downloading file's path is given to the SDK core decompressor, and the id it returns
        // ties together the update and end calls for this stream.
        val streamFrameworkDownloadingFile =
            StorageUtil.getStreamFrameworkDownloadingFile(application, finStoreConfig.storeName, version)
        val sdkCoreManager = SdkCoreManagerProvider.getManager()
        val decompressId = sdkCoreManager.makeDecompressStart(streamFrameworkDownloadingFile.absolutePath)
        // Becomes null on any failure in the block below and serves as the success flag
        // afterwards.
        var downloadedFile: File? = streamFrameworkDownloadingFile
        var decompressEnded = false
        var inputStream: InputStream? = null
        // The try expression yields the hex SHA-256 of everything read, or "" after a failure.
        val sha256 = try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.reset()
            inputStream = response.body()!!.byteStream()
            val buffers = ByteArray(DEFAULT_BYTES)
            var len = 0
            // Each chunk feeds both the digest and the decompressor, so hashing and decompression
            // take a single pass over the body.
            while (inputStream.read(buffers).also { len = it } >= 0) {
                messageDigest.update(buffers, 0, len)
                SdkCoreManagerProvider.getManager().makeDecompressUpdate(decompressId, buffers, len)
            }
            // Set before the end call so that if makeDecompressEnd itself throws, the catch block
            // does not end the same id a second time.
            decompressEnded = true
            SdkCoreManagerProvider.getManager().makeDecompressEnd(decompressId)
            FileUtil.byteArrayToHexStr(messageDigest.digest())
        } catch (e: Throwable) {
            e.printStackTrace()
            // Ends the decompression session at most once on failure; runCatching swallows any
            // error from that cleanup call.
            if (!decompressEnded) {
                runCatching { sdkCoreManager.makeDecompressEnd(decompressId) }
            }
            streamFrameworkDownloadingFile.delete()
            downloadedFile = null
            ""
        } finally {
            IoUtils.closeQuietly(inputStream)
        }
        // Read or decompression failure: retried as 12023 with an empty MD5 and ftpkgAvailable
        // true, so the retry takes the incremental path again.
        if (downloadedFile == null) {
            retryDownloadFramework(
                finStoreConfig,
                12023,
                application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed),
                url,
                "",
                ftpkgSha256,
                version,
                frameworkSequence,
                dirPath,
                finAppletId,
                finAppletVersion,
                finAppletSequence,
                appType,
                inGrayRelease,
                groupId,
                true,
                finRequest
            )
        } else if (ftpkgSha256.isNotEmpty() && sha256 != ftpkgSha256) {
            // A hash mismatch gives 12020 with the MD5 failure text. The comparison is exact on
            // the hex strings, and an empty expected hash skips it.
            retryDownloadFramework(
                finStoreConfig,
                12020,
                application.getLocalResString(R.string.fin_applet_framework_md5_failed),
                url,
                "",
                ftpkgSha256,
                version,
                frameworkSequence,
                dirPath,
                finAppletId,
                finAppletVersion,
                finAppletSequence,
                appType,
                inGrayRelease,
                groupId,
                true,
                finRequest
            )
        } else {
            //重命名
            val streamFrameworkFile =
                StorageUtil.getStreamFrameworkFile(application, finStoreConfig.storeName, version)
            // Any older file at the target is removed first so the rename can put the newly
            // downloaded one in its place.
            if (streamFrameworkFile.exists()) {
                streamFrameworkFile.delete()
            }
            downloadedFile.renameTo(streamFrameworkFile)
            enqueueFrameworkFile(finRequest, streamFrameworkFile)
        }
    }

    /**
     * Both HTTP download paths report their finished file through here; the third argument goes to
     * the manager as given.
     */
    private fun enqueueFrameworkFile(
        finRequest: FinRequest<File>,
        archiveFile: File
    ) {
        finRequestManager.onRequestWithoutDuplicateSuccess(finRequest, archiveFile, 10L)
    }

    /**
     * Passes the failure to the request manager together with a lambda that restarts
     * enqueueDownload with nextUrl and the same parameters. Whether and when that lambda runs is
     * up to the manager.
     */
    private fun retryDownloadFramework(
        finStoreConfig: FinStoreConfig,
        code: Int,
        message: String,
        nextUrl: String,
        md5: String,
        ftpkgSha256: String?,
        version: String,
        frameworkSequence: Int,
        dirPath: String,
        finAppletId: String,
        finAppletVersion: String,
        finAppletSequence: Int,
        appType: String,
        inGrayRelease: Boolean,
        groupId: String,
        ftpkgAvailable: Boolean,
        finRequest: FinRequest<File>
    ) {
        finRequestManager.onRequestWithoutDuplicateFailure(code, message, finRequest) { newFinRequest ->
            enqueueDownload(
                finStoreConfig,
                nextUrl,
                md5,
                ftpkgSha256,
                version,
                frameworkSequence,
                dirPath,
                finAppletId,
                finAppletVersion,
                finAppletSequence,
                appType,
                inGrayRelease,
                groupId,
                ftpkgAvailable,
                newFinRequest
            )
        }
    }

    /**
     * Records a failed framework request or download as an access exception, stamped with the
     * current time in milliseconds.
     */
    private fun recordDownloadEvent(
        finStoreConfig: FinStoreConfig,
        appletId: String,
        appletVersion: String,
        appletSequence: Int,
        releaseType: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        groupId: String,
        url: String,
        errorMsg: String
    ) {
        // 只记录正式版小程序的事件
        if (releaseType != "release") {
            // Any other type, including "" from loadFrameworkForStore, leaves nothing recorded.
            return
        }

        getEventRecorder().recordAccessException(
            appletId,
            appletVersion,
            appletSequence,
            inGrayRelease,
            frameworkVersion,
            groupId,
            finStoreConfig.apiServer,
            url,
            errorMsg,
            System.currentTimeMillis()
        )
    }

    /**
     * A null sequence gives "framework-1.0.zip". Sequence 3 gives "framework-1.0-3.zip", and a
     * negative sequence is raised to 0, so -2 gives "framework-1.0-0.zip". matchesFrameworkFile
     * recognizes both forms.
     */
    fun buildFrameworkFileName(
        frameworkVersion: String,
        integer: Int?
    ) = if (integer == null) {
        "framework-$frameworkVersion.zip"
    } else {
        "framework-$frameworkVersion-" + 0.coerceAtLeast(integer) + ".zip"
    }

    /**
     * Plain string joining with "/", so a trailing slash on the directory yields a doubled slash,
     * as in "a/" and "b" giving "a//b".
     */
    fun joinPath(archivePath: String, archiveFileName: String): String {
        return "$archivePath/$archiveFileName";
    }


    /**
     * Runs on AsyncTask.THREAD_POOL_EXECUTOR, so unzips for different stores can run in parallel
     * rather than queuing on the serial executor.
     */
    fun unzipFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        callback: UnzipCallback?
    ) {
        UnzipTask(application, finStoreConfig, frameworkInfo, callback)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Picks the archive for the framework's version in the store's directory, clears the previous
     * unpacked folder, and unpacks with the combined password. The outcome goes to the callback
     * from the unzip listener.
     */
    private class UnzipTask(
        private val application: Application,
        finStoreConfig: FinStoreConfig,
        private val frameworkInfo: FrameworkInfo,
        private val callback: UnzipCallback?
    ) : AsyncTask<String, Void, Boolean>() {

        /**
         * These paths are worked out when the task is built on the calling thread, before
         * doInBackground runs.
         */
        private val storeName = finStoreConfig.storeName
        private val frameworkFilePath =
            StorageUtil.getFrameworkFile(application, storeName, frameworkInfo.version).absolutePath
        private val frameworkDir = StorageUtil.getFrameworkDir(application, storeName)

        /**
         * Returns false without calling the callback when the directory is missing or empty, so in
         * that case the caller hears neither success nor failure.
         */
        override fun doInBackground(vararg params: String?): Boolean {
            val dir = File(frameworkDir)
            var frameworkFile: File? = null
            if (dir.exists()) {
                val files = dir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    val version = frameworkInfo.version
                    if (!version.isNullOrBlank()) {
                        for (file in files) {
                            if (matchesFrameworkFile(file.name, version)) {
                                frameworkFile = file
                                break
                            }
                        }
                    } else {
                        // With no version to match, the first entry returned by listFiles is used;
                        // File.listFiles gives no ordering guarantee.
                        frameworkFile = files[0]
                    }
                    // 没有匹配版本时退回第一个文件
                    if (frameworkFile == null) {
                        frameworkFile = files[0]
                    }
                }
            }
            if (frameworkFile == null) {
                return false
            }
            // Removes the previous unpacked target for this version, resolved by
            // StorageUtil.getFrameworkFileForDelete, before unpacking into it.
            deleteFrameworkFile(application, storeName, frameworkInfo)
            FLog.d(TAG, "unzip start")
            val orgFrameworkFilePwd = frameworkInfo.password
            // The SDK's part of the password is the MD5 of a fixed prefix joined with the version.
            // combinePassword merges it with the password from the local handler, which may be
            // null for API downloads.
            val sdkMd5Pwd = MD5Utils.getMD5String("miniprogram" + frameworkInfo.version)
            val pwd = combinePassword(orgFrameworkFilePwd, sdkMd5Pwd)
            ZipUtil.unzip(frameworkFile.absolutePath, frameworkFilePath, pwd, null, null, object : UnzipListener {
                override fun onFailure(msg: String?) {
                    FLog.d(TAG, "onFailure : $msg")
                    callback?.onFailure()
                }

                override fun onSuccess() {
                    FLog.d(TAG, "onSuccess")
                    // Written only after a successful unpack, as the same marker the incremental
                    // path writes.
                    val file = File(frameworkFilePath, StorageUtil.getUnzipFlagName())
                    file.createNewFile()
                    callback?.onSuccess()
                }

            })
            // True means an archive was found and handed to ZipUtil; the unzip outcome itself is
            // reported only through the callback.
            return true
        }

        /**
         * Runs on the main thread after doInBackground and passes the result to the empty
         * onUnzipFinished hook.
         */
        override fun onPostExecute(result: Boolean) {
            onUnzipFinished(result)
        }

        protected open fun onUnzipFinished(result: Boolean) {
            // no-op
        }
    }

    private companion object {
        private const val TAG = "FrameworkManager"
        private const val DEFAULT_BYTES = 4096

        /**
         * Accepts the plain name and the sequenced name. For version "1.2", "framework-1.2.zip"
         * matches directly, and "framework-1.2-5.zip" matches because cutting at its last "-"
         * leaves "framework-1.2".
         */
        fun matchesFrameworkFile(fileName: String, frameworkVersion: String): Boolean {
            return fileName == "framework-$frameworkVersion.zip"
                    || fileName.substringBeforeLast("-") == "framework-$frameworkVersion"
        }

        /**
         * Deletes the target that StorageUtil.getFrameworkFileForDelete returns for this version,
         * if it exists. It runs before a new download and again before each unzip.
         */
        fun deleteFrameworkFile(
            context: Context,
            finAppletStoreName: String,
            frameworkInfo: FrameworkInfo
        ) {
            val file = StorageUtil.getFrameworkFileForDelete(
                context,
                finAppletStoreName,
                frameworkInfo.version
            )
            if (file.exists()) {
                file.delete()
            }
        }
    }

}
