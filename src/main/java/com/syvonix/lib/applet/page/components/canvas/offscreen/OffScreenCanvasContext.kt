/*
 * Gives OffScreenCanvas all of Canvas2DContext's 2D drawing behavior, except that exporting to a
 * temporary file is refused.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import java.io.File

class OffScreenCanvasContext(
    offscreenCanvas: OffScreenCanvas
) : Canvas2DContext(offscreenCanvas) {

    companion object {
        private const val TAG = "OffScreenCanvasContext"
    }

    override fun canvasToTempFilePath(
        tempDir: File,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        destWidth: Int,
        destHeight: Int,
        fileType: String,
        quality: Float,
        onSuccess: (File) -> Unit,
        onFail: (throwable: Throwable) -> Unit
    ) {
        // Reports failure synchronously through onFail, leaves tempDir untouched and never calls
        // onSuccess.
        onFail(UnsupportedOperationException("Offscreen canvas do not support this function."))
    }

}
