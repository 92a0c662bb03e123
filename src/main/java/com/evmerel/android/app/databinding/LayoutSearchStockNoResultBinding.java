/*
 * Gives typed access to the LinearLayout root of layout_search_stock_no_result and five children:
 * an ImageView, a nested LinearLayout, two BaseRecyclerViews and a TextView. The inflate overloads
 * pass the new root to bind. bind resolves the ids in field order and throws on the first that is
 * absent, so every field of a returned binding is set.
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

public final class LayoutSearchStockNoResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteSearchHistory;

  @NonNull
  public final LinearLayout historySearchLabelLayout;

  @NonNull
  public final BaseRecyclerView historySearchRecycler;

  @NonNull
  public final TextView hotStockLabel;

  @NonNull
  public final BaseRecyclerView hotStockRecycler;

  private LayoutSearchStockNoResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteSearchHistory, @NonNull LinearLayout historySearchLabelLayout,
      @NonNull BaseRecyclerView historySearchRecycler, @NonNull TextView hotStockLabel,
      @NonNull BaseRecyclerView hotStockRecycler) {
    this.rootView = rootView;
    this.deleteSearchHistory = deleteSearchHistory;
    this.historySearchLabelLayout = historySearchLabelLayout;
    this.historySearchRecycler = historySearchRecycler;
    this.hotStockLabel = hotStockLabel;
    this.hotStockRecycler = hotStockRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchStockNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchStockNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated LinearLayout, not the parent, reaches bind; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_search_stock_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchStockNoResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // delete_search_history is checked first, so its absence is reported even when later views
      // are missing too.
      id = R.id.delete_search_history;
      ImageView deleteSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchHistory == null) {
        break missingId;
      }

      id = R.id.history_search_label_layout;
      // This LinearLayout is found among the root's children, so it is a different object from the
      // root even though both have the same type.
      LinearLayout historySearchLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySearchLabelLayout == null) {
        break missingId;
      }

      id = R.id.history_search_recycler;
      // historySearchRecycler and hotStockRecycler share the type BaseRecyclerView and are told
      // apart only by their ids.
      BaseRecyclerView historySearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historySearchRecycler == null) {
        break missingId;
      }

      id = R.id.hot_stock_label;
      TextView hotStockLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotStockLabel == null) {
        break missingId;
      }

      id = R.id.hot_stock_recycler;
      // A view of another class under hot_stock_recycler throws ClassCastException at this
      // assignment rather than breaking out.
      BaseRecyclerView hotStockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotStockRecycler == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast also requires the root to be a
      // LinearLayout.
      return new LayoutSearchStockNoResultBinding((LinearLayout) rootView, deleteSearchHistory,
          historySearchLabelLayout, historySearchRecycler, hotStockLabel, hotStockRecycler);
    }
    // The message names the missing view in full, e.g.
    // "com.evmerel.android.app:id/hot_stock_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
