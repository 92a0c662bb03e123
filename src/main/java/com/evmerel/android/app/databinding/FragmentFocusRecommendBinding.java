/*
 * Gives typed access to the views of the fragment_focus_recommend layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind finds each
 * required child by ID and passes them all to the private constructor. Every field then refers to
 * a view inside the single tree that getRoot returns.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.TitleBarCommon;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFocusRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView bottomRecyclerView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final FrameLayout noContentLayout;

  @NonNull
  public final SmartRefreshLayout swipe;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentFocusRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView bottomRecyclerView, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull FrameLayout noContentLayout, @NonNull SmartRefreshLayout swipe,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.bottomRecyclerView = bottomRecyclerView;
    this.emptyLayout = emptyLayout;
    this.noContentLayout = noContentLayout;
    this.swipe = swipe;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFocusRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFocusRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build the root's
    // layout parameters from the parent while the attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_focus_recommend, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFocusRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both empty_layout and
      // titlebar are absent, the exception names empty_layout.
      id = R.id.bottom_recycler_view;
      BaseRecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.no_content_layout;
      FrameLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.swipe;
      SmartRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFocusRecommendBinding((LinearLayout) rootView, bottomRecyclerView,
          emptyLayout, noContentLayout, swipe, titlebar);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
