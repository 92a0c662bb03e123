// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** Writes an image scaled to a size, in a format and quality. */
object ImageCompressor {
    /** False when the image can't be read or written. */
    fun compress(srcPath: String, dstPath: String, width: Int, height: Int, format: Bitmap.CompressFormat, quality: Int): Boolean =
        runCatching {
            val bitmap = BitmapFactory.decodeFile(srcPath) ?: return false
            val scaled = Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
            File(dstPath).outputStream().use { scaled.compress(format, quality, it) }
        }.getOrDefault(false)
}
