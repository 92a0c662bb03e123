/*
 * Renders text as a QR code bitmap with ZXing. The text is encoded as UTF-8 into a square matrix
 * of the requested size, then part of each edge is cropped, and each remaining cell becomes one
 * ARGB pixel. One variant uses fixed dark-on-white colours and the other uses colours the caller
 * passes. Both return null when encoding fails.
 */
package com.evmerel.android.app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtil {
    public static Bitmap createQrCode(String text){
        return createQrCodeBitmap(text, 176);
    }

    public static Bitmap createQrCodeBitmap(String url, int qrImgSize) {
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // The UTF-8 hint makes non-ASCII text encode as its UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix byteMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    url,
                    BarcodeFormat.QR_CODE,
                    qrImgSize,
                    qrImgSize,
                    hst
            );

            //屏蔽边经
            int borderWidth = 25;
            // Example: size 176 gives 151 x 151, so the matrix margin is trimmed on all four
            // sides.
            int srcWidth = qrImgSize - borderWidth;
            int srcHeight = qrImgSize - borderWidth;
            int[] pixels = new int[srcWidth * srcHeight];
            // Every pixel is filled, reading the matrix shifted by half the border width.
            int offset = borderWidth / 2;
            // Cells 12 through qrImgSize−14 are read, so 12 edge cells are dropped at the top and
            // left and 13 at the right and bottom. Pixels are stored row-major to match the stride
            // passed to setPixels.
            for (int h = 0; h < srcHeight; h++) {
                for (int w = 0; w < srcWidth; w++) {
                    if (byteMatrix.get(w + offset, h + offset)) {
                        // Set cells become opaque dark grey and clear cells become opaque white.
                        pixels[h * srcWidth + w] = 0xFF333333;
                    } else {
                        pixels[h * srcWidth + w] = 0xffffffff;
                    }
                }
            }
            // qrImgSize must exceed 25. At 25 or below the width is zero or negative, and
            // createBitmap throws an IllegalArgumentException that is not caught here.
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is logged and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createColoredQrCode(String url, int qrImgSize, int colorWhite, int colorBlack) {
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix byteMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    url,
                    BarcodeFormat.QR_CODE,
                    qrImgSize,
                    qrImgSize,
                    hst
            );

            //屏蔽边经
            int borderWidth = 25;
            int srcWidth = qrImgSize - borderWidth;
            int srcHeight = qrImgSize - borderWidth;
            int[] pixels = new int[srcWidth * srcHeight];
            // Uses the same crop as createQrCodeBitmap, so qrImgSize must exceed 25 here too.
            int offset = borderWidth / 2;
            for (int h = 0; h < srcHeight; h++) {
                for (int w = 0; w < srcWidth; w++) {
                    if (byteMatrix.get(w + offset, h + offset)) {
                        // Set cells take colorWhite and clear cells take colorBlack, exactly as
                        // passed.
                        pixels[h * srcWidth + w] = colorWhite;
                    } else {
                        pixels[h * srcWidth + w] = colorBlack;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
