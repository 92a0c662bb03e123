/*
 * Binds the item_option_stock_widget layout, whose root is itself an
 * OptionalStockHorizontalBarView with no child views to look up. bind only casts the given view,
 * so the binding holds nothing but the root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.OptionalStockHorizontalBarView;

public final class ItemOptionStockWidgetBinding implements ViewBinding {
  @NonNull
  private final OptionalStockHorizontalBarView rootView;

  private ItemOptionStockWidgetBinding(@NonNull OptionalStockHorizontalBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OptionalStockHorizontalBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionStockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionStockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind receives the bar view rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_option_stock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionStockWidgetBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only input checked
    // explicitly; a root of another class fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemOptionStockWidgetBinding((OptionalStockHorizontalBarView) rootView);
  }
}
