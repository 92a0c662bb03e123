/*
 * Replaces a text range with a rounded-rectangle badge that redraws the text at its own size and
 * colors. getSize and draw both measure the text with a copy of the paint set to the badge text
 * size, so the reserved width matches the drawn rectangle.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class PaddedBadgeSpan extends ReplacementSpan {
    private static final float PAD_TOP = 8f;
    private static final float PAD_BOTTOM = 8f;
    private static final float PAD_INNER = 6f;
    private static final float PAD_HORIZONTAL = 20f;
    private static final int radius = 12;
    private int backgroundColor;
    private int textColor;
    private float textSize;

    /**
     * The width is the text width plus 20px on each side: text measuring 40px gives round(40 + 20
     * + 20) = 80.
     */
    private int measureTextWidth(CharSequence text, int textStart, int textEnd, Paint paint) {
        String content = text.subSequence(textStart, textEnd).toString();
        return Math.round(paint.measureText(content) + PAD_HORIZONTAL + PAD_HORIZONTAL);
    }

    public PaddedBadgeSpan(int backgroundColor, int textColor, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int textStart, int textEnd, float x, int top, int y, int bottom, Paint oPaint) {

        // Copying the paint stops the size and color changes from leaking into the paint the
        // layout reuses for other text.
        Paint paint = new Paint(oPaint);
        paint.setTextSize(textSize);
        paint.setColor(backgroundColor);

        float top1 = top;
        // The badge height comes from the text size, not from the line: with textSize 30 the
        // bottom is 8 + 6 + 30 + 6 + 8 = 58px below top.
        float bottom1 = top1 + PAD_TOP + PAD_INNER + textSize + PAD_INNER + PAD_BOTTOM;
        float x2 = measureTextWidth(text, textStart, textEnd, paint) + x;
        RectF rectF = new RectF(x, top1, x2, bottom1);
        //圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setColor(textColor);
        // The baseline sits the inner and bottom padding plus 4px above the badge bottom; for
        // textSize 30 and top 0 that is 58 - 6 - 8 - 4 = 40.
        canvas.drawText(text, textStart, textEnd, x + PAD_HORIZONTAL, bottom1 - PAD_INNER - PAD_BOTTOM - 4, paint);
    }

    @Override
    public int getSize(Paint oPaint, CharSequence text, int textStart, int textEnd, Paint.FontMetricsInt fm) {

        Paint paint = new Paint(oPaint);
        paint.setTextSize(textSize);
        return measureTextWidth(text, textStart, textEnd, paint);
    }
}
