/*
 * A Glide bitmap transformation that either crops the image to a centred circle or draws it with
 * rounded corners, optionally squaring chosen corners. Each instance's settings (circle mode,
 * radius in pixels, four corner flags) feed drawRounded, the disk cache key, equals and hashCode,
 * so all four must stay in step when a setting is added.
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

import java.security.MessageDigest;

public class RoundedBitmapTransform extends BitmapTransformation {

  /**
   * Corner radius in pixels, set per instance by the five-argument constructor.
   */
  private float radius = 0f;
  /**
   * ID prefixes the disk cache key, followed by this instance's settings.
   */
  private static final String ID = "com.evmerel.android.app.widget.GlideRoundTransform";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  /**
   * Circle mode: the radius stays 0 and drawRounded ignores the corner flags.
   */
  public RoundedBitmapTransform(Context context) {
    roundTopLeft = false;
    roundBottomLeft = false;
    roundTopRight = false;
    roundBottomRight = false;
    circleCrop = true;
  }

  /**
   * All corner flags are false, so every corner keeps the radius.
   */
  public RoundedBitmapTransform(Context context, int radiusDp) {
    this(radiusDp,false, false, false, false);
  }

  public RoundedBitmapTransform(int radiusDp, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
    circleCrop = false;
    this.roundTopLeft = roundTopLeft;
    this.roundTopRight = roundTopRight;
    this.roundBottomLeft = roundBottomLeft;
    this.roundBottomRight = roundBottomRight;
    // The radius is converted from dp to pixels once, at construction.
    this.radius = dp2px(radiusDp);
    this.circleCrop = false;
  }

  public static int dp2px(float dpValue) {
    final float scale = Resources.getSystem().getDisplayMetrics().density;
    // Rounds to the nearest pixel by adding 0.5 before truncating: 1.5 dp at density 3 gives 4.5 +
    // 0.5, stored as 5.
    return (int) (dpValue * scale + 0.5f);
  }

  private boolean roundTopLeft;
  private boolean roundBottomLeft;
  private boolean roundTopRight;
  private boolean roundBottomRight;
  private boolean circleCrop;

  private Bitmap drawRounded(BitmapPool pool, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    if (circleCrop) {
      // Centre-crops to a square of the shorter side: a 300×200 bitmap gives diameter 200, taken
      // from x 50, y 0.
      int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
      Bitmap inBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - diameter) / 2, (bitmap.getHeight() - diameter) / 2, diameter, diameter);
      // A pooled bitmap is reused when the pool returns one; otherwise a new ARGB_8888 bitmap of
      // the same size is made.
      Bitmap output = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
      if (output == null) {
        output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      // The shader is unscaled at the origin, so output pixels map one-to-one onto the cropped
      // square and the circle shows the image centre.
      BitmapShader shader = new BitmapShader(inBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);
      float r = diameter / 2f;
      canvas.drawCircle(r, r, r, paint);
      return output;

    }

    Bitmap output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    if (output == null) {
      output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
    // The round rect covers the full bitmap, so every corner starts out rounded by radius.
    canvas.drawRoundRect(rectF, radius, radius, paint);

    // Each set flag paints a radius-sized square of the image over that corner, filling in the
    // rounded cut so that corner ends up square.
    if (roundTopLeft) {
      canvas.drawRect(0, 0, radius, radius, paint);
    }

    if (roundTopRight) {
      canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
    }

    if (roundBottomLeft) {
      canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
    }

    if (roundBottomRight) {
      canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
    }
    return output;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap bitmap = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
    bitmap = bitmap ==null ? bitmap : toTransform;

    return drawRounded(pool, bitmap);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    // Settings are appended as a comma-separated string such as
    // "false,16.0,true,false,false,false", so transforms that differ in any setting are cached
    // separately.
    messageDigest.update((circleCrop + "," + radius + "," + roundTopLeft + "," + roundTopRight + "," + roundBottomLeft + "," + roundBottomRight).getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(@Nullable Object o) {
    boolean equal = false;
    if (o instanceof RoundedBitmapTransform) {
        RoundedBitmapTransform other = (RoundedBitmapTransform) o;
        equal = circleCrop == other.circleCrop && Float.compare(radius, other.radius) == 0
            && roundTopLeft == other.roundTopLeft && roundTopRight == other.roundTopRight
            && roundBottomLeft == other.roundBottomLeft && roundBottomRight == other.roundBottomRight;
    }
    return equal;
  }

  @Override
  public int hashCode() {
    // Flags are packed into the distinct bits 16/8/4/2/1 before mixing with the radius bits; the
    // circle instance (radius 0) hashes to -1736132577.
    return -1736133073 + 31 * (Float.floatToIntBits(radius) * 31 + (circleCrop ? 16 : 0) + (roundTopLeft ? 8 : 0)
        + (roundTopRight ? 4 : 0) + (roundBottomLeft ? 2 : 0) + (roundBottomRight ? 1 : 0));
  }

  public String buildCacheId() {
    if (circleCrop) {
      // Circle mode gives the bare name; otherwise the rounded pixel radius is appended, e.g.
      // radius 15 gives "GlideRoundTransform15".
      return "GlideRoundTransform";
    }
    return "GlideRoundTransform" + Math.round(radius);
  }

}
