/*
 * Binds the view_stock_industry_small_concept_plate layout to two text fields for a name and a
 * rate. The layout's root is a RatioLinearLayout from com.talrovex.base.widget.ratio. Both inflate
 * overloads end in bind, which requires stock_name and stock_rate among the root's descendants and
 * casts the root to RatioLinearLayout.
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

public final class ViewStockIndustrySmallConceptPlateBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  private ViewStockIndustrySmallConceptPlateBinding(@NonNull RatioLinearLayout rootView,
      @NonNull TextView stockName, @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.stockName = stockName;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockIndustrySmallConceptPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockIndustrySmallConceptPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root. Keeping attach false
    // makes this return the RatioLinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.view_stock_industry_small_concept_plate, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockIndustrySmallConceptPlateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if this binding is given a root of another type, such
      // as a plain LinearLayout.
      return new ViewStockIndustrySmallConceptPlateBinding((RatioLinearLayout) rootView, stockName,
          stockRate);
    }
    // stock_name is checked first, so when both children are missing the message names stock_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
