/*
 * Paints an anti-aliased circle whose single Paint supplies both the fill and the drop shadow.
 * onBoundsChange rebuilds the circle path and draw only replays it; until setColorAndShadow runs,
 * the circle is plain white with no shadow.
 */
package com.evmerel.android.app.widget.word.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a dynamic combined shadow and background.
 */
public class CircleShadowDrawable extends Drawable {

    final Paint paint;
    final Path path;

    public CircleShadowDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        path = new Path();
    }


    /**
     * The shadow is blurred 21px and shifted 10px down, and masking with 0x26ffffff keeps its
     * alpha at or below 0x26: opaque 0xFF01A3A1 becomes 0x2601A3A1.
     */
    public void setColorAndShadow(int color, int shadowColor) {
        paint.setColor(color);
        paint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.drawPath(path, paint);// 画带阴影的圆
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        // Center and radius are integer halves and thirds of right and bottom, so bounds
        // 0,0,300,90 give center (150,45) and radius 30.
        path.reset();
        // 画圆形
        path.addCircle(bounds.right / 2, bounds.bottom / 2, bounds.bottom / 3, Path.Direction.CCW);
    }
}
