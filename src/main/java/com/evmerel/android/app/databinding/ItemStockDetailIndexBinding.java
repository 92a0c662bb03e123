/*
 * Builds a typed holder for the item_stock_detail_index row: a LinearLayout root carrying four
 * text views for a name, a price, a price limit and a price rate. Either inflate overload hands
 * the new view to bind. bind resolves the four ids one after another and either returns the holder
 * or throws a NullPointerException naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemStockDetailIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLimit;

  @NonNull
  public final TextView priceRate;

  /**
   * The fields are final and set once here, so a holder keeps referring to the views it was bound
   * to.
   */
  private ItemStockDetailIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView priceLimit, @NonNull TextView priceRate) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.priceLimit = priceLimit;
    this.priceRate = priceRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockDetailIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating and attaching are split: the inflater is given parent only for layout params, and
   * addView runs afterwards when attachToParent is set.
   */
  @NonNull
  public static ItemStockDetailIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_detail_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockDetailIndexBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_limit;
      TextView priceLimit = ViewBindings.findChildViewById(rootView, id);
      if (priceLimit == null) {
        break missingId;
      }

      id = R.id.price_rate;
      TextView priceRate = ViewBindings.findChildViewById(rootView, id);
      if (priceRate == null) {
        break missingId;
      }

      return new ItemStockDetailIndexBinding((LinearLayout) rootView, name, price, priceLimit,
          priceRate);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, which
    // needs the id to exist in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
