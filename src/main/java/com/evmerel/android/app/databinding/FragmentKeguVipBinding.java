/*
 * Holds typed references to the views of the fragment_kegu_vip layout so callers can use them
 * without looking them up by id. Both inflate overloads inflate that layout and pass its root to
 * bind. bind searches the tree for ten required views in a fixed order, reuses the root itself as
 * an eleventh, and builds the object from them, or throws if any view is absent. Every field is
 * final and set once in the private constructor, so an instance exists only when all views were
 * found, and the root must be a LinearLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentKeguVipBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is the same object that swipeRefreshLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  /**
   * Not looked up by id: bind casts the root into this field, so it and getRoot refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentKeguVipBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View line,
      @NonNull MagicIndicator magicIndicator, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull LinearLayout swipeRefreshLayout, @NonNull LinearLayout topLayout,
      @NonNull RecyclerView topRecyclerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topLayout = topLayout;
    this.topRecyclerView = topRecyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeguVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeguVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent, which is what bind needs, while a non-null parent still supplies matching
    // LayoutParams. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_kegu_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeguVipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, so the exception can name it.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first view
    // not found. For example, if app_bar_layout and collapsingToolbarLayout are found but
    // container is not, id holds R.id.container when the block ends.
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

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, after the seven
      // earlier lookups and before the three later ones.
      LinearLayout swipeRefreshLayout = (LinearLayout) rootView;

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_recycler_view;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so every @NonNull field holds a real
      // view.
      return new FragmentKeguVipBinding((LinearLayout) rootView, appBarLayout,
          collapsingToolbarLayout, container, coordinatorLayout, line, magicIndicator, swipeRefresh,
          swipeRefreshLayout, topLayout, topRecyclerView, viewPager);
    }
    // getResourceName returns the package:type/entry form, for example a name ending in
    // id/container, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
