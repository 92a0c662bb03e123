/*
 * Binds the fragment_board_all layout, whose root is a NestedScrollCoordinatorLayoutTwo. It
 * exposes an app bar, a collapsing toolbar, a toolbar, a view pager and a nested binding for an
 * included top section. inflate builds the tree and calls bind. bind looks up each view by ID in a
 * fixed order and wraps the top section in FragmentBigPlateAllTopBinding. If an ID is not found,
 * it throws a NullPointerException naming the first one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NestedScrollCoordinatorLayoutTwo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentBoardAllBinding implements ViewBinding {
  @NonNull
  private final NestedScrollCoordinatorLayoutTwo rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds a nested binding object rather than a raw view; it is built from the view found under
   * R.id.top_layout.
   */
  @NonNull
  public final FragmentBigPlateAllTopBinding topLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBoardAllBinding(@NonNull NestedScrollCoordinatorLayoutTwo rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull Toolbar toolbar,
      @NonNull FragmentBigPlateAllTopBinding topLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollCoordinatorLayoutTwo getRoot() {
    // Returns the same coordinator instance that bind received, typed as the custom layout so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentBoardAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_board_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardAllBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View, because the nested binding on the next line binds its children.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // This nested bind runs before the view_pager lookup, so any exception it raises comes
      // before a missing view_pager could be reported.
      FragmentBigPlateAllTopBinding binding_topLayout = FragmentBigPlateAllTopBinding.bind(topLayout);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollCoordinatorLayoutTwo.
      return new FragmentBoardAllBinding((NestedScrollCoordinatorLayoutTwo) rootView, appBarLayout,
          collapsingToolbarLayout, toolbar, binding_topLayout, viewPager);
    }
    // id holds the last ID tried: R.id.toolbar, for example, when app_bar_layout and
    // collapsingToolbarLayout were found but toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
