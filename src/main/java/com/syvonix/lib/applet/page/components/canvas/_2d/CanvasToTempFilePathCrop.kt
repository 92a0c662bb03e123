/*
 * Every bitmap touched by invoke is recycled in its finally block, including canvasBmp, so the
 * caller cannot use the source bitmap once this task has run, whether writing succeeded or failed.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Bitmap
import com.syvonix.lib.applet.modules.ext.createDirectoryIfMissing
import com.syvonix.lib.applet.utils.TaskContext
import java.io.File
import java.io.FileOutputStream

/**
 * Crops the canvas bitmap to the requested area, scales it to the destination size
 * and writes it to a new file in [tempDir].
 */
internal class CanvasToTempFilePathCrop(
    private val canvasBmp: Bitmap,
    private val xInPx: Int,
    private val yInPx: Int,
    private val widthInPx: Int,
    private val heightInPx: Int,
    private val destWidthInPx: Int,
    private val destHeightInPx: Int,
    private val tempDir: File,
    private val fileType: String,
    private val isPng: CanvasToTempFilePathIsPng,
    private val qualityInt: Int
) : (TaskContext) -> File {

    override fun invoke(p1: TaskContext): File {
        // Width and height are clamped to the pixels that remain right of and below the start
        // point; for example, a 500-px-wide bitmap with xInPx 400 and widthInPx 300 gives a width
        // of 100. The offsets themselves are not clamped.
        val bmp = Bitmap.createBitmap(
            canvasBmp,
            xInPx,
            yInPx,
            widthInPx.coerceAtMost(canvasBmp.width - xInPx),
            heightInPx.coerceAtMost(canvasBmp.height - yInPx),
            null,
            true
        )

        val destBmp =
            Bitmap.createScaledBitmap(bmp, destWidthInPx, destHeightInPx, true)

        val dir = tempDir
        createDirectoryIfMissing(dir)

        // Names differ only by millisecond timestamp, so two calls in the same millisecond with
        // the same directory and type write to the same path.
        val tempFile = File(dir, "tmp_${System.currentTimeMillis()}.${fileType}")
        // Any type other than exactly "png" is encoded as JPEG, while fileType is still used as
        // the extension.
        val format = if (isPng.invoke()) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        try {
            FileOutputStream(tempFile).use {
                // For PNG the quality value has no effect, because the format is lossless.
                destBmp.compress(
                    format,
                    qualityInt,
                    it
                )
                it.flush()
            }
        } finally {
            // Recycling runs even if compression throws, and the exception still reaches the
            // caller.
            canvasBmp.recycle()
            bmp.recycle()
            destBmp.recycle()
        }
        return tempFile
    }

}
