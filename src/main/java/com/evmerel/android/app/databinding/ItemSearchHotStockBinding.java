/*
 * Binds item_search_hot_stock, a LinearLayout with a stock_market image and stock_name and
 * stock_range text views, to typed fields. The inflate overloads create the views detached, add
 * them to a parent when asked, and pass the root to bind. bind resolves the three children in
 * order and throws on the first missing one, so a binding built here always has all three views.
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
 * Binds the views of item_search_hot_stock.
 */
public final class ItemSearchHotStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRange;

  private ItemSearchHotStockBinding(@NonNull LinearLayout rootView, @NonNull ImageView stockMarket,
      @NonNull TextView stockName, @NonNull TextView stockRange) {
    this.rootView = rootView;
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
  public static ItemSearchHotStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating attached would return the parent, so bind could not receive the row's root;
    // attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.item_search_hot_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stock_market;
      // A view at stock_market of a class other than ImageView throws ClassCastException here
      // rather than taking the missing-id path.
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

      return new ItemSearchHotStockBinding((LinearLayout) rootView, stockMarket, stockName,
          stockRange);
    }
    // Example: if stock_name is absent, the message reads "Missing required view with ID:"
    // followed by a name ending in id/stock_name, and stock_range is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
