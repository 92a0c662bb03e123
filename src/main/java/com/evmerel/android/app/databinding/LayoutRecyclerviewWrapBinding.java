/*
 * Wraps layout_recyclerview_wrap the same way LayoutRecyclerviewBinding wraps layout_recyclerview.
 * The root is the BaseRecyclerView, exposed both through getRoot() and as recyclerView, with
 * nothing else to find.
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

public final class LayoutRecyclerviewWrapBinding implements ViewBinding {
  @NonNull
  private final BaseRecyclerView rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private LayoutRecyclerviewWrapBinding(@NonNull BaseRecyclerView rootView,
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
  public static LayoutRecyclerviewWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from LayoutRecyclerviewBinding; the parent supplies layout
    // params, and attaching happens after inflation.
    View root = inflater.inflate(R.layout.layout_recyclerview_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerviewWrapBinding bind(@NonNull View rootView) {
    // A null root stops here with message rootView. Because casting null succeeds, without this
    // check bind would return a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a BaseRecyclerView throws ClassCastException here.
    BaseRecyclerView recyclerView = (BaseRecyclerView) rootView;

    return new LayoutRecyclerviewWrapBinding((BaseRecyclerView) rootView, recyclerView);
  }
}
