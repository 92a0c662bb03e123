/*
 * Wraps the item_limit_up_stock_horizontal layout, a FrameLayout root holding one
 * LimitUpStockHorizontalView, in a typed holder. Both inflate overloads reach bind, which finds
 * that single child by id. bind returns a holder for the root and the child, or throws an
 * exception naming the id when the child is absent.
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
import com.evmerel.android.app.widget.LimitUpStockHorizontalView;

public final class ItemLimitUpStockHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LimitUpStockHorizontalView stockLimitUpHorizontalView;

  private ItemLimitUpStockHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull LimitUpStockHorizontalView stockLimitUpHorizontalView) {
    this.rootView = rootView;
    this.stockLimitUpHorizontalView = stockLimitUpHorizontalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitUpStockHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitUpStockHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching here would return the parent, so attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.item_limit_up_stock_horizontal, parent, false);
    if (attachToParent) {
      // Runs only on request and needs a non-null parent when it does.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitUpStockHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break can only mean stock_limit_up_horizontal_view was not found
    // below the root.
    missingId: {
      id = R.id.stock_limit_up_horizontal_view;
      LimitUpStockHorizontalView stockLimitUpHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (stockLimitUpHorizontalView == null) {
        break missingId;
      }

      // The root has to be a FrameLayout; any other root type throws a cast exception here, after
      // the child was found.
      return new ItemLimitUpStockHorizontalBinding((FrameLayout) rootView,
          stockLimitUpHorizontalView);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
