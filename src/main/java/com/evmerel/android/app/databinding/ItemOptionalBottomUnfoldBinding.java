/*
 * Binds the item_optional_bottom_unfold layout, a FrameLayout root around one
 * OptionalStockHorizontalBarView under the stock_view id, the same id the fold layout uses for its
 * OptionalBottomFoldView. The path matches that binding: inflate detached, optionally add to the
 * parent, then bind checks the child and builds the binding or throws.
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
import com.evmerel.android.app.widget.OptionalStockHorizontalBarView;

public final class ItemOptionalBottomUnfoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OptionalStockHorizontalBarView stockView;

  private ItemOptionalBottomUnfoldBinding(@NonNull FrameLayout rootView,
      @NonNull OptionalStockHorizontalBarView stockView) {
    this.rootView = rootView;
    this.stockView = stockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalBottomUnfoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalBottomUnfoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the explicit addView below is what attaches the
    // root when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_optional_bottom_unfold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalBottomUnfoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.stock_view;
      // Because stock_view is shared with the fold layout, the declared type here is what tells
      // the two apart; a fold view under this id would fail the cast rather than return null.
      OptionalStockHorizontalBarView stockView = ViewBindings.findChildViewById(rootView, id);
      if (stockView == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is unchecked; only the child is verified above.
      return new ItemOptionalBottomUnfoldBinding((FrameLayout) rootView, stockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
