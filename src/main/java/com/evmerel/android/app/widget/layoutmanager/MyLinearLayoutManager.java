/*
 * Wraps the skin-aware linear layout manager with one flag that, when false, makes it report no
 * scrolling in either direction, so an enclosing scrolling list takes the gestures.
 */
package com.evmerel.android.app.widget.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import com.solrito.skin.SkinLinearLayoutManager;

/**
 * The app's LinearLayoutManager: the skin-aware one, whose scrolling can be turned off
 * (lists nested in another scrolling list).
 */
public class MyLinearLayoutManager extends SkinLinearLayoutManager {

    private boolean scrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both checks are needed: the flag cannot turn on scrolling along an axis the orientation
        // does not allow, so a vertical list still reports false horizontally even when enabled.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
