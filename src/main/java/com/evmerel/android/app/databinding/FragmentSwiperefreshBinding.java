/*
 * Wraps the swipe-refresh layout: a LinearLayout root holding a title bar, a SwipeRefreshLayout
 * and a BaseRecyclerView. bind looks up the three ids in order, wraps the title bar view in a
 * TitlebarAccountBinding, and throws NullPointerException naming the first id that is not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentSwiperefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Exposed as a TitlebarAccountBinding built over the view found under titlebar, rather than as a
   * plain View.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentSwiperefreshBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params; attaching follows below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_swiperefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks out with id naming that view, so an absent swipe_refresh leaves id
    // at R.id.swipe_refresh and its resource name goes into the message.
    missingId: {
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

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar's nested bind runs only after it is found, and before the LinearLayout cast
      // below.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      // Root must be a LinearLayout or the cast throws ClassCastException.
      return new FragmentSwiperefreshBinding((LinearLayout) rootView, recyclerview, swipeRefresh,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
