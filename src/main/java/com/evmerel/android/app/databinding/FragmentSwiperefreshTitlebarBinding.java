/*
 * Binds the fragment_swiperefresh_titlebar layout: a FrameLayout root holding an empty-state view,
 * a list inside a swipe-refresh layout and an included title bar. The inflate methods inflate the
 * layout and hand the root to bind, which looks up the four children in order and throws on the
 * first one that is missing. The title bar is not kept as a raw view. Its view is passed to
 * TitlebarAccountBinding.bind and the resulting nested binding is stored, so its children are
 * reached through titleBar.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentSwiperefreshTitlebarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to FrameLayout, so the lookup fails if the
   * layout's root is of another type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nested binding for the view with ID title_bar, built in bind before the constructor runs.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentSwiperefreshTitlebarBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull BaseRecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added with
    // addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only after the title_bar view was found, so the nested bind never receives null.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      return new FragmentSwiperefreshTitlebarBinding((FrameLayout) rootView, emptyLayout,
          recyclerview, swipeRefresh, binding_titleBar);
    }
    // Turns the failed ID into its full resource name. For example, a missing swipe_refresh gives
    // a message ending in ":id/swipe_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
