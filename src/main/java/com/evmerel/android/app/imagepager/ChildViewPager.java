package com.evmerel.android.app.imagepager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.widget.library.ParentViewPager;

/**
 * The image pager inside a ParentViewPager. The parent reads this pager's page and adapter to
 * leave the swipes to it until its last image.
 */
public class ChildViewPager extends ViewPager {

    ParentViewPager parentViewPager;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentViewPager(ParentViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }
}
