/*
 * Replaces its text range with a rounded, filled tag. The text is measured and drawn at the span's
 * own text size on a copy of the host paint, so the host paint is left unchanged, with 20 px of
 * padding on each side. getSize and draw share measureWidth, so the advance the layout reserves
 * matches the drawn background.
 */
package com.evmerel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedTagSpan extends ReplacementSpan {
    private static final float HORIZONTAL_PADDING = 20f;
    private static final float VERTICAL_PADDING = 6f;
    private static final float BASELINE_GAP = 4f; // baseline text_center
    private static final int CORNER_RADIUS = 12;
    private final int backgroundColor;
    private final int textColor;
    private final float textSize;

    public RoundedTagSpan(int backgroundColor, int textColor, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    private int measureWidth(CharSequence text, int start, int end, Paint paint){
        return Math.round( paint.measureText(text.subSequence(start, end).toString()) + HORIZONTAL_PADDING + HORIZONTAL_PADDING );
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        p.setColor(backgroundColor);

        float rectTop = top;
        // Height is textSize plus 28 px (8 + 6 on each side): textSize 30 gives a 58 px tag
        // measured from the line top, whatever the line's own height.
        float rectBottom = rectTop + 8f + VERTICAL_PADDING + textSize + VERTICAL_PADDING + 8f;
        float rectRight = x + measureWidth(text, start, end, p);

        RectF rect = new RectF(x, rectTop, rectRight, rectBottom);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, p);

        p.setColor(textColor);
        // The baseline sits 18 px above the tag's bottom edge (6 padding, 8 margin, 4 gap).
        canvas.drawText(text, start, end, x + HORIZONTAL_PADDING, rectBottom - VERTICAL_PADDING - 8 - BASELINE_GAP, p);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return measureWidth(text, start, end, p);
    }
}
