/*
 * Draws a resource drawable inline with text, centered vertically in the line. getSize reports the
 * drawable's right bound as its width. When the layout asks for font metrics, it also rewrites
 * them so the ascent and descent straddle the drawable's middle. draw then shifts the drawable
 * down by half the line height it leaves unused.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, final int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();

        canvas.save();

        // The unused height is split evenly: a line from top 0 to bottom 40 with a 20px-tall
        // drawable gives transY = (40 - 0 - 20) / 2 + 0 = 10.
        int transY = (bottom - top - d.getBounds().bottom)/2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With a 40px drawable and a 20px font height, top = 10 and bottom = 30, so ascent
            // becomes -30 and descent 10, and the line is 40 tall.
            int top = drHeight/2 - fontHeight/2;
            int bottom = drHeight/2 + fontHeight/2;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }
}
