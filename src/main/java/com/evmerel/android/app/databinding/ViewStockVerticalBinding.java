/*
 * Wraps the view_stock_vertical layout: a LinearLayout root holding five TextViews that must all
 * be present. The inflate overloads build the view tree and pass its root to bind. bind finds each
 * child by ID in a fixed order. It either returns an instance whose public fields are all set or
 * throws, naming the first ID it could not find.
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

public final class ViewStockVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockMarket;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView stockRate;

  private ViewStockVerticalBinding(@NonNull LinearLayout rootView, @NonNull TextView stockCode,
      @NonNull TextView stockMarket, @NonNull TextView stockName, @NonNull TextView stockPrice,
      @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.stockCode = stockCode;
    this.stockMarket = stockMarket;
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
  public static ViewStockVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stock_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if stock_code is found but stock_market is not, the block exits there with id equal to
    // R.id.stock_market, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_market;
      TextView stockMarket = ViewBindings.findChildViewById(rootView, id);
      if (stockMarket == null) {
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

      return new ViewStockVerticalBinding((LinearLayout) rootView, stockCode, stockMarket,
          stockName, stockPrice, stockRate);
    }
    // Reached only through a break. getResourceName turns the integer ID into a readable name,
    // such as one ending in id/stock_market, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
