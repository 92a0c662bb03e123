/*
 * A Glide bitmap transformation that either crops the image to a centered circle or draws it with
 * rounded corners, optionally making chosen corners square. transform scales the input to the
 * requested size with fitCenter, and makeRounded paints the result through a BitmapShader onto a
 * bitmap from the pool. equals, hashCode and updateDiskCacheKey all use the same six settings, so
 * cached results match only identical settings.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

public class RoundedCornerTransform extends BitmapTransformation {
    /**
     * These fixed class-name bytes begin the disk cache key, so keys from this transformation
     * differ from those of other transformations.
     */
    private static final byte[] CACHE_KEY = "com.evmerel.android.app.widget.RoundedCornerTransform".getBytes(Key.CHARSET);

    /**
     * Radius in pixels that this instance draws with.
     */
    private float cornerRadius = 0f;
    /**
     * When true, makeRounded takes the circle path, and cornerRadius and the corner flags have no
     * effect on drawing.
     */
    private boolean circle = false;
    /**
     * A true corner flag makes that corner square after the rounded rectangle is drawn.
     */
    private boolean topLeft = false;
    private boolean bottomLeft = false;
    private boolean topRight = false;
    private boolean bottomRight = false;

    public RoundedCornerTransform(Context context) {
        // Selects circle mode; cornerRadius stays 0 and every corner flag stays false.
        circle = true;
    }

    public RoundedCornerTransform(Context context,int dp){
        // Rounds all four corners with a radius of dp and makes no corner square.
        this(dp,false,false,false,false);
    }

    public RoundedCornerTransform(int dp,boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft=topLeft;
        this.topRight=topRight;
        this.bottomLeft=bottomLeft;
        this.bottomRight=bottomRight;
        // Converts dp to pixels with the system display density: 8dp at density 2.0 gives a 16px
        // radius.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        circle = false;
    }

    private Bitmap makeRounded(BitmapPool pool, Bitmap bitmap) {
        // A null input gives a null output.
        if (bitmap == null) return null;

        if (circle) {
            //画圆
            int targetSize = Math.min(bitmap.getWidth(), bitmap.getHeight());

            // These offsets center the square crop: a 300x200 bitmap gives targetSize 200, x = 50
            // and y = 0.
            int x = (bitmap.getWidth() - targetSize) / 2;
            int y = (bitmap.getHeight() - targetSize) / 2;

            Bitmap squared = Bitmap.createBitmap(bitmap, x, y, targetSize,targetSize);

            // Reuses a pooled bitmap of matching size and config when there is one, and otherwise
            // allocates a new one.
            Bitmap result = pool.get(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader fills the circle with the square's pixels at the same coordinates,
            // because the shader and the canvas share their origin.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = targetSize / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        } else {

            //画角
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            /**
             * 实现任意角为直角，只需要去掉边角的圆角，将其变为直角即可
             */

            if (topLeft) {
                // Filling the corner square with the same shader paints the image's own pixels
                // there, covering the curve so the corner becomes square.
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
            }
            if (topRight) {
                // canvas.getWidth() and getHeight() equal the bitmap size, because the canvas
                // wraps result.
                canvas.drawRect(canvas.getWidth() - cornerRadius, 0, canvas.getWidth(), cornerRadius, paint);
            }
            if (bottomLeft) {
                canvas.drawRect(0, canvas.getHeight() - cornerRadius, cornerRadius, canvas.getHeight(), paint);
            }
            if (bottomRight) {
                canvas.drawRect(canvas.getWidth() - cornerRadius, canvas.getHeight() - cornerRadius, canvas.getWidth(), canvas.getHeight(), paint);
            }
            return result;
        }
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform,
                               int outWidth,
                               int outHeight) {

        // The pool lookup uses the input's config, or ARGB_8888 when the input reports no config.
        Bitmap source = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        // fitCenter scales the input to fit inside outWidth by outHeight and keeps its aspect
        // ratio.
        Bitmap fitted = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);

        return makeRounded(pool, source != null ? fitted : source);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Instances with the same settings compare equal, in line with hashCode and the disk key.
        // Glide relies on these three agreeing.
        if (!(o instanceof RoundedCornerTransform)) return false;
        RoundedCornerTransform other = (RoundedCornerTransform) o;
        return circle == other.circle && Float.compare(cornerRadius, other.cornerRadius) == 0
                && topLeft == other.topLeft && topRight == other.topRight
                && bottomLeft == other.bottomLeft && bottomRight == other.bottomRight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(-1736133073, circle, cornerRadius, topLeft, topRight, bottomLeft, bottomRight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        // Adds five bytes: the four-byte radius, then one byte with the flags as bits (circle 1,
        // topLeft 2, topRight 4, bottomLeft 8, bottomRight 16); squaring only top-left and
        // bottom-right gives 2 | 16 = 18.
        messageDigest.update(ByteBuffer.allocate(5).putFloat(cornerRadius).put((byte) ((circle ? 1 : 0) | (topLeft ? 2 : 0) | (topRight ? 4 : 0) | (bottomLeft ? 8 : 0) | (bottomRight ? 16 : 0))).array());
    }
}
