/*
 * Binds the item_stock_tab layout into a holder for a LinearLayout root, a header RecyclerView, a
 * CustomizeScrollView and a left-side TextView. The inflate overloads create the view and defer to
 * bind. bind takes the root as the layout field, then looks up the three children in order and
 * throws a NullPointerException with the resource name of the first one missing. Callers reach
 * every part through the public fields once the holder exists.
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

/**
 * 股票表格tab
 */
public final class ItemStockTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, exposed a second time under this name; it and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView headRecyclerView;

  @NonNull
  public final CustomizeScrollView headScrollView;

  @NonNull
  public final TextView leftText;

  private ItemStockTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView headRecyclerView, @NonNull CustomizeScrollView headScrollView,
      @NonNull TextView leftText) {
    this.rootView = rootView;
    this.layout = layout;
    this.headRecyclerView = headRecyclerView;
    this.headScrollView = headScrollView;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before a missing child could be reported.
      LinearLayout layout = (LinearLayout) rootView;

      // id is first assigned here, after the root cast, so each break below leaves it set to a
      // child id.
      id = R.id.headRecyclerView;
      RecyclerView headRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headRecyclerView == null) {
        break missingId;
      }

      id = R.id.headScrollView;
      CustomizeScrollView headScrollView = ViewBindings.findChildViewById(rootView, id);
      if (headScrollView == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new ItemStockTabBinding((LinearLayout) rootView, layout, headRecyclerView,
          headScrollView, leftText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
