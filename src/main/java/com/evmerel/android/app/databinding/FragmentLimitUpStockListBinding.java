/*
 * Binds the fragment_limit_up_stock_list layout, rooted at a RelativeLayout, to seven required
 * views. One of these, id_title_bar, is exposed as a nested TitlebarAccountBinding rather than as
 * a raw view. The inflate overloads inflate the layout and delegate to bind. bind looks up each id
 * in order and either returns a complete binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLimitUpStockListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView idNoContentLinear;

  /**
   * Holds a binding, not a view: bind passes the found id_title_bar view to
   * TitlebarAccountBinding.bind, and callers reach the title bar's own views through this object.
   */
  @NonNull
  public final TitlebarAccountBinding idTitleBar;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final LinearLayout pageTitle;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentLimitUpStockListBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView idNoContentLinear,
      @NonNull TitlebarAccountBinding idTitleBar, @NonNull LoadingView loading,
      @NonNull LinearLayout pageTitle, @NonNull BaseRecyclerView recyclerview,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.idNoContentLinear = idNoContentLinear;
    this.idTitleBar = idTitleBar;
    this.loading = loading;
    this.pageTitle = pageTitle;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitUpStockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitUpStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent; parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_limit_up_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitUpStockListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, so the exception can name it.
    int id;
    // Every lookup assigns id before searching, so after a break, id names the first missing view.
    // For example, if loading is absent, the message names loading even when later views exist.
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
      // Found as a plain View because only its subtree is needed; the null check comes first, so
      // the nested bind never receives null.
      View idTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (idTitleBar == null) {
        break missingId;
      }
      // The nested bind runs before loading, page_title, recyclerview and swipe_refresh are
      // checked, so any failure it raises surfaces before those ids are examined.
      TitlebarAccountBinding binding_idTitleBar = TitlebarAccountBinding.bind(idTitleBar);

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.page_title;
      LinearLayout pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds, so a wrong root type
      // throws ClassCastException here.
      return new FragmentLimitUpStockListBinding((RelativeLayout) rootView, emptyLayout,
          idNoContentLinear, binding_idTitleBar, loading, pageTitle, recyclerview, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
