/*
 * Wraps one OkHttp websocket connection. The constructor picks the address from the stored
 * environment setting. connect() builds a client with timeouts, 40-second pings, body logging and
 * the shared SSL factory, then opens the socket with an internal listener. That listener logs each
 * event, keeps isClosed up to date, and forwards the event to whichever listener is set when the
 * event fires. Send and close calls do nothing until connect() has created a socket.
 */
package com.evmerel.android.app.network.websocket

import android.text.TextUtils

import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings

import com.evmerel.android.app.word.widget.ArticleLoader

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString

class WebSocketClient {
    // Websocket连接状态
    var isClosed = false
    private val CLOSE = 1000 // 正常关闭

    private val WEBSOCKET_URL_DEBUG = "wss://diansocket.evmerel.com.cn:1235"
    private val WEBSOCKET_URL_RELEASE = "wss://socket.dian.tv:1235"
    private var url: String
    /**
     * This is read on each callback, so a listener set after connect() still gets later events,
     * and a null listener means events are only logged.
     */
    var mListener: WebSocketListener? = null
    /**
     * This is assigned only in connect(), which builds a fresh client each time; reading it
     * earlier throws.
     */
    lateinit var client: OkHttpClient
    /**
     * Each connect() replaces this, so send and close act only on the latest socket.
     */
    var mWebSocket: WebSocket? = null

    fun setWebSocketListener(mListener: WebSocketListener?) {
        this.mListener = mListener
    }

    /**
     * 关闭
     */
    fun close() {
        if (mWebSocket != null) {
            // This only starts the closing handshake; isClosed turns true later, when onClosed
            // arrives.
            mWebSocket!!.close(CLOSE, "normal close")
        }
    }

    /**
     * 连接
     */
    fun connect() { //创建一个打印日志的拦截器
        Logger.logError("websocket", "开始执行connect()")
        val loggingInterceptor =
            HttpLoggingInterceptor { message -> Logger.logTrace("websocket", message) }
        //设置日志级别
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)//每40秒执行一次心跳
            .pingInterval(40, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
        // The trust manager passed here is the same one the factory was built on, so the two
        // match.
        builder.sslSocketFactory(
            SSLSocketClient.getSSLSocketFactory(),
            SSLSocketClient.trustManager
        ) //连接失败时不重试
            .retryOnConnectionFailure(false)
        client = builder.build()
        val req: Request = Request.Builder().url(url).build()
        // newWebSocket returns at once; the handshake runs in the background and ends in onOpen or
        // onFailure.
        mWebSocket = client.newWebSocket(req, createListener())
        // The test label needs an exact match with the debug constant; any other url is logged as
        // the release address.
        if (WEBSOCKET_URL_DEBUG == url) {
            Logger.logError("websocket", "connect测试地址:$url")
        } else {
            Logger.logError("websocket", "connect正式地址:$url")
        }
        Logger.logError("websocket", "结束执行connect()")
    }

    fun sendText(text: String?) {
        // Null text is dropped without logging, while non-null text is logged even when no socket
        // exists yet.
        if (text != null) {
            Logger.logError("websocket", "sendText:$text")
            if (mWebSocket != null) {
                mWebSocket!!.send(text)
            }
        }
    }

    fun sendTextByte(string: ByteString?) {
        if (mWebSocket != null) {
            mWebSocket!!.send(string!!)
        }
    }

    private fun createListener(): WebSocketListener {
        val webSocketListener: WebSocketListener = object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Logger.logError("websocket", "onMessage:$text")
                if (mListener != null) {
                    mListener!!.onMessage(webSocket, text)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                Logger.logError("websocket", "onMessage:${ArticleLoader.join("websocket", bytes.toString())}")
                if (mListener != null) {
                    mListener!!.onMessage(webSocket, bytes)
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                // The flag is set before forwarding, so the outer listener already sees the closed
                // state.
                isClosed = true
                Logger.logError(
                    "websocket",
                    "onClosed:code:$code,reason:$reason"
                )
                if (mListener != null) {
                    mListener!!.onClosed(webSocket, code, reason)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Logger.logError(
                    "websocket",
                    "onClosing:code:$code,reason:$reason"
                )
                if (mListener != null) {
                    mListener!!.onClosing(webSocket, code, reason)
                }
            }

            // The response is null when the failure had no HTTP reply, which is why the log reads
            // its code and message through safe calls.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Logger.logError(
                    "websocket", "onFailure:Exception:" + t
                            + ",response.code:" + response?.code
                            + "response:" + response?.message
                )
                if (mListener != null) {
                    mListener!!.onFailure(webSocket, t, response)
                }
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                // Cleared on every successful open, so a reconnect resets the flag that an earlier
                // onClosed set.
                isClosed = false
                Logger.logError("websocket", "onOpen:response:" + response.message)
                if (mListener != null) {
                    mListener!!.onOpen(webSocket, response)
                }
            }
        }
        return webSocketListener
    }

    /**
     * 根据环境连接不同的websocket地址
     */
    init {
        // The URL constants above are already set here because initialisers run in declaration
        // order. "debug" or an empty or missing setting selects the debug address, and any other
        // value, e.g. "release", selects the release one.
        val environment = UserSettings.getInstance().getStringByKey("environment")
        val websocketUrl = if ("debug" == environment || TextUtils.isEmpty(environment)) {
            WEBSOCKET_URL_DEBUG
        } else {
            WEBSOCKET_URL_RELEASE
        }
        // The host setting (app.host) points the socket at this machine; without it the address stays.
        url = Constants.resolve(websocketUrl)
    }
}
