/*
 * Turns a downward drag into a header zoom. dispatchTouchEvent records where a move starts once
 * the move view cannot scroll further up, and converts the drag distance at half rate into a pull.
 * apply then scales the zoom view from its top edge and pushes the move view down by the added
 * height. On release or cancel after a pull, reset animates both back over 200 ms; nothing happens
 * until both views are set.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A coordinator layout with a pull-to-zoom header: pulling down while the move view is at its
 * top enlarges the zoom view (the header picture) and moves the move view (the list) down;
 * releasing springs both back.
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Caps the zoom at 1.5 times; for example, a 400 px header stops growing once pulled reaches
     * 200 px.
     */
    private static final float MAX_EXTRA_SCALE = 0.5f;
    private static final float DRAG_RATIO = 0.5f;

    public View mZoomView;
    public View mMoveView;

    /**
     * A negative value means no pull start is recorded; it goes back to -1 on every up or cancel.
     */
    private float startY = -1;
    private float pulled;

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setmMoveView(View moveView) {
        mMoveView = moveView;
    }

    private boolean atTop() {
        return mMoveView != null && !mMoveView.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mZoomView != null && mMoveView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The start is fixed on the first move seen while the list is at its top, so a
                    // drag that begins mid-list zooms only after the list reaches its top.
                    if (startY < 0 && atTop()) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        float previous = pulled;
                        // For example, a finger 300 px below startY gives pulled 150; moving above
                        // startY clamps it to 0.
                        pulled = Math.max(0, (ev.getY() - startY) * DRAG_RATIO);
                        if (pulled > 0) {
                            apply(pulled);
                            // Consuming the move keeps the list from scrolling while the header is
                            // stretched.
                            return true;
                        } else if (previous > 0) {
                            apply(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulled > 0) {
                        reset();
                        startY = -1;
                        pulled = 0;
                        return true;
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void apply(float distance) {
        int height = Math.max(mZoomView.getHeight(), 1);
        float scale = 1f + Math.min(MAX_EXTRA_SCALE, distance / height);
        mZoomView.setPivotY(0);
        mZoomView.setScaleX(scale);
        mZoomView.setScaleY(scale);
        // The pivot at the top makes the header grow only downward, so moving the list by the
        // extra height keeps it just below the enlarged header.
        mMoveView.setTranslationY((scale - 1f) * height);
    }

    private void reset() {
        mZoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        mMoveView.animate().translationY(0).setDuration(200).start();
    }
}
