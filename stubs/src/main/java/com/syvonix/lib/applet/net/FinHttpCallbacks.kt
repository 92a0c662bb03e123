// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.net

/** A FinHttpRequest's call could not be built, started or answered. */
fun interface FinHttpFailureCallback {
    fun onFailure(e: Exception)
}

/** A FinHttpRequest's answer, on OkHttp's dispatcher thread. */
fun interface FinHttpResponseCallback {
    fun onResponse(response: FinHttpResponse)
}

/** The verbs a FinHttpRequest sends. */
enum class FinHttpMethod {
    GET, HEAD, POST, PUT, DELETE
}
