/*
 * Connects TopicListFragment's annotated fields to views in the inflated layout and sends
 * back-button clicks to its back method. The constructor looks up each required view by id and
 * type, failing if one is missing. It also keeps the back view so that unbind can remove its
 * listener. unbind may run only once: it clears the target reference, sets the fragment's view
 * fields to null and detaches the click listener, and a second call throws IllegalStateException.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class TopicListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private TopicListFragment target;

    private View backView;

    @UiThread
    public TopicListFragment_ViewBinding(final TopicListFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
        // The back view has no field in the fragment and is looked up only for its click listener;
        // it is kept here so the listener can be detached later.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // DebouncingOnClickListener drops clicks that repeat in quick succession, so a double tap
        // calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicListFragment target = this.target;
        // Reads target into a local before the check, so the fields below are cleared on the
        // fragment that was bound even though the reference is set to null first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.title = null;
        target.header = null;
        target.slidingTab = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
