/*
 * Gives typed access to the LinearLayout root of layout_related_stock, an ImageView stockFold and
 * a BaseRecyclerView stockList. bind resolves stock_fold before stock_list and throws on the first
 * id it cannot find, so a returned binding always holds both children.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutRelatedStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stockFold;

  @NonNull
  public final BaseRecyclerView stockList;

  private LayoutRelatedStockBinding(@NonNull LinearLayout rootView, @NonNull ImageView stockFold,
      @NonNull BaseRecyclerView stockList) {
    this.rootView = rootView;
    this.stockFold = stockFold;
    this.stockList = stockList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelatedStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelatedStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attachToParent true also needs
    // it non-null for addView.
    View root = inflater.inflate(R.layout.layout_related_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelatedStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.stock_fold;
      ImageView stockFold = ViewBindings.findChildViewById(rootView, id);
      if (stockFold == null) {
        break missingId;
      }

      id = R.id.stock_list;
      // The view under stock_list must be a BaseRecyclerView; a view of another class there throws
      // ClassCastException instead of the missing-view message.
      BaseRecyclerView stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList == null) {
        break missingId;
      }

      return new LayoutRelatedStockBinding((LinearLayout) rootView, stockFold, stockList);
    }
    // When both children are absent, only stock_fold is named, because the block is left at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
