/*
 * Exposes four synchronous UDP calls that take JSON parameters and return JSON result strings, and
 * hands each one to a UdpSocketManager created on the first invoke. Each handler checks its
 * parameters in turn and returns a failure result at the first bad one, so the manager is only
 * reached with a non-blank socketId. A socket must be created before it can be bound, and bound
 * before a send can succeed. onDestroy closes every socket the manager holds.
 */
package com.syvonix.lib.applet.api.udp

import android.util.Base64
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import org.json.JSONObject

/**
 * @Description UDP 接口实现
 */
class UdpApi(private val activity: FinAppHomeActivity) : SyncApi(activity) {

    /**
     * Created lazily in invoke, so onDestroy must check isInitialized before using it.
     */
    private lateinit var udpSocketManager: UdpSocketManager

    companion object {
        private const val createUDPSocket = "createUDPSocket"
        private const val bindUDPPort = "bindUDPPort"
        private const val sendUDPMessage = "sendUDPMessage"
        private const final val closeUDPSocket = "closeUDPSocket"
    }

    override fun apis(): Array<String> {
        return arrayOf(createUDPSocket, bindUDPPort, sendUDPMessage, closeUDPSocket)
    }

    /**
     * Any event not among the four names yields null rather than a failure result.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        if (!this::udpSocketManager.isInitialized) {
            udpSocketManager = UdpSocketManager(activity)
        }
        return when (event) {
            createUDPSocket -> handleCreate(param)
            sendUDPMessage -> handleSend(param)
            bindUDPPort -> handleBind(param)
            closeUDPSocket -> handleClose(param)
            else -> null
        }
    }

    /**
     * The callback variant does nothing, because all four calls answer synchronously through the
     * other invoke.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) = Unit

    override fun onDestroy() {
        if (this::udpSocketManager.isInitialized) {
            udpSocketManager.closeAll()
        }
    }

    /**
     * A missing port, or a port of -1, becomes null, which asks UdpSocket.bind for a system-chosen
     * port. For example, {"socketId":"a"} binds with port null and returns the assigned port under
     * "port". Success requires a non-null, non-negative bound port.
     */
    private fun handleBind(param: JSONObject): String {
        if (param.isJsonObjectEmpty()) {
            return getFailureRes(bindUDPPort, "param is empty")
        }
        val socketId = param.optString("socketId")
        if (socketId.isBlank()) {
            return getFailureRes(bindUDPPort, "socketId is $socketId")
        }
        val port = param.optInt("port", -1)
        val result = udpSocketManager.bindSocket(socketId, if (port == -1) null else port)
        if (result.first != null && (result.first ?: -1) >= 0) {
            return getSuccessRes(bindUDPPort).put("port", result.first).toString()
        }
        // A null first element means no socket is bound. The failure text falls back to the port
        // value when the manager supplied no message.
        val message = result.second
        return getFailureRes(
            bindUDPPort,
            if (message.isNullOrBlank()) "bound port is ${result.first}" else message
        )
    }

    private fun handleCreate(param: JSONObject): String {
        if (param.isJsonObjectEmpty()) {
            return getFailureRes(createUDPSocket, "param is empty")
        }
        val id = param.optString("socketId")
        if (id.isBlank()) {
            return getFailureRes(createUDPSocket, "socketId is $id")
        }
        // createSocket only registers the id; no socket is opened until bindUDPPort runs.
        val result = udpSocketManager.createSocket(id)
        return if (result) {
            getSuccessRes(createUDPSocket).toString()
        } else {
            getFailureRes(createUDPSocket, "UDP Socket with socketId $id already exist")
        }
    }

    private fun handleClose(param: JSONObject): String {
        if (param.isJsonObjectEmpty()) {
            return getFailureRes(closeUDPSocket, "param is empty")
        }
        val id = param.optString("socketId")
        if (id.isBlank()) {
            return getFailureRes(closeUDPSocket, "socketId is $id")
        }
        val result = udpSocketManager.closeSocket(id)
        return if (result) {
            getSuccessRes(closeUDPSocket).toString()
        } else {
            getFailureRes(closeUDPSocket, "UDP Socket with socketId $id does not exist")
        }
    }

    private fun handleSend(param: JSONObject): String {
        if (param.isJsonObjectEmpty()) {
            return getFailureRes(sendUDPMessage, "param is empty")
        }
        val socketId = param.optString("socketId")
        if (socketId.isBlank()) {
            return getFailureRes(sendUDPMessage, "socketId is $socketId")
        }
        val address = param.optString("address")
        if (address.isBlank()) {
            return getFailureRes(sendUDPMessage, "address is $address")
        }
        // optInt with a -1 default treats a missing or non-numeric port as absent. Any other value
        // is passed on unchanged, and the socket layer is left to accept or reject it.
        val port = param.optInt("port", -1)
        if (port == -1) {
            return getFailureRes(sendUDPMessage, "port is $port")
        }
        // isNull catches both a missing key and a JSON null. The Base64 decode then turns the text
        // into the raw bytes to send.
        if (param.isNull("message")) {
            return getFailureRes(sendUDPMessage, "message is null")
        }
        val message = try {
            Base64.decode(param.optString("message"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return getFailureRes(sendUDPMessage, "message is not valid Base64")
        }
        // offset is 0 when absent. A missing or negative length becomes message.size; for example,
        // "AQID" decodes to 3 bytes, so the length is 3. A null error from sendMessage means
        // success, and any other value becomes the failure message.
        val offset = param.optInt("offset")
        param.optInt("length", -1).let {
            val error = udpSocketManager.sendMessage(
                socketId,
                address,
                port,
                message,
                offset,
                if (it < 0) message.size else it
            )
            return if (error == null) {
                getSuccessRes(sendUDPMessage).toString()
            } else {
                getFailureRes(sendUDPMessage, error)
            }
        }
    }


}
