/*
 * Turns the item_stock layout into a typed holder of its root LinearLayout and five child views,
 * either by inflating the layout or by binding a view that is already inflated. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and builds the holder
 * only when all five are present. The first missing id is turned into its resource name and thrown
 * as a NullPointerException. The holder keeps no other state, so callers read the public fields
 * directly after creation.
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
 * 条目
 */
public final class ItemStockBinding implements ViewBinding {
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
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private ItemStockBinding(@NonNull LinearLayout rootView, @NonNull TextView newestPrice,
      @NonNull TextView stockCode, @NonNull ImageView stockMarket, @NonNull TextView stockName,
      @NonNull TextView stockRange) {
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The view is added below only when asked, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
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

      return new ItemStockBinding((LinearLayout) rootView, newestPrice, stockCode, stockMarket,
          stockName, stockRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
