/*
 * Binds the related_stock_item layout, a RelativeLayout row with an add-stock image, a divider and
 * name and rate texts. bind checks four children in a fixed order and fails on the first one
 * missing. layout is not searched for: it is the root itself, so the layout field and getRoot
 * return the same object. RelatedStockItemWithGroupBinding calls bind on a nested copy of this
 * row.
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

public final class RelatedStockItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addStock;

  @NonNull
  public final TextView divider;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  private RelatedStockItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addStock,
      @NonNull TextView divider, @NonNull RelativeLayout layout, @NonNull TextView stockName,
      @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.addStock = addStock;
    this.divider = divider;
    this.layout = layout;
    this.stockName = stockName;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself, not parent; bind would fail to
    // find the children if it were handed the parent instead.
    View root = inflater.inflate(R.layout.related_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedStockItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Lookups run add_stock, divider, stock_name, stock_rate; with add_stock present and divider
    // absent, the break leaves id at R.id.divider.
    missingId: {
      id = R.id.add_stock;
      ImageView addStock = ViewBindings.findChildViewById(rootView, id);
      if (addStock == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even when stock_name or stock_rate is also missing, and no missing-view
      // message is produced.
      RelativeLayout layout = (RelativeLayout) rootView;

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

      return new RelatedStockItemBinding((RelativeLayout) rootView, addStock, divider, layout,
          stockName, stockRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
