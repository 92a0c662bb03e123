/*
 * Compresses request bodies only when the caller has already set the Content-Encoding header to
 * exactly "gzip"; every other request passes through untouched. The body is wrapped in a
 * GzipRequestBody that compresses while it writes. BufferedRequestBody then writes it fully into
 * an in-memory Buffer, so the outgoing request has a known length and can be written more than
 * once.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.externallib.okio.Buffer
import com.syvonix.lib.applet.externallib.okio.BufferedSink
import com.syvonix.lib.applet.externallib.okio.GzipSink
import com.syvonix.lib.applet.externallib.okio.Okio

class GzipRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The header comparison is exact and case-sensitive, so a value such as "GZIP" is not
        // compressed; a request with the header but no body is also passed through.
        if (originalRequest.body() == null || originalRequest.header(COMPRESSION_KEY) != COMPRESSION_VALUE) {
            return chain.proceed(originalRequest)
        }
        val compressedRequest = originalRequest.newBuilder()
            .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body()!!)))
            .build()
        return chain.proceed(compressedRequest)
    }

    private fun bufferBody(body: RequestBody): RequestBody {
        val buffer = Buffer()
        body.writeTo(buffer)
        return BufferedRequestBody(body, buffer)
    }

    private fun gzipBody(body: RequestBody): RequestBody {
        return GzipRequestBody(body)
    }

    private class BufferedRequestBody constructor(
        private val body: RequestBody,
        private val buffer: Buffer
    ) : RequestBody() {

        override fun contentLength(): Long = buffer.size()

        override fun contentType(): MediaType? = body.contentType()

        override fun writeTo(sink: BufferedSink) {
            // snapshot copies the buffered bytes without consuming them, so a repeated writeTo
            // sends the same body again.
            sink.write(buffer.snapshot())
        }
    }

    private class GzipRequestBody constructor(private val body: RequestBody?) : RequestBody() {
        override fun contentLength(): Long {
            // The compressed size is known only after writing, so the length is reported as
            // unknown.
            return -1
        }

        override fun contentType(): MediaType? {
            return body?.contentType()
        }

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = Okio.buffer(GzipSink(sink))
            body?.writeTo(gzipSink)
            // Closing writes the gzip trailer and also closes the sink that was passed in; here
            // that sink is the in-memory buffer from bufferBody.
            gzipSink.close()
        }
    }

    companion object {
        private const val COMPRESSION_KEY = "Content-Encoding"
        private const val COMPRESSION_VALUE = "gzip"
    }
}
