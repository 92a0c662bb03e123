/*
 * Binds the item_optional_bottom_fold layout: a FrameLayout root wrapping a single
 * OptionalBottomFoldView found by the stock_view id. Inflation creates the tree detached,
 * optionally adds it to the parent, and passes it to bind, which either returns the binding or
 * throws if that one child is absent.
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
import com.evmerel.android.app.stock.widget.OptionalBottomFoldView;

public final class ItemOptionalBottomFoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OptionalBottomFoldView stockView;

  private ItemOptionalBottomFoldBinding(@NonNull FrameLayout rootView,
      @NonNull OptionalBottomFoldView stockView) {
    this.rootView = rootView;
    this.stockView = stockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalBottomFoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalBottomFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from its layout params while attach stays
    // false; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_optional_bottom_fold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalBottomFoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.stock_view;
      // The lookup is typed as OptionalBottomFoldView, so a stock_view of another class fails with
      // a ClassCastException here instead of reaching the missing-id branch.
      OptionalBottomFoldView stockView = ViewBindings.findChildViewById(rootView, id);
      if (stockView == null) {
        break missingId;
      }

      return new ItemOptionalBottomFoldBinding((FrameLayout) rootView, stockView);
    }
    // Only stock_view can fail, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
