/*
 * Binds a layout whose root is itself a SmartRefreshLayout wrapping an EmptyOrNetErrorView, an
 * included market top section and a ViewPager2. bind finds empty_layout and wraps the market_top
 * include in a FragmentMarketTopBinding. It then reuses the root as swipeRefreshLayout and finds
 * view_pager, throwing with the first absent id's name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final FragmentMarketTopBinding marketTopBinding;

  /**
   * Refers to the same object as the private root, giving it public access under this name.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMarketBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull FragmentMarketTopBinding marketTopBinding,
      @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.marketTopBinding = marketTopBinding;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.market_top;
      View marketTop = ViewBindings.findChildViewById(rootView, id);
      if (marketTop == null) {
        break missingId;
      }
      // Only reached with a non-null view, so the nested binding never gets null; it runs before
      // view_pager is searched.
      FragmentMarketTopBinding marketTopBinding = FragmentMarketTopBinding.bind(marketTop);

      // Cast instead of looked up because findChildViewById only searches below the root; a root
      // of another type fails here with ClassCastException before view_pager is checked.
      SmartRefreshLayout swipeRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMarketBinding((SmartRefreshLayout) rootView, emptyLayout, marketTopBinding,
          swipeRefreshLayout, viewPager);
    }
    // With empty_layout present and view_pager absent, id ends as R.id.view_pager, because the
    // swipeRefreshLayout cast in between does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
