/*
 * Holds typed references to the views of the fragment_swiperefresh_search layout: a LinearLayout
 * root with a list inside a swipe-refresh layout, an empty-state view, a scrollable no-content
 * area, three text views and a divider. Callers can inflate the layout through either inflate
 * method, both of which end in bind, or call bind on a view tree they already have. bind resolves
 * each child by ID in a fixed order and builds an instance only once all eight are found, so every
 * public field is non-null after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentSwiperefreshSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to LinearLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Bound from R.id.id_no_content_layout. The field name drops the id_ prefix, so search the
   * layout for that ID rather than for the field name.
   */
  @NonNull
  public final NestedScrollView noContentLayout;

  @NonNull
  public final TextView newest;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView relevancy;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView total;

  /**
   * Private, so bind is the only way to get an instance, and its null checks are what back the
   * NonNull fields.
   */
  private FragmentSwiperefreshSearchBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentLayout,
      @NonNull TextView newest, @NonNull BaseRecyclerView recyclerview,
      @NonNull TextView relevancy, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.noContentLayout = noContentLayout;
    this.newest = newest;
    this.recyclerview = recyclerview;
    this.relevancy = relevancy;
    this.swipeRefresh = swipeRefresh;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false. Attaching is done by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. At that point id
    // holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_layout;
      NestedScrollView noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.newest;
      TextView newest = ViewBindings.findChildViewById(rootView, id);
      if (newest == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.relevancy;
      TextView relevancy = ViewBindings.findChildViewById(rootView, id);
      if (relevancy == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded.
      return new FragmentSwiperefreshSearchBinding((LinearLayout) rootView, divider, emptyLayout,
          noContentLayout, newest, recyclerview, relevancy, swipeRefresh, total);
    }
    // For example, if divider and empty_layout are found but id_no_content_layout is not, id still
    // holds R.id.id_no_content_layout. getResourceName turns it into the full name in
    // package:id/entry form, so the message ends with ":id/id_no_content_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
