// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.okhttp3.ResponseBody
import com.syvonix.lib.applet.externallib.okio.Buffer
import com.syvonix.lib.applet.externallib.okio.BufferedSink
import com.syvonix.lib.applet.externallib.okio.BufferedSource
import com.syvonix.lib.applet.externallib.okio.ForwardingSink
import com.syvonix.lib.applet.externallib.okio.ForwardingSource
import com.syvonix.lib.applet.externallib.okio.Okio

/** Bytes moved so far of a transfer's total (-1 when unknown); done on the last call. */
interface ProgressListener {
    fun onProgress(cur: Long, total: Long, done: Boolean)
}

/** A request body that reports the bytes written to the listener. */
class ProgressRequestBody(private val body: RequestBody, private val listener: ProgressListener) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = Okio.buffer(object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(written, total, written == total)
            }
        })
        body.writeTo(counting)
        counting.flush()
    }
}

/** A response body that reports the bytes read to the listener. */
private class ProgressResponseBody(private val body: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
    private val source: BufferedSource by lazy {
        Okio.buffer(object : ForwardingSource(body.source()) {
            private var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                if (count != -1L) read += count
                listener.onProgress(read, body.contentLength(), count == -1L)
                return count
            }
        })
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}

/** A copy of the client whose answers report their download progress. */
fun OkHttpClient.download(listener: ProgressListener): OkHttpClient = newBuilder()
    .addNetworkInterceptor { chain ->
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return@addNetworkInterceptor response
        response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }
    .build()
