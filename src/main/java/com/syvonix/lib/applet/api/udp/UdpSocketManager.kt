/*
 * Keeps the UdpSocket objects in a list keyed by socketId and routes create, bind, send and close
 * calls to the one with a matching id. As each socket's Callback, it turns received datagrams and
 * receive errors into JSON. It then posts them to the activity on the UI thread as onUDPMessage
 * and onUDPError events.
 */
package com.syvonix.lib.applet.api.udp

import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

class UdpSocketManager(private val activity: FinAppHomeActivity) : UdpSocket.Callback {

    /**
     * Lookups are linear scans by id, and createSocket keeps ids unique.
     */
    private val udpSockets by lazy { mutableListOf<UdpSocket>() }

    fun bindSocket(socketId: String, port: Int?): Pair<Int?, String?> {
        val socket = findSocket(socketId)
        if (socket != null) {
            return socket.bind(port)
        }
        return Pair(null, socketNotFoundMessage(socketId))
    }

    fun sendMessage(
        socketId: String,
        address: String,
        port: Int,
        message: ByteArray,
        offset: Int,
        length: Int
    ): String? {
        val socket = findSocket(socketId)
        if (socket != null) {
            return socket.send(address, port, message, offset, length)
        }
        return socketNotFoundMessage(socketId)
    }

    /**
     * Closing leaves the socket in the list, so its id can be bound again but not created again.
     */
    fun closeSocket(socketId: String): Boolean {
        val socket = findSocket(socketId)
        if (socket != null) {
            socket.close()
            return true
        }
        return false
    }

    fun createSocket(socketId: String): Boolean {
        val socket = findSocket(socketId)
        if (socket == null) {
            val pool = UdpSocket(socketId, this)
            udpSockets.add(pool)
            return true
        }
        return false
    }

    private fun findSocket(id: String): UdpSocket? {
        return udpSockets.find { it.socketId == id }
    }

    /**
     * Runs on the receive thread; runOnUiThread moves the notification onto the activity's UI
     * thread.
     */
    override fun onMessage(
        socketId: String,
        address: String,
        family: String,
        port: Int,
        size: Int,
        message: String
    ) {
        try {
            val json = JSONObject().put("socketId", socketId).put("address", address)
                .put("family", family).put("port", port).put("size", size).put("message", message)
            activity.runOnUiThread {
                activity.notifyServiceSubscribeHandler("onUDPMessage", json.toString(), 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(socketId: String, errMsg: String) {
        try {
            val json = JSONObject().put("socketId", socketId).put("errMsg", errMsg)
            activity.runOnUiThread {
                activity.notifyServiceSubscribeHandler("onUDPError", json.toString(), 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each socket is closed before the list is cleared, which stops its receive loop.
     */
    fun closeAll() {
        udpSockets.forEach { it.close() }
        udpSockets.clear()
    }

    private fun socketNotFoundMessage(socketId: String): String {
        return "UDP Socket with socketId \"$socketId\" does not exist"
    }


}
