/*
 * Wraps an inflated row layout whose root is a LinearLayout and which holds seven TextView
 * children, giving typed access to each of them. Both inflate overloads create the view and hand
 * it to bind, which looks up every child by resource ID and passes them to the private
 * constructor. If any child is absent, bind throws instead of returning a partly filled binding,
 * so every public field is non-null once an instance exists.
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

public final class ViewLimitUpStockHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conceptPlateName;

  @NonNull
  public final TextView limitUpTime;

  @NonNull
  public final TextView ndaysNlimitCn;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView stockRate;

  private ViewLimitUpStockHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conceptPlateName, @NonNull TextView limitUpTime,
      @NonNull TextView ndaysNlimitCn, @NonNull TextView stockCode, @NonNull TextView stockName,
      @NonNull TextView stockPrice, @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.conceptPlateName = conceptPlateName;
    this.limitUpTime = limitUpTime;
    this.ndaysNlimitCn = ndaysNlimitCn;
    this.stockCode = stockCode;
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
  public static ViewLimitUpStockHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitUpStockHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand below; if attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_limit_up_stock_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitUpStockHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the exception names the first missing view in the order checked here.
    missingId: {
      id = R.id.concept_plate_name;
      TextView conceptPlateName = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateName == null) {
        break missingId;
      }

      id = R.id.limit_up_time;
      TextView limitUpTime = ViewBindings.findChildViewById(rootView, id);
      if (limitUpTime == null) {
        break missingId;
      }

      id = R.id.ndays_nlimit_cn;
      TextView ndaysNlimitCn = ViewBindings.findChildViewById(rootView, id);
      if (ndaysNlimitCn == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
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

      // Reached only when all seven lookups found a view.
      return new ViewLimitUpStockHorizontalBinding((LinearLayout) rootView, conceptPlateName,
          limitUpTime, ndaysNlimitCn, stockCode, stockName, stockPrice, stockRate);
    }
    // Converts the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
