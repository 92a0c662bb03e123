/*
 * Binds the item_market_stock_group layout, a LinearLayout root with three required children: a
 * LinearLayout, a StockGroupTitleBar and a BaseRecyclerView. inflate creates the tree and passes
 * it to bind. bind looks the children up in order and either builds the binding or throws, naming
 * the first one missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;

public final class ItemMarketStockGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final StockGroupTitleBar stockGroupTitlebar;

  @NonNull
  public final BaseRecyclerView stockRecyclerview;

  /**
   * Private, so bind is the only way to build one, and each argument has already passed its null
   * check.
   */
  private ItemMarketStockGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noContentLayout, @NonNull StockGroupTitleBar stockGroupTitlebar,
      @NonNull BaseRecyclerView stockRecyclerview) {
    this.rootView = rootView;
    this.noContentLayout = noContentLayout;
    this.stockGroupTitlebar = stockGroupTitlebar;
    this.stockRecyclerview = stockRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketStockGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketStockGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. When attachToParent is true it is
    // added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_market_stock_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketStockGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error: with no_content_layout present and stock_group_titlebar
      // missing, id is R.id.stock_group_titlebar at the break and stock_recyclerview is never
      // searched.
      id = R.id.no_content_layout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.stock_group_titlebar;
      StockGroupTitleBar stockGroupTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (stockGroupTitlebar == null) {
        break missingId;
      }

      id = R.id.stock_recyclerview;
      BaseRecyclerView stockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerview == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a non-LinearLayout root throws
      // ClassCastException instead of the missing-view error.
      return new ItemMarketStockGroupBinding((LinearLayout) rootView, noContentLayout,
          stockGroupTitlebar, stockRecyclerview);
    }
    // getResourceName turns the stored int id back into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
