/*
 * Opens one WebSocket connection for a given socket id and reports its events to a
 * WebSocketCallback. connect builds the request from the URL, optional headers and subprotocols.
 * It then uses either a lazily built shared client or a copy with caller timeouts. The listener
 * forwards open headers as JSON, text and binary frames, and closes. Failures are mapped by
 * errorFromThrowable, reported as a close or an error, then followed by onRelease. sendText,
 * sendBytes and close act on the socket stored by the last connect.
 */
package com.syvonix.lib.applet.api.websocket

import com.syvonix.lib.applet.externallib.okhttp3.Headers
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.externallib.okhttp3.WebSocket
import com.syvonix.lib.applet.externallib.okhttp3.WebSocketListener
import com.syvonix.lib.applet.externallib.okio.ByteString
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.DomainCertVerifier
import com.syvonix.lib.applet.utils.JsonUtils
import com.syvonix.lib.applet.websocket.WebSocketConnector
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import org.json.JSONObject

internal class WebSocketClient(val appContext: FinAppContext, val socketId: String, private val callback: WebSocketCallback) {
    /**
     * Every callback gets the socketId this client was built with, so one callback object can
     * serve several clients.
     */
    interface WebSocketCallback {
        fun onOpen(socketId: String, header: JSONObject)
        fun onClosed(socketId: String, code: Int, reason: String?)
        fun onError(socketID: String, code: Int, reason: String)
        fun onMessageText(socketId: String, text: String)
        fun onMessageBytes(socketId: String, bytes: ByteString)
        fun onRelease(socketId: String)
    }

    /**
     * Null until connect runs, so close, sendText and sendBytes return false before that.
     */
    private var webSocket: WebSocket? = null


    /**
     * Built on first use of okHttpClient, with 100-second timeouts and a 20-second ping;
     * ignoreCertAuth is applied only when the app config flag is set.
     */
    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder()
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .pingInterval(20, TimeUnit.SECONDS)
                .applySslSocketCompat()
                .hostnameVerifier(DomainCertVerifier(appContext))
                .apply {
                    if (appContext.finAppConfig.isIgnoreWebviewCertAuth) {
                        ignoreCertAuth()
                    }
                }
                .build()
    }
    private val okHttpClient by okHttpClientLazy

    fun connect(url: String, header: JSONObject?, protocols: List<String>?, timeout: Long?):String? {
        // A positive timeout in milliseconds gives a copied client with all three timeouts set to
        // it, e.g. 5000 gives 5 s each. Null, zero or negative keeps the shared 100-second client.
        val clientBuilder: OkHttpClient.Builder? = if (timeout != null && timeout > 0) {
            okHttpClient.newBuilder().apply {
                connectTimeout(timeout, TimeUnit.MILLISECONDS)
                readTimeout(timeout, TimeUnit.MILLISECONDS)
                writeTimeout(timeout, TimeUnit.MILLISECONDS)
            }
        } else {
            null
        }
        val client = clientBuilder?.build() ?: okHttpClient
        val requestBuilder = Request.Builder()
                .url(url)
        // headers() replaces every header on the builder, so it must run before the subprotocol
        // header is added below.
        if (header != null) {
            requestBuilder.headers(Headers.of(JsonUtils.jsonToMap(header)))
        }
        if (protocols != null) {
            // Blank entries are dropped and the rest joined, so ["chat", " ", "v2"] sends "chat,
            // v2"; a list of only blanks adds no header.
            val protocols = protocols.mapNotNull {
                if (it.isBlank()) {
                    return@mapNotNull null
                } else {
                    return@mapNotNull it
                }
            }
            if (protocols.isNotEmpty()) {
                requestBuilder.addHeader("Sec-WebSocket-Protocol", protocols.joinToString(", "))
            }
        }
        val request = requestBuilder.build()
        val webSocketConnector = WebSocketConnector(client)
         // connect returns null right after starting the socket; success or failure arrives later
         // through this listener.
         webSocket = webSocketConnector.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                FLog.d("WebSocketClient", "onOpen response=$response")
                // Header names become JSON keys, so for a repeated name the last value overwrites
                // earlier ones.
                val headers = response.headers()
                val jsonHeaders = JSONObject()
                for (i in 0 until headers.size()) {
                    jsonHeaders.put(headers.name(i), headers.value(i))
                }
                callback.onOpen(socketId, jsonHeaders)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                FLog.d("WebSocketClient", "onMessage text=$text")
                callback.onMessageText(socketId, text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                FLog.d("WebSocketClient", "onMessage bytes=$bytes")
                callback.onMessageBytes(socketId, bytes)
            }

            // Closing handshake started; only logged
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                FLog.d("WebSocketClient", "onClosing code=$code, reason=$reason")

            }

            // Connection closed
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                FLog.d("WebSocketClient", "onClosed code=$code, reason=$reason")
                callback.onClosed(socketId, code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                FLog.d("WebSocketClient", "onFailure error=$t, response=$response")
                val error = errorFromThrowable(t)

                // Code 1004 entries (address, route, timeout, TLS) go to onError; 1006 entries go
                // to onClosed. For example, a SocketException saying "Connection reset" gives
                // onClosed(socketId, 1006, "").
                if (error.errCode != 1004) {
                    callback.onClosed(socketId, error.errCode, error.errMsg)
                } else {
                    callback.onError(socketId, error.errCode, error.errMsg)
                }
                // Runs after either branch, so every failure ends with a release notice; a normal
                // onClosed above sends none.
                callback.onRelease(socketId)
                FLog.d("WebSocketClient", "onFailure error= $error")
            }

        })
        return null
    }


    /**
     * False before connect; otherwise the socket's own result, which OkHttp makes false once
     * closing has begun.
     */
    fun close(code: Int, reason: String?): Boolean {
        return webSocket?.close(code, reason) ?: false
    }

    /**
     * Both send methods return false before connect and otherwise return OkHttp's enqueue result.
     */
    fun sendText(data: String): Boolean {
        return webSocket?.send(data) ?: false
    }

    fun sendBytes(data: ByteString): Boolean {
        return webSocket?.send(data) ?: false
    }

    /**
     * Shared error values; only errCode and errMsg reach callbacks, while the private desc shows
     * only in toString.
     */
    companion object {
        val invalidAddressError = WebSocketErr(1004, "open fail:_code:22_msg:Invalid argument", "连接异常-IP格式错误")
        val noRouteError = WebSocketErr(1004, "open fail: _code:113,_msg:No route to host", "连接异常-IP格式正确，但是IP无效")
        val timeoutError = WebSocketErr(1004, "open fail:_code:23,_msg:The total timed out", "连接异常-超时(IP对,端口错)")
        val tlsError = WebSocketErr(1004, "open fail: _code:8,_msg:TLS handshake failed", "连接异常-SSL证书错误，wss格式不支持")
        val serverClosedError = WebSocketErr(1006, "", "连接异常-服务器断连")
        val abnormalClosureError = WebSocketErr(1006, "abnormal closure", "连接异常")

        fun errorFromThrowable(t: Throwable): WebSocketErr {
            // ConnectException extends SocketException, so it must be matched first or connect
            // failures would fall into the SocketException branch. A ConnectException whose cause
            // says "No route to host" yields noRouteError; any other yields invalidAddressError.
            val error = when (t) {
                is ConnectException -> {
                    if (t.cause?.message?.contains("No route to host") == true) {
                        noRouteError // IP格式正确，但是IP无效 ; No route to host
                    } else {
                        invalidAddressError // IP格式错误 ; Invalid argument
                    }
                }
                is SocketTimeoutException -> timeoutError // 超时(IP对,端口错)
                is SSLException -> tlsError // SSL证书错误，wss格式不支持
                is SocketException -> {
                    // Only a message containing "Connection reset" maps to serverClosedError, with
                    // an empty message; other socket errors and unmatched throwables give
                    // abnormalClosureError.
                    if (t.message?.contains("Connection reset") == true) {
                        serverClosedError // 服务器断连
                    } else {
                        abnormalClosureError  // 异常关闭
                    }
                }
                else -> {
                    abnormalClosureError
                }
            }
            return error
        }

        data class WebSocketErr(val errCode: Int, val errMsg: String, private val desc: String) {
            override fun toString(): String {
                return "WebSocketErr(errCode=$errCode, errMsg=$errMsg, desc=$desc)"
            }
        }
    }
}
