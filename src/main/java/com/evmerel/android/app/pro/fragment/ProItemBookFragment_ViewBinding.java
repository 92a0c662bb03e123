/*
 * Binds ProItemBookFragment's four annotated fields to required views in its layout and clears
 * them in unbind; a missing id fails while binding.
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

public class ProItemBookFragment_ViewBinding implements Unbinder {
  private ProItemBookFragment target;

  @UiThread
  public ProItemBookFragment_ViewBinding(ProItemBookFragment target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PageStripViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProItemBookFragment target = this.target;
    // A second unbind throws because target was already cleared. Only fields are reset, since no
    // listeners were attached here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
