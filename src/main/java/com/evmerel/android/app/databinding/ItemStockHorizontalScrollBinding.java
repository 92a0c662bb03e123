/*
 * Binds the item_stock_horizontal_scroll row, pairing a stock-name label on a LinearLayout root
 * with a RecyclerView and a CustomizeScrollView. The inflate overloads create the view from the
 * layout and delegate to bind. bind fetches the name label, the recycler and the scroll view in
 * that order, leaving through a labeled break as soon as one lookup returns null. A missing child
 * ends in a NullPointerException carrying its resource name. Nothing is cached between calls, so
 * each call yields a new holder.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.optiontable.CustomizeScrollView;

public final class ItemStockHorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final RecyclerView stockRecyclerView;

  @NonNull
  public final CustomizeScrollView stockScrollView;

  private ItemStockHorizontalScrollBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stockName, @NonNull RecyclerView stockRecyclerView,
      @NonNull CustomizeScrollView stockScrollView) {
    this.rootView = rootView;
    this.stockName = stockName;
    this.stockRecyclerView = stockRecyclerView;
    this.stockScrollView = stockScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view with no parent layout params; the caller adds it to a container
   * itself.
   */
  @NonNull
  public static ItemStockHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockHorizontalScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stockRecyclerView;
      RecyclerView stockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerView == null) {
        break missingId;
      }

      id = R.id.stockScrollView;
      // The generic lookup is cast to the type it is assigned to, so a view with this id but of
      // another class fails here with ClassCastException rather than returning null.
      CustomizeScrollView stockScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stockScrollView == null) {
        break missingId;
      }

      return new ItemStockHorizontalScrollBinding((LinearLayout) rootView, stockName,
          stockRecyclerView, stockScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
