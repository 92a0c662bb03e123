/*
 * Finds ProItemNoticeFragment's four view fields by id in an inflated layout and releases them on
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

public class ProItemNoticeFragment_ViewBinding implements Unbinder {
  private ProItemNoticeFragment target;

  @UiThread
  public ProItemNoticeFragment_ViewBinding(ProItemNoticeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field name quoted
    // here, so a layout mismatch shows at bind time.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", PageStripViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProItemNoticeFragment target = this.target;
    // Rejects a second unbind; target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer references these views.
    target.mSlidingTabLayout = null;
    target.mViewpager = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
