/*
 * Draws a white bubble whose left and right edges curve inward, with a soft shadow, and a bitmap
 * centered at its top between two gray dashed lines at mid-height. onBoundsChange rebuilds the
 * shared path from the new bounds. draw paints that path, then the lines and the bitmap. Until
 * bounds are set, the path is empty and only the lines and icon appear. setShadow and refresh only
 * change paint state or request a redraw.
 */
package com.evmerel.android.app.widget.word.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapBubble extends Drawable {

    Paint fillPaint;
    Paint shadowPaint;
    Paint dashPaint;
    Path path;
    Bitmap icon;
    /**
     * Dash pattern of 6 px on and 9 px off, starting 1 px into the pattern.
     */
    PathEffect dashEffect =
            new DashPathEffect(new float[]{6, 9}, 1);

    public BitmapBubble(Bitmap icon) {
        this.icon = icon;

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAntiAlias(true);

        path = new Path();

        dashPaint = new Paint();
        dashPaint.setColor(Color.GRAY);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(dashEffect);
        dashPaint.setStyle(Paint.Style.FILL);
        dashPaint.setStrokeWidth(1);
    }

    public void setShadow(int shadowColor) {
        // Masking with 0x26ffffff keeps the color's RGB but limits its alpha to the bits of 0x26,
        // so an opaque shadow color ends up at alpha 0x26; the shadow blurs with radius 21 and is
        // shifted 10 px down.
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
        int currentAreaMargin = getBounds().left + 20;
        int top = getBounds().top;

        canvas.drawPath(path, shadowPaint);

        // Dashed lines on both sides of the centered icon
        canvas.drawLine(
                currentAreaMargin + getBounds().bottom * 0.8F,
                getBounds().bottom / 2,
                getBounds().right / 2 - icon.getWidth() / 2,
                getBounds().bottom / 2, dashPaint);
        canvas.drawBitmap(icon, getBounds().right / 2 - icon.getWidth() / 2,
                getBounds().top, new Paint());
        canvas.drawLine(
                getBounds().right / 2 + icon.getWidth() / 2 + 5,
                getBounds().bottom / 2,
                getBounds().right - 20 - getBounds().bottom * 0.8F,
                getBounds().bottom / 2, dashPaint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        int startPointX = bounds.left + 20;
        int startPointY = bounds.top;

        // For bounds 0,0,400,100 the path runs from (20,0) to (380,0), curves through control
        // point (300,50) down to (380,100), goes back to (20,100), then curves via control point
        // (100,50) up to the start.
        path.reset();
        path.moveTo(startPointX, startPointY);
        path.lineTo(bounds.right - startPointX, startPointY);
        path.quadTo(
                bounds.right - startPointX - bounds.bottom * 0.8F,
                bounds.bottom / 2,
                bounds.right - startPointX,
                bounds.bottom
        );
        path.lineTo(startPointX, bounds.bottom);
        path.quadTo(bounds.bottom * 0.8F + startPointX, bounds.bottom / 2, startPointX, startPointY);
        path.close();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
