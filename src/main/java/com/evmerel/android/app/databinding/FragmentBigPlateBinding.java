/*
 * Maps fragment_big_plate onto typed fields. Its RelativeLayout root holds an app bar with a
 * collapsing toolbar and background image, a refresh layout, a view pager and two sub-sections.
 * bind looks up each required child in order. It wraps the titlebar view in
 * TitlebarTransparentBinding and the top_layout view in FragmentBigPlateTopBinding, so their
 * children are reached through nested fields. A missing view stops the lookups and throws, naming
 * its id. The inflate overloads create the tree and delegate to bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentBigPlateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Found by its own id as a child, so unlike in FragmentAuthorNewBinding this is a different view
   * from the root returned by getRoot.
   */
  @NonNull
  public final SwipeRefreshNewLayout swipeRefresh;

  /**
   * The nested binding for the view with id titlebar; titlebarLayout is a separate FrameLayout
   * found under its own id.
   */
  @NonNull
  public final TitlebarTransparentBinding titlebar;

  @NonNull
  public final FrameLayout titlebarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nested binding for top_layout; its description and firstIndicator fields give access to that
   * section's views.
   */
  @NonNull
  public final FragmentBigPlateTopBinding topLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBigPlateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView background,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull SwipeRefreshNewLayout swipeRefresh, @NonNull TitlebarTransparentBinding titlebar,
      @NonNull FrameLayout titlebarLayout, @NonNull Toolbar toolbar,
      @NonNull FragmentBigPlateTopBinding topLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
    this.titlebarLayout = titlebarLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout parameters. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_big_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigPlateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out to the throw below with id still holding that view's id, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshNewLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, and the remaining lookups are not
      // made.
      TitlebarTransparentBinding binding_titlebar = TitlebarTransparentBinding.bind(titlebar);

      id = R.id.titlebar_layout;
      FrameLayout titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // If top_layout lacks description or first_indicator, FragmentBigPlateTopBinding.bind throws
      // naming that inner id, not top_layout.
      FragmentBigPlateTopBinding binding_topLayout = FragmentBigPlateTopBinding.bind(topLayout);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentBigPlateBinding((RelativeLayout) rootView, appBarLayout, background,
          collapsingToolbarLayout, swipeRefresh, binding_titlebar, titlebarLayout, toolbar,
          binding_topLayout, viewPager);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
