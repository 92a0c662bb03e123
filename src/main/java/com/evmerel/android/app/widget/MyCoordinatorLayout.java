/*
 * Gives a CoordinatorLayout that reports each nested scroll of a descendant to one optional
 * listener, set with setOnNestedScrollListener, after its own nested-scroll handling.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The app's coordinator layout in layouts: androidx's CoordinatorLayout.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told of each nested scroll of a child: the consumed and then the unconsumed distances. */
    public interface OnNestedScrollListener {
        void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);
    }

    private OnNestedScrollListener onNestedScrollListener;

    public void setOnNestedScrollListener(OnNestedScrollListener listener) {
        onNestedScrollListener = listener;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, int[] consumed) {
        // The super call runs first so child behaviours take their share before the listener hears
        // of the scroll. The consumed array and scroll type are not passed on, so the listener
        // gets the same call for touch scrolls and fling scrolls.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (onNestedScrollListener != null) {
            onNestedScrollListener.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }
}
