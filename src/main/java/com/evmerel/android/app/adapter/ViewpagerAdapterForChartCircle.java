/*
 * Pages endlessly through a fixed set of views. It reports Integer.MAX_VALUE pages and maps each
 * position to views.get(position % size), so the same view objects are reused. A view may still be
 * attached from another position, so instantiateItem detaches it first. destroyItem does nothing,
 * and views stay attached until they are added again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.bean.data.EventChange;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapterForChartCircle<T extends View> extends PagerAdapter {
    private final List<EventChange> events = new ArrayList<>();
    /**
     * The constructor keeps the caller's list. The list must be non-empty because positions are
     * taken modulo its size.
     */
    private List<T> views = new ArrayList<>();

    public ViewpagerAdapterForChartCircle(List<T> views) {
        this.views = views;
    }

    /**
     * Replaces the stored events with a copy of the given ones, and nothing in this adapter reads
     * them.
     */
    public void setEvents(List<EventChange> events) {
        this.events.clear();
        this.events.addAll(events);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // The page key is the view itself, as returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        return;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
        if (views.get(position % views.size()).getParent() != null) {
            ((ViewPager) views.get(position % views.size()).getParent()).removeView(views.get(position %
                    views.size()));
        }

        // For example, with 3 views, position 7 uses view 1.
        container.addView(views.get(position % views.size()));
        return views.get(position % views.size());
    }
}
