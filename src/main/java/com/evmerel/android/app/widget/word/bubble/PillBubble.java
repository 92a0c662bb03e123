/*
 * Draws a white rounded rectangle covering the bounds, with an optional shadow set through
 * setShadow. onBoundsChange rebuilds the path and rect for new bounds. draw only fills that path,
 * so nothing shows until bounds are set.
 */
package com.evmerel.android.app.widget.word.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PillBubble extends Drawable {

    Paint paint;
    Path path;
    RectF rect;

    public PillBubble() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        path = new Path();
    }

    public void setShadow(int shadowColor) {
        // Alpha is masked to the bits of 0x26, so an opaque color becomes 0x26, while RGB stays;
        // blur radius 21, offset 10 px down.
        paint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        int startPointX = bounds.left;
        int startPointY = bounds.top;

        path.reset();

        // Bounds 0,0,300,80 yield the rect 0,0 to 300,80, with 100 px radii on all four corners.
        rect = new RectF(startPointX, startPointY, bounds.width() -
                startPointX, bounds.height());
        path.addRoundRect(rect, new float[]{100, 100, 100, 100, 100, 100, 100, 100}, Path.Direction.CW);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

}
