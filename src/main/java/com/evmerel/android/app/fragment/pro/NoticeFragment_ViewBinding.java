/*
 * Binds NoticeFragment's four views, the tab layout, pager, back button and title, into its
 * fields. Each view is looked up in the inflated root, and findRequiredViewAsType throws if an id
 * is missing or has the wrong type. unbind nulls the fields and forgets the target, so calling it
 * a second time fails.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.R;

public class NoticeFragment_ViewBinding implements Unbinder {
    private NoticeFragment target;

    /**
     * Runs on the UI thread when ButterKnife.bind(this, view) is called from onChildCreateView.
     */
    @UiThread
    public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, 2131362582, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, 2131363414, "field 'mViewpager'", PageStripViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeFragment target = this.target;
        // The target is cleared on the first unbind, so this guards against double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewpager = null;
        target.mBack = null;
        target.mTitle = null;
    }
}
