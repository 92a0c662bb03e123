/*
 * Decodes barcodes from one frame of ARGB pixels with a ZXing MultiFormatReader that is set up
 * once. init picks the formats to try and UTF-8 as character set. decode turns the pixels into
 * luminance, binarizes them with HybridBinarizer and returns the result, or null on any failure.
 */
package com.syvonix.lib.applet.camera2

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

internal class BarcodeDecoder(
    oneDimensional: Boolean = true,
    qrCode: Boolean = true
) {

    private val reader: MultiFormatReader = MultiFormatReader()

    init {
        // Formats are added only for the flags that are true, so false for both leaves this list
        // empty.
        val possibleFormats = ArrayList<BarcodeFormat>()
        if (oneDimensional) {
            possibleFormats.addAll(
                arrayListOf(
                    BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8,
                    BarcodeFormat.RSS_14,
                    BarcodeFormat.RSS_EXPANDED,
                    BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF,
                    BarcodeFormat.CODABAR
                )
            )
        }
        if (qrCode) {
            possibleFormats.add(BarcodeFormat.QR_CODE)
        }
        reader.setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to possibleFormats,
                DecodeHintType.CHARACTER_SET to Charsets.UTF_8
            )
        )
    }

    /**
     * argbPixels: rgb值为主
     */
    fun decode(width: Int, height: Int, argbPixels: IntArray): Result? {
        val source = RGBLuminanceSource(width, height, argbPixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        // On failure the catch resets the reader and returns null from decode directly, so the
        // also block runs only on success; either way the reader is reset after every call, so no
        // state carries over to the next frame.
        return try {
            // decodeWithState reuses the hints set in init instead of setting them again for every
            // frame.
            reader.decodeWithState(binaryBitmap)
        } catch (e: Throwable) {
            reader.reset()
            return null
        }.also {
            reader.reset()
        }
    }

}
