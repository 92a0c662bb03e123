/*
 * Sends HTTP requests asynchronously through one shared OkHttp client, unless a caller passes its
 * own client. The shared client is built lazily on first use. request enqueues the call, then
 * passes an IOException or a wrapped response to whichever optional callback is given. Both
 * callbacks run on OkHttp's worker threads, not the caller's.
 */
package com.syvonix.lib.applet.net

import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.externallib.okhttp3.logging.HttpLoggingInterceptor
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.setCookieJar
import com.syvonix.lib.applet.network.DomainCertVerifier
import java.io.IOException
import java.util.Vector
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class FinHttpManager private constructor() {

    companion object {
        @JvmStatic
        val instance: FinHttpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FinHttpManager()
        }

        /**
         * In seconds, used for the connect, read and write timeouts alike.
         */
        private const val TIME_OUT: Long = 100

        @JvmStatic
        private val CLIENT_DEFAULT: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)

            // fin http log
            val isDebugMode = try {
                // A missing context or a failing config read counts as non-debug, so building the
                // client goes on.
                FinAppEnv.appContext?.finAppConfig?.isDebugMode ?: false
            } catch (e: Exception) {
                false
            }
            if (isDebugMode) {
                // Body-level logging prints full request and response bodies, so only debug mode
                // gets it.
                builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            }

            builder.applySslSocketCompat()

            // Without an app context at first use, the client gets no cookie jar or hostname
            // verifier, and the lazy value is never rebuilt.
            FinAppEnv.appContext?.also { appContext ->
                builder.setCookieJar(appContext)
                builder.hostnameVerifier(DomainCertVerifier(appContext))
            }

            builder.build()
        }

    }

    val okhttpClient: OkHttpClient
        get() {
            return CLIENT_DEFAULT
        }

    fun createRequest(): FinHttpRequest {
        return FinHttpRequest(this)
    }

    private val requests = Vector<Call>()

    fun removeRequest(call: Call) {
        // The call is cancelled whether or not it is in the list; removing an absent call does
        // nothing.
        call.cancel()
        requests.remove(call)
    }

    fun request(
        client: OkHttpClient? = null,
        okHttpRequest: Request,
        finHttpFailureCallback: FinHttpFailureCallback?,
        finHttpResponseCallback: FinHttpResponseCallback?
    ): Call {
        // Passing null uses the shared client; the returned Call lets the caller cancel it.
        val call = (client ?: CLIENT_DEFAULT).newCall(okHttpRequest)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finHttpFailureCallback?.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                finHttpResponseCallback?.onResponse(FinHttpResponse(response))
            }
        })
        return call
    }

}
