/*
 * Gives typed access to the stock_tag_layout: a LinearLayout root with four TextViews, divider,
 * stockCode, stockName and stockRate. The container field is not a separate child but the root
 * itself. inflate creates the tree and passes it to bind. bind resolves the children by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find.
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

public final class StockTagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  private StockTagLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull TextView stockCode, @NonNull LinearLayout container, @NonNull TextView stockName,
      @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.divider = divider;
    this.stockCode = stockCode;
    this.container = container;
    this.stockName = stockName;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, never for attaching during inflation. Attaching
    // goes through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stock_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTagLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The checks run in the order divider, stock_code, stock_name, stock_rate. If divider is
      // present but stock_code is absent, id still holds stock_code at the break, and the message
      // names it.
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      // container takes no id lookup and cannot be missing. It is the root cast to LinearLayout,
      // so container and getRoot() are the same object. Because the cast comes after the first two
      // lookups, a wrong root type is only noticed once divider and stock_code have been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_rate;
      TextView stockRate = ViewBindings.findChildViewById(rootView, id);
      if (stockRate == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, which gives two fields
      // for one view.
      return new StockTagLayoutBinding((LinearLayout) rootView, divider, stockCode, container,
          stockName, stockRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
