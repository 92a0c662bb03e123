/*
 * Binds the four views of DataFragment's layout into its fields. Each view is looked up in the
 * inflated root, and findRequiredViewAsType throws if an id is missing or has the wrong type.
 * unbind nulls those fields and forgets the target, so a second call fails.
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

public class DataFragment_ViewBinding implements Unbinder {
    private DataFragment target;

    /**
     * Runs on the UI thread when ButterKnife.bind(this, view) is called from onChildCreateView.
     */
    @UiThread
    public DataFragment_ViewBinding(DataFragment target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, 2131363414, "field 'mViewPager'", PageStripViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, 2131362582, "field 'mTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataFragment target = this.target;
        // The target is cleared on the first unbind, so this guards against double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
