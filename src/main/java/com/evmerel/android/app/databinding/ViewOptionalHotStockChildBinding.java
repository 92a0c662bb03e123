/*
 * Binds the view_optional_hot_stock_child layout, rooted in a RelativeLayout, to typed fields for
 * one image view and three text views. Either inflate overload builds the tree and defers to bind,
 * which looks up select_status, stock_name, stock_rate and stock_recommend_word in that order and
 * throws a NullPointerException naming the first absent one.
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

public final class ViewOptionalHotStockChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectStatus;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  @NonNull
  public final TextView stockRecommendWord;

  private ViewOptionalHotStockChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectStatus, @NonNull TextView stockName, @NonNull TextView stockRate,
      @NonNull TextView stockRecommendWord) {
    this.rootView = rootView;
    this.selectStatus = selectStatus;
    this.stockName = stockName;
    this.stockRate = stockRate;
    this.stockRecommendWord = stockRecommendWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionalHotStockChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, and nothing is attached
    // until the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionalHotStockChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, when requested, happens in the next step
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_optional_hot_stock_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionalHotStockChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If select_status exists but stock_name does not, the second break fires with id equal to
    // R.id.stock_name, and stock_rate and stock_recommend_word are never looked up.
    missingId: {
      id = R.id.select_status;
      ImageView selectStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectStatus == null) {
        break missingId;
      }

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

      id = R.id.stock_recommend_word;
      TextView stockRecommendWord = ViewBindings.findChildViewById(rootView, id);
      if (stockRecommendWord == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ViewOptionalHotStockChildBinding((RelativeLayout) rootView, selectStatus,
          stockName, stockRate, stockRecommendWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
