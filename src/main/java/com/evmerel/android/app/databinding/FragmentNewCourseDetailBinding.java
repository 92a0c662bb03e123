/*
 * Binds the course detail screen, whose root is a SwipeRefreshNewLayout holding an app bar with a
 * collapsing toolbar, a title bar with back, collect and share icons, a MagicIndicator over a
 * ViewPager, an empty-or-error view, and two included sections. inflate builds the tree and passes
 * it to bind, which resolves the views in a fixed order and stops at the first missing ID. The
 * included top section and bottom buy bar are wrapped in their own bindings,
 * FragmentNewCourseDetailTopBinding and LayoutBottomBuyNewBinding. Views inside those sections are
 * therefore reached through those nested bindings rather than as fields here.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentNewCourseDetailBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh; getRoot returns it typed as SwipeRefreshNewLayout.
   */
  @NonNull
  private final SwipeRefreshNewLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Nested binding for the included top section; its views are reached through it, for example
   * fragmentNewCourseDetailTop.title.
   */
  @NonNull
  public final FragmentNewCourseDetailTopBinding fragmentNewCourseDetailTop;

  @NonNull
  public final TextView headerTitle;

  /**
   * Nested binding wrapping the included bottom buy view found under layout_bottom_buy.
   */
  @NonNull
  public final LayoutBottomBuyNewBinding layoutBottomBuy;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView share;

  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentNewCourseDetailBinding(@NonNull SwipeRefreshNewLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView collect,
      @NonNull CoordinatorLayout contentLayout, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull FragmentNewCourseDetailTopBinding fragmentNewCourseDetailTop,
      @NonNull TextView headerTitle, @NonNull LayoutBottomBuyNewBinding layoutBottomBuy,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView share,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull RelativeLayout titleBar,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.collect = collect;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.fragmentNewCourseDetailTop = fragmentNewCourseDetailTop;
    this.headerTitle = headerTitle;
    this.layoutBottomBuy = layoutBottomBuy;
    this.magicIndicator = magicIndicator;
    this.share = share;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so root is the layout's own root view rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_new_course_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCourseDetailBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fragment_new_course_detail_top;
      // The included layout is fetched as a plain View and then handed to the nested binding's
      // bind, which checks the views inside it.
      View fragmentNewCourseDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewCourseDetailTop == null) {
        break missingId;
      }
      // FragmentNewCourseDetailTopBinding.bind throws its own NullPointerException for a missing
      // inner child, or a ClassCastException if this view is not a ConstraintLayout. Either
      // exception propagates out of this method, so the error can name an ID from the nested
      // layout instead of the value held in id here.
      FragmentNewCourseDetailTopBinding binding_fragmentNewCourseDetailTop = FragmentNewCourseDetailTopBinding.bind(fragmentNewCourseDetailTop);

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layout_bottom_buy;
      View layoutBottomBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBuy == null) {
        break missingId;
      }
      // Any exception from LayoutBottomBuyNewBinding.bind propagates out before the checks for
      // magic_indicator and the IDs after it run.
      LayoutBottomBuyNewBinding binding_layoutBottomBuy = LayoutBottomBuyNewBinding.bind(layoutBottomBuy);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants and never the root
      // itself, so the root is taken by cast instead of being looked up. The cast throws
      // ClassCastException if the root is some other type.
      SwipeRefreshNewLayout swipeRefresh = (SwipeRefreshNewLayout) rootView;

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // swipeRefresh and rootView both receive the same object.
      return new FragmentNewCourseDetailBinding((SwipeRefreshNewLayout) rootView, appBarLayout, back,
          collapsingToolbarLayout, collect, contentLayout, emptyLayout,
          binding_fragmentNewCourseDetailTop, headerTitle, binding_layoutBottomBuy, magicIndicator,
          share, swipeRefresh, titleBar, toolbar, viewPager);
    }
    // For example, if title_bar is absent while every earlier view is present, id is
    // R.id.title_bar when the block is left, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
