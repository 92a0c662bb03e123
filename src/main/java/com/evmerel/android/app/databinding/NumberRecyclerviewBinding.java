/*
 * Binds the number_recyclerview layout, whose only view is a BaseRecyclerView that is also the
 * root. bind does no child lookups: it checks for null and casts, so recyclerView and getRoot()
 * return the same object. inflate builds the tree, attaches it only on request, then delegates to
 * bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class NumberRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final BaseRecyclerView rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private NumberRecyclerviewBinding(@NonNull BaseRecyclerView rootView,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public BaseRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberRecyclerviewBinding bind(@NonNull View rootView) {
    // The check is explicit because there are no lookups here that would fail on a null root; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BaseRecyclerView, for example when a view
    // from a different layout is passed in.
    BaseRecyclerView recyclerView = (BaseRecyclerView) rootView;

    return new NumberRecyclerviewBinding((BaseRecyclerView) rootView, recyclerView);
  }
}
