/*
 * Converts an RGBA_8888 android.media.Image into packed RGBA bytes, ARGB int pixels or a Bitmap.
 * Each entry point first rejects any other format and then reads only plane 0. It steps by that
 * plane's pixel stride and skips the padding left at each row end when the row stride exceeds
 * width times pixel stride. Callers may pass a reusable cache array so that a copy of the whole
 * buffer is not allocated for every frame.
 */
package com.syvonix.lib.applet.camera.util

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image

/**
 * Image格式转换
 */
object ImageConverter {

    @JvmStatic
    fun copyRgbaBytes(image: Image, result: ByteArray, cache: ByteArray?) {
        checkRgbaFormat(image)

        val w = image.width
        val h = image.height
        val plane = image.planes[0]
        val pixels = plane.buffer
        val ps = plane.pixelStride
        val rs = plane.rowStride
        // These are the bytes after the last pixel of each row. For example, width 100 with pixel
        // stride 4 and row stride 416 gives 16.
        val rowPadding = rs - ps * w

        // The array must hold exactly width*height*4 bytes, so a larger one is rejected too.
        if (result.size != w * h * 4)
            throw IllegalArgumentException("result.size < width * height * 4")
        val tmp = if (cache != null) {
            if (cache.size < pixels.limit())
                throw IllegalArgumentException("cache.size < buffer.limit")
            cache
        } else {
            ByteArray(pixels.limit())
        }
        // Bulk-copies the plane into a plain array so that the loop indexes bytes rather than the
        // buffer.
        pixels.get(tmp)
        var bPos = 0
        for (row in 0 until h) {
            for (col in 0 until w) {
                val rPos = (row * w + col) * 4
                result[rPos + 0] = tmp[bPos + 0]
                result[rPos + 1] = tmp[bPos + 1]
                result[rPos + 2] = tmp[bPos + 2]
                result[rPos + 3] = tmp[bPos + 3]
                bPos += ps
            }
            // Jumps over the row padding so that bPos lands on the first pixel of the next row.
            bPos += rowPadding
        }
    }

    @JvmStatic
    fun copyArgbPixels(image: Image, pixels: IntArray, cache: ByteArray?) {
        checkRgbaFormat(image)

        val w = image.width
        val h = image.height
        val plane = image.planes[0]
        val rgb = plane.buffer
        val plenRgb = plane.pixelStride
        val rlenRgb = plane.rowStride
        val rowPadding = rlenRgb - plenRgb * w
        if (pixels.size != w * h)
            throw IllegalArgumentException("pixels.size < width * height")
        val tmp = if (cache != null) {
            if (cache.size < rgb.limit())
                throw IllegalArgumentException("cache.size < buffer.limit")
            cache
        } else {
            ByteArray(rgb.limit())
        }
        rgb.get(tmp)
        var dst = 0
        var src = 0
        for (row in 0 until h) {
            for (col in 0 until w) {
                // The source byte order is R,G,B,A. It is repacked as A<<24 | R<<16 | G<<8 | B,
                // Android's colour int order. Each byte is masked with 0xFF to stop sign
                // extension.
                pixels[dst] = ((0xFF and tmp[src + 3].toInt()) shl 24) or ((0xFF and tmp[src + 0].toInt()) shl 16) or ((0xFF and tmp[src + 1].toInt()) shl 8) or (0xFF and tmp[src + 2].toInt())
                dst += 1
                src += plenRgb
            }
            src += rowPadding
        }
    }

    private fun checkRgbaFormat(image: Image) {
        if (image.format != PixelFormat.RGBA_8888)
            throw IllegalArgumentException("The image format is not PixelFormat.RGBA_8888")
    }

    @JvmStatic
    fun toBitmap(image: Image): Bitmap {
        checkRgbaFormat(image)
        val plane = image.planes[0]
        val buffer = plane.buffer
        val pixelStride = plane.pixelStride
        val rowStride = plane.rowStride
        val rowPadding = rowStride - pixelStride * image.width
        // create bitmap
        val bitmap = Bitmap.createBitmap(
            (image.width + (rowPadding.toFloat() / pixelStride).toInt()), image.height,
            Bitmap.Config.ARGB_8888
        )

        bitmap.copyPixelsFromBuffer(buffer)
        // Crops back to the real width and then frees the padded bitmap's pixels.
        val bmp = Bitmap.createBitmap(bitmap, 0, 0, image.width, image.height)
        bitmap.recycle()
        return bmp
    }
}
