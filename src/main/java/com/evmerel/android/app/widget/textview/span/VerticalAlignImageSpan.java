/*
 * An image span that draws its drawable centred on the text's ascent-to-descent midpoint, using
 * float metrics and the drawable's bounds, then shifts it 4 pixels up. Width and line height come
 * from ImageSpan.
 */
package com.evmerel.android.app.widget.textview.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalAlignImageSpan extends ImageSpan {
    public VerticalAlignImageSpan(Drawable d) {
        super(d);
    }

    public VerticalAlignImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.save();

        // The bounds midpoint uses integer division, and the whole value is truncated to int
        // before the 4 is subtracted. For example, y 100, ascent -30.5, descent 9.5 and bounds
        // 0..20 give 89.5 - 10 = 79.5. That becomes 79, then 75.
        int transX = (int) ((metrics.ascent + y + y + metrics.descent) / 2.0f - (b.getBounds().bottom + b.getBounds().top) / 2) - 4;
        canvas.translate(x, transX);
        b.draw(canvas);
        canvas.restore();
    }
}
