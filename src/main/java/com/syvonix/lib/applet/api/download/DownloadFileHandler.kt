package com.syvonix.lib.applet.api.download

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.appletdir.AppletUsrDirProvider
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.cookie.CookieManager
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.Headers
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.HeaderUtils
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.JsonUtils
import com.syvonix.lib.applet.utils.ProgressListener
import com.syvonix.lib.applet.utils.ResponseUtils
import com.syvonix.lib.applet.utils.ThreadUtils
import com.syvonix.lib.applet.utils.download
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * downloadFile casts context to FinAppHomeActivity without a check, so the handler is expected to
 * be built with that activity.
 */
class DownloadFileHandler(private val context: Context, private val apiListener: ApiListener) {

    companion object {
        private const val TAG = "DownloadModuleHandler"
    }

    // Running downloads keyed by task id
    private val requests = ConcurrentHashMap<String, Call>()

    /**
     * Created on first use; downloads without a filePath are written here.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(context, apiListener.appConfig)
    }

    private val usrDirProvider by lazy {
        AppletUsrDirProvider.createByAppConfig(context, apiListener.appConfig)
    }

    /**
     * The result arrives asynchronously through callback, and every early return reports a
     * failure. A delegate handler, if one is registered, takes over after the path and directory
     * checks. Otherwise the URL, domain and headers are checked and built, and the call is
     * enqueued.
     */
    fun downloadFile(event: String, jsonParams: JSONObject, callback: ICallback) {
        val ctx = context as FinAppHomeActivity
        val config = ctx.finAppletContainer.getFinAppConfig()
        val finAppInfo = ctx.mFinAppInfo
        val filePath = jsonParams.optString("filePath")
        if (!filePath.isNullOrEmpty() && !filePath.startsWith("finfile://usr/")) {
            callback.fail("permission denied, open $filePath")
            return
        }
        val taskId = jsonParams.optString("taskId")
        var tmpPath = tempDirProvider.getDirForWrite().absolutePath
        if (!filePath.isNullOrEmpty()) {
            tmpPath = usrDirProvider.getDirForWrite().absolutePath
        }
        if (TextUtils.isEmpty(tmpPath)) {
            callback.onFail()
            return
        }
        // The delegate path skips the URL, timeout and domain checks below, which apply only to
        // the built-in client.
        val delegateHandler = getDelegateHandler(event, config)
        if (delegateHandler != null) {
            downloadWithHandler(delegateHandler, finAppInfo, jsonParams, callback, taskId, filePath, tmpPath)
            return
        }
        val url = jsonParams.optString("url")
        if (url.isBlank()) {
            callback.onFail()
            return
        }
        // A missing or non-positive timeout becomes 60000 ms, and that value is used for connect,
        // read and write alike.
        var timeout = jsonParams.optLong("timeout")
        if (timeout <= 0) {
            timeout = 60_000L
        }
        if (!URLUtil.isValidUrl(url)) {
            callback.onFail(apiFail(event, "Not a web url($url)"))
            return
        }

        // Without a domain checker the download fails with no message rather than going unchecked.
        val domainChecker = (apiListener.appContext as FinAppContextInner).domainChecker ?: run {
            callback.onFail()
            return
        }

        val checkResult = domainChecker.checkDownloadDomain(url)

        if (!checkResult.isLegal) {
            illegalDomain(callback, event, checkResult)
            return
        }

        val inputHeaders = jsonParams.optJSONObject("header")
        // Later puts win: the default User-Agent, then the config headers, then the caller's
        // headers. Referer is added only if HeaderUtils finds none already and the applet referer
        // is non-empty.
        val headers = mutableMapOf<String, String>().apply {
            put("User-Agent", RequestModuleHandler.getUserAgent())
            config.header?.let {
                putAll(it)
            }
            putAll(JsonUtils.jsonToMap(inputHeaders))
            val referer = AppInfoUtils.getAppletReferUrl(finAppInfo)
            if (!HeaderUtils.hasReferInternal(this, "Referer") && referer.isNotEmpty()) {
                put("Referer", referer)
            }
        }

        val finHeaders = Headers.of(headers)
        val request = Request.Builder()
            .headers(finHeaders)
            .url(url)
            .build()
        // The progress listener is attached through download(). newBuilder then layers per-call
        // timeouts, a fresh CookieManager and, when configured, relaxed certificate checks on top.
        val client = apiListener.appContext.okHttpUtil.getOkHttpClient().download(object : ProgressListener {
            private var lastUpdate = 0L
            override fun onProgress(cur: Long, total: Long, done: Boolean) {
                // 减少循环回调次数, 使用时间频率，200ms回调一次
                if (System.currentTimeMillis() - lastUpdate < 200 && !done) {
                    return
                }
                lastUpdate = System.currentTimeMillis()
                val taskMap = requests
                // After cancelTask removes the entry, the remaining progress for that download is
                // ignored.
                if (!taskMap.containsKey(taskId)) {
                    return
                }
                // A total of 0 is replaced by 1 to avoid division by zero. For example, cur 512
                // and total 2048 give 25. An unknown total of -1 gives a negative value, which is
                // clamped to 0 below.
                val progress = cur * 100 / if (total == 0L) {
                    1L
                } else {
                    total
                }

                val info = mapOf(
                    "taskId" to taskId,
                    "progress" to if (progress < 0) 0L else progress,
                    "totalBytesWritten" to cur,
                    "totalBytesExpectedToWrite" to if (total < 0) 0L else total
                )
                ThreadUtils.getMainHandler().post {
                    (context as FinAppHomeActivity).subscribeHandler(
                        "onTaskProgressUpdate",
                        gSon.toJson(info),
                        0,
                        null
                    )
                }
            }
        }).newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .cookieJar(CookieManager())
            .also {
                if (config.isIgnoreWebviewCertAuth) {
                    it.ignoreCertAuth()
                }
            }.build()
        val call = client.newCall(request)
        // An empty taskId falls back to the current time in milliseconds as the map key, but
        // events and the callback still use the caller's taskId.
        val tid = if (taskId.isNotEmpty()) {
            taskId
        } else {
            System.currentTimeMillis().toString()
        }
        requests[tid] = call
        call.enqueue(DownloadCallback(callback, event, tid, taskId, filePath, tmpPath))
    }

    /**
     * The delegate performs the transfer and reports a local file. That file is copied into
     * tmpPath under the same naming rules as a direct download, and progress maps from the
     * delegate are forwarded unchanged.
     */
    private fun downloadWithHandler(
        handler: IAppletNetWorkRequestHandler,
        finAppInfo: FinAppInfo,
        jsonParams: JSONObject,
        callback: ICallback,
        taskId: String,
        filePath: String,
        tmpPath: String
    ) {
        handler.getDownloadFileResult(finAppInfo, jsonParams, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(
                delegateResult: DelegateResult,
                statusCode: Int,
                downloadFile: String?,
                headers: Map<String, List<String>>?,
                errMsg: String?
            ) {
                // Any result other than SUCCESS fails with the delegate's message, or an empty
                // one.
                if (delegateResult != DelegateResult.SUCCESS) {
                    callback.fail(errMsg ?: "")
                } else {
                    if (downloadFile.isNullOrEmpty()) {
                        callback.fail("downloadFile path is not empty")
                    } else {
                        try {
                            val downloadFileObj = File(downloadFile)
                            // The reported path must name an existing regular file; a directory
                            // fails here.
                            if (!downloadFileObj.exists() || !downloadFileObj.isFile) {
                                callback.fail("downloadFile is not exists")
                                return
                            }
                            val responseInfo = HeaderConverter.toJsonHeaders(headers ?: mapOf())
                            postHeadersReceived(statusCode, responseInfo, taskId)
                            val fileName = buildFileName(downloadFileObj.name, filePath)
                            val fileOut = resolveFileInDir(tmpPath, fileName)
                            // An existing file with the same name is overwritten, and the
                            // delegate's own file is left where it was.
                            downloadFileObj.copyTo(fileOut, overwrite = true)
                            val tempFilePath = buildFileUrl(fileOut, filePath)
                            postDownloadResult(tempFilePath, statusCode, filePath, responseInfo, callback)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            callback.fail(e.message ?: "")
                        }
                    }
                }
            }
        }, object : IAppletNetWorkRequestHandler.ProgressDispatchCallback {
            override fun dispatchProgress(progressInfo: Map<String, Any>) {
                ThreadUtils.getMainHandler().post {
                    (context as? FinAppHomeActivity)?.subscribeHandler(
                        "onTaskProgressUpdate",
                        gSon.toJson(progressInfo),
                        0,
                        null
                    )
                }
            }
        })
    }

    /**
     * Header and cookie values are read on the calling thread, and the JSON event is built and
     * sent on the main thread.
     */
    private fun postHeadersReceived(statusCode: Int, responseInfo: ResponseInfo2, taskId: String) {
        val header = responseInfo.header
        val cookie = responseInfo.cookies
        ThreadUtils.getMainHandler().post {
            val json = JSONObject()
                    .put("statusCode", statusCode)
                    .put("taskId", taskId)
                    .put("header", header)
                    .put("cookies", cookie)
                    .toString()
            (context as? FinAppHomeActivity)?.subscribeHandler("onTaskHeadersReceived", json, 0, null)
        }
    }

    private fun postDownloadResult(tempFilePath: String?, statusCode: Int, filePath: String?, info: ResponseInfo2, callback: ICallback) {
        ThreadUtils.getMainHandler().post(DownloadResultTask(tempFilePath, statusCode, filePath, info, callback))
    }

    private fun buildFileName(name: String, filePath: String): String {
        val newFileName = "tmp_${System.currentTimeMillis()}${name}"
        return if (filePath.isNotEmpty()) {
            val usrFilePrefix = "finfile://usr/"

            filePath.substringAfter(usrFilePrefix)
        } else {
            newFileName
        }
    }

    /**
     * Both paths are canonicalized, so "../" segments are resolved first. Only a file strictly
     * below dir is accepted, and "../x" or dir itself throws IOException, which both download
     * paths report as a failure.
     */
    private fun resolveFileInDir(dir: String, fileName: String): File {
        val base = File(dir).canonicalFile
        val file = File(base, fileName).canonicalFile
        if (!file.path.startsWith(base.path + File.separator)) {
            throw IOException("permission denied, open $fileName")
        }
        return file
    }

    /**
     * A null or missing file gives null, which DownloadResultTask turns into onFail. Only the
     * file's own name is used, and when filePath is set the result reports filePath instead of
     * this value.
     */
    private fun buildFileUrl(file: File?, filePath: String): String? = file?.takeIf { it.exists() }?.let {
        val returnPath = "finfile://${it.name}"
        if (filePath.isNotEmpty()) {
            "finfile://usr/${it.name}"
        } else {
            returnPath
        }
    }

    /**
     * Only the event name "downloadFile" is delegated, and only if the loaded handler claims the
     * DownloadFile API; any other case uses the built-in client.
     */
    private fun getDelegateHandler(event: String, config: FinAppConfig): IAppletNetWorkRequestHandler? {
        val handler = RequestHandlerHolder.loadHandler(config.netWorkRequestHandlerClass)
        return if (
                event == "downloadFile" &&
                handler != null &&
                handler.isAPIDelegated(IAppletNetWorkRequestHandler.DelegateNetWorkAPI.DownloadFile)
        ) {
            handler
        } else {
            null
        }
    }

    /**
     * Removing the entry also stops further progress events for this task.
     */
    fun cancelTask(taskId: String) {
        requests[taskId]?.cancel()
        requests.remove(taskId)
    }

    fun cancelAll() {
        requests.forEach {
            it.value.cancel()
        }
        requests.clear()
    }

    /**
     * key is the requests entry to remove when the call ends, and taskId is the caller's id
     * reported in events.
     */
    private inner class DownloadCallback(val callback: ICallback,
                                         val event: String,
                                         private val key: String,
                                         private val taskId: String,
                                         private val filePath: String,
                                         private val tmpPath: String) : Callback {
        /**
         * Posts the failure to the main thread; onResponse also routes its own IOExceptions here
         * so the entry is removed.
         */
        override fun onFailure(call: Call, e: IOException) {
            ThreadUtils.getMainHandler().post(DownloadFailureTask(this, e, call))
            requests.remove(key)
        }

        override fun onResponse(call: Call, response: Response) {
            val statusCode = response.code()
            // Headers are converted once and shared by the headers-received event and the final
            // result.
            val responseInfo = HeaderConverter.toJsonHeaders(with(HeaderConverter) { response.headers().toMapHeaders() })
            postHeadersReceived(statusCode, responseInfo, taskId)
            var outFile: File? = null
            var inStream: InputStream? = null
            var outStream: FileOutputStream? = null
            var partFile: File? = null
            try {
                val name = ResponseUtils.getFileName(response)
                val fileName = buildFileName(name, filePath)
                val fileOut = resolveFileInDir(tmpPath, fileName)
                // The body goes to a temp file in the target's directory and is then renamed. A
                // partial download never appears under the final name, and the rename stays within
                // one directory.
                val part = File.createTempFile("download", null, fileOut.parentFile)
                partFile = part
                inStream = response.body()!!.byteStream()
                outStream = FileOutputStream(part)
                // Copies in 4 KiB chunks until read returns -1; the body is saved whatever the
                // status code, which is reported alongside it.
                val buff = ByteArray(1024*4)
                var len: Int
                while (true) {
                    len = inStream.read(buff)
                    if (len < 0) break
                    outStream.write(buff, 0, len)
                }
                outStream.flush()
                // The stream is closed before the rename, and the finally block's second close is
                // quiet.
                outStream.close()
                // A failed rename becomes an IOException, so the temp file is deleted and a
                // failure is reported.
                if (!part.renameTo(fileOut)) {
                    throw IOException("cannot write $fileName")
                }
                // Set only after a full copy. On an IOException the failure is reported with its
                // cause.
                outFile = fileOut

            } catch (e: IOException) {
                // The partial temp file is removed so nothing half-written remains.
                partFile?.delete()
                onFailure(call, e)
                return
            } finally {
                IoUtils.closeQuietly(inStream, outStream)
                // The body is closed on success and on failure alike.
                response.body()?.close()
            }

            // outFile is non-null only after a successful rename, so a null here makes the result
            // report onFail.
            val fileUrl = buildFileUrl(outFile, filePath)

            postDownloadResult(fileUrl, statusCode, filePath, responseInfo, callback)
            requests.remove(key)
        }
    }

    /**
     * Runs on the main thread and fails the caller's callback with the event name and the
     * exception message, or an empty one.
     */
    private class DownloadFailureTask(private val callback: DownloadCallback, private val e: IOException, private val call: Call) : Runnable {
        override fun run() {
            callback.callback.onFail(apiFail(callback.event, e.message ?: ""))
        }
    }

    private class DownloadResultTask(
            private val tempFilePath: String?,
            private val statusCode: Int,
            private val filePath: String?,
            private val info: ResponseInfo2,
            private val callback: ICallback
    ) : Runnable {
        /**
         * A blank path means no file was saved, so it fails. Otherwise the result carries the
         * status, header and cookies, plus filePath when one was requested and tempFilePath when
         * not. A JSONException is logged and also ends in onFail.
         */
        override fun run() {
            if (!tempFilePath.isNullOrBlank()) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("statusCode", statusCode)
                    jsonObject.put("header", info.header)
                    jsonObject.put("cookies", info.cookies)
                    if (filePath.isNullOrEmpty()) {
                        jsonObject.put("tempFilePath", tempFilePath)
                    } else {
                        jsonObject.put("filePath", filePath)
                    }

                    callback.onSuccess(jsonObject)
                    return
                } catch (e: JSONException) {
                    FLog.e(TAG, "downloadFile assemble result exception!")
                }
            }
            callback.onFail()
        }
    }
}
