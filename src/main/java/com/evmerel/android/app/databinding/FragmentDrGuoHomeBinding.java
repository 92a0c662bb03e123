/*
 * Holds typed references to the views of the fragment_dr_guo_home layout, whose LinearLayout root
 * getRoot returns. inflate builds the tree and passes its root to bind. bind looks up the required
 * children in a fixed order and wraps the bottom_layout and title_bar includes in their own
 * bindings. It calls the private constructor only after all six children are found, and the first
 * absent ID aborts bind with a NullPointerException that names it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDrGuoHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the included view with ID bottom_layout, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final HomeLayoutDrBuyBinding bottomLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentDrGuoHomeBinding(@NonNull LinearLayout rootView,
      @NonNull HomeLayoutDrBuyBinding bottomLayout, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull LoadingView loading, @NonNull BaseRecyclerView recyclerview,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.loading = loading;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrGuoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrGuoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dr_guo_home, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, because addView is
    // called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrGuoHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The include is bound before the later lookups, so a failure inside
      // HomeLayoutDrBuyBinding.bind surfaces before empty_layout and the rest are checked.
      HomeLayoutDrBuyBinding binding_bottomLayout = HomeLayoutDrBuyBinding.bind(bottomLayout);

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The cast assumes the layout's root is a LinearLayout; a different root type throws a
      // ClassCastException.
      return new FragmentDrGuoHomeBinding((LinearLayout) rootView, binding_bottomLayout, emptyLayout,
          loading, recyclerview, swipeRefresh, binding_titleBar);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; for example, it is
    // R.id.swipe_refresh if the first four children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
