/*
 * Draws a card with a soft shadow whose fill color is picked from night mode when the drawable is
 * constructed, so a mode change only shows on a new instance. onBoundsChange rebuilds the rounded
 * path from the bounds size. draw fills that path, then paints a 21 px strip starting at the
 * bounds' height.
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

import com.evmerel.android.app.fragment.nightmode.NightModeHelper;
import com.evmerel.android.app.util.ScreenUtils;

public class ThemedBubble extends Drawable {

    Paint fillPaint;
    Paint shadowPaint;
    Path path;
    RectF rect;
    int inset = 20;
    int offsetY = 20;
    /**
     * Converted once from 4 dp and used both as the corner radius and as the shadow blur radius.
     */
    int radius = ScreenUtils.dpToPx(4.0F);

    public ThemedBubble() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        if (NightModeHelper.isNightModeEnabled()) {
            fillPaint.setColor(0xff1f1c19);
            shadowPaint.setColor(0xff1f1c19);
        } else {
            fillPaint.setColor(Color.WHITE);
            shadowPaint.setColor(Color.WHITE);
        }

        path = new Path();
    }

    public void setShadow(int shadowColor) {
        // Alpha is masked to the bits of 0x26 with RGB kept, and the shadow is moved 4 px down.
        shadowPaint.setShadowLayer(radius, 0, 4, shadowColor & 0x26ffffff);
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
        canvas.drawRect(inset, getBounds().height(), getBounds().width() - inset, getBounds().height() + 21, fillPaint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        path.reset();
        // Bounds of 300 by 120 give the rect 20,20 to 280,99, and draw's strip then spans 20,120
        // to 280,141.
        rect = new RectF(inset, offsetY, bounds.width() - inset, bounds.height() - 21);
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
