// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.content.Context
import android.net.Uri

/** Reads a picked file's content by its address. */
object PolyvWatchConfig {
    class Resolved(val data: ByteArray?, val mimeType: String?)

    @JvmStatic
    fun resolve(context: Context, uri: Uri, mimeType: String?): Resolved? =
        runCatching { context.contentResolver.openInputStream(uri)?.use { Resolved(it.readBytes(), mimeType) } }.getOrNull()
}
