/*
 * Draws a white card with square top corners, rounded bottom corners and a shadow, then fills a 21
 * px strip across its top with fillPaint. onBoundsChange rebuilds the card path from the bounds
 * size. draw reuses the same inset and offsetY, so the strip stays aligned horizontally with the
 * card.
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

public class RoundedBubble extends Drawable {

    Paint fillPaint;
    Paint shadowPaint;
    Path path;
    RectF rect;
    int inset = 20;
    int offsetY = 0;

    public RoundedBubble() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAntiAlias(true);

        path = new Path();
    }

    public void setShadow(int shadowColor) {
        // Alpha is masked to the bits of 0x26 with RGB kept; blur 21, shifted 10 px down.
        shadowPaint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    public void refresh(int color, boolean seen) {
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
        canvas.drawPath(path, shadowPaint);
        canvas.drawRect(inset, 0 + offsetY, getBounds().width() - inset, 0 + offsetY + 21, fillPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        path.reset();
        rect = new RectF(inset, 0 + offsetY, bounds.width() - inset, 0 + offsetY + bounds.height() - 21);
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the
        // bottom corners get 30 px; bounds of 300 by 120 give the rect 20,0 to 280,99.
        path.addRoundRect(rect, new float[]{0, 0, 0, 0, 30, 30, 30, 30}, Path.Direction.CW);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
