/*
 * Binds a RelativeLayout-rooted layout that holds a floating ad widget, a StockExpandViewForHome,
 * an included tab layout and a NoScrollViewPager. bind looks up the child views in order and wraps
 * the included tab layout in a TabLayoutBinding. It reuses the root itself as mainLayout and then
 * builds the holder. An absent id makes bind throw with that id's resource name.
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
import com.evmerel.android.app.stock.widget.StockExpandViewForHome;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.NoScrollViewPager;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatAdWidget floatingAdWidget;

  /**
   * The same object as the private rootView, exposed publicly under its own name.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final StockExpandViewForHome stockExpandView;

  @NonNull
  public final TabLayoutBinding tabLayoutBinding;

  @NonNull
  public final NoScrollViewPager viewPager;

  private FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatAdWidget floatingAdWidget, @NonNull RelativeLayout mainLayout,
      @NonNull StockExpandViewForHome stockExpandView, @NonNull TabLayoutBinding tabLayoutBinding,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.floatingAdWidget = floatingAdWidget;
    this.mainLayout = mainLayout;
    this.stockExpandView = stockExpandView;
    this.tabLayoutBinding = tabLayoutBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.floating_ad_widget;
      FloatAdWidget floatingAdWidget = ViewBindings.findChildViewById(rootView, id);
      if (floatingAdWidget == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById searches only the root's
      // children and could never return the root itself; id is not changed here, so no failure is
      // ever reported against this step.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.stock_expand_view;
      StockExpandViewForHome stockExpandView = ViewBindings.findChildViewById(rootView, id);
      if (stockExpandView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // Looked up as a plain View since the include is handed to its own binding class below.
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Called only after the null check, so TabLayoutBinding.bind always receives the include's
      // root.
      TabLayoutBinding tabLayoutBinding = TabLayoutBinding.bind(tabLayout);

      id = R.id.viewpager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((RelativeLayout) rootView, floatingAdWidget, mainLayout,
          stockExpandView, tabLayoutBinding, viewPager);
    }
    // If stock_expand_view is absent, id is R.id.stock_expand_view, since the mainLayout step
    // before it left id untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
