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
fun File.getMimeType(): String? = extension.lowercase().getMimeTypeFromExtension()

/** The MIME type of an extension ("png" or ".png"), or null when unknown. */
fun String.getMimeTypeFromExtension(): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(removePrefix(".").lowercase())

/** [value], or what [defaultStr] gives when it is null or empty. */
fun orDefaultProvider(value: String?, defaultStr: (String?) -> String): String = value.orDefaultProvider(defaultStr)

/** Runs [f] on the main thread. */
fun runOnUiThread(context: Context, f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post(f)
}

/** [value], or [defaultStr] when it is null or empty. */
fun orDefault(value: String?, defaultStr: String): String = value.orDefault(defaultStr)
/** The name's extension without its dot ("png"), or null when it has none. */
fun getFileExtension(name: String): String? = name.substringAfterLast('.', "").ifEmpty { null }

/**
 * Writes the image at [srcPath] to [dstPath] in [format], at lower quality (JPEG) and then smaller size until
 * it takes at most [maxSize] bytes; false when the image can't be read or written.
 */
fun compressImageToTargetSize(srcPath: String, dstPath: String, format: android.graphics.Bitmap.CompressFormat, maxSize: Long): Boolean {
    var bitmap = android.graphics.BitmapFactory.decodeFile(srcPath) ?: return false
    var quality = 90
    while (true) {
        val bytes = java.io.ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()
        if (bytes.size <= maxSize || bitmap.width < 16 || bitmap.height < 16) {
            return runCatching { File(dstPath).writeBytes(bytes) }.isSuccess
        }
        if (format == android.graphics.Bitmap.CompressFormat.JPEG && quality > 30) {
            quality -= 20
        } else {
            bitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, bitmap.width * 4 / 5, bitmap.height * 4 / 5, true)
        }
    }
}

/** Writes the image at this path to [dstPath], as [compressImageToTargetSize] does. */
@JvmName("compressImageFileToTargetSize")
fun String.compressImageToTargetSize(dstPath: String, format: android.graphics.Bitmap.CompressFormat, maxSize: Long): Boolean =
    compressImageToTargetSize(this, dstPath, format, maxSize)

/** Asks for the permission to write to shared storage (see [withWriteStoragePermissionsCompat]). */
fun askForStoragePermissions(activity: android.app.Activity, onGranted: () -> Unit, onDenied: (Array<String>) -> Unit, onDisallowed: () -> Unit) =
    activity.withWriteStoragePermissionsCompat(onGranted, onDenied, onDisallowed)

/** Whether there is no such file. */
fun File?.isFileMissing(): Boolean = this == null || !exists()
