/*
 * Runs a mini-program's network request and reports the outcome through an ICallback. request
 * either hands the parameters to a configured IAppletNetWorkRequestHandler delegate, or checks the
 * domain and builds an OkHttp request itself, merging headers, choosing method and body, and
 * deriving a per-call client for timeout, socket factory, cookie and chunk options. Both paths end
 * in handleResponse, which turns status, body and headers into a JSON result and posts headers and
 * result to the main thread. In-flight OkHttp calls are stored in requests by task key, so
 * cancelRequest and cancelAll can stop them, and RequestCallback removes each entry when its call
 * ends.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.Headers
import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interceptor.AppletInterceptor
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.ChunkListener
import com.syvonix.lib.applet.utils.JsonUtils
import com.syvonix.lib.applet.utils.enableChunked
import com.syvonix.lib.applet.utils.hasHeader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

/**
 * Events are emitted only when context is a FinAppHomeActivity; for any other Context the safe
 * casts below make them no-ops.
 */
internal class RequestModuleHandler(
    private val context: Context,
    private val appContext: FinAppContext
) {
    companion object {
        /**
         * The result is the first entry of the header map in request, so a User-Agent from the
         * config or from the caller's header object replaces it.
         */
        fun getUserAgent(): String {
            return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Mobile/15A372 Chrome/67.0.3396.99 Safari/537.36"
        }
    }

    /**
     * Built once, on first use, from the app context's shared client with 60-second timeouts and
     * AppletInterceptor added; every per-request client is derived from it with newBuilder.
     */
    private val okHttpClient by lazy {
        val httpClientBuilder = appContext.okHttpUtil.client.newBuilder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .addInterceptor(AppletInterceptor())

        // The relaxed certificate handling is applied only when this config flag is set, and it
        // carries into every client derived from this one.
        if (appContext.finAppConfig.isIgnoreWebviewCertAuth) {
            httpClientBuilder.ignoreCertAuth()
        }
        httpClientBuilder.build()
    }

    /**
     * Callback results and header events are posted through this main-looper handler, so they run
     * on the UI thread in posting order.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A concurrent map because calls are added on the caller's thread but removed from OkHttp
     * dispatcher threads in RequestCallback.
     */
    private val requests = ConcurrentHashMap<String, Call>()

    fun request(
        event: String,
        param: JSONObject,
        callback: ICallback,
        specificFactory: SocketFactory? = null,
    ) {
        try {
            val finAppConfig = appContext.finAppConfig
            val finAppInfo = appContext.finAppInfo
            // Only the first native buffer entry is used; see decodeNativeBuffer.
            val nativeBuffer = param.optJSONArray("__nativeBuffers__")
            val buffer = decodeNativeBuffer(nativeBuffer)
            // A delegate takes precedence over the built-in client; the binary buffer reaches it
            // only as a String built with the default charset under arrayBufferData.
            val requestHandler = this.findRequestHandler(event, finAppConfig)
            if (requestHandler != null) {
                if (buffer != null) {
                    param.put("arrayBufferData", String(buffer))
                }
                delegateRequest(requestHandler, finAppInfo, param, callback)
                return
            }

            val url: String = param.optString("url")
            // If appContext is not a FinAppContextInner this cast throws, and the outer catch
            // reports onFail.
            val domainChecker = (appContext as FinAppContextInner).domainChecker
            if (domainChecker == null) {
                callback.onFail()
                return
            }

            // A rejected domain ends the call before any network traffic, with the result passed
            // to illegalDomain.
            val checkResult = domainChecker.checkRequestDomain(url)
            if (!checkResult.isValid()) {
                illegalDomain(callback, event, checkResult)
                return
            }

            val jsonBody = param.optJSONObject("header")
            val data = param.optString("data")
            val responseType = param.optString("responseType")
            // Header precedence follows putAll order: the default User-Agent, then config headers,
            // then the caller's headers, with later entries replacing equal keys; Referer is added
            // only when hasHeader finds none and the referer is non-empty.
            val headerMap = mutableMapOf(
                "User-Agent" to getUserAgent()
            ).apply {
                putAll(finAppConfig.header.orEmpty())
                putAll(JsonUtils.toHeaderMap(jsonBody))
                val referer = AppInfoUtils.getReferer(finAppInfo)
                if (!hasHeader("Referer") && referer.isNotEmpty()) {
                    this["Referer"] = referer
                }
            }
            val inputHeaders = Headers.of(headerMap)
            val httpRequestBuilder = Request.Builder()
                .headers(inputHeaders)
            val method = param.optString("method")
            val taskId = param.optString("taskId")
            val timeout = param.optLong("timeout")
            val enableChunked = param.optBoolean("enableChunked")
            // The comparison is case-sensitive, so only an empty method or exactly "GET" takes the
            // bodiless branch.
            val myMethod = method.ifEmpty { "GET" }
            if (myMethod != "GET") {
                // Content type is read only from the lowercase "content-type" key and defaults to
                // application/json; with no header object it is null, so the body gets no media
                // type.
                val contentType = jsonBody?.optString("content-type", "application/json")
                val contentTypeMediaType = if (TextUtils.isEmpty(contentType)) {
                    null
                } else {
                    MediaType.parse(contentType)
                }
                // A declared charset such as "application/json; charset=utf-16" encodes data in
                // UTF-16; otherwise UTF-8 is used.
                val charset = contentTypeMediaType?.charset()
                // A decoded binary buffer replaces the data string and is sent with no media type.
                val requestBody = buffer?.let {
                    RequestBody.create(null, it)
                } ?: run {
                    val dataBytes = data.toByteArray(charset ?: Charsets.UTF_8)
                    RequestBody.create(contentTypeMediaType, dataBytes)
                }
                httpRequestBuilder.url(url)
                    .apply {
                        // HEAD is matched case-insensitively and sent without the body built
                        // above.
                        if (method.equals("head", true)) {
                            this.head()
                        } else {
                            this.method(myMethod, requestBody)
                        }
                    }
            } else {
                httpRequestBuilder.url(url).get()
            }
            val httpRequest = httpRequestBuilder.build()
            var httpClient = clientWithTimeout(timeout)

            // A specific socket factory also switches execution to the synchronous branch below.
            if (specificFactory != null) {
                httpClient = httpClient.newBuilder().socketFactory(specificFactory).build()
            }

            // This interceptor runs after those already on the client, such as AppletInterceptor,
            // so the caller's Cookie replaces any Cookie value they set.
            val cookie = inputHeaders["Cookie"]
            if (!cookie.isNullOrEmpty()) {
                httpClient = httpClient.newBuilder().addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()

                        val requestWithHeader = originalRequest.newBuilder()
                            .header("Cookie", inputHeaders["Cookie"]!!)
                            .build()
                        return chain.proceed(requestWithHeader)
                    }
                }).build()
            }
            // Each chunk is forwarded with its taskId as an onTaskChunkReceived event.
            if (enableChunked) {
                httpClient = httpClient.enableChunked(listener = object : ChunkListener {
                    override fun onChunk(bytes: ByteArray?, size: Long, isLastChunk: Boolean) {
                        emitChunkReceived(taskId, bytes, isLastChunk)
                    }
                })
            }
            val call = httpClient.newCall(httpRequest)
            // Without a taskId the key is the current time in milliseconds, so such calls can only
            // be cancelled through cancelAll.
            val myKey = if (taskId.isNullOrEmpty()) System.currentTimeMillis().toString() else taskId
            requests[myKey] = call
            val requestCallback = RequestCallback(callback, event, myKey, responseType, taskId, enableChunked)
            // execute blocks the calling thread and RequestCallback runs on it; an IOException
            // goes to onFailure, which also removes the map entry.
            if (specificFactory != null) {
                try {
                    val response = call.execute()
                    requestCallback.onResponse(call, response)
                } catch (e: IOException) {
                    requestCallback.onFailure(call, e)
                }
            } else {
                // enqueue runs the call on OkHttp's dispatcher threads, which invoke
                // RequestCallback.
                call.enqueue(requestCallback)
            }
        } catch (e: Exception) {
            // Any exception thrown while preparing or dispatching the request is reported as a
            // plain onFail.
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * Returns bytes only when the first entry has key "data" and a non-blank base64; for example
     * [{"key":"data","base64":"AQI="}] yields bytes 1 and 2. Any other shape yields null, and
     * request falls back to the data string.
     */
    private fun decodeNativeBuffer(nativeBuffer: JSONArray?): ByteArray? {
        return if (nativeBuffer != null && nativeBuffer.length() > 0) {
            val buffer = nativeBuffer.optJSONObject(0)
            if (buffer != null) {
                val bufferKey = buffer.optString("key")
                val bufferBase64 = buffer.optString("base64")
                if (bufferKey == "data" && bufferBase64.isNotBlank()) {
                    Base64.decode(bufferBase64, Base64.NO_WRAP)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The delegate named in the config is used only for the "request" event and only when it
     * reports the Request API as delegated; otherwise this returns null and the built-in client is
     * used.
     */
    fun findRequestHandler(event: String, finAppConfig: FinAppConfig): IAppletNetWorkRequestHandler? =
        RequestHandlerHolder.loadHandler(finAppConfig.netWorkRequestHandlerClass)
            ?.takeIf {
                event == "request"
                        && it.isAPIDelegated(IAppletNetWorkRequestHandler.DelegateNetWorkAPI.Request)
            }

    /**
     * A delegate's success goes through handleResponse with the data as UTF-8 bytes, so the same
     * size limit and responseType rules apply. A failure calls callback.fail directly on the
     * delegate's thread, with an empty reason when null.
     */
    private fun delegateRequest(
        requestHandler: IAppletNetWorkRequestHandler,
        appInfo: FinAppInfo,
        param: JSONObject,
        callback: ICallback,
    ) {
        val responseType = param.optString("responseType")
        val taskId = param.optString("taskId")
        val enableChunked = param.optBoolean("enableChunked")

        requestHandler.getRequestResult(
            appInfo,
            param,
            object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
                override fun dispatchResult(
                    delegateResult: DelegateResult,
                    statusCode: Int,
                    data: String?,
                    headers: Map<String, List<String>>?,
                    reason: String?
                ) {
                    if (delegateResult == DelegateResult.SUCCESS) {
                        handleResponse(statusCode, data?.toByteArray(Charsets.UTF_8),
                            headers.orEmpty(), responseType, taskId, enableChunked, callback)
                    } else {
                        callback.fail(reason.orEmpty())
                    }
                }
            },
            object : IAppletNetWorkRequestHandler.ChunkedDispatchCallback {
                override fun dispatchChunked(
                    data: ByteArray?,
                    isLastChunk: Boolean
                ) {
                    emitChunkReceived(taskId, data, isLastChunk)
                }
            }
        )
    }

    /**
     * Bytes are sent as text from contentToString, for example "[104, 105]". The last-chunk event
     * carries only taskId and isLastChunk, so bytes passed with it are not sent. subscribeHandler
     * is called on the current thread.
     */
    private fun emitChunkReceived(taskId: String, data: ByteArray?, isLastChunk: Boolean) {
        val body = JSONObject().put("taskId", taskId)
        if (data != null && !isLastChunk) {
            body.put("data", data.contentToString())
        }
        if (isLastChunk) {
            body.put("isLastChunk", true)
        }
        (context as? FinAppHomeActivity)?.subscribeHandler("onTaskChunkReceived", body.toString(), 0, null)
    }

    private fun handleResponse(
        statusCode: Int,
        bytes: ByteArray?,
        responseHeaders: Map<String, List<String>>,
        responseType: String?,
        taskId: String,
        enableChunked: Boolean,
        callback: ICallback,
    ) {
        // Only JSONException is caught here; other exceptions reach the caller, which in
        // RequestCallback reports them through fail.
        try {
            val resultBuffer = JSONObject()
            resultBuffer.put("statusCode", statusCode)

            val data: String = if (bytes == null) {
                ""
            } else {
                // Example: 7,340,032 bytes is 7.0 MB, which exceeds 6 and fails unless chunking is
                // enabled; 6,291,456 bytes is exactly 6.0 and passes. This fail call is not posted
                // to the main thread.
                val megabytes = bytes.size / 1024.0 / 1024.0
                if (megabytes > 6 && !enableChunked) {
                    FLog.d("RequestModuleHandler", "request data size : $megabytes mb")
                    callback.fail("The data is too large, please enable chunked download. set enableChunked = true and receive data on 'onChunkReceived' callback")
                    return
                }
                @Suppress("UNUSED_EXPRESSION")
                when {
                    // With chunking the body was already delivered through chunk events, so the
                    // result's data stays empty.
                    enableChunked -> {
                        "" // data handle chunked
                    }
                    responseType == "text" -> {
                        String(bytes)
                    }
                    responseType == "arraybuffer" -> {
                        // Produces signed byte values as text, so byte 0xFF appears as -1, for
                        // example "[1, 2, -1]".
                        bytes.contentToString()
                    }
                    else -> {
                        String(bytes)
                    }
                }
            }

            FLog.d("RequestModuleHandler", "request data length : ${data.length}")
            resultBuffer.put("data", data)

            // HeaderConverter supplies both the header object and the cookies used in the event
            // and in the result.
            val jsonHeaders = HeaderConverter.toJsonHeaders(responseHeaders)
            val header = jsonHeaders.header
            val cookies = jsonHeaders.cookies

            // Both posts go to the same main-looper queue, so onTaskHeadersReceived runs before
            // onSuccess.
            handler.post {
                val jsonObject = JSONObject()
                    .put("statusCode", statusCode)
                    .put("taskId", taskId)
                    .put("header", header)
                    .put("cookies", cookies)
                (context as? FinAppHomeActivity)?.subscribeHandler("onTaskHeadersReceived", jsonObject.toString(), 0, null)
            }

            resultBuffer.put("cookies", cookies)
            resultBuffer.put("header", header)

            handler.post {
                callback.onSuccess(resultBuffer)
            }
        } catch (e: JSONException) {
            handler.post {
                callback.fail(e.localizedMessage.orEmpty())
            }
        }
    }

    /**
     * A timeout of zero or less, or exactly 60000, reuses the base client. For example, 5000
     * builds a derived client with 5-second connect, read and write timeouts.
     */
    private fun clientWithTimeout(timeout: Long): OkHttpClient {
        return if (timeout > 0L && timeout != 60000L) {
            okHttpClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        } else {
            okHttpClient
        }
    }

    /**
     * Adapts OkHttp results to the ICallback, and removes taskKey from requests after every
     * success or failure.
     */
    inner class RequestCallback(
        private val callback: ICallback,
        private val event: String,
        private val taskKey: String,
        private val responseType: String?,
        private val taskId: String,
        private val enableChunked: Boolean
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            handler.post {
                callback.fail(e.localizedMessage.orEmpty())
            }
            requests.remove(taskKey)
        }

        override fun onResponse(call: Call, response: Response) {
            FLog.d("RequestModuleHandler", "onResponse start")
            try {
                val statusCode = response.code()
                // bytes() reads the whole body into memory before the size check in
                // handleResponse.
                val bytes = response.body()?.bytes()
                // with(HeaderConverter) brings its toMapHeaders extension into scope for OkHttp
                // Headers.
                val responseHeaders = with(HeaderConverter) { response.headers().toMapHeaders() }
                handleResponse(statusCode, bytes, responseHeaders, responseType, taskId, enableChunked, callback)
            } catch (e: Exception) {
                FLog.e("RequestModuleHandler", "onResponse : ${e.localizedMessage}")
                handler.post {
                    callback.fail(e.localizedMessage.orEmpty())
                }
            }
            requests.remove(taskKey)
        }
    }

    /**
     * Only the key given here is looked up, and an unknown key does nothing; a cancelled enqueued
     * call still reaches RequestCallback.onFailure, so the ICallback gets a fail.
     */
    fun cancelRequest(taskId: String) {
        val call = requests[taskId]
        call?.cancel()
        requests.remove(taskId)
    }

    /**
     * Cancelled calls still report through RequestCallback.onFailure; their later remove calls
     * find the map already cleared.
     */
    fun cancelAll() {
        requests.values.forEach {
            it.cancel()
        }
        requests.clear()
    }
}
