/*
 * Draws a single filled circle that onBoundsChange recenters and draw paints, with fill and shadow
 * colors set together through setPaintColors.
 */
package com.evmerel.android.app.widget.word.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleBubble extends Drawable {

    Paint paint;
    Path path;

    public CircleBubble() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        path = new Path();
    }

    public void setPaintColors(int color, int shadowColor) {
        paint.setColor(color);
        // The mask keeps RGB and only the alpha bits of 0x26, so an opaque shadow color gets alpha
        // 0x26; blur 21, shifted 10 px down.
        paint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        path.reset();
        // Centered on half the right and bottom edges with a radius of a third of bottom: bounds
        // 0,0,300,90 give center (150,45) and radius 30.
        path.addCircle(bounds.right / 2, bounds.bottom / 2, bounds.bottom / 3,
                Path.Direction.CCW);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
