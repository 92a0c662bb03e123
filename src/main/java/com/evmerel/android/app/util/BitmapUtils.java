package com.evmerel.android.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps from drawables, views and video frames, and compressed bytes for upload and share
 * thumbnails.
 */
public class BitmapUtils {

    public static Bitmap decodeResource(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The drawable as a bitmap scaled to the given height, keeping its ratio. */
    public static Bitmap scaleDrawableToHeight(Drawable drawable, int height) {
        Bitmap bitmap = drawableToBitmap(drawable);
        int width = Math.max(1, bitmap.getWidth() * height / Math.max(bitmap.getHeight(), 1));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }

    public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createScaledBitmap(drawableToBitmap(drawable), Math.max(width, 1), Math.max(height, 1), true);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /** The view drawn at its current size. */
    public static Bitmap viewToBitmap(View view) {
        return viewToBitmapSized(view, view.getWidth(), view.getHeight());
    }

    public static Bitmap viewToBitmapSized(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** JPEG bytes of at most maxKb kilobytes, lowering the quality step by step. */
    public static byte[] compressJpegToSize(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static byte[] compressImage(Bitmap bitmap, int maxKb) {
        return compressJpegToSize(bitmap, maxKb);
    }

    /** The first frame of a local video. */
    public static Bitmap getVideoFrame(Context context, Uri uri) {
        return getVideoFrameAtTime(context, uri, 0L);
    }

    public static Bitmap getVideoFrameAtTime(Context context, Uri uri, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(timeUs);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
