/*
 * A scroll container that reports scroll-position changes to one optional listener and can switch
 * off touch scrolling. While scrollEnabled is false, both touch hooks return false without
 * reaching the superclass.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollChangeView extends NestedScrollView {
    boolean scrollEnabled = true;
    OnScrollChangeListener scrollChangeListener;

    public ScrollChangeView(Context context) {
        super(context);
    }

    public ScrollChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    /**
     * Only touch handling is gated; onScrollChanged still reports every position change.
     */
    public void setEnableScroll(boolean enableScroll) {
        this.scrollEnabled = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when scrolling is disabled the superclass never sees the event
        // and cannot start a drag. Reversing the operands would let it.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so it is left to other views.
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        scrollChangeListener = l;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int l, int t, int oldL, int oldT);
    }

}
