/*
 * Finds the center holder's tab strip, pager and footer text inside a row view and assigns them to
 * the holder's fields. Unbind drops the holder and nulls all three fields.
 */
package com.evmerel.android.app.adapter.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class DataAdapter$CenterViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.CenterViewHolder target;

  @UiThread
  public DataAdapter$CenterViewHolder_ViewBinding(DataAdapter.CenterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the requested type, so a row
    // layout missing any of these views breaks holder creation.
    target.mTabStrip = Utils.findRequiredViewAsType(source, 2131363242, "field 'mTabStrip'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131363409, "field 'mViewPager'", PageStripViewPager.class);
    target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mSeeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.CenterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mViewPager = null;
    target.mSeeMore = null;
  }
}
