// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.ResponseBody
import com.syvonix.lib.applet.externallib.okio.Buffer

/** Each piece of a response body as it arrives; the last call has isLastChunk set. */
interface ChunkListener {
    fun onChunk(bytes: ByteArray?, size: Long, isLastChunk: Boolean)
}

/** A copy of the client that hands each answer's body to the listener piece by piece as it is read. */
fun OkHttpClient.enableChunked(listener: ChunkListener): OkHttpClient = newBuilder()
    .addInterceptor { chain ->
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return@addInterceptor response
        val source = body.source()
        val all = Buffer()
        val piece = Buffer()
        while (source.read(piece, 8192L) != -1L) {
            val bytes = piece.snapshot().toByteArray()
            all.write(piece, piece.size())
            listener.onChunk(bytes, bytes.size.toLong(), false)
        }
        listener.onChunk(null, 0L, true)
        response.newBuilder().body(ResponseBody.create(body.contentType(), all.size(), all)).build()
    }
    .build()
