/*
 * Wraps an inflated fragment_word_subscribe layout whose root is a FrameLayout, keeping typed
 * references to eleven required descendants, among them two distinct BaseRecyclerView instances
 * found under different ids. The inflate methods produce the root and pass it to bind. bind finds
 * every child by id and either returns a binding with all fields set or throws, naming the first
 * missing id. The root has no public field; getRoot is its only accessor.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.NestedScrollCoordinatorLayoutTwo;
import com.evmerel.android.app.word.widget.ViewWordSubscribeLoginNoWordCategory;
import com.evmerel.android.app.word.widget.ViewWordSubscribeUnLogin;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentWordSubscribeBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the root to FrameLayout after all lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView noContentLayout;

  @NonNull
  public final NestedScrollView loginNoCategoryLayout;

  @NonNull
  public final ViewWordSubscribeLoginNoWordCategory loginNoCategoryView;

  @NonNull
  public final NestedScrollCoordinatorLayoutTwo loginSubscribeCategoryLayout;

  /**
   * Found under the recyclerview id. A separate lookup under word_category_recycler_view fills
   * categoryRecyclerView, so the two fields come from different ids even though they share a
   * class.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView unloginLayout;

  @NonNull
  public final ViewWordSubscribeUnLogin unloginView;

  @NonNull
  public final BaseRecyclerView categoryRecyclerView;

  /**
   * Private; only bind calls it, once every one of the eleven children has been found.
   */
  private FragmentWordSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentLayout,
      @NonNull NestedScrollView loginNoCategoryLayout,
      @NonNull ViewWordSubscribeLoginNoWordCategory loginNoCategoryView,
      @NonNull NestedScrollCoordinatorLayoutTwo loginSubscribeCategoryLayout,
      @NonNull BaseRecyclerView recyclerView, @NonNull NestedScrollView unloginLayout,
      @NonNull ViewWordSubscribeUnLogin unloginView,
      @NonNull BaseRecyclerView categoryRecyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyLayout = emptyLayout;
    this.noContentLayout = noContentLayout;
    this.loginNoCategoryLayout = loginNoCategoryLayout;
    this.loginNoCategoryView = loginNoCategoryView;
    this.loginSubscribeCategoryLayout = loginSubscribeCategoryLayout;
    this.recyclerView = recyclerView;
    this.unloginLayout = unloginLayout;
    this.unloginView = unloginView;
    this.categoryRecyclerView = categoryRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root rather than parent.
    // Attaching, when asked, happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordSubscribeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Any null lookup breaks out of this labeled block to the throw. A view present under an id
    // but of another class throws ClassCastException at its assignment instead, before any later
    // ids are checked.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.login_with_no_subscribe_word_category_layout;
      NestedScrollView loginNoCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginNoCategoryLayout == null) {
        break missingId;
      }

      id = R.id.login_with_no_subscribe_word_category_view;
      // The inflated views under this id and the next must be instances of the declared custom
      // classes for the implicit casts to pass.
      ViewWordSubscribeLoginNoWordCategory loginNoCategoryView =
          ViewBindings.findChildViewById(rootView, id);
      if (loginNoCategoryView == null) {
        break missingId;
      }

      id = R.id.login_with_subscribe_word_category;
      NestedScrollCoordinatorLayoutTwo loginSubscribeCategoryLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (loginSubscribeCategoryLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.unlogin_layout;
      NestedScrollView unloginLayout = ViewBindings.findChildViewById(rootView, id);
      if (unloginLayout == null) {
        break missingId;
      }

      id = R.id.unlogin_view;
      ViewWordSubscribeUnLogin unloginView = ViewBindings.findChildViewById(rootView, id);
      if (unloginView == null) {
        break missingId;
      }

      id = R.id.word_category_recycler_view;
      BaseRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eleven lookups, so a root of another class
      // throws ClassCastException here.
      return new FragmentWordSubscribeBinding((FrameLayout) rootView, appBarLayout,
          collapsingToolbar, emptyLayout, noContentLayout, loginNoCategoryLayout,
          loginNoCategoryView, loginSubscribeCategoryLayout, recyclerView, unloginLayout,
          unloginView, categoryRecyclerView);
    }
    // getResourceName resolves the missing view's id into the package:type/entry form shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
