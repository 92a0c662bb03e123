/*
 * Implements the applet "uploadFile" API. It checks the file path and field name, resolves the
 * path to a local file, and then takes one of two routes: a delegate handler named in the config,
 * or its own multipart POST over OkHttp. For a direct upload it checks the URL and the upload
 * domain, merges the headers, wraps the body so it can report progress, and stores each Call in a
 * concurrent map so cancelTask and onDestroy can cancel it. Both routes end in postUploadResult.
 * Events go to the hosting FinAppHomeActivity through HANDLER, so the context must be that
 * activity.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.Headers
import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.MultipartBody
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.net.RequestInterceptor
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.HeaderUtils
import com.syvonix.lib.applet.utils.JsonUtils
import com.syvonix.lib.applet.utils.ProgressListener
import com.syvonix.lib.applet.utils.ProgressRequestBody
import com.syvonix.lib.applet.utils.StreamLoadUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class UploadModule(context: Context?, private val mApiListener: ApiListener) :
    BaseApi(context) {

    companion object {
        private const val TAG = "UploadModule"
    }

    /**
     * Built on first use from the app's shared client, with 60-second connect, read and write
     * timeouts. createClient either returns this client as it is or derives a client from it with
     * other timeouts.
     */
    private val okHttpClientLazy = lazy {
        mApiListener.appContext.okHttpUtil
            .getOkHttpClient()
            .newBuilder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .addInterceptor(RequestInterceptor())
            .also {
                // Certificate checks are relaxed only when the applet config asks for it for
                // webviews.
                if (mApiListener.appContext.finAppConfig.isIgnoreWebviewCertAuth) {
                    it.ignoreCertAuth()
                }
            }
            .build()
    }

    /**
     * Maps the task id, or a generated timestamp key, to its in-flight call. An entry is removed
     * on response, failure, cancelTask or onDestroy.
     */
    private val requests = ConcurrentHashMap<String, Call>()

    override fun apis(): Array<String> {
        return arrayOf("uploadFile")
    }


    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke $param")

        val filePathParam = param.optString("filePath")
        val taskId = param.optString("taskId")
        val nameParam = param.optString("name")
        // A missing file path or form field name fails at once, with no message and before any
        // network work.
        if (TextUtils.isEmpty(filePathParam) || TextUtils.isEmpty(nameParam)) {
            callback.onFail()
            return
        }

        val filePath = resolveFilePath(filePathParam)

        // The cast throws unless the module was created with a FinAppHomeActivity as its context.
        val activity = context as FinAppHomeActivity
        val config = activity.finAppletContainer.finAppConfig
        val finAppInfo = activity.mFinAppInfo

        // Delegated uploads return here, so they skip the URL, domain and header handling below.
        findUploadHandler(event, config)?.let {
            uploadFile(param, filePath, it, finAppInfo, taskId, callback)
            return
        }

        val url = param.optString("url")
        val appContext = mApiListener.appContext as FinAppContextInner
        val domainChecker = appContext.domainChecker
        if (domainChecker == null) {
            callback.onFail()
            return
        }

        if (url.isNullOrEmpty()) {
            callback.fail("url is null or nil")
            return
        }

        if (!URLUtil.isValidUrl(url)) {
            callback.onFail(apiFail(event, "Not a web url($url)"))
            return
        }

        val domainCheckResult = domainChecker.checkUploadDomain(url)
        if (!domainCheckResult.isLegal()) {
            callback.illegalDomain(event, domainCheckResult)
            return
        }

        val headerObj = param.optJSONObject("header")
        val formDataObj = param.optJSONObject("formData")
        // optLong yields 0 when "timeout" is absent, and createClient treats 0 as "use the default
        // client".
        val timeout = param.optLong("timeout")

        val formParams = JsonUtils.toStringMap(formDataObj)

        // Later puts override earlier ones. The default User-Agent is replaced by a User-Agent
        // from the config headers, and any config header is replaced by the same key from the
        // request's own "header" object.
        val headers = mutableMapOf("User-Agent" to RequestModuleHandler.getUserAgent())
        headers.putAll(config.header ?: emptyMap())
        headers.putAll(JsonUtils.toStringMap(headerObj))

        val referer = AppInfoUtils.getReferer(finAppInfo)
        // The Referer is added only when no header list already has one, so a Referer supplied by
        // the caller or the config is kept.
        if (!HeaderUtils.hasHeader(headers, "Referer") && referer.isNotEmpty()) {
            headers["Referer"] = referer
        }

        val reqHeaders = Headers.of(headers)

        val file = File(filePath)
        // The type is guessed from the file name, for example "photo.png" gives "image/png".
        // Unknown extensions fall back to a generic binary type.
        val contentType =
            URLConnection.guessContentTypeFromName(filePath) ?: "application/octet-stream"

        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        // The form fields are written before the file part, in the order the map returns them.
        formParams.forEach { (key, value) ->
            bodyBuilder.addFormDataPart(key, value)
        }
        bodyBuilder.addFormDataPart(
            nameParam,
            file.name,
            RequestBody.create(MediaType.parse(contentType), file)
        )

        val multipartBody = bodyBuilder.build()

        val progressListener = object : ProgressListener {

            private var lastUpdate = 0L

            override fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
                // Report at most every 200 ms, except for the final update
                if (System.currentTimeMillis() - lastUpdate < 200 && !done) {
                    return
                }
                lastUpdate = System.currentTimeMillis()

                // Progress is looked up by taskId rather than the generated key. An upload without
                // a task id therefore sends no progress events, and a cancelled task stops sending
                // them.
                if (!requests.containsKey(taskId)) {
                    return
                }

                // The percentage uses integer division. For example, 512 of 2048 bytes gives
                // 100*512/2048 = 25.
                val data = mutableMapOf<String, Any>(
                    "taskId" to taskId,
                    "progress" to 100 * bytesWritten / contentLength,
                    "totalBytesSent" to bytesWritten,
                    "totalBytesExpectedToSend" to contentLength
                )

                // Progress arrives on OkHttp's writing thread, so the event is posted to the
                // handler before it touches the activity.
                HANDLER.post {
                    val activityInner = context as FinAppHomeActivity
                    activityInner.subscribeHandler(
                        "onTaskProgressUpdate",
                        gSon.toJson(data),
                        0,
                        null
                    )
                }
            }
        }

        val request = Request.Builder()
            .headers(reqHeaders)
            .url(url)
            .post(ProgressRequestBody(multipartBody, progressListener))
            .build()

        var client = createClient(timeout)
        val cookie = reqHeaders.get("Cookie")
        // Application interceptors run in the order they were added, so this one sets the Cookie
        // header last and replaces any Cookie value set earlier in the chain.
        if (!cookie.isNullOrEmpty()) {
            client = client.newBuilder()
                .addInterceptor(CookieInterceptor(cookie))
                .build()
        }

        val call = client.newCall(request)

        // Requests without a task id are tracked under a generated key
        val key = if (taskId.isNullOrEmpty()) {
            System.currentTimeMillis().toString()
        } else {
            taskId
        }

        // The call is registered before enqueue so the first progress callback already finds its
        // task in the map.
        requests[key] = call
        call.enqueue(UploadCallback(callback, event, key, taskId))
    }

    /**
     * Cancels every outstanding direct upload. Delegated uploads are never stored in the map, so
     * they are not cancelled here.
     */
    override fun onDestroy() {
        for (call in requests.values) {
            call.cancel()
        }
        requests.clear()
    }

    /**
     * Only direct uploads started with this task id can be found here. An unknown id does nothing.
     */
    fun cancelTask(taskId: String) {
        requests[taskId]?.cancel()
        requests.remove(taskId)
    }

    private fun resolveFilePath(path: String): String {
        return when {
            path.startsWith("finfile://") -> {
                AbsAppletDirProvider.convertFinFilePath(context, mApiListener.appConfig, path)
            }
            path.startsWith("file:") -> {
                path.substring("file:".length)
            }
            else -> {
                if (context is FinAppHomeActivity) {
                    val activity = context as FinAppHomeActivity
                    if (AppIdChecker.check(activity.appId)) {
                        val file = StreamLoadUtil.getStream(
                            context,
                            path,
                            activity.mAppConfig
                        )
                        file.absolutePath
                    } else {
                        "${mApiListener.appConfig.getMiniAppSourcePath(context)}$path"
                    }
                } else {
                    "${mApiListener.appConfig.getMiniAppSourcePath(context)}$path"
                }
            }
        }
    }

    /**
     * Returns a handler only for "uploadFile", and only when the configured handler class loads
     * and says it takes over UploadFile.
     */
    private fun findUploadHandler(
        event: String,
        config: FinAppConfig
    ): IAppletNetWorkRequestHandler? {
        val handler = RequestHandlerHolder.loadHandler(config.netWorkRequestHandlerClass)
        if (event == "uploadFile" && handler != null && handler.isAPIDelegated(
                IAppletNetWorkRequestHandler.DelegateNetWorkAPI.UploadFile
            )
        ) {
            return handler
        }
        return null
    }

    /**
     * A timeout of 30000 gives a new client derived from the shared one with 30-second timeouts. A
     * timeout of 0, a negative value or exactly 60000 reuses the lazy client unchanged.
     */
    private fun createClient(timeout: Long): OkHttpClient {
        return if (timeout > 0L && timeout != 60000L) {
            okHttpClientLazy.value.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        } else {
            okHttpClientLazy.value
        }
    }

    private fun uploadFile(
        obj: JSONObject,
        filePath: String,
        handler: IAppletNetWorkRequestHandler,
        info: FinAppInfo,
        taskId: String,
        callback: ICallback
    ) {
        // The handler receives the resolved local path in place of the applet's path string. The
        // caller's JSON object is changed in place.
        obj.put("filePath", filePath)
        handler.getUploadFileResult(
            info,
            obj,
            object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
                override fun dispatchResult(
                    delegateResult: DelegateResult,
                    statusCode: Int,
                    data: String?,
                    headers: Map<String, List<String>>?,
                    errMsg: String?
                ) {
                    // Any result other than SUCCESS fails with the handler's message, or an empty
                    // one.
                    if (delegateResult != DelegateResult.SUCCESS) {
                        callback.fail(errMsg ?: "")
                    } else {
                        postUploadResult(
                            statusCode,
                            data,
                            headers ?: emptyMap(),
                            taskId,
                            callback
                        )
                    }
                }
            },
            object : IAppletNetWorkRequestHandler.ProgressDispatchCallback {
                // The handler's progress map is forwarded as it is, without the throttling or
                // percentage math used for direct uploads.
                override fun dispatchProgress(progressInfo: Map<String, Any>) {
                    HANDLER.post {
                        val activity = context as FinAppHomeActivity
                        activity.subscribeHandler(
                            "onTaskProgressUpdate",
                            gSon.toJson(progressInfo),
                            0,
                            null
                        )
                    }
                }
            }
        )
    }

    /**
     * Shared by both upload routes. The headers event is posted before the success callback on the
     * same handler, so the applet always sees "onTaskHeadersReceived" before the result.
     */
    private fun postUploadResult(
        statusCode: Int,
        data: String?,
        headers: Map<String, List<String>>,
        taskId: String,
        callback: ICallback
    ) {
        try {
            val info = HeaderConverter.toJsonHeaders(headers)
            val headerJson = info.header
            val cookiesJson = info.cookies
            HANDLER.post {
                val start = JSONObject()
                    .put("statusCode", statusCode)
                    .put("taskId", taskId)
                    .put("header", headerJson)
                    .put("cookies", cookiesJson).toString()
                val activity = context as FinAppHomeActivity
                activity.subscribeHandler(
                    "onTaskHeadersReceived",
                    start,
                    0,
                    null
                )
            }
            val resultJsonObj = JSONObject()
                .put("header", headerJson)
                .put("cookies", cookiesJson)
                .put("statusCode", statusCode)
                .put("data", data ?: "")
            HANDLER.post { callback.onSuccess(resultJsonObj) }
        } catch (e: JSONException) {
            FLog.e(TAG, "uploadFile assemble result exception!")
            HANDLER.post { callback.onFail() }
        }
    }

    /**
     * key removes the map entry and taskId is reported to the applet. They differ only when the
     * upload had no task id.
     */
    private inner class UploadCallback(
        private val callback: ICallback,
        private val event: String,
        private val key: String,
        private val taskId: String
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            HANDLER.post { callback.onFail(apiFail(event, e.localizedMessage ?: "")) }
            requests.remove(key)
        }

        override fun onResponse(call: Call, response: Response) {
            val responseCode = response.code()
            // A failure while reading the body goes through onFailure. That posts the error and
            // removes the entry, so the early return skips nothing needed.
            val body = try {
                response.body()?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            // The headers are turned into a map of name to list of values, the same shape a
            // delegate handler returns.
            val headers = with(HeaderConverter) { response.headers().toMapHeaders() }

            postUploadResult(responseCode, body, headers, taskId, callback)

            requests.remove(key)
        }
    }

    /**
     * Uses header(), which replaces any existing Cookie header on the request rather than adding a
     * second one.
     */
    private class CookieInterceptor(private val cookie: String) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return chain.proceed(
                request.newBuilder()
                    .header("Cookie", cookie)
                    .build()
            )
        }
    }
}
