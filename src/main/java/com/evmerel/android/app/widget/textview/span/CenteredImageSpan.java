/*
 * An image span that centres its drawable on the midpoint between the font's ascent and descent
 * around the baseline. It keeps ImageSpan's default size and only changes where draw places the
 * image.
 */
package com.evmerel.android.app.widget.textview.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, final int resourceId) {
        super(context, resourceId);
    }

    /**
     * 进行居中绘制
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With baseline y 100, ascent -30 and descent 10, the midpoint is 90. With bounds.bottom
        // 20, the image is drawn from 80 to 100.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);//绘制图片位置
        drawable.draw(canvas);
        canvas.restore();
    }


}
