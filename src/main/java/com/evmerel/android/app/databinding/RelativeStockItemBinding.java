/*
 * Binds relative_stock_item, a LinearLayout row. The row holds price and rate in
 * RubikRegularTextView, a FrameLayout around the rate, a selection-status image, a code text and
 * an AppCompatTextView name. bind checks six children in a fixed order and either builds the
 * binding or throws naming the first absent id. RelativeStockItemWithGroupBinding reuses bind for
 * its nested row.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;

public final class RelativeStockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to a RubikRegularTextView local, so the view under R.id.price
   * must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final RubikRegularTextView price;

  @NonNull
  public final RubikRegularTextView rate;

  @NonNull
  public final FrameLayout rateLayout;

  @NonNull
  public final ImageView selectedStatus;

  @NonNull
  public final TextView stockCode;

  /**
   * Declared as AppCompatTextView, unlike stockCode, so the view under R.id.stock_name must be an
   * AppCompatTextView or subclass.
   */
  @NonNull
  public final AppCompatTextView stockName;

  private RelativeStockItemBinding(@NonNull LinearLayout rootView,
      @NonNull RubikRegularTextView price, @NonNull RubikRegularTextView rate,
      @NonNull FrameLayout rateLayout, @NonNull ImageView selectedStatus,
      @NonNull TextView stockCode, @NonNull AppCompatTextView stockName) {
    this.rootView = rootView;
    this.price = price;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.selectedStatus = selectedStatus;
    this.stockCode = stockCode;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row's LinearLayout; bind needs that root, not
    // parent.
    View root = inflater.inflate(R.layout.relative_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeStockItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Ids are tried as price, rate, rate_layout, selected_status, stock_code, stock_name; with
    // only stock_code absent, id ends at R.id.stock_code and stock_name is never searched.
    missingId: {
      id = R.id.price;
      RubikRegularTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rate;
      RubikRegularTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      FrameLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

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

      id = R.id.stock_name;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      // Reached only when all six children exist; the root must also be a LinearLayout or this
      // cast throws ClassCastException.
      return new RelativeStockItemBinding((LinearLayout) rootView, price, rate, rateLayout,
          selectedStatus, stockCode, stockName);
    }
    // The resource name of whichever id caused the break is put into the message, giving the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
