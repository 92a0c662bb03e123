/*
 * Gives typed access to the stock_tag_layout_day layout: a RatioLinearLayout root and two
 * TextViews, stockName and stockRate. The container field holds the root itself. inflate creates
 * the views and passes the root to bind. bind casts the root, looks up both children, and either
 * returns a binding with final fields or throws a NullPointerException naming the missing child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class StockTagLayoutDayBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final RatioLinearLayout container;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  private StockTagLayoutDayBinding(@NonNull RatioLinearLayout rootView,
      @NonNull RatioLinearLayout container, @NonNull TextView stockName,
      @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.container = container;
    this.stockName = stockName;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockTagLayoutDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTagLayoutDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching happens afterwards
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stock_tag_layout_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTagLayoutDayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This cast comes before any lookup. A root that is not a RatioLinearLayout therefore throws
      // ClassCastException before any missing child is reported, and container ends up the same
      // object as rootView.
      RatioLinearLayout container = (RatioLinearLayout) rootView;

      // Lookups run stock_name then stock_rate. If only stock_rate is absent, id holds stock_rate
      // when the break leaves the block, and the message names it.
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

      // rootView and container are the same object from two casts, so either field reaches the
      // root.
      return new StockTagLayoutDayBinding((RatioLinearLayout) rootView, container, stockName,
          stockRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
