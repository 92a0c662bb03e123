/*
 * Binds the item_group_recommend layout, a ConstraintLayout root with a group title, a
 * BaseRecyclerView and a see-more TextView, to typed fields. inflate produces the root and hands
 * it to bind. bind looks up group_title, recycler_view and see_more in order and throws on the
 * first one missing.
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

public final class ItemGroupRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTitle;

  /**
   * The found view is cast to BaseRecyclerView on assignment in bind, so a view of another class
   * carrying this id throws ClassCastException.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  private ItemGroupRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTitle, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the third argument false keeps the inflater
    // from attaching.
    View root = inflater.inflate(R.layout.item_group_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      return new ItemGroupRecommendBinding((ConstraintLayout) rootView, groupTitle, recyclerView,
          seeMore);
    }
    // Only reached after a break; id then holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
