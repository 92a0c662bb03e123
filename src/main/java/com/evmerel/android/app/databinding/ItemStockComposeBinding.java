/*
 * Binds the item_stock_compose layout: a FrameLayout root holding a StockHorizontalBarView and an
 * included item_stock_new subtree. bind looks up both children in order and wraps the included
 * view in its own ItemStockNewBinding, so stockNewLayout exposes that subtree's badge, name and
 * number views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.StockHorizontalBarView;

public final class ItemStockComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StockHorizontalBarView stockHorizontalBar;

  @NonNull
  public final ItemStockNewBinding stockNewLayout;

  private ItemStockComposeBinding(@NonNull FrameLayout rootView,
      @NonNull StockHorizontalBarView stockHorizontalBar,
      @NonNull ItemStockNewBinding stockNewLayout) {
    this.rootView = rootView;
    this.stockHorizontalBar = stockHorizontalBar;
    this.stockNewLayout = stockNewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockComposeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent the error names the
      // first one checked, here the bar.
      id = R.id.stock_horizontal_bar;
      StockHorizontalBarView stockHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (stockHorizontalBar == null) {
        break missingId;
      }

      id = R.id.stock_new_layout;
      View stockNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockNewLayout == null) {
        break missingId;
      }
      // The nested bind checks the included view's own children and throws with that inner id if
      // one is missing, so a failure here can name a view other than stock_new_layout.
      ItemStockNewBinding binding_stockNewLayout = ItemStockNewBinding.bind(stockNewLayout);

      return new ItemStockComposeBinding((FrameLayout) rootView, stockHorizontalBar,
          binding_stockNewLayout);
    }
    // getResourceName yields the full name of the id, in the form package:id/entry, so the message
    // points at the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
