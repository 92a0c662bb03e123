/*
 * Looks up the center holder's tab strip, pager and "see more" text in the inflated item view and
 * stores them in the holder. Unbind drops its holder reference before clearing all three fields,
 * so a second unbind call fails the null check and throws.
 */
package com.evmerel.android.app.data.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class DataAdapter$CenterViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.CenterViewHolder target;

  @UiThread
  public DataAdapter$CenterViewHolder_ViewBinding(DataAdapter.CenterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // provide all three views.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PageStripViewPager.class);
    target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", TextView.class);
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
