/*
 * Wraps the item_stock_column_pay layout, whose root is a RelativeLayout, in a holder exposing
 * three price texts, a selection-status image and a title. Inflation runs through bind, which
 * checks the five children in the order they are assigned to id. It stops at the first one absent
 * and reports it by resource name in a NullPointerException; otherwise it casts the root and
 * builds the holder in one step.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemStockColumnPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dailyPrice;

  @NonNull
  public final TextView generalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView selectedStatus;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all five children have been found.
   */
  private ItemStockColumnPayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dailyPrice, @NonNull TextView generalPrice, @NonNull TextView price,
      @NonNull ImageView selectedStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.dailyPrice = dailyPrice;
    this.generalPrice = generalPrice;
    this.price = price;
    this.selectedStatus = selectedStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockColumnPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is called
   * on it directly.
   */
  @NonNull
  public static ItemStockColumnPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_column_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockColumnPayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves the block with id still set to the lookup that failed. For example, if
    // daily_price and general_price are found but price is not, id stays R.id.price and that name
    // appears in the message.
    missingId: {
      id = R.id.daily_price;
      TextView dailyPrice = ViewBindings.findChildViewById(rootView, id);
      if (dailyPrice == null) {
        break missingId;
      }

      id = R.id.general_price;
      TextView generalPrice = ViewBindings.findChildViewById(rootView, id);
      if (generalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.selected_status;
      ImageView selectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectedStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout, even when
      // all children were found.
      return new ItemStockColumnPayBinding((RelativeLayout) rootView, dailyPrice, generalPrice,
          price, selectedStatus, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
