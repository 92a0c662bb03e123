// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.barcode

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import com.google.zxing.RGBLuminanceSource

/**
 * Decodes the code in a picked image with the scanner's decoder, off the main thread, and posts the result
 * to the handler: what 1004 with the Result, or 1003 when the image holds no code it can read.
 */
class ImageDecodeTask(
    private val activity: Activity,
    private val uri: Uri?,
    private val decoder: Decoder,
    private val handler: Handler
) {
    fun decode() {
        Thread {
            val result = runCatching {
                val options = BitmapFactory.Options().apply { inSampleSize = 2 }
                val bitmap = activity.contentResolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it, null, options) }!!
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                decoder.decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
            }.getOrNull()
            if (result != null) handler.obtainMessage(1004, result).sendToTarget() else handler.sendEmptyMessage(1003)
        }.start()
    }
}
