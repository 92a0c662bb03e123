/*
 * Holds the title, list and see-more views of the item_video_special_video_list layout. The
 * inflate overloads build the tree and pass it to bind. bind checks all three children by ID, in
 * that order, and throws if one is missing, so every instance it returns is complete.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemVideoSpecialVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  private ItemVideoSpecialVideoListBinding(@NonNull ConstraintLayout root,
      @NonNull TextView groupTitle, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView seeMore) {
    this.root = root;
    this.groupTitle = groupTitle;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoSpecialVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSpecialVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_special_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSpecialVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the first ID that was not
      // found.
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The list view must be a BaseRecyclerView or a subclass; any other view class with this ID
      // fails the assignment with ClassCastException.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's top-level view.
      return new ItemVideoSpecialVideoListBinding((ConstraintLayout) rootView, groupTitle,
          recyclerView, seeMore);
    }
    // The ID's resource name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
