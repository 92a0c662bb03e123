/*
 * Handles the createSocketTask, closeSocket and sendSocketMessage calls from an applet by reading
 * their JSON parameters, checking them and passing them to a WebSocketManager keyed by socketId.
 * Each handler turns the manager's result into a callback: a null error becomes onSuccess(null),
 * any error text becomes fail. The manager is created on the first invoke and destroyed in
 * onDestroy. Socket events such as open, message and close reach the page through the manager, not
 * through this class.
 */
package com.syvonix.lib.applet.api.websocket

import android.util.Base64
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.externallib.okio.ByteString
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isWebSocketUrl
import com.syvonix.lib.applet.modules.ext.toList
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AppInfoUtils
import org.json.JSONObject

class WebSocketApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {
    /**
     * Created once on the first invoke and kept afterwards, so every socket opened through this
     * object shares one registry; onDestroy must check isInitialized before touching it.
     */
    private lateinit var webSocketManager: WebSocketManager // 负责websocket维护逻辑的类, 在调用了invoke方法后再行初始化
    private val appContext: FinAppContext = activity.appContext

    /**
     * invoke dispatches on exactly these three names.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            API_CREATE_SOCKET,
            API_CLOSE_SOCKET,
            API_SEND_SOCKET_MSG
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG,"invoke event:$event, param:$param")
        if (!this::webSocketManager.isInitialized) {
            webSocketManager = WebSocketManager(activity)
        }

        // An event outside the three names falls through the when without calling the callback at
        // all.
        when (event) {
            API_CREATE_SOCKET -> {
                createSocket(param, callback)
            }
            API_CLOSE_SOCKET -> {
                closeSocket(param, callback)
            }
            API_SEND_SOCKET_MSG -> {
                sendSocketMessage(param, callback)
            }
        }
    }


    override fun onDestroy() {
        if (this::webSocketManager.isInitialized) {
            webSocketManager.destroy()
        }
    }

    private fun closeSocket(param: JSONObject, callback: ICallback) {
        val socketId = param.optString("socketId")
        val code = param.optInt("code", 1000)
        // Accepts 1000 or 3000..4999 inclusive, and a missing code defaults to 1000; for example
        // 2000 fails here while 3000 and 4999 pass.
        if (code != 1000 && (3000 > code || 4999 < code)) {
            callback.fail("closeSocket:fail wcwss invalid code, the code must be either 1000, or between 3000 and 4999")
        } else {
            val reason = param.optString("reason")
            // The manager drops the client from its list before closing, so the id is gone even
            // when close reports failure.
            val error = webSocketManager.closeSocket(
                socketId, code, reason
            )
            if (error == null) {
                // 校验成功后，将关闭码塞入
                webSocketManager.putCloseInfo(socketId, CloseInfo(code, reason))
                callback.onSuccess(null)
            } else {
                callback.fail(error)
            }
        }
    }

    private fun createSocket(param: JSONObject, callback: ICallback) {
        // The cast assumes appContext is a FinAppContextInner; without a domain checker the call
        // fails with no message.
        val domainChecker = (appContext as FinAppContextInner).domainChecker
        if (domainChecker == null) {
            callback.onFail()
            return
        }

        val url = param.optString("url")
        // Checks run in order (checker present, URL accepted by isWebSocketUrl, then the checker's
        // socket-domain rule), and the first failing one ends the call.
        if (!url.isWebSocketUrl()) {
            callback.illegalDomain(url)
            return
        }

        val checkResult = domainChecker.checkSocketDomain(url)
        if (!checkResult.isValid) {
            callback.illegalDomain("createSocketTask", checkResult)
            return
        }

        val socketId = param.optString("socketId")
        val header = param.optJSONObject("header") ?: JSONObject()
        val referer = AppInfoUtils.getReferer(appContext.finAppInfo)
        // A non-empty referer replaces any Referer the caller put in the header.
        if (referer.isNotEmpty()) {
            header.put("Referer", referer)
        }
        val protocols = param.optJSONArray("protocols")
        // optLong gives 0 for a missing key, so a missing, zero or negative timeout becomes 60000,
        // while 5000 stays 5000.
        val timeout = param.optLong("timeout").let {
            if (it <= 0) DEFAULT_SOCKET_TIMEOUT
            else it
        }

        // Exceptions from connecting become a fail call with their message, or an empty string
        // when there is none.
        try {
            val error = webSocketManager.connectSocket(
                socketId, url, header, protocols.toList(),
                timeout
            )
            if (error == null) {
                callback.onSuccess(null)
            } else {
                callback.fail(error)
            }
        } catch (e: Exception) {
            callback.fail(e.message ?: "")
        }
    }

    private fun sendSocketMessage(param: JSONObject, callback: ICallback) {
        val socketId = param.optString("socketId")
        val data = param.optString("data")
        val isBase64 = param.optBoolean("isBase64")
        // With isBase64 the data is decoded and sent as a binary frame; otherwise the string goes
        // out unchanged as a text frame.
        val error = if (isBase64){
            val bytes = try {
                Base64.decode(data, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                // Malformed Base64 fails the call and returns before anything is sent.
                callback.fail(e.message ?: "")
                return
            }
            webSocketManager.sendBytes(socketId, ByteString.of(bytes, 0, bytes.size))
        } else {
            webSocketManager.sendMessage(socketId, data)
        }
        if (error == null) {
            callback.onSuccess(null)
        } else {
            callback.fail(error)
        }
    }

    companion object {
        const val API_CREATE_SOCKET = "createSocketTask"

        const val API_CLOSE_SOCKET = "closeSocket"

        const val API_SEND_SOCKET_MSG = "sendSocketMessage"

        /**
         * 默认超时时间60s
         */
        const val DEFAULT_SOCKET_TIMEOUT = 60 * 1000L

        private const val TAG = "WebSocketModule"

    }

}
