// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.net

import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.Response

/** The applet's uploads as the host would see them: the host registers no interceptor here, so each goes on unchanged. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
