/*
 * Gives typed access to the item_article_plate_stock layout: a LinearLayout root holding an
 * ExpandableTextView desc and a StockHorizontalBarView stockBar. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by id and stores it in final fields,
 * and it can also wrap a view inflated elsewhere.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.StockHorizontalBarView;

public final class ItemArticlePlateStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableTextView desc;

  @NonNull
  public final StockHorizontalBarView stockBar;

  private ItemArticlePlateStockBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView desc, @NonNull StockHorizontalBarView stockBar) {
    this.rootView = rootView;
    this.desc = desc;
    this.stockBar = stockBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticlePlateStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, so
    // use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticlePlateStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach=false, so the parent supplies layout params while
    // the inflated view itself stays the returned root. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_article_plate_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticlePlateStockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.desc;
      ExpandableTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.stock_bar;
      StockHorizontalBarView stockBar = ViewBindings.findChildViewById(rootView, id);
      if (stockBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class fails here with
      // ClassCastException.
      return new ItemArticlePlateStockBinding((LinearLayout) rootView, desc, stockBar);
    }
    // getResourceName turns the numeric id into its package:type/name text, so a missing stock_bar
    // is reported by name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
