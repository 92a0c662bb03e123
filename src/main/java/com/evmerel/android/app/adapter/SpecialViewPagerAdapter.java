/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that view itself as the page key. isViewFromObject is therefore an
 * identity check, and destroyItem removes the same view. Each view can have only one parent, so a
 * view in the list is never added twice at once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SpecialViewPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public SpecialViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        viewGroup.removeView(views.get(i));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(views.get(i));
        return views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
