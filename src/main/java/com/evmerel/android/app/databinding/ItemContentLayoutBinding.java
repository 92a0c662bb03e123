/*
 * Builds the view holder for the item_content_layout layout. inflate turns the resource into a
 * view, optionally adds it to a parent, and hands it to bind. bind finds six required children
 * beneath a FrameLayout root: two TextViews, an ImageView, a RecyclerView, a RelativeLayout and a
 * CustomizeScrollView. The lookups run in a fixed order inside a labelled block. The first one
 * that returns null breaks out, and the resource name of its id goes into the thrown
 * NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.optiontable.CustomizeScrollView;

public final class ItemContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final RecyclerView stockRecyclerView;

  @NonNull
  public final RelativeLayout stockRecyclerViewLayout;

  @NonNull
  public final CustomizeScrollView stockScrollView;

  private ItemContentLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView stockCode,
      @NonNull ImageView stockMarket, @NonNull TextView stockName,
      @NonNull RecyclerView stockRecyclerView, @NonNull RelativeLayout stockRecyclerViewLayout,
      @NonNull CustomizeScrollView stockScrollView) {
    this.rootView = rootView;
    this.stockCode = stockCode;
    this.stockMarket = stockMarket;
    this.stockName = stockName;
    this.stockRecyclerView = stockRecyclerView;
    this.stockRecyclerViewLayout = stockRecyclerViewLayout;
    this.stockScrollView = stockScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the result is never
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_layout, parent, false);
    // The view is inflated unattached and added here instead. Passing true therefore requires a
    // non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.stock_code;
      // findChildViewById searches only the root's descendants, so a view carrying this id must
      // sit below the root, not be the root itself.
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_market;
      ImageView stockMarket = ViewBindings.findChildViewById(rootView, id);
      if (stockMarket == null) {
        break missingId;
      }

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

      id = R.id.stockRecyclerViewLayout;
      RelativeLayout stockRecyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.stockScrollView;
      CustomizeScrollView stockScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stockScrollView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed. A root of another type
      // throws ClassCastException here.
      return new ItemContentLayoutBinding((FrameLayout) rootView, stockCode, stockMarket, stockName,
          stockRecyclerView, stockRecyclerViewLayout, stockScrollView);
    }
    // id holds whichever lookup failed first. If stock_code and stock_market are found but
    // stock_name is not, the message names stock_name and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
