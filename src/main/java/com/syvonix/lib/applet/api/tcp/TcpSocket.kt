/*
 * Wraps one client TCP connection, identified by socketId, and reports its results through
 * SocketCallback rather than through return values. connect checks the port and the resolved
 * address, opens the socket with a timeout, and then runs the blocking read loop on the same
 * thread. Because of this, connect does not return until the connection ends, and TcpSocketManager
 * runs it on a pool thread. send and close use the socket stored by connect and are gated by the
 * volatile connected flag, which notifyConnected sets and close clears. Received bytes go out
 * Base64-encoded in chunks of up to 4096 bytes.
 */
package com.syvonix.lib.applet.api.tcp

import android.util.Base64

import com.syvonix.lib.applet.modules.log.FLog

import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONObject

class TcpSocket(private val socketId: String, private val callback: SocketCallback) {

    @Volatile
    private var socket: Socket? = null
    @Volatile
    private var connected = false

    fun connect(address: String, port: Int, timeout: Int) {
        // A second connect on a connected socket is refused with code -1. A connect that failed
        // never set connected, so it can be retried.
        if (connected) {
            notifyError("this socket tcp has already connected", -1)
            return
        }
        // Ports of 1024 and below, listed ports and ports 8000 through 8100 are refused before
        // resolving. For example, 8080 falls in the range, 8101 passes, and -1 fails the first
        // test.
        if (port <= 1024 || forbiddenPorts.contains(port) || port in 8000..8100) {
            FLog.d(TAG, "connect fail: 禁止的端口")
            notifyError("connect fail: invalid address $address:$port", -4)
            return
        }

        // getByName resolves host names and parses literal IPs, and any failure is reported with
        // code 1 without opening a socket.
        val inetAddress = try {
            InetAddress.getByName(address)
        } catch (e: Exception) {
            FLog.d(TAG, "connect fail: 无法解析ip地址")
            notifyError("connect socket getaddrinfo fail: ${e.message}", 1)
            return
        }
        // Loopback and wildcard addresses get the same message and code, -4, as forbidden ports.
        if (inetAddress.isLoopbackAddress || inetAddress.isAnyLocalAddress) {
            FLog.d(TAG, "connect fail: 回环地址")
            notifyError("connect fail: invalid address $address:$port", -4)
            return
        }
        try {
            val newSocket = Socket()
            val socketAddress = InetSocketAddress(inetAddress, port)
            newSocket.connect(socketAddress, timeout)

            socket = newSocket
            val remoteAddress = newSocket.inetAddress
            val localAddress = newSocket.localAddress
            val remoteHost = remoteAddress.hostAddress
            // If the remote and local host strings are equal, the peer is this device. That case
            // is reported as refused and then closed, and notifyConnected never runs.
            if (remoteHost == localAddress.hostAddress) {
                // 禁止与本机IP通信
                FLog.d(TAG, "connect fail: 禁止与本机IP通信")
                notifyError("connect socket fail: Connection refused", -2)
                notifyClosed()
                return
            }
            // connected must be true before receive starts, because the read loop's exception
            // handler reports errors only while connected is true.
            notifyConnected()
            receive(newSocket)
        } catch (e: Exception) {
            // Ports above 65535 pass the checks above and make InetSocketAddress throw
            // IllegalArgumentException; for example, 70000 ends here with code 2.
            when (e) {
                is IllegalArgumentException -> {
                    notifyError("invalid port \"$port\"", 2)
                }
                is UnknownHostException -> {
                    FLog.d(TAG, "connect fail: 未知Host")
                    notifyError("connect socket getaddrinfo fail: ${e.message}", 1)
                }
                is SocketTimeoutException -> {
                    notifyError("connect socket fail: timeout", -2)
                }
                else -> {
                    notifyError("connect socket fail: ${e.message}", -2)
                }
            }
            // Every failure branch sends onError first and then onClose.
            notifyClosed()
        }
    }

    /**
     * Runs on the connect thread until the stream ends or a read throws. The endpoint details are
     * computed once and reused for every chunk.
     */
    private fun receive(socket: Socket) {
        val remoteAddress = socket.inetAddress
        val remoteHost = remoteAddress.hostAddress
        val remoteFamily = if (remoteAddress is Inet4Address) "IPv4" else "IPv6"
        val remotePort = socket.port
        val localAddress = socket.localAddress
        val localHost = localAddress.hostAddress
        val localFamily = if (localAddress is Inet4Address) "IPv4" else "IPv6"
        val localPort = socket.localPort
        try {
            val stream = socket.getInputStream()
            val buf = ByteArray(4096)
            var len = 0
            try {
                // read returns -1 at end of stream. Each chunk is encoded only up to len, so
                // leftover bytes from a longer earlier read are not sent; for example, 10 bytes
                // give size 10 and a 16-character Base64 string.
                while (stream.read(buf).also { len = it } != -1) {
                    val message = Base64.encodeToString(buf, 0, len, Base64.NO_WRAP)
                    val remoteInfo = JSONObject()
                        .put("address", remoteHost)
                        .put("port", remotePort)
                        .put("family", remoteFamily)
                        .put("size", len)
                    val localInfo = JSONObject()
                        .put("address", localHost)
                        .put("port", localPort)
                        .put("family", localFamily)
                    val json = JSONObject()
                        .put("message", message)
                        .put("remoteInfo", remoteInfo)
                        .put("localInfo", localInfo)
                        .put("size", len)
                    callback.onMessage(socketId, json)
                }
                // An orderly close by the peer is reported as error -2 naming the socket.
                notifyError("recv socket fail: remote socket $socketId closed", -2)
            } catch (e: Exception) {
                // close() clears connected before closing the socket, so the read that throws as a
                // result is not reported as an error.
                if (connected) {
                    notifyError("recv socket fail: ${e.message}", -2)
                }
            }
        } catch (e: Exception) {
            // This outer handler covers a failure of getInputStream and reports it
            // unconditionally.
            notifyError("recv socket fail: ${e.message}", -2)
        }
    }

    /**
     * Writes on the calling thread, which is a pool thread when called through the manager. A
     * successful write sends no event.
     */
    fun send(data: ByteArray) {
        if (!connected) {
            notifyError("send socket tcp not call accept or connect", -1)
        } else {
            try {
                socket?.getOutputStream()?.write(data)
            } catch (e: Exception) {
                notifyError("send socket fail: ${e.message}", -2)
            }
        }
    }

    /**
     * Clearing connected before closing the socket keeps the read loop quiet; onClose then
     * follows.
     */
    fun close() {
        if (!connected) {
            notifyError("close socket tcp not call bind or connect", -1)
        } else {
            connected = false
            closeSocket()
            notifyClosed()
        }
    }

    private fun notifyError(errMsg: String, errCode: Int) {
        callback.onError(socketId, errMsg, errCode)
    }

    private fun notifyConnected() {
        connected = true
        callback.onConnect(socketId)
    }

    private fun notifyClosed() {
        callback.onClose(socketId)
    }

    /**
     * Ports refused by connect, built once per socket on first use.
     */
    private val forbiddenPorts by lazy {
        intArrayOf(
            1,
            2,
            3,
            5,
            7,
            9,
            11,
            13,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            25,
            37,
            42,
            43,
            53,
            77,
            79,
            87,
            95,
            101,
            102,
            103,
            104,
            109,
            110,
            111,
            113,
            115,
            117,
            119,
            123,
            135,
            139,
            143,
            179,
            389,
            465,
            512,
            513,
            514,
            515,
            526,
            530,
            531,
            532,
            540,
            548,
            554,
            556,
            563,
            587,
            601,
            636,
            989,
            990,
            993,
            995,
            1719,
            1720,
            1723,
            2049,
            3659,
            4045,
            6000,
            6566,
            6665,
            6666,
            6667,
            6668,
            6669,
            6697,
            10080,
        )
    }

    companion object TcpSocketCompanion {
        private const val TAG = "TCPSocket"
    }

    /**
     * Closes the stream without changing connected and without sending events, and any close error
     * is ignored. closeAll relies on this to shut down quietly.
     */
    fun closeSocket() {
        try {
            socket?.close()
        } catch (e: Exception) {
        }
    }

    fun getSocketId(): String {
        return socketId
    }

    /**
     * These methods are called from worker threads, so implementations must switch threads
     * themselves, as TcpSocketManager does with runOnUiThread.
     */
    interface SocketCallback {
        fun onConnect(socketId: String)
        fun onMessage(socketId: String, info: JSONObject)
        fun onError(socketId: String, errMsg: String?, errCode: Int)
        fun onClose(socketId: String)
    }
}
