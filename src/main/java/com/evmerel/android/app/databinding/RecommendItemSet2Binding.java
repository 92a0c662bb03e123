/*
 * Gives typed access to the views of the recommend_item_set2 layout. inflate builds the tree and
 * passes its root to bind. bind looks up five children by id, in order buy_one_year,
 * green_rectangle, recyclerview, see_more and title, then casts the root to ConstraintLayout. The
 * private constructor stores these references, and callers read them through the public fields and
 * getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class RecommendItemSet2Binding implements ViewBinding {
  /**
   * The View given to bind, cast to ConstraintLayout after all five lookups succeed; a root of
   * another type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView buyOneYear;

  @NonNull
  public final ImageView greenRectangle;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  private RecommendItemSet2Binding(@NonNull ConstraintLayout root, @NonNull TextView buyOneYear,
      @NonNull ImageView greenRectangle, @NonNull BaseRecyclerView recyclerview,
      @NonNull TextView seeMore, @NonNull TextView title) {
    this.root = root;
    this.buyOneYear = buyOneYear;
    this.greenRectangle = greenRectangle;
    this.recyclerview = recyclerview;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendItemSet2Binding bind(@NonNull View rootView) {
    // Before each search, id is set to the id being searched. A null result breaks out with id
    // still naming that view, and the remaining lookups are skipped.
    int id;
    missingId: {
      id = R.id.buy_one_year;
      TextView buyOneYear = ViewBindings.findChildViewById(rootView, id);
      if (buyOneYear == null) {
        break missingId;
      }

      id = R.id.green_rectangle;
      ImageView greenRectangle = ViewBindings.findChildViewById(rootView, id);
      if (greenRectangle == null) {
        break missingId;
      }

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

      return new RecommendItemSet2Binding((ConstraintLayout) rootView, buyOneYear, greenRectangle,
          recyclerview, seeMore, title);
    }
    // Reached only through a break. For example, if recyclerview is missing, id is
    // R.id.recyclerview and its resource name is appended to the message, even when see_more is
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendItemSet2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create the root's layout parameters; adding the
    // root is done below.
    View root = inflater.inflate(R.layout.recommend_item_set2, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
