package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves some move events to its children instead of intercepting them.
 */
public class SwipeRefreshNewLayout extends SwipeRefreshLayout {
    public SwipeRefreshNewLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeRefreshNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    float downX;
    float downY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A move is not intercepted when the vertical travel since the down event is less
                // than the horizontal travel. For example, down at x=100, y=100 and a move at
                // x=180, y=150 gives 50 < 80, so the move is not intercepted.
                if (y - downY < Math.abs(ev.getX() - downX)){
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
