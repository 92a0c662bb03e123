/*
 * Binds the item_recycler_view_with_title_group layout, a RatioFrameLayout root holding one
 * RecyclerViewWithTitle. inflate builds the views and hands the root to bind. bind either returns
 * a binding with the child set or throws a NullPointerException naming recycler_view_with_title.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RecyclerViewWithTitle;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemRecyclerViewWithTitleGroupBinding implements ViewBinding {
  /**
   * The view bind received, cast to RatioFrameLayout, so callers of getRoot get that type without
   * casting.
   */
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final RecyclerViewWithTitle recyclerViewWithTitle;

  private ItemRecyclerViewWithTitleGroupBinding(@NonNull RatioFrameLayout rootView,
      @NonNull RecyclerViewWithTitle recyclerViewWithTitle) {
    this.rootView = rootView;
    this.recyclerViewWithTitle = recyclerViewWithTitle;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewWithTitleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewWithTitleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The view is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_view_with_title_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewWithTitleGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view_with_title;
      // The search covers rootView's descendants. With a single required child, a break here
      // always reports recycler_view_with_title.
      RecyclerViewWithTitle recyclerViewWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWithTitle == null) {
        break missingId;
      }

      // A root of any type other than RatioFrameLayout fails this cast with a ClassCastException.
      return new ItemRecyclerViewWithTitleGroupBinding((RatioFrameLayout) rootView,
          recyclerViewWithTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
