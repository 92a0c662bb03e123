/*
 * Binds the views of the fragment_index_scroll_list layout to typed fields. inflate builds the
 * view tree from that layout and hands its root to bind, which looks up six required child views
 * by id and wraps them in a new binding. bind throws NullPointerException naming the resource of
 * the first child it cannot find. Callers use the public fields to reach child views and getRoot
 * to reach the tree itself.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.LoadingView;
import com.evmerel.android.app.stock.widget.optiontable.CustomizeScrollView;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so instances come only from bind, and every field points into the
 * tree returned by getRoot.
 */
public final class FragmentIndexScrollListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loader;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView stockHeadRecyclerView;

  @NonNull
  public final CustomizeScrollView stockScrollView;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentIndexScrollListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loader, @NonNull BaseRecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView stockHeadRecyclerView,
      @NonNull CustomizeScrollView stockScrollView, @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.loader = loader;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.stockHeadRecyclerView = stockHeadRecyclerView;
    this.stockScrollView = stockScrollView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attaching is requested, then added by hand, so
    // that bind always receives the layout's own root. Passing true for attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_index_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexScrollListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several views are missing, only the first one
      // in this order is reported.
      id = R.id.loader;
      LoadingView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stockHeadRecyclerView;
      RecyclerView stockHeadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockHeadRecyclerView == null) {
        break missingId;
      }

      id = R.id.stockScrollView;
      CustomizeScrollView stockScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stockScrollView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new FragmentIndexScrollListBinding((LinearLayout) rootView, loader, recyclerview,
          refreshLayout, stockHeadRecyclerView, stockScrollView, titlebar);
    }
    // getResourceName returns the full name in the form package:type/entry, which makes the
    // message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
