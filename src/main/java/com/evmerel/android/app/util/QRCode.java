/*
 * Turns a text string into a QR code drawn on a new square ARGB_8888 Bitmap using ZXing's
 * QRCodeWriter. Every public method follows the same path: return null for null or empty text,
 * build encoding hints (UTF-8, a margin and, in some forms, an error-correction level), encode
 * into a BitMatrix of the requested size, fill a row-major int array with one colour per cell, and
 * copy that array into the bitmap. The one- and two-argument forms chain down to the
 * three-argument one, and the two logo forms also shrink a caller bitmap and paint it over the
 * center. An encoding failure yields null instead of an exception.
 */
package com.evmerel.android.app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCode {

    private static final int DEFAULT_SIZE = 50;

    /**
     * 默认生成176*176大小
     *
     * @return
     */
    public static Bitmap createQRCode(String content) {
        // Resolves through createQRCode(url, 176) and then createQRCode(url, 176, 0), so the
        // result has no margin, dark modules of 0xFF333333 on white, and the writer's default
        // error correction.
        return createQRCode(content, 176);
    }

    /**
     * Draws a black-on-white QR code with no margin and paints a logo square about 2*radius pixels
     * wide over its center, replacing the modules there. For widthAndHeight 400 and radius 40 the
     * center is 200, and the logo covers columns and rows 161 to 239. Returns null for empty text
     * or when encoding fails.
     */
    public static Bitmap createQRCodeWithLogo(String url, int widthAndHeight,
                                               Bitmap bitmap, int radius) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, "0");
            // Level H is the highest QR error correction, which lets a reader recover the modules
            // hidden under the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at the output size so the loops below can read one cell per
            // pixel with the same x and y.
            BitMatrix qrBit = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            // The logo is sized in two steps: first it is stretched to the full output square,
            // then it is scaled by 2*radius over that size. For 400 and radius 40 the factor is 80
            // / 400 = 0.2, giving an 80 by 80 logo.
            bitmap = Bitmap.createScaledBitmap(bitmap, widthAndHeight, widthAndHeight, false);
            int width = widthAndHeight;
            int height = widthAndHeight;
            int centerX = width / 2, centerY = height / 2;
            Matrix matrix = new Matrix();
            float scale = 2 * radius;
            matrix.setScale(scale / bitmap.getWidth(), scale / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            //循环作画
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // The bounds are strict, so the covered square is 2*radius-1 pixels on a side.
                    // The offset x - centerX + radius maps it onto logo pixels 1 through
                    // 2*radius-1, and the logo's row 0 and column 0 are never drawn.
                    if (x > centerX - radius && x < centerX + radius
                            && y > centerY - radius && y < centerY + radius) {
                        // 中心区域绘制 logo
                        pixels[y * width + x] = bitmap.getPixel(x - centerX + radius, y - centerY + radius);
                    } else {
                        if (qrBit.get(x, y)) {
                            pixels[y * widthAndHeight + x] = 0xff000000;//决定二维码第一层颜色
                        } else {
                            pixels[y * widthAndHeight + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bm_qr = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            // setPixels reads the array row-major with stride widthAndHeight, which matches the y
            // * widthAndHeight + x indexing used while filling it.
            bm_qr.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bm_qr;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据文字，生成宽高相同指定宽高的二维码
     * @param url
     * @param widthAndHeight 宽高值，单位像素
     * @return
     */
    public static Bitmap createQRCode(String url, int widthAndHeight) {
        return createQRCode(url, widthAndHeight,0);

    }

    /**
     * 根据文字，生成宽高相同指定宽高的二维码
     * @param url
     * @param widthAndHeight 宽高值，单位像素
     * @param margin         二维码边缘留白
     */
    public static Bitmap createQRCode(String url, int widthAndHeight,int margin) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The margin is passed as a string, and ZXing reads the MARGIN hint back as an integer
            // count of quiet-zone modules, so 0 removes the white border. No ERROR_CORRECTION hint
            // is set here, so the writer falls back to its default level.
            hst.put(EncodeHintType.MARGIN, margin + "");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix qrBit = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            //循环作画
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // A set bit is a dark module and becomes 0xFF333333, and an unset bit becomes
                    // opaque white.
                    if (qrBit.get(x, y)) {
                        pixels[y * widthAndHeight + x] = 0xFF333333;//决定二维码第一层颜色
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bm_qr = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bm_qr.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bm_qr;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 根据文字，生成宽高相同指定宽高的二维码
     * @param url
     * @param widthAndHeight 宽高值，单位像素
     * @param margin         二维码边缘留白
     * @param color_black    二维码黑色区域颜色值
     * @param color_white    二维码白色区域颜色值
     * @return
     */
    public static Bitmap createQRCode(String url, int widthAndHeight,int margin,int color_black,int color_white) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, margin + "");
            // This form uses level M, lower than the H used by the logo forms, which leaves more
            // room for data at a given code size.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix qrBit = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            //循环作画
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // color_black and color_white are written exactly as given, so the caller must
                    // supply full ARGB values. A colour without alpha bits, such as 0x333333,
                    // comes out fully transparent in an ARGB_8888 bitmap.
                    if (qrBit.get(x, y)) {
                        pixels[y * widthAndHeight + x] = color_black;//决定二维码第一层颜色
                    } else {
                        pixels[y * widthAndHeight + x] = color_white;
                    }
                }
            }
            Bitmap bm_qr = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bm_qr.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bm_qr;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same as the four-argument logo form except that light modules outside the logo take the
     * background colour instead of white. Dark modules stay opaque black.
     */
    public static Bitmap createQRCodeWithLogo(String url, int widthAndHeight,
                                               Bitmap bitmap, int radius,int background) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, "0");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix qrBit = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            bitmap = Bitmap.createScaledBitmap(bitmap, widthAndHeight, widthAndHeight, false);
            int width = widthAndHeight;
            int height = widthAndHeight;
            int centerX = width / 2, centerY = height / 2;
            Matrix matrix = new Matrix();
            float scale = 2 * radius;
            matrix.setScale(scale / bitmap.getWidth(), scale / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            //循环作画
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (x > centerX - radius && x < centerX + radius
                            && y > centerY - radius && y < centerY + radius) {
                        // 中心区域绘制 logo
                        pixels[y * width + x] = bitmap.getPixel(x - centerX + radius, y - centerY + radius);
                    } else {
                        if (qrBit.get(x, y)) {
                            pixels[y * widthAndHeight + x] = 0xff000000;//决定二维码第一层颜色
                        } else {
                            pixels[y * widthAndHeight + x] = background;
                        }
                    }
                }
            }
            Bitmap bm_qr = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bm_qr.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bm_qr;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
