/*
 * Binds the item_optional_hot_stock_child layout, whose FrameLayout root must contain an
 * OptionalHotStockChildView with id view. Both inflate overloads end in bind, which looks that
 * child up once and keeps it in the stockChildView field, so callers need no further lookups.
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
import com.evmerel.android.app.stock.widget.OptionalHotStockChildView;

public final class ItemOptionalHotStockChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OptionalHotStockChildView stockChildView;

  private ItemOptionalHotStockChildBinding(@NonNull FrameLayout rootView,
      @NonNull OptionalHotStockChildView stockChildView) {
    this.rootView = rootView;
    this.stockChildView = stockChildView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalHotStockChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalHotStockChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a given parent still supplies the layout params. The addView that follows therefore
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_optional_hot_stock_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalHotStockChildBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips construction and drops to the error path, carrying
    // the resource id of the view that was not found.
    missingId: {
      OptionalHotStockChildView stockChildView = ViewBindings.findChildViewById(rootView, R.id.view);
      if (stockChildView == null) {
        id = R.id.view;
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException, not the missing-view exception below.
      return new ItemOptionalHotStockChildBinding((FrameLayout) rootView, stockChildView);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
