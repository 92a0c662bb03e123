/*
 * Binds the fragment_board_detail layout, whose root is a NestedScrollCoordinatorLayoutTwo, to an
 * app bar, a collapsing toolbar, a toolbar, a view pager and a nested top-section binding. inflate
 * creates the tree and calls bind. bind checks each ID in order and hands the included top view to
 * FragmentBoardDetailTopBinding.bind, which runs its own nine lookups. Any missing view, whether
 * here or inside the top section, ends binding with a NullPointerException naming its ID.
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

public final class FragmentBoardDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollCoordinatorLayoutTwo rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Built by FragmentBoardDetailTopBinding.bind from the view under R.id.top_layout, so that
   * class's lookups run inside this bind.
   */
  @NonNull
  public final FragmentBoardDetailTopBinding topLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBoardDetailBinding(@NonNull NestedScrollCoordinatorLayoutTwo rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull Toolbar toolbar,
      @NonNull FragmentBoardDetailTopBinding topLayout, @NonNull ViewPager viewPager) {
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
    // Returns the same instance passed to bind, already typed as the custom coordinator.
    return rootView;
  }

  @NonNull
  public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_board_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDetailBinding bind(@NonNull View rootView) {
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
      // Looked up as a plain View; its children are bound by the nested binding on the line after
      // the null check.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // If the included view lacks one of its nine children, the NullPointerException comes from
      // the nested bind and names that child's ID, and view_pager is never checked.
      FragmentBoardDetailTopBinding binding_topLayout = FragmentBoardDetailTopBinding.bind(topLayout);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollCoordinatorLayoutTwo.
      return new FragmentBoardDetailBinding((NestedScrollCoordinatorLayoutTwo) rootView, appBarLayout,
          collapsingToolbarLayout, toolbar, binding_topLayout, viewPager);
    }
    // When only view_pager is missing, for example, id is R.id.view_pager and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
