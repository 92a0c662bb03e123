/*
 * Inflates the recommend_item_set_nested layout and gathers its required child views into final
 * fields, so callers reach the list, title and see-more text without repeated lookups. Both
 * inflate overloads end in bind. Bind either returns a fully populated instance or throws an
 * exception that names the first view it could not find. The container field is the root
 * LinearLayout itself, not a separate child.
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

public final class RecommendItemSetNestedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  private RecommendItemSetNestedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull BaseRecyclerView recyclerview,
      @NonNull TextView seeMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerview = recyclerview;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemSetNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSetNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so a non-null parent only supplies layout parameters, and
    // the layout's own root comes back. Attaching is done by hand below so that bind still
    // receives that root rather than the parent.
    View root = inflater.inflate(R.layout.recommend_item_set_nested, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemSetNestedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException, not the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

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

      return new RecommendItemSetNestedBinding((LinearLayout) rootView, container, recyclerview,
          seeMore, title);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // recyclerview is found but see_more is not, the message ends with the resource name of
    // see_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
