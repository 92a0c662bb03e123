/*
 * Binds the item_hot_stock layout, which has a ConstraintLayout root and four required children:
 * two ImageViews for the selected status and market, and two TextViews for the code and name.
 * Callers use inflate to create and bind in one step, or call bind on a root they already
 * inflated. Either way, bind checks the children in the fixed order selected_status, stock_code,
 * stock_market, stock_name and rejects the layout at the first absent one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemHotStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedStatus;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockName;

  private ItemHotStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedStatus, @NonNull TextView stockCode,
      @NonNull ImageView stockMarket, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.selectedStatus = selectedStatus;
    this.stockCode = stockCode;
    this.stockMarket = stockMarket;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflated root, not the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.item_hot_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selected_status;
      ImageView selectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectedStatus == null) {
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

      return new ItemHotStockBinding((ConstraintLayout) rootView, selectedStatus, stockCode,
          stockMarket, stockName);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package-qualified name. For example, when the third lookup returns null the name ends in
    // id/stock_market, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
