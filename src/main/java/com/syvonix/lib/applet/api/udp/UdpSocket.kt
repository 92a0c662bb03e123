/*
 * Wraps one DatagramSocket for a socket id. bind opens it on a requested or system-chosen port and
 * starts a background thread that receives datagrams and reports them, Base64-encoded, through the
 * Callback. send writes through the bound socket and returns an error text or null. The running,
 * socket and localPort fields are shared between the caller's thread and the receive thread, and
 * close stops both.
 */
package com.syvonix.lib.applet.api.udp

import android.util.Base64
import com.syvonix.lib.applet.modules.log.FLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.SocketException

class UdpSocket(val socketId: String, private val callback: Callback) {

    companion object {
        private const val tag = "UDPSocket"
    }

    @Volatile
    private var socket: DatagramSocket? = null
    private var receiveThread: Thread? = null
    @Volatile
    private var running = false

    @Volatile
    private var localPort: Int? = null

    interface Callback {

        /**
         * message is the Base64 text of the received bytes, size is their count, and family is
         * IPv4 or IPv6.
         */
        fun onMessage(socketId: String, address: String, family: String, port: Int, size: Int, message: String)

        fun onError(socketId: String, errMsg: String)

    }

    /**
     * A single 1024-byte buffer and packet are reused for every receive, so each reported datagram
     * carries at most 1024 bytes.
     */
    private val receiveByte by lazy { ByteArray(1024) }

    private val datagramPacket by lazy { DatagramPacket(receiveByte, receiveByte.size) }

    /**
     * Clearing running first lets the receive thread exit without reporting an error when its
     * closed socket fails. Setting localPort to null marks the socket as unbound for the next
     * bind.
     */
    fun close() {
        running = false
        try {
            receiveThread?.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        socket?.close()
        localPort = null
    }

    /**
     * Returns null on success, or the exception's message (empty if it has none) on failure. This
     * includes the case where bind has not run yet.
     */
    fun send(address: String, port: Int, message: ByteArray, offset: Int, length: Int): String? {
        FLog.d(tag, "sendMessage : $address, $port, $message, $offset, $length")
        return try {
            val inetAddress = InetAddress.getByName(address)
            val datagramPacket = DatagramPacket(message, offset, length, inetAddress, port)
            (socket ?: throw SocketException("socket is not bound")).send(datagramPacket)
            if (FLog.isEnableLog()) {
                FLog.d(tag, "sendMessage succeed : ${String(message)}, $address, $port")
            }
            null
        } catch (e: Exception) {
            if (FLog.isEnableLog()) {
                FLog.d(tag, "sendMessage failed : ${String(message)}, $address, $port")
            }
            e.message ?: ""
        }
    }

    /**
     * Rebinds only when a different explicit port is requested. Bound at 5000, bind(6000) closes
     * the socket and opens a new one on 6000, while bind(null) or bind(5000) returns 5000 with no
     * error. On a SocketException, localPort stays null and the exception's message is returned.
     */
    fun bind(port: Int?): Pair<Int?, String?> {
        var error: Throwable? = null
        if (localPort != null && port != null && port != localPort) {
            close()
        }
        if (localPort == null) {
            try {
                socket = if (port == null) DatagramSocket() else DatagramSocket(port)
                localPort = socket?.localPort
                startReceiving()
            } catch (e: SocketException) {
                error = e
                e.printStackTrace()
            }
        }
        return Pair(localPort, error?.localizedMessage)
    }

    private fun startReceiving() {
        // A receive failure on the current, still running socket reports onError and closes it.
        val recSocket = socket
        // Capturing the socket lets a thread left over from an earlier bind see that it no longer
        // owns the current socket, so it exits quietly when its closed socket fails.
        val recThread = Thread {
            while (running) {
                try {
                    recSocket?.receive(datagramPacket)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (running && recSocket === socket) {
                        callback.onError(socketId, e.message ?: "")
                        close()
                    }
                    return@Thread
                }
                datagramPacket.let { dp ->
                    val base64Data = Base64.encodeToString(dp.data, 0, dp.length, Base64.NO_WRAP)
                    FLog.d(tag, "receiveMessage message : $base64Data")
                    val address = dp.address
                    // Any address that is not an Inet6Address is reported as IPv4.
                    val family = if (address is Inet6Address) "IPv6" else "IPv4"
                    callback.onMessage(socketId, address.hostAddress, family, dp.port, dp.length, base64Data)
                    //重置长度，以便下次接收可使用整个缓冲区
                    dp.length = 1024
                }
            }
        }
        // running is set before start so the loop does not read false and exit at once.
        running = true
        recThread.start()
        receiveThread = recThread
    }

}
