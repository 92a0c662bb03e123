// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** The kinds of media the album keeps. */
enum class MediaType { IMAGE }

/** Puts files into the device's media store. */
object MediaStoreUtil {
    /** Copies [file] into the album folder [dir]/[subDir] as [name]; its address there, or null when it can't be saved. */
    fun saveToAlbum(file: File, context: Context, type: MediaType, name: String, dir: String, subDir: String): Uri? =
        runCatching {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$dir/$subDir")
                file.extension.lowercase().let { android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
                    ?.let { put(MediaStore.MediaColumns.MIME_TYPE, it) }
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return null
            uri
        }.getOrNull()
}
