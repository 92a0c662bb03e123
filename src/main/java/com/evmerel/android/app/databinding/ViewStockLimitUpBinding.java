/*
 * Inflates or wraps a single stock row and exposes its concept plate, name, price and rate labels
 * as non-null TextView fields. Both inflate overloads end in bind, which searches the root for the
 * four ids in order. bind returns a binding only when all four are present and otherwise throws
 * with the missing id's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewStockLimitUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conceptPlateName;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView stockRate;

  private ViewStockLimitUpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conceptPlateName, @NonNull TextView stockName, @NonNull TextView stockPrice,
      @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.conceptPlateName = conceptPlateName;
    this.stockName = stockName;
    this.stockPrice = stockPrice;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockLimitUpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the row without container layout params until some
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockLimitUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false so that the parent, if any, only supplies layout params;
    // an addView with a null parent would throw NullPointerException.
    View root = inflater.inflate(R.layout.view_stock_limit_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockLimitUpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.concept_plate_name;
      TextView conceptPlateName = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateName == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_price;
      TextView stockPrice = ViewBindings.findChildViewById(rootView, id);
      if (stockPrice == null) {
        break missingId;
      }

      id = R.id.stock_rate;
      TextView stockRate = ViewBindings.findChildViewById(rootView, id);
      if (stockRate == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the children may be nested anywhere below
      // it, since findChildViewById searches by id.
      return new ViewStockLimitUpBinding((LinearLayout) rootView, conceptPlateName, stockName,
          stockPrice, stockRate);
    }
    // Only the first failing id reaches here; if stock_name is absent, stock_price and stock_rate
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
