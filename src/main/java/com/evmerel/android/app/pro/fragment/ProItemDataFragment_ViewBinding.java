/*
 * Looks up ProItemDataFragment's four view fields by id in an inflated layout and clears them on
 * unbind.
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

public class ProItemDataFragment_ViewBinding implements Unbinder {
  private ProItemDataFragment target;

  @UiThread
  public ProItemDataFragment_ViewBinding(ProItemDataFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // a different type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PageStripViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProItemDataFragment target = this.target;
    // Unbinding twice is rejected; target is nulled before the fields are cleared, so the check
    // holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbind.
    target.mBack = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
