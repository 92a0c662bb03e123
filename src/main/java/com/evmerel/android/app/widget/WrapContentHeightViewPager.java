/*
 * Sizes the pager to its tallest child. After the normal ViewPager measure, every child is
 * measured again against the pager's height limit. The largest measured height replaces the
 * pager's own, and the width chosen by super is kept.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth and the fallback height are available
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured AT_MOST the pager's height (or unbounded when the parent
            // leaves the height unspecified), so it reports its own content height, capped by the
            // space available.
            child.measure(widthMeasureSpec, heightModel == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

            int cHeight = child.getMeasuredHeight();
            if (cHeight > h) {
                h = cHeight;

            }

        }

        // When no child reports any height, for instance when there are no children yet, the
        // height from super.onMeasure is kept.
        setMeasuredDimension(getMeasuredWidth(), h != 0 ? h : getMeasuredHeight());
    }

}
