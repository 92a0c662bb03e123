/*
 * Pages one-to-one through a fixed list of views. Each view is added when its page is created and
 * removed when the page is destroyed, and the view itself serves as the page key.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewpagerAdapterForImage<T extends View> extends PagerAdapter {
    private final List<T> views;

    /**
     * Keeps the caller's list, so its size sets the page count.
     */
    public ViewpagerAdapterForImage(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // Removes the view by position rather than the passed object. The two match, because
        // instantiateItem returns that same view.
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        container.addView(views.get(position));
        return views.get(position);
    }
}
