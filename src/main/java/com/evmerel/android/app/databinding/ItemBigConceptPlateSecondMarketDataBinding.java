/*
 * Binds the item_big_concept_plate_second_market_data layout, a FrameLayout root wrapping one
 * StockVerticalView, to a typed field. The inflate overloads inflate the layout and delegate to
 * bind. bind makes the binding only when stock_view is found below the root, and otherwise throws
 * a NullPointerException naming that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.StockVerticalView;

public final class ItemBigConceptPlateSecondMarketDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StockVerticalView stockView;

  private ItemBigConceptPlateSecondMarketDataBinding(@NonNull FrameLayout rootView,
      @NonNull StockVerticalView stockView) {
    this.rootView = rootView;
    this.stockView = stockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateSecondMarketDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateSecondMarketDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is done by the addView below rather than by the inflater, so bind
    // always gets the FrameLayout root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_big_concept_plate_second_market_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateSecondMarketDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stock_view;
      StockVerticalView stockView = ViewBindings.findChildViewById(rootView, id);
      if (stockView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemBigConceptPlateSecondMarketDataBinding((FrameLayout) rootView, stockView);
    }
    // With a single lookup, id can only be stock_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
