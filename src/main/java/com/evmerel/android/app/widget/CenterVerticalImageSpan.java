/*
 * Image span that centres its drawable vertically on the text line. getSize reshapes the line
 * metrics around the drawable's height, and draw places the image midway between the line's top
 * and bottom.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * @Description:居中的imageSpan
 */
public class CenterVerticalImageSpan extends ImageSpan {

    public CenterVerticalImageSpan(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int drHeight = rect.bottom - rect.top;
            // Splits the drawable's height evenly around the font: a 40 px drawable with a 20 px
            // font gives ascent -30 and descent 10, so the line is exactly 40 px tall.
            int centerY = drHeight / 2 + fontHeight / 2;
            fm.ascent = -centerY;
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 2;
            fm.descent = fm.bottom;
        }
        // The width is rect.right, which equals the drawable width when its bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        //换算法后结果上下居中
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
