/*
 * Binds a RelativeLayout-rooted screen that combines an AppBarLayout with a
 * CollapsingToolbarLayout and Toolbar, a SmartRefreshLayout, a MagicIndicator, a LinearLayout
 * container, a post ImageView and a ViewPager. bind looks up the eight child ids in a fixed order
 * and builds the holder only when every one is present. Otherwise it throws with the name of the
 * first absent id. The inflate overloads only create the view tree and pass its root to bind, so
 * one construction path serves every caller.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * All view fields are final and public, while the root stays private behind getRoot.
 */
public final class FragmentMagicWithAppBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView post;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, after all eight lookups have passed.
   */
  private FragmentMagicWithAppBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout container,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView post,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.magicIndicator = magicIndicator;
    this.post = post;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMagicWithAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater applies none of the root's layout_ attributes as layout
    // params; the container the caller adds the root to supplies them instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMagicWithAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because attaching would make the inflater return the parent instead of
    // the layout root; the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_magic_with_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagicWithAppBarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup, so whichever break fires leaves id naming the view
    // that was not found.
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

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.post;
      ImageView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      // The root is cast only after all eight views are found, so an unexpected root type shows up
      // as ClassCastException rather than a missing-view message.
      return new FragmentMagicWithAppBarBinding((RelativeLayout) rootView, appBarLayout,
          collapsingToolbarLayout, container, magicIndicator, post, swipeRefresh, toolbar,
          viewPager);
    }
    // If toolbar is absent, the six lookups before it succeed, id stays R.id.toolbar, and
    // view_pager is never searched; the message then carries the toolbar id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
