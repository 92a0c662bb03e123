/*
 * Gives typed access to the item_square_relate_stock layout: a LinearLayout root with TextViews
 * newestPrice, stockCode, stockName and stockRange and an ImageView, stockMarket. inflate builds
 * the view tree and defers to bind. bind searches the five children in order and, on the first one
 * missing, throws with that view's resource name instead of returning a binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of item_square_relate_stock.
 */
public final class ItemSquareRelateStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newestPrice;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRange;

  /**
   * Parameters follow the same order as the lookups in bind, so the call at the end of bind lines
   * up one to one with them.
   */
  private ItemSquareRelateStockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newestPrice, @NonNull TextView stockCode, @NonNull ImageView stockMarket,
      @NonNull TextView stockName, @NonNull TextView stockRange) {
    this.rootView = rootView;
    this.newestPrice = newestPrice;
    this.stockCode = stockCode;
    this.stockMarket = stockMarket;
    this.stockName = stockName;
    this.stockRange = stockRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareRelateStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareRelateStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while not attaching lets the root take layout params from it before it
    // is optionally added below.
    View root = inflater.inflate(R.layout.item_square_relate_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareRelateStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newest_price;
      TextView newestPrice = ViewBindings.findChildViewById(rootView, id);
      if (newestPrice == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      // The only ImageView among the five; a view of another class with this ID would fail the
      // assignment with a ClassCastException.
      id = R.id.stock_market;
      ImageView stockMarket = ViewBindings.findChildViewById(rootView, id);
      if (stockMarket == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_range;
      TextView stockRange = ViewBindings.findChildViewById(rootView, id);
      if (stockRange == null) {
        break missingId;
      }

      return new ItemSquareRelateStockBinding((LinearLayout) rootView, newestPrice, stockCode,
          stockMarket, stockName, stockRange);
    }
    // Example: if stock_code is absent, id was set to R.id.stock_code before its lookup, so the
    // message names it and stock_market onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
