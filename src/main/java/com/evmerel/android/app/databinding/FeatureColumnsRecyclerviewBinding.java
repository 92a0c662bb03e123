/*
 * Binds the feature_columns_recyclerview layout, whose LinearLayout root holds a BaseRecyclerView
 * and a TextView. inflate creates the tree and passes it to bind, which checks the two ids in
 * order, recyclerview then see_more, before the private constructor stores them. A missing id ends
 * in a NullPointerException that names it, so a returned binding never holds a null field.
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

public final class FeatureColumnsRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id recyclerview, which lacks the word break in the field name, so a search for
   * the field name will not find the id.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  private FeatureColumnsRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerView, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureColumnsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureColumnsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned root is the layout's LinearLayout
    // and not parent. The manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.feature_columns_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureColumnsRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // Example: if recyclerview is found but see_more is absent, id was last set to
      // R.id.see_more, the break jumps past this line, and the exception message names see_more.
      return new FeatureColumnsRecyclerviewBinding((LinearLayout) rootView, recyclerView, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
