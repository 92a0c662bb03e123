/*
 * Gives typed access to the views of the recommend_item_set layout. inflate builds the tree and
 * passes its root to bind. bind exposes the root LinearLayout as layout and looks up recyclerview,
 * see_more, title and title_layout by id. The constructor stores these references, so layout and
 * getRoot() refer to the same view.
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

public final class RecommendItemSetBinding implements ViewBinding {
  /**
   * The View given to bind, cast to LinearLayout; the layout field holds this same object.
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

  private RecommendItemSetBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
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
  public static RecommendItemSetBinding bind(@NonNull View rootView) {
    // id is updated before each of the four lookups, so after a break it names the first view that
    // was not found.
    int id;
    missingId: {
      // layout is the root itself, not a looked-up child, so it cannot be missing. A root that is
      // not a LinearLayout throws ClassCastException here, before any id is checked.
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

      return new RecommendItemSetBinding((LinearLayout) rootView, layout, recyclerview, seeMore,
          title, titleLayout);
    }
    // Reached only through a break, with id naming the child that came back null, for example
    // R.id.see_more when recyclerview is present but see_more is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters; attaching is done below, so bind
    // gets the root either way.
    View root = inflater.inflate(R.layout.recommend_item_set, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
