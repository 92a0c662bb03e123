/*
 * Binds the fragment_swiperefresh_titlebar_no_content layout. Its RelativeLayout root holds a list
 * in a swipe-refresh layout, an empty-state view, a scrollable no-content area, an image view and
 * two included layouts. Both inflate overloads end in bind, which checks the seven children in a
 * fixed order, stops at the first missing one and throws with its resource name. The two included
 * layouts, bottom_layout and id_title_bar, are each wrapped in their own binding as soon as they
 * are found, and those nested bindings rather than the raw views are stored in bottomLayout and
 * titleBar.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentSwiperefreshTitlebarNoContentBinding implements ViewBinding {
  /**
   * bind casts the passed root to RelativeLayout, so the layout's root element must be of that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the view with ID bottom_layout.
   */
  @NonNull
  public final HomeLayoutDrBuyBinding bottomLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Comes from R.id.id_no_content_linear; the field name drops the id_ prefix.
   */
  @NonNull
  public final NestedScrollView noContentLinear;

  /**
   * Comes from R.id.id_title_bar, not from title_bar as in FragmentSwiperefreshTitlebarBinding.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  @NonNull
  public final ImageView publishAttitude;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private FragmentSwiperefreshTitlebarNoContentBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeLayoutDrBuyBinding bottomLayout, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull NestedScrollView noContentLinear, @NonNull TitlebarAccountBinding titleBar,
      @NonNull ImageView publishAttitude, @NonNull BaseRecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.noContentLinear = noContentLinear;
    this.titleBar = titleBar;
    this.publishAttitude = publishAttitude;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. Attaching is done by the addView below, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id set to the ID whose lookup just returned null, and the code after the
    // block reports that ID.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later view is missing, this nested binding is
      // discarded when the exception is thrown.
      HomeLayoutDrBuyBinding binding_bottomLayout = HomeLayoutDrBuyBinding.bind(bottomLayout);

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Same pattern as bottomLayout: the found view is wrapped at once, and only the nested
      // binding reaches the constructor.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      id = R.id.publish_attitude;
      ImageView publishAttitude = ViewBindings.findChildViewById(rootView, id);
      if (publishAttitude == null) {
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

      return new FragmentSwiperefreshTitlebarNoContentBinding((RelativeLayout) rootView,
          binding_bottomLayout, emptyLayout, noContentLinear, binding_titleBar, publishAttitude,
          recyclerview, swipeRefresh);
    }
    // For example, if every view up to publish_attitude is found but recyclerview is missing, id
    // is R.id.recyclerview and the message ends with ":id/recyclerview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
