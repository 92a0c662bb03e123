/*
 * Binds the fragment_single_video_detail layout, whose root is a SwipeRefreshNewLayout, to typed
 * references. bind resolves plain child views directly. For three included layouts it finds the
 * included root and wraps it in that layout's own binding class, so callers reach nested views
 * through fields such as fragmentNewCourseDetailTop. The root is exposed twice, through getRoot
 * and through the swipeRefresh field. A missing required view stops binding with a
 * NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentSingleVideoDetailBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh; bind assigns both from its argument.
   */
  @NonNull
  private final SwipeRefreshNewLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView detail;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * A nested binding, not a view; its getRoot is the included top section.
   */
  @NonNull
  public final FragmentSingleVideoDetailTopBinding fragmentNewCourseDetailTop;

  @NonNull
  public final LayoutBottomBuyBinding layoutBottomBuy;

  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  @NonNull
  public final TitlebarAccountBinding titleBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSingleVideoDetailBinding(@NonNull SwipeRefreshNewLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull TextView detail,
      @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull FragmentSingleVideoDetailTopBinding fragmentNewCourseDetailTop,
      @NonNull LayoutBottomBuyBinding layoutBottomBuy,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull TitlebarAccountBinding titleBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentLayout = contentLayout;
    this.detail = detail;
    this.emptyLayout = emptyLayout;
    this.fragmentNewCourseDetailTop = fragmentNewCourseDetailTop;
    this.layoutBottomBuy = layoutBottomBuy;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is always the layout's own root, then attaches
   * by hand when asked; a true flag with a null parent throws on addView.
   */
  @NonNull
  public static FragmentSingleVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleVideoDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block to the exception code below, skipping the
    // return; the checks run in the order written, so the first absent id is the one reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fragment_new_course_detail_top;
      // Found as a plain View because it is the root of an included layout; the next line binds
      // its children.
      View fragmentNewCourseDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewCourseDetailTop == null) {
        break missingId;
      }
      // FragmentSingleVideoDetailTopBinding.bind checks its own children and casts this view to
      // ConstraintLayout, so a missing view inside the included layout throws from there and names
      // that layout's id.
      FragmentSingleVideoDetailTopBinding binding__fragmentNewCourseDetailTop = FragmentSingleVideoDetailTopBinding.bind(fragmentNewCourseDetailTop);

      id = R.id.layout_bottom_buy;
      View layoutBottomBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBuy == null) {
        break missingId;
      }
      // Wrapped in LayoutBottomBuyBinding, as with the other included layouts, so its views are
      // reached through the layoutBottomBuy field.
      LayoutBottomBuyBinding binding__layoutBottomBuy = LayoutBottomBuyBinding.bind(layoutBottomBuy);

      // findChildViewById only searches below rootView, so the field backed by the root itself is
      // taken by casting rather than looked up.
      SwipeRefreshNewLayout swipeRefresh = (SwipeRefreshNewLayout) rootView;

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is also an included layout, so it is stored as a TitlebarAccountBinding
      // rather than as a View.
      TitlebarAccountBinding binding__titleBar = TitlebarAccountBinding.bind(titleBar);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup and nested bind has succeeded; rootView is cast again here
      // and is the same object already held as swipeRefresh.
      return new FragmentSingleVideoDetailBinding((SwipeRefreshNewLayout) rootView, appBarLayout,
          collapsingToolbarLayout, contentLayout, detail, emptyLayout, binding__fragmentNewCourseDetailTop,
          binding__layoutBottomBuy, swipeRefresh, binding__titleBar, toolbar);
    }
    // The exception text uses the resource name, such as com.evmerel.android.app:id/toolbar,
    // rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
