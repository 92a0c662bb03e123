/*
 * Binds the view_optionl_bottom_fold layout, rooted in a LinearLayout, to typed fields for three
 * text views. The inflate overloads produce the tree and pass it to bind, which checks stock_name,
 * stock_price and stock_rate in that order and throws a NullPointerException naming the first
 * missing id, so each field is non-null on a returned binding.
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

public final class ViewOptionlBottomFoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView stockRate;

  private ViewOptionlBottomFoldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stockName, @NonNull TextView stockPrice, @NonNull TextView stockRate) {
    this.rootView = rootView;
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
  public static ViewOptionlBottomFoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; adding getRoot to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionlBottomFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_optionl_bottom_fold, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionlBottomFoldBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If only stock_rate is missing, all three lookups run and the last break carries id equal to
    // R.id.stock_rate to the throw.
    missingId: {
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

      // The root here must be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new ViewOptionlBottomFoldBinding((LinearLayout) rootView, stockName, stockPrice,
          stockRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
