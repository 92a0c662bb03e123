/*
 * Animates a white check mark being stroked. onSizeChanged builds a three-point polyline scaled to
 * the view width, and playTick runs a ValueAnimator from 0 to 1. Each animation frame stores that
 * fraction and invalidates, so onDraw strokes that fraction of the path's length. The style
 * attribute is read in the constructor before initialize because initPaint uses it for the stroke
 * width.
 */
package com.evmerel.android.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;

/**
 * Drawing a tick view with view animation
 */

public class TickView extends View {
    /**
     * Reused on every frame to hold the visible part of sourcePath.
     */
    private Path drawPath;
    private Path sourcePath;
    private Paint paint;
    /**
     * Built in onSizeChanged from sourcePath and read by onDraw, so it exists only after the view
     * has been sized.
     */
    private PathMeasure pathMeasure;
    private float progress = 0;
    private ValueAnimator mAnimator;
    private String style;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TickView, 0, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i){
            int attr = a.getIndex(i);
            switch (attr)
            {
                // first attribute of the TickView styleable: the drawing style
                case R.styleable.TickView_tick_style:
                    style = a.getString(attr);
                    break;
            }
        }
        a.recycle();
        initialize();
    }

    private void drawProgress(Canvas canvas) {
        drawPath.reset();
        pathMeasure.getSegment(0, progress * pathMeasure.getLength(),
                drawPath, true);
        // A zero-length relative line adds one operation to the extracted segment; without it,
        // segments from getSegment may not show on hardware-accelerated canvases on older
        // releases.
        drawPath.rLineTo(0, 0);
        canvas.drawPath(drawPath, paint);
    }


    private void initialize() {
        drawPath = new Path();
        sourcePath = new Path();
        initPaint();
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(animation -> updateProgress(animation));
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    // Initial paint information
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white_always));
        paint.setStyle(Paint.Style.STROKE);
        // Only the "charge" style scales its stroke with screen density; other styles use a fixed
        // 2 px.
        if ("charge".equals(style)) {
            paint.setStrokeWidth(ScreenUtils2.dpToPx(1.5f));
        } else {
            paint.setStrokeWidth(2.0f);
        }
    }

    public void playTick(int time) {
        // Set animation duration time and start to draw
        mAnimator.setDuration(time);
        // The duration is in milliseconds, and calling this again restarts the animation from 0.
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * Defines the drawn path for the different styles
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sourcePath.reset();
        if ("charge".equals(style)) {
            // Both coordinates scale by width, so the mark assumes a roughly square view; at w =
            // 100 the charge mark runs (58,32), (69,48), (91,24).
            sourcePath.moveTo((float) (0.58 * w), (float) (0.32 * w));
            sourcePath.lineTo((float) (0.69 * w), (float) (0.48 * w));
            sourcePath.lineTo((float) (0.91 * w), (float) (0.24 * w));
        } else {
            // At w = 100 the default mark runs (36,36), (54,54), (81,27).
            sourcePath.moveTo((float) (0.36 * w), (float) (0.36 * w));
            sourcePath.lineTo((float) (0.54 * w), (float) (0.54 * w));
            sourcePath.lineTo((float) (0.81 * w), (float) (0.27 * w));
        }
        pathMeasure = new PathMeasure(sourcePath, false);
    }
}
