/*
 * Paints a white, anti-aliased pill spanning the bounds, with a drop shadow once setShadowColor
 * has been called. onBoundsChange rebuilds the path on each bounds change, and draw replays it
 * with the one paint.
 */
package com.evmerel.android.app.widget.word.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a dynamic combined shadow and background.
 */
public class PillShadowDrawable extends Drawable {
    final Paint paint;
    final Path path;
    RectF rect;
    int shadowColor;

    public PillShadowDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        path = new Path();
        shadowColor = 0x2601A3A1;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // The shadow is blurred 21px and shifted 10px down, and its alpha byte is ANDed with 0x26.
        paint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.drawPath(path, paint);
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
        int x = bounds.left;
        int y = bounds.top;
        path.reset();
        rect = new RectF(x, y, bounds.width() - x, bounds.height());
        // A radius of 100 exceeds half of most heights; the graphics library scales oversized
        // radii down to fit, so bounds 0,0,300,80 yield 40px corners and fully round ends.
        float r = 100;
        path.addRoundRect(rect, new float[]{r, r, r, r, r, r, r, r}, Path.Direction.CW);
    }
}
