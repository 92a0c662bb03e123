/*
 * Binds to ChatRoomService and talks to it through Messenger IPC, one shared instance per process.
 * Commands go out through outgoingMessenger. When there is no live connection, sendCommand wraps
 * the command in a Runnable and startService binds first, so the command runs after connecting,
 * either as the connection's initAction or from pendingActions. On connect, a replyMessenger that
 * wraps handler is registered with the service, and the handler turns incoming message codes into
 * WebSocketCallback calls or a local teardown. finishRoom closes the socket, resets state
 * (dropping the callbacks and the shared instance) and unbinds.
 */
package com.evmerel.android.app.live.websocket

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.word.widget.CanvasActions
import debug.MessageNames
import org.json.JSONObject

class ChatRoomManager(context: Context) {

    val tag: String = "ChatRoomManager"
    @SuppressLint("HandlerLeak")
    var handler: WeakReferenceHandler<Context>
    var gson: com.google.gson.Gson

    /**
     * Keeping the application context means the shared instance does not hold an Activity.
     */
    var appContext: Context? = null
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected; sendCommand checks it
     * to decide whether to send now or bind first.
     */
    var outgoingMessenger: Messenger? = null
    var replyMessenger: Messenger? = null
    private var serviceConnection: RoomServiceConnection? = null
    /**
     * Actions from startService calls made while bound but not yet connected; they are run once
     * and then dropped in onServiceConnected.
     */
    private val pendingActions = mutableListOf<Runnable>()
    /**
     * Holds the result of the last bindService, so unbindService runs only once per successful
     * bind.
     */
    var bound: Boolean = false
    var webSocketCallback: WebSocketCallback? = null
    var serviceCallback: ServiceConnectedCallback? = null
    var roomId: String? = null
    var token: String? = null
    var roomJoined = false
    var ready: Boolean = false


    init {
        appContext = context.applicationContext
        handler = object : WeakReferenceHandler<Context>(appContext) {
            override fun dealWithMessage(msg: Message?) {
                msg?.let {
                    LogUtils.logError(tag,"客户端接收消息:${MessageNames.nameOf(msg.what, CanvasActions::class.java)}")
                    when (msg.what) {
                        ChatRoomMsgType.RTC_MSG_FINISH_ROOM -> {
                            finishRoom()
                        }
                        ChatRoomMsgType.RTC_MSG_EXIT_ROOM -> {
                            logExitRoom()
                            this@ChatRoomManager.webSocketCallback?.onExitRoom()
                        }
                        ChatRoomMsgType.WEBSOCKET_MSG_QUIT_BY_OTHER_DEVICE -> {
                            this@ChatRoomManager.webSocketCallback?.quitByOtherDevice()
                        }
                        ChatRoomMsgType.WEBSOCKET_MSG_REFRESH_PRODUCT_LIST -> {
                            // The service must put a JSONObject in obj for this type and for the
                            // float-product type, or the cast throws.
                            this@ChatRoomManager.webSocketCallback?.refreshProductList(it.obj as JSONObject)
                        }
                        ChatRoomMsgType.WEBSOCKET_MSG_FLOAT_PRODUCT -> {
                            this@ChatRoomManager.webSocketCallback?.floatProduct(it.obj as JSONObject)
                        }
                        ChatRoomMsgType.RTC_MSG_LOGOUT -> logout()
                    }
                }
            }
        }
        gson = com.google.gson.Gson()
    }

    private fun closeOrConnectCommand(what: Int) {
        sendCommand(what, null)
    }

    private fun sendCommandWithData(what: Int, data: Any?) {
        sendCommand(what, data)
    }

    /**
     * The Message is built inside the Runnable, at the moment it is sent. For example, connect()
     * before any bind finds serviceConnection null, so a new RoomServiceConnection is created with
     * this Runnable as its initAction; after the register message goes out, the Runnable sends
     * MSG_CONNECT_WEBSOCKET.
     */
    private fun sendCommand(what: Int, data: Any?, arg1: Int = 0, arg2: Int = 0) {
        LogUtils.logError(tag,"客户端发送消息:${MessageNames.nameOf(what, CanvasActions::class.java)}")
        val workRunnable = Runnable {
            val msg = Message.obtain(null, what, arg1, arg2, data)
            try {
                outgoingMessenger?.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        // Both conditions are needed: while bound but not yet connected, the messenger is null, so
        // the command is routed to startService and queued.
        if (serviceConnection != null && outgoingMessenger != null) {
            workRunnable.run()
        } else {
            startService(workRunnable)
        }
    }

    fun startService(initAction: Runnable?) {
        LogUtils.logError(tag,"action:startService()")
        val intent = Intent(appContext, ChatRoomService::class.java)

        // The connection object, with its initAction, is created only once. A later call reuses it
        // and queues its action to run once connected.
        if (serviceConnection == null) {
            serviceConnection = RoomServiceConnection(initAction)
        } else if (initAction != null) {
            // If the messenger already exists, the action runs at once, because the connect
            // callback has already fired and will not drain the queue again.
            if (outgoingMessenger != null) initAction.run() else pendingActions.add(initAction)
        }
        bound = appContext!!.bindService(
            intent,
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    fun unbindService() {
        if (bound) {
            // The same connection object that was passed to bindService has to be passed to
            // unbindService.
            serviceConnection?.let { appContext?.unbindService(it) }
            bound = false
        }
    }

    fun unregister() {
        LogUtils.logError(tag,"action:unregister()")
        webSocketCallback = null
        serviceCallback = null
    }

    fun closeWebsocket() {
        LogUtils.logError(tag,"action:closeWebsocket()")
        closeOrConnectCommand(ChatRoomMsgType.MSG_WEBSOCKET_CLOSE)
    }

    fun connect() {
        LogUtils.logError(tag,"action:connect()")
        closeOrConnectCommand(ChatRoomMsgType.MSG_CONNECT_WEBSOCKET)
    }

    fun finishRoom() {
        LogUtils.logError("websocket", "finishRoom()")
        // The close command is sent while the messenger is still set, before unbinding.
        closeWebsocket()
        resetState()
        unbindService()
    }

    fun logout() {
        LogUtils.logError("websocket", "logout()")
    }

    fun startService2() {
        startService(null)
    }

    fun hasConnection(): Boolean = serviceConnection != null

    /**
     * Binds with no command, so later commands can find the connection ready.
     */
    fun init() {
        LogUtils.logError(tag,"ChatRoomManager init")
        startService2()
    }

    fun joinRoom(roomId: String, webSocketCallback: WebSocketCallback) {
        sendCommandWithData(ChatRoomMsgType.MSG_INIT_ROOMID, roomId)
        this.webSocketCallback = webSocketCallback
    }

    inner class RoomServiceConnection(private var initAction: Runnable?) : ServiceConnection {
        /**
         * The order is: the messengers are set, the register message carries replyTo so the
         * service can answer, initAction runs once and is then cleared so a reconnect does not
         * repeat it, and finally the queued actions run. The queue is copied and cleared first, so
         * actions added while it runs are not lost.
         */
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            LogUtils.logError(tag,"服务已连接：onServiceConnected:$name")
            outgoingMessenger = Messenger(binder)
            replyMessenger = Messenger(handler)
            val msg = Message.obtain(null, ChatRoomMsgType.MSG_AUDIO_REGISTER)
            msg.replyTo = replyMessenger
            serviceCallback?.serviceConnected()
            try {
                outgoingMessenger?.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            if (initAction != null) {
                initAction!!.run()
                initAction = null
                LogUtils.logError(tag,"执行mInitAction")
            }
            val pending = pendingActions.toList()
            pendingActions.clear()
            pending.forEach { it.run() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtils.logError(tag,"onServiceDisconnected")
            // Only the messenger is cleared; serviceConnection stays, so later commands go through
            // startService and wait in pendingActions until the service connects again.
            outgoingMessenger = null
        }
    }

    fun resetState() {
        roomJoined = false
        roomId = null
        unregister()
        // Clearing the shared instance makes the next obtain(context) build a new manager.
        instance = null
        AppPreferences.getInstance().putString("in_room", "")
    }

    interface ServiceConnectedCallback {
        fun serviceConnected()
    }

    interface WebSocketCallback {

        fun onFinishRoom()

        fun onExitRoom()

        fun quitByOtherDevice()

        fun refreshProductList(productListBean: JSONObject)

        fun floatProduct(push: JSONObject)
    }

    companion object InstanceProvider {
        private var instance: ChatRoomManager? = null

        /**
         * A null context never creates an instance; it returns the current one, which may be null.
         */
        fun obtain(context: Context?): ChatRoomManager? {
            if (context == null) {
                return instance
            } else if (instance == null) {
                synchronized(ChatRoomManager::class.java) {
                    if (instance == null) {
                        instance =
                            ChatRoomManager(context.applicationContext)
                    }
                }
            }
            return instance
        }
    }

    private fun logExitRoom() {
        LogUtils.logError("websocket", "exitRoom()")
    }
}
