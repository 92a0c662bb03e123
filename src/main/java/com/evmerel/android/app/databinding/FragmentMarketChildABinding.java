/*
 * Wraps the inflated fragment_market_child_a layout in one object that holds typed references to
 * its views, so callers look each one up only once. Either inflate overload inflates the layout,
 * may attach it, and hands the root to bind. bind finds each required child by id, stops at the
 * first one that is absent, and otherwise builds the binding through the private constructor. The
 * root view is both getRoot's result and the coordinatorLayout field, and the top section is
 * exposed as its own nested binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMarketChildABinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LayoutMarketATopBinding aTopLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView line;

  @NonNull
  public final MagicIndicator rankingMagicIndicator;

  @NonNull
  public final ViewPager2 rankingViewpager2;

  private FragmentMarketChildABinding(@NonNull CoordinatorLayout root,
      @NonNull LayoutMarketATopBinding aTopLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView line,
      @NonNull MagicIndicator rankingMagicIndicator, @NonNull ViewPager2 rankingViewpager2) {
    this.root = root;
    this.aTopLayout = aTopLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.line = line;
    this.rankingMagicIndicator = rankingMagicIndicator;
    this.rankingViewpager2 = rankingViewpager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMarketChildABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketChildABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the parent only supplies layout params, and
    // attaching is done by addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_market_child_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketChildABinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and the first null ends the block. If both line and
    // ranking_viewpager2 are missing, the exception names only line.
    missingId: {
      id = R.id.a_top_layout;
      View aTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (aTopLayout == null) {
        break missingId;
      }
      LayoutMarketATopBinding binding_aTopLayout = LayoutMarketATopBinding.bind(aTopLayout);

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

      // This view has no lookup, because the root itself is cast. A root that is not a
      // CoordinatorLayout therefore fails here with a ClassCastException, not with the
      // missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ranking_magic_indicator;
      MagicIndicator rankingMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rankingMagicIndicator == null) {
        break missingId;
      }

      id = R.id.ranking_viewpager2;
      ViewPager2 rankingViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (rankingViewpager2 == null) {
        break missingId;
      }

      return new FragmentMarketChildABinding((CoordinatorLayout) rootView, binding_aTopLayout,
          appBarLayout, collapsingToolbarLayout, coordinatorLayout, line, rankingMagicIndicator,
          rankingViewpager2);
    }
    // Reached only through a break, with id still holding the identifier whose lookup returned
    // null. That id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
