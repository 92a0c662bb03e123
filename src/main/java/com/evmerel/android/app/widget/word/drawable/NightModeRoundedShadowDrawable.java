/*
 * Paints an inset rounded-rectangle card with a drop shadow, filled dark in night mode and white
 * otherwise. Night mode is checked only in the constructor, so a later mode switch keeps the old
 * color until a new instance is made. onBoundsChange rebuilds the rounded path on each bounds
 * change, and draw replays it with shadowPaint and then adds a fill-colored strip. No shadow shows
 * until setShadowColor runs.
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

import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.util.DensityUtil;

/**
 * Draws a dynamic combined shadow and background.
 * 填充颜色跟随夜间模式。
 */
public class NightModeRoundedShadowDrawable extends Drawable {
    final int horizontalInset;
    final int verticalInset;
    final Paint fillPaint;
    final Paint shadowPaint;
    final Path path;
    final int cornerRadius;
    RectF rect;
    int shadowColor;

    public NightModeRoundedShadowDrawable() {
        horizontalInset = 20;
        verticalInset = 20;
        shadowColor = 0x2601A3A1;
        // Corner radius of 4dp, also reused as the shadow blur radius in setShadowColor.
        cornerRadius = DensityUtil.dpToPxInt(4);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);

        path = new Path();

        if (NightModeManager.isNightModeOn()) {
            fillPaint.setColor(0xFF1F1C19);
            shadowPaint.setColor(0xFF1F1C19);
        } else {
            fillPaint.setColor(Color.WHITE);
            shadowPaint.setColor(Color.WHITE);
        }

    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // The shadow is shifted 4px down, and its alpha byte is ANDed with 0x26: 0xFF000000 gives
        // 0x26000000.
        shadowPaint.setShadowLayer(cornerRadius, 0, 4, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    public void updateShadowColor(int shadowColor, boolean dark) {
        this.shadowColor = shadowColor;
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.drawPath(path, shadowPaint);
        canvas.drawRect(horizontalInset, getBounds().height(), getBounds().width() - horizontalInset, getBounds().height() + 21, fillPaint);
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
        path.reset();
        // The rectangle is built from width and height, not from left and top, so the card sits
        // relative to the canvas origin. Bounds of 300x120 give rect (20,20,280,99), which leaves
        // the bottom 21px outside the card.
        rect = new RectF(horizontalInset, verticalInset, bounds.width() - horizontalInset, bounds.height() - 21);
        path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
    }
}
