/*
 * Skinnable RecyclerView that decides on every move event whether its parent may intercept
 * touches. It claims the gesture on touch-down and hands it to the parent whenever a move is more
 * vertical than horizontal.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.solrito.skin.SkinRecyclerView;

public class HorizontalRecyclerView extends SkinRecyclerView {

    private int lastX = -1;
    private int lastY = -1;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, so the deltas do not depend on where this view sits.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = 0, deltaY = 0;
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);
                // Deltas are measured from the previous event, not from the down point. Example: a
                // move of 3 px across and 8 px down lets the parent intercept, while equal deltas
                // keep the gesture here.
                getParent().requestDisallowInterceptTouchEvent(deltaX < deltaY ? false : true);
                lastX = x;
                lastY = y;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
