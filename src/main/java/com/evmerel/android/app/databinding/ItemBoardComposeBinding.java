/*
 * Binds the item_board_compose layout, whose root is a LinearLayout, to nine typed child views.
 * The inflate overloads create the layout and hand its root to bind. bind searches the ids in a
 * fixed order and constructs the binding only when each one is found. The first missing id stops
 * the search and is reported by resource name in a NullPointerException, so a returned binding
 * never holds a null view.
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

public final class ItemBoardComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beforeAfterPrice;

  @NonNull
  public final TextView beforeAfterRate;

  @NonNull
  public final TextView beforeAfterTag;

  /**
   * Filled from the id bottom_layout_3, not from an id spelled like the field.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView newestPrice;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRange;

  /**
   * Private, so the only way to get an instance is bind, which supplies every argument already
   * checked against null.
   */
  private ItemBoardComposeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beforeAfterPrice, @NonNull TextView beforeAfterRate,
      @NonNull TextView beforeAfterTag, @NonNull LinearLayout bottomLayout,
      @NonNull TextView newestPrice, @NonNull TextView stockCode, @NonNull ImageView stockMarket,
      @NonNull TextView stockName, @NonNull TextView stockRange) {
    this.rootView = rootView;
    this.beforeAfterPrice = beforeAfterPrice;
    this.beforeAfterRate = beforeAfterRate;
    this.beforeAfterTag = beforeAfterTag;
    this.bottomLayout = bottomLayout;
    this.newestPrice = newestPrice;
    this.stockCode = stockCode;
    this.stockMarket = stockMarket;
    this.stockName = stockName;
    this.stockRange = stockRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the returned view is the item root. Attaching is
    // left to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_board_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardComposeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so the root's own id can never satisfy a
      // lookup.
      id = R.id.before_after_price;
      TextView beforeAfterPrice = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterPrice == null) {
        break missingId;
      }

      id = R.id.before_after_rate;
      TextView beforeAfterRate = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterRate == null) {
        break missingId;
      }

      id = R.id.before_after_tag;
      TextView beforeAfterTag = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterTag == null) {
        break missingId;
      }

      // The id searched here is bottom_layout_3, and a missing view is reported under that name.
      id = R.id.bottom_layout_3;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.newest_price;
      TextView newestPrice = ViewBindings.findChildViewById(rootView, id);
      if (newestPrice == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_market;
      // The found view is assigned as an ImageView, so a view with this id of an unrelated type
      // fails with ClassCastException rather than the missing-view exception.
      ImageView stockMarket = ViewBindings.findChildViewById(rootView, id);
      if (stockMarket == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_range;
      TextView stockRange = ViewBindings.findChildViewById(rootView, id);
      if (stockRange == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, and it
      // runs only after all nine lookups succeed.
      return new ItemBoardComposeBinding((LinearLayout) rootView, beforeAfterPrice,
          beforeAfterRate, beforeAfterTag, bottomLayout, newestPrice, stockCode, stockMarket,
          stockName, stockRange);
    }
    // id is the value assigned just before the failed lookup. For example, if stock_code and
    // stock_range are both absent, only stock_code is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
