/*
 * Holds typed references to the stock search results layout: a list, a SwipeRefreshLayout and a
 * no-content group with its image and text, under a ConstraintLayout root. inflate builds the tree
 * and passes its root to bind. bind checks five ids in order and either returns a binding with
 * every field set or throws, naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentSearchStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three no-content fields come from ids with an id_ prefix and their own endings
   * (id_no_content_img, id_no_content_linear, id_no_content_text); the field names drop the prefix
   * and spell the endings out.
   */
  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final BaseRecyclerView searchStockResult;

  private FragmentSearchStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noContentImage, @NonNull LinearLayout noContentLayout,
      @NonNull TextView noContentText, @NonNull SwipeRefreshLayout refresh,
      @NonNull BaseRecyclerView searchStockResult) {
    this.rootView = rootView;
    this.noContentImage = noContentImage;
    this.noContentLayout = noContentLayout;
    this.noContentText = noContentText;
    this.refresh = refresh;
    this.searchStockResult = searchStockResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching afterwards keeps root as the layout's own
    // top view, which bind needs.
    View root = inflater.inflate(R.layout.fragment_search_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchStockBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be named in the exception.
    int id;
    // The first null lookup exits with id set to that view's id. For instance, if the refresh view
    // is missing, the three no-content lookups have passed, search_stock_result is never searched,
    // and the message names refresh.
    missingId: {
      id = R.id.id_no_content_img;
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search_stock_result;
      BaseRecyclerView searchStockResult = ViewBindings.findChildViewById(rootView, id);
      if (searchStockResult == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all five children were
      // found.
      return new FragmentSearchStockBinding((ConstraintLayout) rootView, noContentImage,
          noContentLayout, noContentText, refresh, searchStockResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
