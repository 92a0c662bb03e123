// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("FileExtKt")

package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import java.io.File

/** The file's MIME type from its extension, or null when unknown. */
fun File.getMimeType(): String? = extension.lowercase().getMimeTypeFromExtension2()

/** The MIME type of an extension ("png" or ".png"), or null when unknown. */
fun String.getMimeTypeFromExtension2(): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(removePrefix(".").lowercase())

/** [value], or what [defaultStr] gives when it is null or empty. */
fun orDefaultProvider(value: String?, defaultStr: (String?) -> String): String = value.orDefaultProvider(defaultStr)

/** Runs [f] on the main thread. */
fun runOnUiThread(context: Context, f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post(f)
}

/** [value], or [defaultStr] when it is null or empty. */
fun orDefault(value: String?, defaultStr: String): String = value.orDefault(defaultStr)
