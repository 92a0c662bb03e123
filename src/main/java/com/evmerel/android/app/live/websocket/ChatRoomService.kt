/*
 * Runs as a bound foreground service that keeps a websocket open for a live room and relays events
 * between that socket and one client over a Messenger. The client drives it through
 * messageHandler: MSG_AUDIO_REGISTER stores the reply Messenger, MSG_INIT_ROOMID stores roomId and
 * MSG_CONNECT_WEBSOCKET opens the socket. These need that order: replies are dropped until a
 * Messenger is registered, and the signed join payload sent in onOpen reads roomId. Server
 * messages are turned into Message codes for the client, while network and screen callbacks funnel
 * into reconnect, which is throttled by the connecting flag and lastConnectTime.
 */
package com.evmerel.android.app.live.websocket

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.core.app.NotificationCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.ScreenListener
import com.evmerel.android.app.base.netwatch.BaseNetWatchService
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.network.websocket.WebSocketClient
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.HmacUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.widget.CanvasActions
import debug.MessageNames
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class ChatRoomService : BaseNetWatchService(), ScreenListener.ScreenStateListener {

    var roomId: String? = null
    var authInfo: String? = null
    var liveId: String? = null
    var connecting: Boolean = false
    var disconnected: Boolean = false
    var reconnecting: Boolean = false
    var failed: Boolean = false

    /**
     * Wall-clock millis of the last connect or reconnect attempt; reconnect compares against it to
     * allow at most one attempt per two seconds.
     */
    private var lastConnectTime: Long = 0L

    var tag = "ChatRoomService"

    /**
     * Starts true so the first onScreenOn after creation is swallowed; every later one triggers
     * reconnect.
     */
    private var ignoreScreenOn: Boolean = true


    private val notificationId = 1
    private val channelId = "ForegroundServiceChannel"

    @SuppressLint("HandlerLeak")
    var messageHandler = object : WeakReferenceHandler<ChatRoomService>(this) {
        // Runs on the handler's thread for each command the client sends; a null message is
        // ignored.
        override fun dealWithMessage(msg: Message?) {
            msg?.let {
                val service = this@ChatRoomService
                Logger.logError(tag, "服务端接收消息:" + MessageNames.nameOf(it.what, CanvasActions::class.java))
                when (it.what) {
                    ChatRoomMsgType.MSG_AUDIO_REGISTER -> {
                        // replyTo becomes the only channel back to the client; sendMessage does
                        // nothing until this is set.
                        service.clientMessenger = it.replyTo
                    }
                    ChatRoomMsgType.MSG_INIT_ROOMID -> {//设置roomId
                        // A null obj clears roomId, which onOpen then writes as the literal text
                        // "null".
                        service.roomId = it.obj as String?
                        Logger.logError(tag, "服务端 init roomId:${service.roomId}")

                    }
                    ChatRoomMsgType.MSG_GET_AUTH_INFO -> {
                        service.fetchAuthInfo()
                    }
                    ChatRoomMsgType.MSG_CONNECT_WEBSOCKET -> {//connect()
                        service.connect()
                    }
                    ChatRoomMsgType.MSG_WEBSOCKET_CLOSE -> {
                        webSocketClient.close()
                    }
                }
            }
        }
    }

    private val messenger: Messenger = Messenger(messageHandler)

    var fresh = true

    /**
     * Callbacks keep the connecting, disconnected, failed and fresh flags in step with the socket;
     * reconnect reads connecting to decide whether to act.
     */
    private val webSocketListener: WebSocketListener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            connecting = false
            // Close code 1001 (going away) triggers an automatic reconnect; any other code is
            // treated as final.
            if (code == 1001) {
                reconnect()
            } else {
                disconnected = true
                // Only tells the client to exit the room when the close was not already requested
                // locally through webSocketClient.
                if (!webSocketClient.isClosed) {
                    sendEmptyMessage(ChatRoomMsgType.RTC_MSG_EXIT_ROOM)
                    resetState()
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            // Failure only records state and does not reconnect; recovery waits for a network or
            // screen callback to call reconnect.
            failed = true
            connecting = false
            disconnected = true
            Logger.logError("websocket", "response.code:" + response?.code + "response:" + response?.message)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            try {
                // Text without a brace is skipped instead of being handed to JSONObject, so
                // non-JSON frames do not reach the parser.
                if (text.contains("{")) {
                    val obj = JSONObject(text)
                    val type = obj.get("type")
                    if ("close_round_table" == type) {
                        sendEmptyMessage(ChatRoomMsgType.WEBSOCKET_MSG_CLOSE_ROUND_TABLE)
                        // Resetting before closing makes the next successful open send a plain
                        // join rather than a reconnect join.
                        resetState()
                        webSocketClient.close()
                    } else if ("quit_by_other_device" == type) {
                        sendEmptyMessage(ChatRoomMsgType.WEBSOCKET_MSG_QUIT_BY_OTHER_DEVICE)
                        webSocketClient.close()
                    } else if ("float_goods" == type) {
                        sendMessageObject(ChatRoomMsgType.WEBSOCKET_MSG_FLOAT_PRODUCT, obj)
                    } else if ("refresh_goods_list" == type) {
                        sendMessageObject(ChatRoomMsgType.WEBSOCKET_MSG_REFRESH_PRODUCT_LIST, obj)
                    }
                }
            } catch (e: Exception) {
                Logger.logError("websocket", "onMessage:Exception:$e")
                e.printStackTrace()
            }
            // Set after every received message, including failed parses, so an active stream keeps
            // reconnect from firing.
            connecting = true
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            val joinJson = JSONObject()
            val app = "talrovex"
            val uid = AppContextHolder.getUid()

            joinJson.put("app", app)
            // Appending an empty string makes a null roomId serialize as "null" rather than JSON
            // null.
            joinJson.put("liveStream_guid", roomId + "")
            joinJson.put("uid", uid)

            val maxLen = 40
            val time = System.currentTimeMillis() / 1000
            joinJson.put("time", time)

            // Builds the signed text in a fixed key order; the JSON fields must carry the same
            // app, roomId, time and uid values.
            val sb = StringBuilder()
            sb.append("app=").append(app)
            sb.append("&")
            sb.append("liveStream_guid=").append(roomId)
            sb.append("&")
            sb.append("time=").append(time)
            sb.append("&")
            sb.append("uid=").append(uid)
            val realSign = HmacUtil.hmacSha1Hex(sb.toString(), "YOUR_SIGN_KEY")

            // random padding inserted into the signature at a time-dependent position
            val len = (time % maxLen).toInt()
            val randomString = HmacUtil.randomString(24)
            joinJson.put("sign", realSign.substring(0, len) + randomString + realSign.substring(len))

            // fresh is false after any earlier open that was not followed by resetState, so the
            // server is told this join resumes a session.
            if (!fresh) {
                Logger.logError("websocket", "===================重连=====================")
                joinJson.put("type", "reconnect")
            }

            Logger.logError("websocket", "json:$joinJson")
            webSocketClient.sendText(joinJson.toString())
            reconnecting = false
            // Cleared only after the join has been sent, so reconnects after this point are marked
            // as resumed sessions.
            fresh = false
        }
    }

    var webSocketClient = WebSocketClient()

    /**
     * Deferred so the ScreenListener is built on first access in onCreate, when the service
     * context is ready.
     */
    private val screenListenerLazy = lazy {
        ScreenListener(this)
    }

    private fun connect() {
        lastConnectTime = System.currentTimeMillis()
        Logger.logError("websocket", "Service发起connect()")
        webSocketClient.setWebSocketListener(webSocketListener)
        webSocketClient.connect()
    }

    private fun fetchAuthInfo() {
        Logger.logError("websocket", "执行getAuthInfo()")
    }

    private var clientMessenger: Messenger? = null

    private val screenListener: ScreenListener by screenListenerLazy


    private fun sendEmptyMessage(code: Int) {
        sendMessage(code, null, 0, 0)
    }

    private fun sendMessageObject(code: Int, obj: Any?) {
        sendMessage(code, obj, 0, 0)
    }

    /**
     * Message.obtain fills what, arg1, arg2 and obj; with no registered client the message is
     * discarded, and a RemoteException from a dead client is only printed.
     */
    private fun sendMessage(code: Int, obj: Any?, arg1: Int, arg2: Int) {
        clientMessenger?.let {
            val msg = Message.obtain(null, code, arg1, arg2, obj)
            try {
                it.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun startForegroundNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(
            channelId,
            "服务提示",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(notificationChannel)


        //点击跳转app
        val intent = Intent(this, LiveRoomVerticalActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        val operatingPendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("示例应用")
            .setContentText("直播中")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setContentIntent(operatingPendingIntent)
            .build()

        startForeground(notificationId, notification)
    }


    /**
     * Marks the next open as a fresh join and clears connecting, so reconnect can run again.
     */
    fun resetState() {
        fresh = true
        connecting = false
    }


    override fun onBind(intent: Intent?): IBinder? {
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        screenListener.register(this)
    }

    /**
     * Cancels the notification, stops screen events and closes the socket, releasing what onCreate
     * and connect set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)

        screenListener.unregister()
        webSocketClient.close()
    }

    override fun onNetConnected(connectStatus: Boolean) {
        Logger.logError("netChange", "网络变化：onReNetConnected:$connectStatus")
        if (connectStatus) {
            reconnect()
        }
    }

    override fun on4GToWifi() {
        Logger.logError("netChange", "网络变化：on4GToWifi")
        // Only reconnects once a join has already been sent; before the first open a network
        // switch is left to the normal connect.
        if (!fresh) {
            reconnect()
        }
    }

    override fun onWifiTo4G() {
        Logger.logError("netChange", "网络变化：onWifiTo4G")
        if (!fresh) {
            reconnect()
        }
        ToastUtils2.showShortText2("当前正在使用流量")
    }

    override fun onNetUnConnected() {
        Logger.logError("netChange", "网络变化：onNetUnConnected")
        ToastUtils2.showShortText2("网络已断开")
    }

    override fun onScreenOff() {
        Logger.logError("screenChange", "屏幕变化：onScreenOff")
    }

    override fun onScreenOn() {
        Logger.logError("screenChange", "屏幕变化：onScreenOn")
        if (!ignoreScreenOn) {
            reconnect()
        } else {
            ignoreScreenOn = false
        }
    }

    override fun onUserPresent() {
    }


    fun reconnect() {
        // Skips while messages are flowing or within two seconds of the last attempt. With
        // lastConnectTime 10000, a call at 11500 (1500 ms) is ignored and one at 12001 proceeds.
        if (!connecting && (System.currentTimeMillis() - lastConnectTime) > 2 * 1000) {
            // The timestamp is updated before the network check, so an attempt made while offline
            // still blocks retries for two seconds.
            lastConnectTime = System.currentTimeMillis()
            Logger.logError("websocket", "开始执行reconnect()")
            if (NetworkUtil2.getInstance().isConnected) {
                sendEmptyMessage(ChatRoomMsgType.RTC_MSG_RECONNECT)
                reconnecting = true
                // Reuses the listener set in connect, so the socket must have been connected once
                // before reconnect can restore it.
                webSocketClient.connect()
                Logger.logError("websocket", "结束执行reconnect()")
            }
        }
    }

}
