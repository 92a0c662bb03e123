/*
 * Binds the finance child layout: a LinearLayout root holding an ImageView, two TextViews, a
 * BaseRecyclerView and an EmptyOrNetErrorView. inflate loads R.layout.fragment_finance_child and
 * passes the root to bind. bind looks up the five children in a fixed order and stores them in
 * final fields. The first child that is absent stops the lookups and raises a NullPointerException
 * naming its ID.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentFinanceChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final EmptyOrNetErrorView emptyView;

  @NonNull
  public final TextView name;

  /**
   * Filled from R.id.recyclerview, whose spelling differs from the field name.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView rightText;

  private FragmentFinanceChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull EmptyOrNetErrorView emptyView, @NonNull TextView name,
      @NonNull BaseRecyclerView recyclerView, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.badge = badge;
    this.emptyView = emptyView;
    this.name = name;
    this.recyclerView = recyclerView;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; attaching afterwards by hand
    // keeps bind working on that root.
    View root = inflater.inflate(R.layout.fragment_finance_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceChildBinding bind(@NonNull View rootView) {
    // Tracks the ID under test so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyOrNetErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is cast without a check: a non-LinearLayout root throws ClassCastException even
      // when all five children were found.
      return new FragmentFinanceChildBinding((LinearLayout) rootView, badge, emptyView, name,
          recyclerView, rightText);
    }
    // Example: a layout without R.id.name fails here with a message ending in its resource name,
    // such as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
