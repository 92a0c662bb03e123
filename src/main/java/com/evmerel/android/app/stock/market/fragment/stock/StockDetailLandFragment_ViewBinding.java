/*
 * Looks up the tab bar (R.id.tab) and the non-swipeable pager (R.id.view_pager) in the given root
 * view, assigns them to StockDetailLandFragment's fields, and clears both fields in unbind.
 */
package com.evmerel.android.app.stock.market.fragment.stock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.NoTouchScrollViewpager;
import com.google.android.material.tabs.TabLayout;

public class StockDetailLandFragment_ViewBinding implements Unbinder {
  private StockDetailLandFragment target;

  @UiThread
  public StockDetailLandFragment_ViewBinding(StockDetailLandFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    // Either lookup throws if its id is missing or the view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoTouchScrollViewpager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailLandFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
