/*
 * Draws the image as usual, then strokes a translucent black rectangle around the view's bounds.
 * The line is half a density-pixel wide, and at least one pixel.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a thin translucent outline, so light pictures keep their edge on a light page.
 */
public class OutlineImageView extends AppCompatImageView {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OutlineImageView(Context context) {
        this(context, null);
    }

    public OutlineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2));
        outlinePaint.setColor(0x1A000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the view. At density 3 the width is 1.5 and the rectangle starts at 0.75.
        float half = outlinePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, outlinePaint);
    }
}
