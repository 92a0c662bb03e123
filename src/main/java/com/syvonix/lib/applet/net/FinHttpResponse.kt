/*
 * Reads an OkHttp Response body once, as a stream or a string, or null without a body.
 */
package com.syvonix.lib.applet.net

import com.syvonix.lib.applet.externallib.okhttp3.Response
import java.io.InputStream

class FinHttpResponse(private val response: Response) {

    fun stream(): InputStream? = response.body()?.byteStream()

    fun string(): String? = response.body()?.string()

}
