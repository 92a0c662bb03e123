/*
 * Feeds a ViewPager pages from a list of views, adding each view to the container when it is shown
 * and removing it when it is destroyed, with the view itself used as the page key.
 */
package com.evmerel.android.app.base.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * {@link androidx.viewpager.widget.ViewPager} 的 view 显示adapter
 */
public class ViewPagerViewAdapter extends PagerAdapter {
    private final List<View> views;

    public ViewPagerViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Comparing by identity works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
