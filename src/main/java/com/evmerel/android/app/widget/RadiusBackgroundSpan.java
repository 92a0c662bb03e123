/*
 * Replacement span that draws its text on a rounded-rectangle background. getSize measures the
 * width and caches it in mSize. draw reuses that cached width for the background, so a getSize
 * call must come before draw.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.evmerel.android.app.util.ScreenSizeUtil;

/**
 * @Description:设置圆角背景
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mSize;
    private int mBackgroundColor;
    private int mTextColor;
    private int mRadius;

    /**
     * 带圆角背景的文本
     *
     * @param backgroundColor 背景颜色
     * @param textColor       文本颜色
     * @param radius          圆角弧度
     */
    public RadiusBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text plus 4 dp plus the radius on each side: 50 px of text, with 4 dp
        // converting to 8 px and a radius of 6, gives 50 + 8 + 12 = 70.
        mSize = (int) (paint.measureText(text, start, end) + ScreenSizeUtil.Dp2Px(4) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(mBackgroundColor);
        paint.setAntiAlias(true);  // 设置画笔抗锯齿

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Offset between the text's visual centre at baseline y and the centre of the line box;
        // subtracting it from y moves the baseline so the text sits midway between top and bottom.
        int offset = (y + y + fm.descent + fm.ascent) / 2 - (bottom + top) / 2;
        int fixedY = y - offset;
        // The background starts 2 dp above the font top and is a fixed 18 dp tall, whatever the
        // text size.
        int topY = fm.top + fixedY - ScreenSizeUtil.Dp2Px(2);
        int bottomY = topY + ScreenSizeUtil.Dp2Px(18);

        RectF rect = new RectF(x, topY, x + mSize, bottomY);
        // 在对应区域画一个圆角矩形背景
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        paint.setColor(mTextColor);
        // The text starts past the radius plus 2 dp; afterwards the paint's original colour is
        // restored, because the paint is shared with the rest of the line.
        canvas.drawText(text, start, end, x + mRadius + ScreenSizeUtil.Dp2Px(2), fixedY, paint);  // 画出文本
        paint.setColor(color);
    }
}
