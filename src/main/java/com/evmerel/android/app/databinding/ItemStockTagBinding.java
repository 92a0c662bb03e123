/*
 * Binds the item_stock_tag layout: a FrameLayout root holding one StockTagViewDay found by the
 * stock_tag id. bind returns the holder when that view exists and otherwise throws a
 * NullPointerException naming stock_tag.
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
import com.evmerel.android.app.widget.StockTagViewDay;

public final class ItemStockTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named stockTagView, although the id it is looked up by is stock_tag.
   */
  @NonNull
  public final StockTagViewDay stockTagView;

  private ItemStockTagBinding(@NonNull FrameLayout rootView,
      @NonNull StockTagViewDay stockTagView) {
    this.rootView = rootView;
    this.stockTagView = stockTagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only. The view joins parent through addView when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.stock_tag;
      StockTagViewDay stockTagView = ViewBindings.findChildViewById(rootView, id);
      if (stockTagView == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the lookup, so a wrong root type surfaces as
      // ClassCastException only when the child exists.
      return new ItemStockTagBinding((FrameLayout) rootView, stockTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
