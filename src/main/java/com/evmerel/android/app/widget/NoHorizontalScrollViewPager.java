package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager that changes pages only through setCurrentItem, never by a sideways swipe.
 */
public class NoHorizontalScrollViewPager extends NoScrollViewPager {

    public NoHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
