/*
 * Gives typed access to the views of the recommend_item_set_golden layout. inflate builds the tree
 * and passes its root to bind. bind uses the root LinearLayout as layout and searches by id for
 * recyclerview, see_more, title and title_layout. The constructor stores these references, so
 * layout and getRoot() refer to one view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class RecommendItemSetGoldenBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; the layout field references this same view.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private RecommendItemSetGoldenBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
      @NonNull BaseRecyclerView recyclerview, @NonNull TextView seeMore, @NonNull TextView title,
      @NonNull LinearLayout titleLayout) {
    this.root = root;
    this.layout = layout;
    this.recyclerview = recyclerview;
    this.seeMore = seeMore;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendItemSetGoldenBinding bind(@NonNull View rootView) {
    // id is set before each search, so when a child comes back null the break leaves id naming it,
    // and the searches after it do not run.
    int id;
    missingId: {
      // layout is the root, not a child found by id, so it cannot be missing. This cast runs
      // before any lookup, so a root that is not a LinearLayout fails here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new RecommendItemSetGoldenBinding((LinearLayout) rootView, layout, recyclerview,
          seeMore, title, titleLayout);
    }
    // Reached only through a break. For example, with recyclerview present and see_more absent, id
    // is R.id.see_more and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendItemSetGoldenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSetGoldenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters; adding the root is done below, so
    // bind gets the root either way.
    View root = inflater.inflate(R.layout.recommend_item_set_golden, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
