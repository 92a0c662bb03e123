/*
 * Binds the seven required children of the item_market_limit_up_stock_group layout, under a
 * LinearLayout root, to public final fields. inflate inflates the layout without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind finds each child below the root
 * in a fixed order. The first child that is absent ends the search, and its id is turned into a
 * resource name for the NullPointerException message.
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

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemMarketLimitUpStockGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final ImageView seeMore;

  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final BaseRecyclerView stockRecyclerview;

  @NonNull
  public final TextView title;

  /**
   * Private; instances come only from bind, with all seven children already found.
   */
  private ItemMarketLimitUpStockGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView info,
      @NonNull LinearLayout noContentLayout, @NonNull ImageView seeMore,
      @NonNull LinearLayout seeMoreLayout, @NonNull TextView seeMoreText,
      @NonNull BaseRecyclerView stockRecyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.info = info;
    this.noContentLayout = noContentLayout;
    this.seeMore = seeMore;
    this.seeMoreLayout = seeMoreLayout;
    this.seeMoreText = seeMoreText;
    this.stockRecyclerview = stockRecyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketLimitUpStockGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketLimitUpStockGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs. The item
    // is attached below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_market_limit_up_stock_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketLimitUpStockGroupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path reports the view that broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.no_content_layout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      // Example: if info and no_content_layout are found but see_more is not, id is R.id.see_more
      // at the break and the remaining four lookups are skipped.
      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_layout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.stock_recyclerview;
      BaseRecyclerView stockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups, so a root of another type fails here with
      // ClassCastException.
      return new ItemMarketLimitUpStockGroupBinding((LinearLayout) rootView, info, noContentLayout,
          seeMore, seeMoreLayout, seeMoreText, stockRecyclerview, title);
    }
    // Converts the id left over from the break into a readable resource name, so the exception
    // identifies which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
