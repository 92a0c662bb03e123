/*
 * Produces a small blurred copy of a bitmap: the source is shrunk by DOWNSCALE, blurred by a pass
 * along rows and then one along columns on the same pixel array, and written into a new ARGB_8888
 * bitmap of the reduced size.
 */
package com.evmerel.android.app.stock.util;

import android.graphics.Bitmap;

/** A soft, blurred copy of a picture for backgrounds: scaled down, then box-blurred. */
public class StockBlurUtil {

    private static final int DOWNSCALE = 4;

    public static Bitmap blurDownscaled(Bitmap source, int radius) {
        // Each side stays at least 1 pixel: a 10×3 source becomes 2×1.
        int w = Math.max(1, source.getWidth() / DOWNSCALE);
        int h = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        // The radius is scaled with the image and kept at least 1. Radius 10 becomes 2, so each
        // average spans up to 5 pixels.
        int r = Math.max(1, radius / DOWNSCALE);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One pass of a box blur along the rows or the columns, each channel averaged. */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            // The line is copied first because results are written back into pixels while later
            // windows still need the unblurred neighbours.
            for (int i = 0; i < len; i++) {
                line[i] = pixels[rows ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends and n counts only the pixels summed, so edge
                // pixels average over fewer neighbours.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                pixels[rows ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
