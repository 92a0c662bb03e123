/*
 * Gives typed access to the views of the recommend_item_set_golden2 layout. inflate builds the
 * tree and passes its root to bind. bind takes the root LinearLayout itself as layout, then looks
 * up recyclerview, see_more, title and title_layout by id. The constructor stores these
 * references; layout and getRoot() return the same object.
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

public final class RecommendItemSetGolden2Binding implements ViewBinding {
  /**
   * Same object as the layout field, namely the root passed to bind, cast to LinearLayout.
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

  private RecommendItemSetGolden2Binding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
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
  public static RecommendItemSetGolden2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so on a null result the break leaves with id naming the missing
    // child, and later children are not searched.
    int id;
    missingId: {
      // The root serves as layout directly, so no lookup is needed for it. The cast runs first, so
      // a root of the wrong type throws ClassCastException before any child is searched.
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

      return new RecommendItemSetGolden2Binding((LinearLayout) rootView, layout, recyclerview,
          seeMore, title, titleLayout);
    }
    // Reached only through a break. If title_layout alone is missing, for instance, id is
    // R.id.title_layout and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendItemSetGolden2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSetGolden2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create the root's layout parameters; attaching is
    // done below.
    View root = inflater.inflate(R.layout.recommend_item_set_golden2, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
