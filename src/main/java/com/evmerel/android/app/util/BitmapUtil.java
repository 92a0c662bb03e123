package com.evmerel.android.app.util;

import android.graphics.Bitmap;

/**
 * Bitmap bytes for share and upload ({@link BitmapUtils}) under the older names.
 */
public class BitmapUtil extends BitmapUtils {

    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        return bitmapToPngBytes(bitmap, recycle);
    }

    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        return bitmapToPngBytes(bitmap, recycle);
    }

    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        return bitmapToPngBytes(bitmap, recycle);
    }

    /** JPEG bytes of at most maxKb kilobytes. */
    public static byte[] bitmapToBytes(Bitmap bitmap, int maxKb) {
        return compressJpegToSize(bitmap, maxKb);
    }
}
