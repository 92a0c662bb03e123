/*
 * Looks up the report fragment's four views by id on the UI thread and stores them in its fields,
 * then clears them in unbind. Each lookup throws if the id is missing or the view has a different
 * type, and the quoted field name goes into that error.
 */
package com.evmerel.android.app.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class ProItemReportFragment_ViewBinding implements Unbinder {
  private ProItemReportFragment target;

  @UiThread
  public ProItemReportFragment_ViewBinding(ProItemReportFragment target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PageStripViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProItemReportFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
