/*
 * Connects a RecommendFragment to its inflated layout. The constructor looks up the header, tab
 * strip, pager, search icon, total-count text, divider line and red dot, and it attaches click
 * listeners to three views. Clicks on the search view call back(), on the total-count view
 * jumpToData(), and on the more layout openAllCategoryFragment(). unbind reverses this once by
 * nulling the fragment's fields and removing the listeners; a second call throws
 * IllegalStateException.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.GradientTextView;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout1;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    /**
     * The click views are kept here so unbind can detach their listeners, which hold a reference
     * to the fragment.
     */
    private View searchClickView;
    private View totalNumClickView;
    private View moreLayoutClickView;

    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;


        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout1.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
        // One lookup serves both the searchIcon field and the click handler, so the view is
        // fetched untyped and then cast.
        View view = Utils.findRequiredView(source, R.id.id_search, "field 'searchIcon' and method 'back'");
        target.searchIcon = Utils.castView(view, R.id.id_search, "field 'searchIcon'", LinearLayout.class);
        searchClickView = view;
        // The listener is debounced, so rapid repeated taps do not fire back() several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_today_total_num, "field 'gradientTextView' and method 'jumpToData'");
        target.gradientTextView = Utils.castView(view, R.id.id_today_total_num, "field 'gradientTextView'", GradientTextView.class);
        totalNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToData();
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
        // The more layout has no field on the fragment; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.more_layout, "method 'openAllCategoryFragment'");
        moreLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAllCategoryFragment();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // Fails fast on a second unbind, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.header = null;
        target.slidingTab = null;
        target.viewPager = null;
        target.searchIcon = null;
        target.gradientTextView = null;
        target.line = null;
        target.redDot = null;

        // The click views are held by this binding rather than the fragment, so they are still set
        // here and their listeners can be removed.
        searchClickView.setOnClickListener(null);
        searchClickView = null;
        totalNumClickView.setOnClickListener(null);
        totalNumClickView = null;
        moreLayoutClickView.setOnClickListener(null);
        moreLayoutClickView = null;
    }
}
