/*
 * Feeds each touch to a ScaleGestureDetector and a GestureDetector. The pinch handler keeps one
 * scale factor, clamps it, and applies it as the view's own scaleX and scaleY with the pivot at
 * the fingers' focus, so the whole view is scaled rather than the image inside it. The gesture
 * handler passes on confirmed single taps and long presses.
 */
package com.evmerel.android.app.imagepager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with a pinch (between 1 and the max scale, around the fingers) and tells a
 * single tap, with its point, to its OnViewTapListener. A long press goes to the long-click
 * listener.
 */
public class PhotoView extends AppCompatImageView {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener onViewTapListener;
    /**
     * A max scale below 1 pins the scale at 1, since the lower clamp is applied last.
     */
    private float maxScale = 3f;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // From scale 2 a factor of 2 gives 4, clamped to 3 by default; from 1 a factor of
                // 0.5 gives 0.5, raised to 1.
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap waits until no double tap can follow; with no tap listener it
                // falls back to performClick, so an ordinary click listener still hears it.
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims every event, so this view keeps receiving each gesture to its end.
        return true;
    }
}
