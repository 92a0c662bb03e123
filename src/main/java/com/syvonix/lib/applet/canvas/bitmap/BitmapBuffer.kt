/*
 * Holds a bitmap and, on first read of data, copies its pixels once into a direct buffer sized to
 * the bitmap's byte count.
 */
package com.syvonix.lib.applet.canvas.bitmap

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.util.UUID

class BitmapBuffer(override val bitmap: Bitmap) : BitmapHolder {
    private val id = UUID.randomUUID().toString()
    val data by lazy {
        val buffer: ByteBuffer = ByteBuffer.allocateDirect(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        buffer
    }
}
