/*
 * Replacement span that draws its text at its own size, mTextSize, on a rounded rectangle. getSize
 * and draw both measure with a copy of the line's paint set to that size, so the reserved width
 * matches the drawn width and the shared paint is left untouched. The background starts at the
 * line top, and its height comes from the text size, not the line metrics. getSize leaves fm
 * unchanged, so the line height is not adjusted for the tag.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * @Description:画圆角背景
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private int mBackgroundColor;
    private int mTextColor;
    private float mTextSize;

    /**
     * Plain pixel constants, not scaled for screen density.
     */
    private static final float PADDING_X = 20;
    private static final float PADDING_Y = 6;
    private static final int CORNER_RADIUS = 12;
    private static final float MAGIC_NUMBER = 4;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize) {
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
        this.mTextSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint paintSpan = new Paint(paint);

        paintSpan.setTextSize(mTextSize);//设置textSize
        paintSpan.setColor(mBackgroundColor);//background color
        float rectTop = top;
        // The height is the text size plus 8 + PADDING_Y on each side: mTextSize 30 gives 30 + 2 *
        // 14 = 58 px.
        float rectBottom = rectTop + 8 + PADDING_Y + mTextSize + PADDING_Y + 8;
        RectF rect = new RectF(x, rectTop,
                x + getTagWidth(text, start, end, paintSpan),
                rectBottom);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paintSpan);
        paintSpan.setColor(mTextColor);//reset textColor
        // The baseline sits PADDING_Y + 8 + MAGIC_NUMBER = 18 px above the rectangle bottom; in
        // the 58 px example that puts it at top + 40.
        canvas.drawText(text, start, end, x + PADDING_X, rectBottom - PADDING_Y - 8 - MAGIC_NUMBER, paintSpan);
    }

    private int getTagWidth(CharSequence text, int start, int end, Paint paint) {
        CharSequence subText = text.subSequence(start, end);
        // Text width plus PADDING_X on both sides, rounded: 100.4 px of text gives 140.
        return Math.round(paint.measureText(subText.toString()) + PADDING_X + PADDING_X);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint paintSpan = new Paint(paint);
        paintSpan.setTextSize(mTextSize);
        return getTagWidth(text, start, end, paintSpan);
    }

}
