/*
 * Follows a single redirect by hand. When the response is a redirect with a non-empty Location,
 * the interceptor resolves that location against the response URL and closes the first response.
 * It then re-sends the original request, with the same method, headers and body, to the new URL. A
 * further redirect in the second response is returned to the caller as it is.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.Response

class RedirectInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (response.isRedirect) {
            val location = response.header("Location")
            if (!location.isNullOrEmpty()) {
                // A Location that cannot be resolved gives null, and the redirect response is
                // returned unchanged.
                response.request().url().resolve(location)?.let {
                    val newRequest = request.newBuilder()
                        .url(it.toString())
                        .build()
                    response.close()
                    response = chain.proceed(newRequest)
                }
            }
        }
        return response
    }
}
