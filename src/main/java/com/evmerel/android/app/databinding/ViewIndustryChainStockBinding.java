/*
 * Binds R.layout.view_industry_chain_stock, a LinearLayout root holding price, description, market
 * value, name, rate and tag views, and exposes them as fields. Inflating and binding an existing
 * tree both end in bind, which resolves the children in a fixed order and builds the binding only
 * after each one is found. The container field is not a separate child: bind sets it to the root
 * itself, so container and getRoot() return the same LinearLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;

public final class ViewIndustryChainStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final TextView marketValue;

  /**
   * Same object as the root, so changes made through container are changes to getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  @NonNull
  public final ImageView tag;

  private ViewIndustryChainStockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentPrice, @NonNull ExpandableTextView description,
      @NonNull TextView marketValue, @NonNull LinearLayout container, @NonNull TextView stockName,
      @NonNull TextView stockRate, @NonNull ImageView tag) {
    this.rootView = rootView;
    this.currentPrice = currentPrice;
    this.description = description;
    this.marketValue = marketValue;
    this.container = container;
    this.stockName = stockName;
    this.stockRate = stockRate;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndustryChainStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIndustryChainStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the returned root is the layout's own LinearLayout. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_industry_chain_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIndustryChainStockBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.market_value;
      TextView marketValue = ViewBindings.findChildViewById(rootView, id);
      if (marketValue == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, between the market_value and stock_name
      // checks. A root that is not a LinearLayout therefore throws ClassCastException before
      // stock_name, stock_rate and tag are checked. A missing current_price, description or
      // market_value is still reported first.
      LinearLayout container = (LinearLayout) rootView;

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

      // Example: if only tag is missing, the six earlier steps pass and the message names tag.
      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new ViewIndustryChainStockBinding((LinearLayout) rootView, currentPrice, description,
          marketValue, container, stockName, stockRate, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
