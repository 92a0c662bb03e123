/*
 * Holds typed references into the stock tab layout: a title bar with back and search icons, a
 * MagicIndicator and a NoScrollViewPager, all under a LinearLayout root. Both inflate overloads
 * finish in bind, which resolves the five ids in order and returns a binding only when every one
 * is present; otherwise it throws NullPointerException with the first absent id's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentStockTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView stockSearch;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Reached only from bind after all five lookups succeed, so every public field is non-null.
   */
  private FragmentStockTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull MagicIndicator indicator, @NonNull ImageView stockSearch,
      @NonNull RelativeLayout titlebar, @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.indicator = indicator;
    this.stockSearch = stockSearch;
    this.titlebar = titlebar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to shape the root's layout params here; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stock_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block exits early with id set to the failing view's id; if titlebar is absent, back,
    // indicator and stock_search have already been found but the error names R.id.titlebar.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.stock_search;
      ImageView stockSearch = ViewBindings.findChildViewById(rootView, id);
      if (stockSearch == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentStockTabBinding((LinearLayout) rootView, back, indicator, stockSearch,
          titlebar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
