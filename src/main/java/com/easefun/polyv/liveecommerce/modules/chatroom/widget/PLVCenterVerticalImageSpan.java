/*
 * An image span that sits vertically centred on its text line. getSize widens the line's font
 * metrics to fit the image, and draw places the image midway between the line's top and bottom.
 */
package com.easefun.polyv.liveecommerce.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class PLVCenterVerticalImageSpan extends ImageSpan {

    Bitmap bitmap;

    public PLVCenterVerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public PLVCenterVerticalImageSpan(Bitmap bitmap) {
        super(bitmap);

        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The image is offset from top by half the free space, so top 0, bottom 60 and an image
        // height of 40 give a transY of 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // For example, a font height of 40 and an image height of 60 give ascent -50 and
            // descent 10, a line exactly as tall as the image.
            int centerY = fontHeight / 2;
            int halfDr = drHeight / 2;

            fontMetricsInt.ascent = -(halfDr + centerY);
            fontMetricsInt.descent = halfDr - centerY;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = halfDr - centerY;
        }
        // The width the span takes in the text is the image's right bound.
        return rect.right;
    }
}
