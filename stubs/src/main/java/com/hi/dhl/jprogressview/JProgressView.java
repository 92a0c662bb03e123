// Stand-in for the JProgressView library (com.hi.dhl.jprogressview), written for this project: a
// flat horizontal progress bar (0..100) with rounded ends, filled up to the progress set.
package com.hi.dhl.jprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class JProgressView extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public JProgressView(Context context) {
        this(context, null);
    }

    public JProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JProgressView setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * progress / (float) MAX;
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
