/*
 * Exposes four script-facing TCP calls and routes each one to a TcpSocketManager that is created
 * on the first invoke and shared by all later calls. invoke reads socketId from the JSON
 * parameters and picks a private handler by event name. Each handler turns the manager's nullable
 * error string into either onSuccess(null) or fail. For connect and send, success only means the
 * work was queued; the real outcome arrives later as onTCPEvent events. onDestroy closes sockets
 * only if some invoke has already created the manager.
 */
package com.syvonix.lib.applet.api.tcp

import android.util.Base64

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

class TcpModule(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    /**
     * Set on the first invoke rather than at construction, so any code outside invoke must check
     * isInitialized before using it.
     */
    private lateinit var tcpSocketManager: TcpSocketManager

    /**
     * createSocket returns null for a new id and a message when the id already exists, so a
     * duplicate create fails instead of replacing the socket.
     */
    private fun handleCreate(socketId: String, callback: ICallback) {
        val errMsg = tcpSocketManager.createSocket(socketId)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            fail(callback, errMsg)
        }
    }

    private fun handleClose(socketId: String, param: JSONObject, callback: ICallback) {
        val errMsg = tcpSocketManager.closeSocket(socketId)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            fail(callback, errMsg)
        }
    }

    private fun handleConnect(socketId: String, param: JSONObject, callback: ICallback) {
        val address = param.optString("address")
        // A missing port becomes -1, which TcpSocket later refuses through its port check and
        // reports as an error event with code -4.
        val port = param.optInt("port", -1)
        // The timeout is in seconds, and zero or negative values fall back to 2.0; for example,
        // 1.5 becomes 1500 milliseconds when it is passed on.
        val timeout = param.optDouble("timeout", 2.0).let {
            if (it <= 0) 2.0 else it
        }
        val errMsg = tcpSocketManager.connect(socketId, address, port, (timeout * 1000).toInt())
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            fail(callback, errMsg)
        }
    }

    private fun handleSend(socketId: String, param: JSONObject, callback: ICallback) {
        // A null or absent message returns at once, without calling the callback.
        if (param.isNull("message")) {
            return
        }
        val message = param.optString("message")
        // The message must be Base64, and a decode failure fails the call before anything reaches
        // the manager.
        val data = try {
            Base64.decode(message, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            fail(callback, "message is not valid Base64")
            return
        }
        val errMsg = tcpSocketManager.send(socketId, data)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            fail(callback, errMsg)
        }
    }

    /**
     * These strings must match the branches in invoke, so adding an event means changing both
     * places.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            "createTCPSocket",
            "connectTCPSocket",
            "sendTCPMessage",
            "closeTCPSocket",
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d("TCPSocketModule", "invoke event:$event, param:$param")
        if (!::tcpSocketManager.isInitialized) {
            tcpSocketManager = TcpSocketManager(activity)
        }
        val socketId = param.optString("socketId")
        // Unknown event names match no branch and get no callback.
        when (event) {
            "createTCPSocket" -> handleCreate(socketId, callback)
            "connectTCPSocket" -> handleConnect(socketId, param, callback)
            "sendTCPMessage" -> handleSend(socketId, param, callback)
            "closeTCPSocket" -> handleClose(socketId, param, callback)
        }
    }

    override fun onDestroy() {
        if (::tcpSocketManager.isInitialized) {
            tcpSocketManager.closeAll()
        }
    }
}
