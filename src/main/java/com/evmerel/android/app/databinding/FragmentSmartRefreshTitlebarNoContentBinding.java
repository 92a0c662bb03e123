/*
 * Binds the fragment_smart_refresh_titlebar_no_content layout, rooted at a RelativeLayout, to
 * typed references for its refresh, list, scroll and empty-state views, plus an included title bar
 * wrapped in its own binding. inflate creates the tree and passes it to bind. bind resolves each
 * child, binds the included title bar and builds the instance. An absent required view ends
 * binding with a NullPointerException.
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

public final class FragmentSmartRefreshTitlebarNoContentBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; rootContainer holds the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView idNoContentLinear;

  @NonNull
  public final TitlebarAccountBinding idTitleBar;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentSmartRefreshTitlebarNoContentBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView idNoContentLinear,
      @NonNull TitlebarAccountBinding idTitleBar, @NonNull BaseRecyclerView recyclerview,
      @NonNull RelativeLayout rootContainer, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.idNoContentLinear = idNoContentLinear;
    this.idTitleBar = idTitleBar;
    this.recyclerview = recyclerview;
    this.rootContainer = rootContainer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartRefreshTitlebarNoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The new root is inflated detached so the inflater returns it rather than the parent, then
   * attached by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentSmartRefreshTitlebarNoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_smart_refresh_titlebar_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartRefreshTitlebarNoContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block past the return and into the exception code
    // below; checks go in this order, so the first absent id is the one named.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView idNoContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentLinear == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      // The id marks the root of an included layout, so it is fetched as a plain View and then
      // wrapped by TitlebarAccountBinding.bind on the next line.
      View idTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (idTitleBar == null) {
        break missingId;
      }
      TitlebarAccountBinding binding__idTitleBar = TitlebarAccountBinding.bind(idTitleBar);

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById searches only below rootView; a root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only once every lookup succeeded; rootView and rootContainer arrive as the same
      // object.
      return new FragmentSmartRefreshTitlebarNoContentBinding((RelativeLayout) rootView, emptyLayout,
          idNoContentLinear, binding__idTitleBar, recyclerview, rootContainer, swipeRefresh);
    }
    // The missing view is reported by resource name, such as
    // com.evmerel.android.app:id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
