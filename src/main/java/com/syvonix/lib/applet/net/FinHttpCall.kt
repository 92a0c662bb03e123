/*
 * Wraps an OkHttp Call, forwarding cancel and state queries straight to it.
 */
package com.syvonix.lib.applet.net

import com.syvonix.lib.applet.externallib.okhttp3.Call

class FinHttpCall(private val call: Call) {

    fun cancel() = call.cancel()

    fun isCanceled() = call.isCanceled()

    fun isExecuted() = call.isExecuted()
}
