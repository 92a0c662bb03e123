/*
 * Holds typed references to a layout with an empty-or-error view, a scroll view, a list and a
 * SmartRefreshLayout, under a RelativeLayout root. inflate builds the tree and passes its root to
 * bind, which checks four ids. bind either returns a binding or throws, naming the first id it
 * could not find. The container field holds the root itself, so container and getRoot return the
 * same object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSectionStockInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Bound from id_no_content_linear as a NestedScrollView, so in this layout that id must be a
   * NestedScrollView or a subclass, even though FragmentSearchStockBinding binds the same id as a
   * LinearLayout.
   */
  @NonNull
  public final NestedScrollView noContentScroll;

  @NonNull
  public final BaseRecyclerView recyclerView;

  /**
   * This is the same object as rootView, not a separate child, and it is filled without any
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentSectionStockInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentScroll,
      @NonNull BaseRecyclerView recyclerView, @NonNull RelativeLayout container,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.noContentScroll = noContentScroll;
    this.recyclerView = recyclerView;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionStockInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionStockInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching separately keeps root as this layout's top
    // view, which bind needs.
    View root = inflater.inflate(R.layout.fragment_section_stock_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionStockInformationBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order empty_layout, id_no_content_linear, recyclerview, then
    // swipe_refresh; the first null exits with id naming that view.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (noContentScroll == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself serves as container, so there is no id to check and id keeps its previous
      // value. The cast runs before swipe_refresh is searched, so a root that is not a
      // RelativeLayout throws a ClassCastException at this line.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentSectionStockInformationBinding((RelativeLayout) rootView, emptyLayout,
          noContentScroll, recyclerView, container, swipeRefresh);
    }
    // Converts the saved id into its resource name so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
