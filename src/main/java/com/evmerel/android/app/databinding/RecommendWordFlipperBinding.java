/*
 * Binds the recommend_word_flipper layout, whose root is a FrameLayout holding a look-more text
 * and a list. Inflate creates the tree and passes its root to bind. Bind resolves both children by
 * id, or throws naming the first absent one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class RecommendWordFlipperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lookMore;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private RecommendWordFlipperBinding(@NonNull FrameLayout rootView, @NonNull TextView lookMore,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.lookMore = lookMore;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendWordFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendWordFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the result is the layout's FrameLayout root and not the
    // parent. The parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.recommend_word_flipper, parent, false);
    // Manual attachment needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendWordFlipperBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // look_more is checked before recycler_view, so if both are absent only look_more is
      // reported.
      id = R.id.look_more;
      TextView lookMore = ViewBindings.findChildViewById(rootView, id);
      if (lookMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The id here is recycler_view, which differs from the recyclerview id used by sibling
      // bindings, so layouts cannot share these lookups.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root only succeeds for a FrameLayout; another root type throws a
      // ClassCastException.
      return new RecommendWordFlipperBinding((FrameLayout) rootView, lookMore, recyclerView);
    }
    // The leftover id is resolved to its resource name, for example one ending in id/recycler_view
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
