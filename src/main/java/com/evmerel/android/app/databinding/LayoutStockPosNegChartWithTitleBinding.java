/*
 * Wraps layout_stock_pos_neg_chart_with_title, exposing only its LinearLayout root. No children
 * are looked up, so bind only checks for null and casts.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

/**
 * A view binding class for the layout {@code layout_stock_pos_neg_chart_with_title.xml}.
 */
public final class LayoutStockPosNegChartWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutStockPosNegChartWithTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockPosNegChartWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockPosNegChartWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_stock_pos_neg_chart_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockPosNegChartWithTitleBinding bind(@NonNull View rootView) {
    // With no child lookups this check is the only guard; a null root throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    return new LayoutStockPosNegChartWithTitleBinding((LinearLayout) rootView);
  }
}
