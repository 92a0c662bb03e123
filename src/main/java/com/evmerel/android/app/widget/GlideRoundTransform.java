/*
 * Glide bitmap transformation that crops an image to a centred circle or to a rounded rectangle
 * with optional square corners. The constructor picks the mode: the Context-only form makes a
 * circle, and the others round the corners with a dp radius converted once through dip2px.
 * transform calls roundBitmap, which paints the source through a BitmapShader onto an ARGB_8888
 * canvas taken from the pool or newly created. equals, hashCode, getId and updateDiskCacheKey
 * derive from the mode, radius and corner flags, so Glide's caches keep differently shaped results
 * apart.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆形 / 圆角变换，可按需将个别角保留为直角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Hashed first into each disk-cache key so these entries stay apart from other
     * transformations' entries.
     */
    private static final String CACHE_ID = "com.evmerel.android.app.widget.GlideRoundTransform";
    private static final byte[] CACHE_ID_BYTES = CACHE_ID.getBytes(Key.CHARSET);

    /**
     * Per-instance corner radius in pixels, set by the rounded-corner constructor.
     */
    private float radius = 0f;

    /**
     * When true, each flag restores a right angle at its corner after rounding; only the
     * five-argument constructor sets them.
     */
    private boolean squareTopLeft   = false;
    private boolean squareBottomLeft   = false;
    private boolean squareTopRight   = false;
    private boolean squareBottomRight   = false;
    /**
     * When true, roundBitmap ignores the radius and the corner flags.
     */
    private boolean circleCrop = true;


    /**
     * Builds a circle-crop transform with radius 0 and no square corners.
     */
    public GlideRoundTransform(Context context) {
        this.squareTopLeft = false;
        this.squareBottomLeft = false;
        this.squareTopRight = false;
        this.squareBottomRight = false;
        this.circleCrop = true;
    }

    public GlideRoundTransform(Context context, int radiusDP) {
       // Rounds all four corners; radiusDP is in dp.
       this(radiusDP, false, false, false, false);
    }

    public GlideRoundTransform(int radius, boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {
        this.circleCrop = false;
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
        // Converts dp to pixels and writes this instance's radius.
        this.radius = dip2px(radius);
        this.circleCrop = false;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Bitmap.getConfig can return null, so ARGB_8888 is the fallback config.
        Bitmap bitmap = pool.get(outWidth, outHeight,toTransform.getConfig() != null ?
                toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        return roundBitmap(pool, bitmap == null ? bitmap : toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap returnBitmap = null;
        if (circleCrop) {
            // Centre-crops a square of the shorter side. Example: a 300x200 source gives diameter
            // 200, starting at x 50 and y 0.
            int diameter = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(source, (source.getWidth() - diameter) / 2, (source.getHeight() - diameter) / 2, diameter, diameter);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // Reuses a pooled bitmap of exactly this size when Glide has one, and allocates a new
            // one otherwise.
            returnBitmap = pool.get(diameter, diameter, config);
            if (returnBitmap == null) {
                returnBitmap = Bitmap.createBitmap(diameter, diameter, config);
            }
            Canvas canvas = new Canvas(returnBitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r = diameter / 2f;
            // The shader maps the cropped square at the origin, so a circle centred at (r, r) with
            // radius r fills it edge to edge.
            canvas.drawCircle(r, r, r, paint);
            return returnBitmap;
        } else {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            returnBitmap = pool.get(source.getWidth(), source.getHeight(), config);
            if (returnBitmap == null) {
                returnBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
            }
            Canvas canvas = new Canvas(returnBitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // All four corners are rounded first, and the square ones are painted back afterwards.
            canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);

            //根据需求画直角
            if (squareTopLeft){
                // Each square corner repaints a radius-by-radius block from the same shader, which
                // fills in the cut-away arc. Example: a radius of 24 on a 200-wide canvas fills x
                // 176 to 200 and y 0 to 24 for the top-right corner.
                canvas.drawRect(0f, 0f, radius, radius, paint);
            }
            if (squareTopRight){
                canvas.drawRect(canvas.getWidth()-radius, 0f, canvas.getWidth(), radius, paint);
            }
            if (squareBottomLeft){
                canvas.drawRect(0f, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
            }
            if (squareBottomRight){
                canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
            }
        }
        return returnBitmap;
    }

    /**
     * Rounds to the nearest pixel using the system display density. Example: 10dp at density 2.75
     * gives 27.5 + 0.5, truncated to 28.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Instances are equal when mode, radius and corners match, and Glide keys its caches on
        // equality.
        if (!(o instanceof GlideRoundTransform)) return false;
        GlideRoundTransform other = (GlideRoundTransform) o;
        return circleCrop == other.circleCrop
                && Float.compare(radius, other.radius) == 0
                && squareTopLeft == other.squareTopLeft
                && squareTopRight == other.squareTopRight
                && squareBottomLeft == other.squareBottomLeft
                && squareBottomRight == other.squareBottomRight;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals.
        int result = -1736133073;
        result = 31 * result + (circleCrop ? 1 : 0);
        // floatToIntBits keeps the hash consistent with the Float.compare check in equals.
        result = 31 * result + Float.floatToIntBits(radius);
        result = 31 * result + (squareTopLeft ? 1 : 0);
        result = 31 * result + (squareTopRight ? 1 : 0);
        result = 31 * result + (squareBottomLeft ? 1 : 0);
        result = 31 * result + (squareBottomRight ? 1 : 0);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Disk-cache keys vary with mode, radius and square corners.
        messageDigest.update(CACHE_ID_BYTES);
        // Example: a 24px radius with only the top-left corner square appends
        // "GlideRoundTransform24truefalsefalsefalse", and circle mode appends
        // "GlideRoundTransformfalsefalsefalsefalse".
        messageDigest.update((getId() + squareTopLeft + squareTopRight + squareBottomLeft
                + squareBottomRight).getBytes(Key.CHARSET));
    }

    /**
     * Varies by mode and rounded radius; the disk key uses it.
     */
    public String getId(){
        // Circle mode leaves out the radius, which is 0 there; elsewhere the radius already holds
        // a whole pixel count from dip2px, so rounding it is exact.
        if(circleCrop){
            return "GlideRoundTransform";
        }
        return "GlideRoundTransform"+Math.round(radius);
    }
}
