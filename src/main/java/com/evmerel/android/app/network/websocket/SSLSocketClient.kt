/*
 * Builds a TLS socket factory from an SSLContext that uses the platform's default X509 trust
 * manager. OkHttp needs the factory and that same trust manager together, so the manager is
 * exposed as a property. The hostname verifier property simply returns the platform default on
 * each read.
 */
package com.evmerel.android.app.network.websocket

import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLSocketClient {
    fun getSSLSocketFactory(): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            // Any failure getting or setting up the context is rethrown unchecked, so callers such
            // as connect() fail at once instead of getting no factory.
            throw RuntimeException(e)
        }
    }

    // The platform's default X509 trust manager, backed by the system trust store
    val trustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            // first() throws if the factory offers no X509 trust manager.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    val hostnameVerifier: HostnameVerifier
        get() = HttpsURLConnection.getDefaultHostnameVerifier()
}
