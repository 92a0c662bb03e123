/*
 * Supplies a new BarcodeDecoder with both one-dimensional and QR formats enabled on every call.
 */
package com.syvonix.lib.applet.camera2

internal object DefaultDecoderFactory : () -> BarcodeDecoder {

    override fun invoke(): BarcodeDecoder {
        return BarcodeDecoder(true, true)
    }
}
