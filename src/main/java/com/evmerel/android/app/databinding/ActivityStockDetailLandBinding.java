/*
 * Gives typed access to the activity_stock_detail_land layout, a RelativeLayout holding a tab
 * strip and a view pager. The inflate methods create the tree and pass its root to bind. Bind
 * requires the tab first, then the pager, and throws naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.NoTouchScrollViewpager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityStockDetailLandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tab;

  /**
   * Declared as the NoTouchScrollViewpager class, so the view_pager element in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final NoTouchScrollViewpager viewPager;

  private ActivityStockDetailLandBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tab, @NonNull NoTouchScrollViewpager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockDetailLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockDetailLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stock_detail_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockDetailLandBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      // If the tab is missing, the pager is never looked up and the error names R.id.tab.
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoTouchScrollViewpager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityStockDetailLandBinding((RelativeLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
