/*
 * Turns the result Intent from the camera screen into a Photo. It reads the video path, or else
 * the image path. It probes the file as a video with MediaMetadataRetriever and falls back to
 * reading image bounds with BitmapFactory. It then renames the file with a timestamp before
 * building the Photo.
 */
package com.syvonix.lib.applet.camera.result

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.syvonix.lib.applet.externallib.easyphotos.easyphotos.models.album.entity.Photo
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.thirdparty.camera.capture.result.util.MediaFileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CameraResultParser {

    /**
     * Returns null when data is null or holds no path; otherwise it always returns a Photo for the
     * chosen file.
     */
    @JvmStatic
    fun parseResult(data: Intent?): Photo? {
        var videoPath: String? = null
        var path: String? = null
        if (data != null) {
            videoPath = data.getStringExtra("extraResultCaptureVideoPath")
            path = data.getStringExtra("extraResultCaptureImagePath")
            // A recorded video takes precedence over a captured image
            if (videoPath != null && videoPath.isNotEmpty()) {
                path = videoPath
            }
        }
        var file: File? = if (path != null) {
            File(path)
        } else {
            null
        }
        // This is reached only when no path was found, because a non-null path always yields a
        // File.
        if (file == null) {
            return null
        } else {

            var type = ""
            var width = 0
            var height = 0
            var isVideo = false
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(file.absolutePath)

                val newType = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                type = newType ?: ""
                val newWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                // A non-numeric value makes toInt throw, which sends control to the catch branch
                // so the file is treated as an image.
                width = newWidth?.toInt().orZero()
                val newHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                height = newHeight?.toInt().orZero()

                // Set only after all three reads succeed, so any failure above leaves isVideo
                // false.
                isVideo = true
            } catch (e: Exception) {
                // Not readable as a video, fall back to decoding image bounds
                e.printStackTrace()
                val op = BitmapFactory.Options().apply {
                    // Only the size and mime type are decoded, so no pixel memory is allocated.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(file.absolutePath, op)
                type = op.outMimeType
                width = op.outWidth
                height = op.outHeight
                isVideo = false
            } finally {
                media.release()
            }

            val format = SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault())
            val name = (file.name)
            // The suffix starts at the first dot, e.g. "shot.jpg" gives ".jpg" and "a.b.jpg" gives
            // ".b.jpg".
            val suffix = name.substring(name.indexOf("."))
            // The new name is "VIDEO_" or "IMG_" plus the time in yyyyMMdd_HH:mm:ss plus the
            // suffix.
            val renamedFile = File(file.parentFile, String.format(if (isVideo) "VIDEO_%s" + suffix else "IMG_%s" + suffix, format.format(Date())))
            // The name is only switched when the target is free and renameTo succeeds. Otherwise
            // the original name is kept, for example on a second capture in the same second.
            if (!renamedFile.exists()) {
                if (file.renameTo(renamedFile)) {
                    file = renamedFile
                }
            }

            // lastModified is in milliseconds, so dividing by 1000 stores seconds.
            return Photo(file.name, file.absolutePath, file.lastModified() / 1000, width, height, file.length(), MediaFileUtil.getMediaType(file.absolutePath), type)
        }
    }
}
