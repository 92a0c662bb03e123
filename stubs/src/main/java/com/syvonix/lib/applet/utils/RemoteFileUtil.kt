// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import java.io.File

/** Fetches files that an applet names by an http(s) address. */
object RemoteFileUtil {
    private val client by lazy { OkHttpClient() }

    fun isRemote(path: String?): Boolean = path != null && (path.startsWith("http://") || path.startsWith("https://"))

    fun toRequest(url: String): Request = Request.Builder().url(url).build()

    /** Writes the answer's body to [dstPath]; the file, or null when the fetch fails. */
    fun download(request: Request, dstPath: String): File? = runCatching {
        client.newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) return null
            File(dstPath).also { file -> file.outputStream().use { body.byteStream().copyTo(it) } }
        }
    }.getOrNull()
}
