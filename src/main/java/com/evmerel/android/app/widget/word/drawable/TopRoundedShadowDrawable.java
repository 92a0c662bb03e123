/*
 * Paints a white panel inset 20px on each side with only its bottom corners rounded, casting a
 * drop shadow once setShadowColor is called. onBoundsChange rebuilds the path on each bounds
 * change. draw fills that path with shadowPaint and then repaints the top 21px with the shadowless
 * fillPaint.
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
public class TopRoundedShadowDrawable extends Drawable {
    final int horizontalInset;
    final int verticalInset;
    final Paint fillPaint;
    final Paint shadowPaint;
    final Path path;
    RectF bounds;
    int shadowColor;

    public TopRoundedShadowDrawable() {
        horizontalInset = 20;
        verticalInset = 0;
        shadowColor = 0x2601A3A1;
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAntiAlias(true);
        path = new Path();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    public void updateShadowColor(int shadowColor, boolean dark) {
        this.shadowColor = shadowColor;
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.drawPath(path, shadowPaint);
        // fillPaint has no shadow layer, so this strip covers the top of the shape in plain white
        // with no shadow.
        canvas.drawRect(horizontalInset, 0, getBounds().width() - horizontalInset, 21, fillPaint);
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
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        path.reset();
        // Bounds of 400x150 give (20,0,380,129). The bottom 21px stay free for the shadow, which
        // is shifted 10px down.
        this.bounds = new RectF(
                horizontalInset,
                0 + verticalInset,
                bounds.width() - horizontalInset,
                bounds.height() + 0 - 21);

        // 只有下方两个角是圆角
        float r = 30;
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, which is why the first
        // four entries are zero.
        path.addRoundRect(this.bounds, new float[]{0, 0, 0, 0, r, r, r, r}, Path.Direction.CW);
    }
}
