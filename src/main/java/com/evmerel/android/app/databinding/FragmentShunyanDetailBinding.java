/*
 * Binds the fragment_shunyan_detail layout, whose root is a ConstraintLayout. inflate produces the
 * view tree, and bind resolves an EmptyOrNetErrorView, a FloatAdWidget, a BaseRecyclerView, a
 * SwipeRefreshLayout and an included title bar by id. The private constructor stores them in
 * final, non-null fields that are set once.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.FloatAdWidget;

public final class FragmentShunyanDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final FloatAdWidget floatingAdWidget;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TitlebarAccountBinding titlebar;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private FragmentShunyanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull FloatAdWidget floatingAdWidget,
      @NonNull BaseRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.floatingAdWidget = floatingAdWidget;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShunyanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the returned root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShunyanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shunyan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShunyanDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.empty_layout;
      // The lookup's generic return type takes the variable's type, so a view with this id but
      // another class fails with ClassCastException here rather than taking the missing-id path.
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.floating_ad_widget;
      FloatAdWidget floatingAdWidget = ViewBindings.findChildViewById(rootView, id);
      if (floatingAdWidget == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Only the null check above applies to the include itself; TitlebarAccountBinding.bind then
      // resolves the include's own children.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      return new FragmentShunyanDetailBinding((ConstraintLayout) rootView, emptyLayout,
          floatingAdWidget, recyclerView, swipeRefresh, binding_titlebar);
    }
    // getResourceName turns the stored int id into its full resource name for the message; this
    // runs only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers of bind or inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
