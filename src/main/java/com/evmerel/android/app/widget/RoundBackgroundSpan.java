/*
 * Replaces a run of text with the same text drawn in its own color over a rounded rectangle.
 * getSize measures the width and stores it in a field that draw later reuses. The framework calls
 * getSize before draw, and the rectangle only gets the right width if that order holds.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.android.app.util.ScreenUtils2;

public class RoundBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final int radius;
    private int width;

    /**
     * 一个实现了圆角背景的ReplacementSpan
     *
     * @param backgroundColor 背景颜色
     * @param textColor       字体颜色
     * @param radius          背景圆角
     */
    public RoundBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width is the text width plus 4dp of padding plus twice the radius. For example, 40px
        // of text, 4dp coming to 8px and a radius of 6 give 40 + 8 + 12 = 60.
        width = (int) (paint.measureText(text, start, end)+ ScreenUtils2.dpToPxInt(4) + radius * 2);
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint's current color is saved here and restored after drawing. Other text drawn
        // later with the same Paint keeps its own color.
        int alpha = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This shift moves the baseline so that the text's vertical middle (halfway between
        // y+ascent and y+descent) lands on the middle of the line (halfway between top and
        // bottom).
        int transY = (top + bottom) / 2 - (y + fm.descent + y + fm.ascent) / 2;
        int newY = y + transY;
        int mTop = newY + fm.top - ScreenUtils2.dpToPxInt(2);


        // The rectangle starts 2dp above the shifted font top and has a fixed height of 18dp,
        // whatever the text size.
        RectF rectF = new RectF(x, mTop, x + width, mTop + ScreenUtils2.dpToPxInt(18));

        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(textColor);
        // The text starts past the left corner radius plus 2dp, which is half of the 4dp padding
        // added in getSize.
        canvas.drawText(text, start, end, x + radius + ScreenUtils2.dpToPxInt(2), newY, paint);
        paint.setColor(alpha);
    }
}
