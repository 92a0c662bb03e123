/*
 * Wraps the item_stock_scroll_widget layout, whose root view is itself a
 * StockHorizontalScrollBarView with no bound children, so bind only checks for null and casts.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.StockHorizontalScrollBarView;

public final class ItemStockScrollWidgetBinding implements ViewBinding {
  @NonNull
  private final StockHorizontalScrollBarView rootView;

  /**
   * The root is the only view held, and getRoot returns it with its concrete type so callers need
   * no cast.
   */
  private ItemStockScrollWidgetBinding(@NonNull StockHorizontalScrollBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StockHorizontalScrollBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockScrollWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockScrollWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_scroll_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockScrollWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Binding a view of any other class fails here with ClassCastException, since no id lookup
    // comes before the cast.
    return new ItemStockScrollWidgetBinding((StockHorizontalScrollBarView) rootView);
  }
}
