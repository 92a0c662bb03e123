/*
 * Keeps the TcpSocket objects for one module, runs their blocking connect and send on a shared
 * cached thread pool, and turns their callbacks into onTCPEvent notifications on the activity's UI
 * thread. Public methods return null on success or an error string, which TcpModule passes to its
 * callback. Every event is a JSON string carrying type and socketId, with a payload for errors and
 * messages. Lookups take the first match by socketId, and createSocket keeps ids unique.
 */
package com.syvonix.lib.applet.api.tcp

import com.syvonix.lib.applet.main.FinAppHomeActivity

import java.util.concurrent.Executors

import org.json.JSONObject

class TcpSocketManager(private val activity: FinAppHomeActivity) : TcpSocket.SocketCallback {

    /**
     * Searched linearly by socketId. closeSocket leaves an entry in place, so only closeAll
     * removes entries and frees an id for createSocket.
     */
    private val sockets by lazy {
        mutableListOf<TcpSocket>()
    }

    fun connect(socketId: String, address: String, port: Int, timeout: Int): String? {
        val socket = sockets.find { it.getSocketId() == socketId }
        return if (socket != null) {
            // connect blocks through the whole read loop, so each connected socket holds one pool
            // thread until its connection ends.
            executorService.execute {
                socket.connect(address, port, timeout)
            }
            null
        } else {
            socketNotFoundMessage(socketId)
        }
    }

    /**
     * Socket callbacks arrive on pool threads, and runOnUiThread moves
     * notifyServiceSubscribeHandler onto the UI thread.
     */
    override fun onClose(socketId: String) {
        activity.runOnUiThread {
            val eventParam = JSONObject()
                .put("type", "onClose")
                .put("socketId", socketId)
                .toString()
            activity.notifyServiceSubscribeHandler("onTCPEvent", eventParam, 0)
        }
    }

    fun send(socketId: String, data: ByteArray): String? {
        val socket = sockets.find { it.getSocketId() == socketId }
        return if (socket != null) {
            executorService.execute { socket.send(data) }
            null
        } else {
            socketNotFoundMessage(socketId)
        }
    }

    override fun onConnect(socketId: String) {
        activity.runOnUiThread {
            val eventParam = JSONObject()
                .put("type", "onConnect")
                .put("socketId", socketId)
                .toString()
            activity.notifyServiceSubscribeHandler("onTCPEvent", eventParam, 0)
        }
    }

    override fun onError(socketId: String, errMsg: String?, errCode: Int) {
        activity.runOnUiThread {
            val payload = JSONObject()
                .put("errMsg", errMsg ?: "")
                .put("errCode", errCode)
            val eventParam = JSONObject()
                .put("type", "onError")
                .put("socketId", socketId)
                .put("payload", payload)
                .toString()
            activity.notifyServiceSubscribeHandler("onTCPEvent", eventParam, 0)
        }
    }

    override fun onMessage(socketId: String, info: JSONObject) {
        activity.runOnUiThread {
            val eventParam = JSONObject()
                .put("type", "onMessage")
                .put("socketId", socketId)
                .put("payload", info)
                .toString()
            activity.notifyServiceSubscribeHandler("onTCPEvent", eventParam, 0)
        }
    }

    /**
     * Closes every socket without sending onClose events and empties the list; TcpModule calls
     * this from onDestroy.
     */
    fun closeAll() {
        sockets.forEach { it.closeSocket() }
        sockets.clear()
    }

    fun closeSocket(socketId: String): String? {
        val socket = sockets.find { it.getSocketId() == socketId }
        return if (socket != null) {
            // Runs synchronously on the caller's thread, and the resulting onClose event is posted
            // to the UI thread.
            socket.close()
            null
        } else {
            socketNotFoundMessage(socketId)
        }
    }

    fun createSocket(socketId: String): String? {
        val socket = sockets.find { it.getSocketId() == socketId }
        return if (socket == null) {
            sockets.add(TcpSocket(socketId, this))
            null
        } else {
            "TCP Socket with socketId $socketId already exist"
        }
    }

    private fun socketNotFoundMessage(socketId: String): String {
        return "TCP Socket with socketId $socketId does not exist"
    }
    
    companion object TcpSocketManagerCompanion {
        /**
         * Lives in the companion object, so every manager instance shares one pool created on
         * first use.
         */
        private val executorService by lazy { Executors.newCachedThreadPool() }
    }
}
