/*
 * SSLSocketFactory that passes every socket and cipher-suite call to the factory of a "TLS"
 * SSLContext. The context is set up with the platform's default key managers, trust managers and
 * random source. Each of the five createSocket overloads sends its socket through wrapSocket
 * before returning it.
 */
package com.syvonix.lib.applet.network

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

class Tls12SocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor() : SSLSocketFactory() {

    private val tlsProtocols = arrayOf("TLSv1.2")

    /**
     * Passing null for all three arguments selects the installed defaults; if "TLS" is not
     * available, construction throws the declared NoSuchAlgorithmException.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").let {
        it.init(null, null, null)
        it.socketFactory
    }

    /**
     * Layered form: wraps an existing socket s for host and port, and autoClose decides whether
     * closing the SSL socket also closes s.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket
            = wrapSocket(delegate.createSocket(s, host, port, autoClose))

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket
            = wrapSocket(delegate.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket
            = wrapSocket(delegate.createSocket(host, port, localHost, localPort))

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket
            = wrapSocket(delegate.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket
            = wrapSocket(delegate.createSocket(address, port, localAddress, localPort))

    override fun getDefaultCipherSuites():  Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * wrapSocket returns the socket unchanged; anything added here applies to every createSocket
     * overload.
     */
    private fun wrapSocket(socket: Socket): Socket = socket
}
