/*
 * Fills BookFragment's four bound view fields from an inflated layout and later clears them. Each
 * field is looked up by id with the required-type lookup, so a missing view, or one of another
 * class, fails when binding. unbind nulls its own target first, so it works once and a second call
 * throws IllegalStateException.
 */
package com.evmerel.android.app.fragment.pro;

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

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  @UiThread
  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PageStripViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the destroyed view tree.
    target.mBack = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
