/*
 * Binds layout_stock_recyclerview_with_title, a LinearLayout root holding a BaseRecyclerView and
 * an included group title bar. Bind finds the recycler, then finds the title bar's root and hands
 * it to LayoutStockGroupTitleBinding.bind. The outer binding is built only if both succeed, so a
 * missing view at either level throws.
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

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

/**
 * A view binding class for the layout {@code layout_stock_recyclerview_with_title.xml}.
 */
public final class LayoutStockRecyclerviewWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView keguRecyclerview;

  /**
   * A nested binding, not a view; reach the title bar's own views through its fields, and its root
   * through getRoot().
   */
  @NonNull
  public final LayoutStockGroupTitleBinding stockGroupTitlebar;

  private LayoutStockRecyclerviewWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView keguRecyclerview,
      @NonNull LayoutStockGroupTitleBinding stockGroupTitlebar) {
    this.rootView = rootView;
    this.keguRecyclerview = keguRecyclerview;
    this.stockGroupTitlebar = stockGroupTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockRecyclerviewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockRecyclerviewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null when attachToParent is true, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.layout_stock_recyclerview_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockRecyclerviewWithTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.kegu_recyclerview;
      BaseRecyclerView keguRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (keguRecyclerview == null) {
        break missingId;
      }

      id = R.id.stock_group_titlebar;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // bound with its own class.
      View stockGroupTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (stockGroupTitlebar == null) {
        break missingId;
      }
      // Can throw on its own: if the included bar lacks, say, see_more, the exception comes from
      // the nested bind and names see_more.
      LayoutStockGroupTitleBinding binding_stockGroupTitlebar = LayoutStockGroupTitleBinding.bind(stockGroupTitlebar);

      return new LayoutStockRecyclerviewWithTitleBinding((LinearLayout) rootView, keguRecyclerview,
          binding_stockGroupTitlebar);
    }
    // Names only this level's ids, kegu_recyclerview or stock_group_titlebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
