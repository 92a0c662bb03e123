/*
 * Wraps the item_stock_widget layout, whose root view is a StockHorizontalBarView with no child
 * ids to bind, so the holder holds only that root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.StockHorizontalBarView;

public final class ItemStockWidgetBinding implements ViewBinding {
  @NonNull
  private final StockHorizontalBarView rootView;

  private ItemStockWidgetBinding(@NonNull StockHorizontalBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StockHorizontalBarView getRoot() {
    return rootView;
  }

  /**
   * Returns a detached view; adding it to a container is left to the caller.
   */
  @NonNull
  public static ItemStockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockWidgetBinding bind(@NonNull View rootView) {
    // Rejects null with a named NullPointerException before the cast. Any other root class throws
    // ClassCastException on the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemStockWidgetBinding((StockHorizontalBarView) rootView);
  }
}
