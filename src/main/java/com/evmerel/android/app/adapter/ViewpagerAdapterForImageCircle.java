/*
 * Pages a fixed list of views in an endless loop: getCount reports Integer.MAX_VALUE and each
 * position maps to the view at position modulo the list size, so with three views positions 0, 3
 * and 6 show the same view. Each view is detached from its old pager before being added again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapterForImageCircle<T extends View> extends PagerAdapter {

    private List<T> items = new ArrayList<>();

    public ViewpagerAdapterForImageCircle(List<T> items) {
        this.items = items;
    }

    // Effectively endless paging; positions wrap around the item list.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list makes the modulo throw ArithmeticException.
        if (items.get(position % items.size()).getParent() != null) {
            ((ViewPager) items.get(position % items.size()).getParent()).removeView(items.get(position % items.size()));
        }
        container.addView(items.get(position % items.size()));
        return items.get(position % items.size());
    }

    // Views are kept and re-attached in instantiateItem.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
