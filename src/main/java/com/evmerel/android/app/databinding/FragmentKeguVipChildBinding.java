/*
 * Binds the fragment_kegu_vip_child layout, whose root must be a FrameLayout containing an
 * empty_layout view and a recycler_view. The inflate overloads inflate the layout and pass its
 * root to bind, which returns the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentKeguVipChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private FragmentKeguVipChildBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeguVipChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeguVipChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind, and a non-null parent
    // is needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kegu_vip_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeguVipChildBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, so the exception can name it.
    int id;
    // empty_layout is checked first, so if both views are missing, the message names empty_layout.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both views are found, so a wrong root type
      // shows up as ClassCastException rather than as a missing view.
      return new FragmentKeguVipChildBinding((FrameLayout) rootView, emptyLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
