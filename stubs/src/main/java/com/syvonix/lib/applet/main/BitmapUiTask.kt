// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** On the UI thread: hands the loaded bitmap, as a PNG data URL, to the callback's function with its text. */
internal class BitmapUiTask(private val callback: BitmapLoadCallback, private val bitmap: Bitmap) : Runnable {
    override fun run() {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        callback.function(callback.text, "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP))
    }
}
