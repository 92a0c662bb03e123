/*
 * Wraps the product atlas detail layout: a ConstraintLayout root with an included bottom bar, a
 * HoverScrollView, a MyMKLoader, a ChildViewPager and a top-bar LinearLayout. inflate builds the
 * tree and passes the root to bind. bind resolves these in order and wraps the included bottom bar
 * in its own LayoutAtlasDetailBottomBarBinding. It throws, naming the first absent id, rather than
 * return a partial binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;

public final class FragmentProductAtlasDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bottom bar's children are reached through this nested binding, not through fields on this
   * class.
   */
  @NonNull
  public final LayoutAtlasDetailBottomBarBinding bottomBar;

  @NonNull
  public final HoverScrollView hoverScrollView;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final ChildViewPager pager;

  @NonNull
  public final LinearLayout topBar;

  private FragmentProductAtlasDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAtlasDetailBottomBarBinding bottomBar,
      @NonNull HoverScrollView hoverScrollView, @NonNull MyMKLoader loading,
      @NonNull ChildViewPager pager, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.hoverScrollView = hoverScrollView;
    this.loading = loading;
    this.pager = pager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductAtlasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductAtlasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_atlas_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductAtlasDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
      if (bottomBar == null) {
        id = R.id.bottom_bar;
        break missingId;
      }
      // The bottom bar is the first lookup and is bound at once, so anything thrown by
      // LayoutAtlasDetailBottomBarBinding.bind comes before the checks for hover_scrollview,
      // loading, pager and top_bar.
      LayoutAtlasDetailBottomBarBinding bottomBarBinding = LayoutAtlasDetailBottomBarBinding.bind(bottomBar);
      HoverScrollView hoverScrollView = ViewBindings.findChildViewById(rootView, R.id.hover_scrollview);
      if (hoverScrollView == null) {
        id = R.id.hover_scrollview;
        break missingId;
      }
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }
      ChildViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        id = R.id.pager;
        break missingId;
      }
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
      if (topBar == null) {
        id = R.id.top_bar;
        break missingId;
      }
      // The root must be a ConstraintLayout, or the unchecked cast throws ClassCastException.
      return new FragmentProductAtlasDetailBinding((ConstraintLayout) rootView, bottomBarBinding,
          hoverScrollView, loading, pager, topBar);
    }
    // For example, if bottom_bar and hover_scrollview exist but loading does not, id is
    // R.id.loading, the message names it, and pager and top_bar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
