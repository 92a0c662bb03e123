/*
 * Binds fragment_recommend, whose root is a SmartRefreshLayout containing an app bar, a collapsing
 * toolbar, a button, a coordinator layout, an empty/error view, a header, a paged top area and a
 * view pager. inflate loads the layout and passes the root to bind. bind resolves ten children by
 * id in a fixed order, takes the root itself as the refresh layout, and throws naming the first id
 * it cannot find. Because the root is reused, getRoot() and the refreshLayout field return the
 * same object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.NoHorizontalScrollViewPager;
import com.evmerel.android.app.widget.PageIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class FragmentRecommendBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; the root is cast, never looked up by id.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Button confirmCustom;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final RelativeLayout header;

  /**
   * Not a separate child: bind stores the root here, so anything done through this field acts on
   * the whole layout's root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PageIndicator topIndicator;

  @NonNull
  public final RatioFrameLayout topLayout;

  @NonNull
  public final BaseRecyclerView topRecycler;

  @NonNull
  public final NoHorizontalScrollViewPager viewPager;

  private FragmentRecommendBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Button confirmCustom, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull RelativeLayout header,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull PageIndicator topIndicator,
      @NonNull RatioFrameLayout topLayout, @NonNull BaseRecyclerView topRecycler,
      @NonNull NoHorizontalScrollViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.confirmCustom = confirmCustom;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyLayout = emptyLayout;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.topIndicator = topIndicator;
    this.topLayout = topLayout;
    this.topRecycler = topRecycler;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root for bind, while parent still provides
    // layout params. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Ids are tried from app_bar_layout through view_pager. For example, if confirm_custom is
    // absent, the two earlier lookups succeed, id stays at R.id.confirm_custom, none of the later
    // lookups run, and the throw below reports that name.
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

      id = R.id.confirm_custom;
      Button confirmCustom = ViewBindings.findChildViewById(rootView, id);
      if (confirmCustom == null) {
        break missingId;
      }

      // The resource id is coordinatorlayout with no underscore, so the layout must use exactly
      // that id for this lookup to match.
      id = R.id.coordinatorlayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast in place of a lookup. It throws ClassCastException here, before the
      // remaining lookups, if the root is not a SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.top_indicator;
      PageIndicator topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RatioFrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_recycler;
      BaseRecyclerView topRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topRecycler == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoHorizontalScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first and eighth arguments are the same root object, so rootView and refreshLayout
      // always match.
      return new FragmentRecommendBinding((SmartRefreshLayout) rootView, appBarLayout,
          collapsingToolbar, confirmCustom, coordinatorLayout, emptyLayout, header, refreshLayout,
          topIndicator, topLayout, topRecycler, viewPager);
    }
    // id still holds the int of the failed lookup, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
