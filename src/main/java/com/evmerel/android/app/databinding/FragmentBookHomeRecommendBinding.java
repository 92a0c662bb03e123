/*
 * Holds typed references to the children of the fragment_book_home_recommend layout, whose root is
 * a RelativeLayout. Two children, the bottom section and the title bar, are wrapped in their own
 * nested bindings. Both inflate overloads end in bind, which resolves every child once. It either
 * returns a binding with all fields set or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentBookHomeRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HomeLayoutDrBuyBinding bottomLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TitlebarAccountBinding idTitleBar;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null for the life
   * of the object.
   */
  private FragmentBookHomeRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeLayoutDrBuyBinding bottomLayout, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull TitlebarAccountBinding idTitleBar, @NonNull BaseRecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.idTitleBar = idTitleBar;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root comes back detached and its layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate with attach false only so the root's layout params are built
    // for it. Attaching is left to addView below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_book_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookHomeRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because id is set before each lookup, the failure path reports the right view. If both
      // empty_layout and recyclerview are absent, the checks run in this order and the message
      // names empty_layout.
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The bottom subtree is looked up as a plain View and then wrapped. Anything
      // HomeLayoutDrBuyBinding.bind throws passes straight up, bypassing the message below.
      HomeLayoutDrBuyBinding binding_bottomLayout = HomeLayoutDrBuyBinding.bind(bottomLayout);

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      View idTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (idTitleBar == null) {
        break missingId;
      }
      TitlebarAccountBinding binding_idTitleBar = TitlebarAccountBinding.bind(idTitleBar);

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentBookHomeRecommendBinding((RelativeLayout) rootView, binding_bottomLayout,
          emptyLayout, binding_idTitleBar, recyclerview, swipeRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
