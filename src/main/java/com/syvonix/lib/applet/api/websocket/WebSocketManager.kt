/*
 * Keeps the open WebSocket clients for one activity and turns their callbacks into page events.
 * WebSocketApi calls connectSocket, sendMessage, sendBytes and closeSocket by socketId, each
 * returning null on success or an error text, and uses putCloseInfo to record a close the page
 * asked for. Each WebSocketClient reports back through the WebSocketCallback methods, which post
 * to the UI thread and emit onSocketOpen, onSocketMessage, onSocketError and onSocketClose through
 * EventSender. The client list and the close-info map are the state shared by both directions, and
 * destroy empties both.
 */
package com.syvonix.lib.applet.api.websocket

import com.syvonix.lib.applet.externallib.okio.ByteString
import com.syvonix.lib.applet.main.EventSender
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * WebSocket通信管理类，负责WebSocket对象的管理
 */
internal class WebSocketManager(private val activity: FinAppHomeActivity) :
    WebSocketClient.WebSocketCallback {

    /**
     * Clients are found by linear search on socketId; a client is in this list only after a
     * successful connect and leaves it on close, on reconnect or on destroy.
     */
    private val webSocketClients: MutableList<WebSocketClient> by lazy {
        ArrayList<WebSocketClient>()
    }
    private val eventSender: EventSender by lazy {
        EventSender.getInstance(activity)
    }

    /**
     * Close code and reason the page asked for, per socketId; while an entry exists onError is
     * suppressed and onClosed reports this pair, and entries go on onRelease or destroy.
     */
    private val closeInfos = ConcurrentHashMap<String, CloseInfo>()

    fun putCloseInfo(socketId: String, bean: CloseInfo) {
        closeInfos[socketId] = bean
    }

    fun closeSocket(socketId: String, code: Int, reason: String?) : String?{
        val targetClient: WebSocketClient? = webSocketClients.find {
            it.socketId == socketId
        }
        return if (targetClient != null) {
            // Removed before closing, so after a failed close the id is still untracked and later
            // calls report it as nonexistent.
            webSocketClients.remove(targetClient)
            if (!targetClient.close(code, reason)) "failed to close"
            else null
        } else {
            "WebSocket with socketId $socketId does not exist"
        }
    }

    fun connectSocket(
        socketId: String,
        url: String,
        header: JSONObject?,
        protocols: List<String>?,
        timeout: Long?
    ) : String? {
        val socketClient: WebSocketClient?
        val target: WebSocketClient? = webSocketClients.find {
            it.socketId == socketId
        }
        // 判断socketId 是否已经在维护，是否需要关闭后再创建
        if (target == null) {
            // 无实例，创建
            socketClient = WebSocketClient(activity.appContext, socketId, this)
        } else {
            // 存在实例，移除list 并关闭，再复用该实例重新连接
            webSocketClients.remove(target)
            // The old connection is closed with 1000 and the same client object is then reused for
            // the new url, header, protocols and timeout.
            target.close(
                code = 1000,
                reason = "close last webSocket(socketId=$socketId) when createSocketTask"
            )
            socketClient = target
        }

        // Added back to the list only when connect returns no error; on error the id stays
        // untracked, even if an old connection was closed above.
        val error = socketClient.connect(url, header, protocols, timeout)
        if (error != null) {
            return error
        }
        webSocketClients.add(socketClient)
        return null
    }

    /**
     * sendMessage and sendBytes both return null on success, a failure text when the client
     * rejects the frame, or a nonexistent-id text for an unknown socketId.
     */
    fun sendMessage(socketId: String, data: String): String? {
        val target: WebSocketClient? = webSocketClients.find {
            it.socketId == socketId
        }
        return if (target != null) {
            if (target.sendText(data)) null else "failed to send"

        } else {
            "WebSocket with socketId $socketId does not exist"
        }

    }

    fun sendBytes(socketId: String, data: ByteString): String? {
        val target: WebSocketClient? = webSocketClients.find {
            it.socketId == socketId
        }
        return if (target != null) {
            if (target.sendBytes(data)) null else "failed to send"
        } else {
            "WebSocket with socketId $socketId does not exist"
        }
    }

    /**
     * Each callback below posts to the UI thread, then builds its JSON and sends it through
     * eventSender.
     */
    override fun onOpen(socketId: String, header: JSONObject) {
        activity.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("socketId", socketId)
            jsonObject.put("header", header)
            eventSender.sendEvent(
                "onSocketOpen",
                jsonObject.toString()
            )
        }

    }

    override fun onError(socketId: String, errCode: Int, errMsg: String) {
        activity.runOnUiThread {
            val jsonObject = JSONObject()
                .put("socketId", socketId)
                .put("errCode", errCode)
                .put("errMsg", errMsg)
            // Errors for a socket the page closed itself through closeSocket are not forwarded.
            if (!containsCloseInfo(socketId)) {
                eventSender.sendEvent(
                    "onSocketError",
                    jsonObject.toString()
                )
            }
        }
    }

    override fun onRelease(socketId: String) {
        activity.runOnUiThread {
            // 移除socketId对应closeInfo
            removeCloseInfo(socketId)
        }
    }

    override fun onMessageText(socketId: String, data: String) {
        activity.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("socketId", socketId)
            jsonObject.put("data", data)
            eventSender.sendEvent(
                "onSocketMessage",
                jsonObject.toString()
            )
        }
    }

    override fun onClosed(socketId: String, code: Int, reason: String?) {
        activity.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("socketId", socketId)
            // A recorded close wins over what the connection delivers; for example, a page close
            // with 3001 is reported as 3001 whatever code the server sent.
            if (containsCloseInfo(socketId)) {
                val closeInfo = getCloseInfoOrDefault(socketId)
                jsonObject.put("code", closeInfo.code)
                jsonObject.put("reason", closeInfo.reason)
            } else {
                jsonObject.put("code", code)
                jsonObject.put("reason", reason)
            }

            eventSender.sendEvent(
                "onSocketClose",
                jsonObject.toString()
            )
        }
    }

    override fun onMessageBytes(socketId: String, data: ByteString) {
        activity.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("socketId", socketId)
            // Binary frames reach the page as Base64 text under the same onSocketMessage event,
            // marked by isBase64 true.
            jsonObject.put("data", data.base64())
            jsonObject.put("isBase64", true)

            eventSender.sendEvent(
                "onSocketMessage",
                jsonObject.toString()
            )
        }
    }

    /**
     * Closes each client with 1000, then clears the list and the recorded close infos, so any
     * later onClosed reports the connection's own code and reason.
     */
    fun destroy() {
        webSocketClients.forEach {
            // 关闭连接
            it.close(1000, "applet destroy")
        }
        webSocketClients.clear()
        closeInfos.clear()
    }

    private fun containsCloseInfo(socketId: String) = closeInfos.containsKey(socketId)

    /**
     * After containsCloseInfo has returned true, the default applies only if the entry was removed
     * between that check and this lookup.
     */
    private fun getCloseInfoOrDefault(socketId: String) = closeInfos[socketId]
        ?: CloseInfo(1000, "") // default code

    private fun removeCloseInfo(socketId: String) = closeInfos.remove(socketId)

}
