/*
 * A horizontal scroll view that passes every change of its scroll position to one optional
 * listener, so other code can react to the horizontal offset or copy it elsewhere.
 */
package com.evmerel.android.app.stock.widget.optiontable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * @description: 能判断滚动变化的HorizontalScrollView
 */
public class CustomizeScrollView extends HorizontalScrollView {

    private OnScrollViewListener listener;

    public CustomizeScrollView(Context context) {
        this(context, null);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the superclass has updated its own state. With no listener set,
        // scrolling works like a plain HorizontalScrollView.
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    public interface OnScrollViewListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
