/*
 * Wraps the pro-tab layout, whose ConstraintLayout root holds a back button, a title, a title bar
 * and its background, a refreshable list, an empty or error placeholder and an included purchase
 * section. inflate builds the tree and hands it to bind. bind resolves eight children in a fixed
 * order and wraps the included purchase view in its own LayoutArticleProBuyBinding, so callers
 * reach that section's children through proBuyLayout. Any absent child makes bind throw with its
 * resource name instead of returning a partial binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentProTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Holds the binding of the included purchase layout, not the raw included view.
   */
  @NonNull
  public final LayoutArticleProBuyBinding proBuyLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBarBg;

  private FragmentProTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull TextView line, @NonNull RelativeLayout titleBar,
      @NonNull LayoutArticleProBuyBinding proBuyLayout, @NonNull BaseRecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull TextView title,
      @NonNull View titleBarBg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.line = line;
    this.titleBar = titleBar;
    this.proBuyLayout = proBuyLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.titleBarBg = titleBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here, and attaching happens in the next step, so
    // with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.fragment_pro_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.back);
      if (backButton == null) {
        id = R.id.back;
        break missingId;
      }
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        id = R.id.empty_layout;
        break missingId;
      }
      TextView line = ViewBindings.findChildViewById(rootView, R.id.id_line);
      if (line == null) {
        id = R.id.id_line;
        break missingId;
      }
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.id_title_bar);
      if (titleBar == null) {
        id = R.id.id_title_bar;
        break missingId;
      }
      // The included view is fetched as a plain View because it is wrapped in its own binding on
      // the next line.
      View proBuyLayout = ViewBindings.findChildViewById(rootView, R.id.pro_buy_layout);
      if (proBuyLayout == null) {
        id = R.id.pro_buy_layout;
        break missingId;
      }
      // Bound at once, before the remaining lookups, so any exception from
      // LayoutArticleProBuyBinding.bind surfaces ahead of the recyclerview, swipe_refresh, title
      // and title_bar_bg checks.
      LayoutArticleProBuyBinding proBuyLayoutBinding = LayoutArticleProBuyBinding.bind(proBuyLayout);
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerView == null) {
        id = R.id.recyclerview;
        break missingId;
      }
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
      if (swipeRefresh == null) {
        id = R.id.swipe_refresh;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      View titleBarBg = ViewBindings.findChildViewById(rootView, R.id.title_bar_bg);
      if (titleBarBg == null) {
        id = R.id.title_bar_bg;
        break missingId;
      }
      return new FragmentProTabBinding((ConstraintLayout) rootView, backButton, emptyLayout, line,
          titleBar, proBuyLayoutBinding, recyclerView, swipeRefresh, title, titleBarBg);
    }
    // Reached only through a break. For example, if back, empty_layout and id_line exist but
    // id_title_bar does not, id is R.id.id_title_bar, the message names that resource, and
    // pro_buy_layout and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
