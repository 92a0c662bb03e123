// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import com.syvonix.lib.applet.modules.ext.getMimeTypeFromExtension

/** A file the user picked (its address), with its type and name as the system gives them. */
class MediaItem(val uri: Uri) {
    fun getMimeType(context: Context): String? = context.contentResolver.getType(uri)
        ?: uri.lastPathSegment.orEmpty().substringAfterLast('.', "").getMimeTypeFromExtension()

    fun getDisplayName(context: Context): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment

    companion object {
        /** The files a picker returned: one as the intent's data, several as its clip data. */
        fun fromIntent(intent: Intent?): List<MediaItem>? {
            intent ?: return null
            val clip = intent.clipData
            if (clip != null) return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri?.let(::MediaItem) }
            return intent.data?.let { listOf(MediaItem(it)) }
        }

        /** The files a picker returned in its extras (a list of addresses under "uris" or "android.intent.extra.STREAM"). */
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle?): List<MediaItem> {
            bundle ?: return emptyList()
            val uris = bundle.getParcelableArrayList<Uri>("uris") ?: bundle.getParcelableArrayList(Intent.EXTRA_STREAM)
            return uris?.map(::MediaItem).orEmpty()
        }

        /** The items, ready to be read (the addresses are read as they are). */
        fun prepare(context: Context, items: List<MediaItem>): List<MediaItem> = items
    }
}
