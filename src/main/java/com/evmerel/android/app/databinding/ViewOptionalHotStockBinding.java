/*
 * Binds the view_optional_hot_stock layout, rooted in a RelativeLayout, to typed fields for eight
 * child views, among them a RecyclerView. The two inflate overloads produce the root and pass it
 * to bind, which checks the eight ids in the order the fields are declared and throws a
 * NullPointerException naming the first one not found; a returned binding therefore has no null
 * fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewOptionalHotStockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addStock;

  @NonNull
  public final LinearLayout addStockLayout;

  @NonNull
  public final TextView addStockQuick;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView changeImg;

  @NonNull
  public final LinearLayout changeLayout;

  /**
   * Typed as the plain androidx RecyclerView, so the view found under optional_stock_for_hot must
   * be one or a subclass.
   */
  @NonNull
  public final RecyclerView optionalStockForHot;

  @NonNull
  public final TextView pageTitle;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ViewOptionalHotStockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addStock, @NonNull LinearLayout addStockLayout,
      @NonNull TextView addStockQuick, @NonNull TextView change, @NonNull ImageView changeImg,
      @NonNull LinearLayout changeLayout, @NonNull RecyclerView optionalStockForHot,
      @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.addStock = addStock;
    this.addStockLayout = addStockLayout;
    this.addStockQuick = addStockQuick;
    this.change = change;
    this.changeImg = changeImg;
    this.changeLayout = changeLayout;
    this.optionalStockForHot = optionalStockForHot;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionalHotStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller must add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionalHotStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_optional_hot_stock, parent, false);
    // Adding here rather than through the inflater keeps the returned view the layout root; parent
    // must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionalHotStockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is overwritten before each lookup so that the throw below can name the one that failed;
    // with add_stock and add_stock_layout present but add_stock_quick missing, three lookups run
    // and the message names add_stock_quick.
    missingId: {
      id = R.id.add_stock;
      TextView addStock = ViewBindings.findChildViewById(rootView, id);
      if (addStock == null) {
        break missingId;
      }

      id = R.id.add_stock_layout;
      LinearLayout addStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStockLayout == null) {
        break missingId;
      }

      id = R.id.add_stock_quick;
      TextView addStockQuick = ViewBindings.findChildViewById(rootView, id);
      if (addStockQuick == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_img;
      ImageView changeImg = ViewBindings.findChildViewById(rootView, id);
      if (changeImg == null) {
        break missingId;
      }

      id = R.id.change_layout;
      LinearLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.optional_stock_for_hot;
      RecyclerView optionalStockForHot = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockForHot == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new ViewOptionalHotStockBinding((RelativeLayout) rootView, addStock, addStockLayout,
          addStockQuick, change, changeImg, changeLayout, optionalStockForHot, pageTitle);
    }
    // The id is resolved to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
