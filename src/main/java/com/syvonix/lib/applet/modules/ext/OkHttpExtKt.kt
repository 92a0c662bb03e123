/*
 * Configures OkHttp client and request builders for the applet runtime: optional logging, TLS
 * built from the platform's default trust managers, a cookie jar per applet id, and a common set
 * of request headers. Each builder extension returns the same builder, so the calls can be
 * chained. getCookieJar creates each cookie jar on first use and keeps it in the shared
 * cookieJarMap, so every client built for one appId shares the same cookies.
 */
package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.logging.HttpLoggingInterceptor
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.cookie.CookieJarBase
import com.syvonix.lib.applet.network.cookie.CookieJarImpl
import com.syvonix.lib.applet.network.cookie.store.MemoryCookieStore
import com.syvonix.lib.applet.rest.cookiejar.persistence.PersistentCookieStore

import java.security.GeneralSecurityException
import java.security.KeyStore

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@JvmOverloads
fun OkHttpClient.Builder.addHttpLoggingInterceptor(enable: Boolean, level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY): OkHttpClient.Builder {
    if (enable) addInterceptor(HttpLoggingInterceptor().setLevel(level))
    return this
}

fun OkHttpClient.Builder.ignoreCertAuth(): OkHttpClient.Builder {
    //https certificates are checked against the platform's default trust store
    val trustManager: X509TrustManager = try {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates, and
        // the first X509TrustManager found is handed to both the SSLContext and sslSocketFactory
        // below so the two agree.
        trustManagerFactory.init(null as KeyStore?)
        trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
            ?: throw IllegalStateException("No X509TrustManager available")
    } catch (e: GeneralSecurityException) {
        // Security setup failures are rethrown unchecked, so building the client stops here
        // instead of carrying on without the TLS settings.
        throw RuntimeException(e)
    }
    val sslSocketFactory: SSLSocketFactory = try {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        sslContext.socketFactory
    } catch (e: GeneralSecurityException) {
        throw RuntimeException(e)
    }
    sslSocketFactory(sslSocketFactory, trustManager)
    return this
}

fun OkHttpClient.Builder.applySslSocketCompat(): OkHttpClient.Builder {
    return this
}

/**
 * Lazily created and keyed by applet id; the writes in this file go through the synchronized
 * getCookieJar.
 */
val cookieJarMap: MutableMap<String, CookieJarBase> by lazy {
    mutableMapOf<String, CookieJarBase>()
}

@Synchronized
private fun getCookieJar(appId: String): CookieJarBase {
    // @Synchronized makes the lookup and the insert one step, so concurrent callers for a new
    // appId get a single jar instead of two jars with separate stores.
    var cookieJar = cookieJarMap[appId]
    if (cookieJar == null) {
        // Combines an in-memory store with a persistent store built from the applet activity that
        // FinAppEnv returns for this appId.
        cookieJar = CookieJarImpl(appId, MemoryCookieStore(), PersistentCookieStore(FinAppEnv.getAppletActivity(appId)))
        cookieJarMap[appId] = cookieJar
    }
    return cookieJar
}

fun OkHttpClient.Builder.setCookieJar(appContext: FinAppContext): OkHttpClient.Builder {
    val appId = appContext.appId
    FLog.i("OkHttp", "setCookieJar appId:$appId")
    // A null appId only logs an error, and the builder keeps whatever cookie jar it already had.
    if (appId != null) {
        this.cookieJar(getCookieJar(appId))
    } else {
        FLog.e("OkHttp", "appId should not be null!")
    }
    return this
}

fun Request.Builder.addNonBlankHeader(name: String, value: String?): Request.Builder {
    // Null, empty or whitespace-only values add nothing, so no empty header is sent.
    return if (value.isNullOrBlank()) {
        this
    } else {
        this.addHeader(name, value)
    }
}

fun Request.Builder.addCommonHeaders(sdkKey: String? = null, fingerpint: String? = null, encryptType: String? = null): Request.Builder {
    // addHeader appends, so calling this twice on one builder duplicates every header. A missing
    // sdk key is still sent as an empty value, the encryption type defaults to MD5, and the
    // fingerprint is only added when it is non-blank.
    return this.addHeader("mop-sdk-key", sdkKey.orEmpty())
            .addHeader("mop-sdk-version", "android_2.43.7")
            .addHeader("mop-encryption-type", encryptType ?: "MD5")
            .addHeader("Connection", "close")
            .addNonBlankHeader("mop-sdk-fingerprint", fingerpint)
}
