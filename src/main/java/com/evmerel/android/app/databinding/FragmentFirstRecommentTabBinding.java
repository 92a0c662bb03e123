/*
 * Binds the first recommend tab layout: a FrameLayout root holding a BaseRecyclerView, a
 * SmartRefreshLayout and an OptionalStockView. inflate loads R.layout.fragment_first_recomment_tab
 * and passes the root to bind. bind finds the three children by ID into final fields and throws on
 * the first one that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.widget.OptionalStockView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFirstRecommentTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Comes from R.id.recyclerview, spelled differently from the field name.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found by R.id.unlogin_option_view. It is required like the other children, so the layout must
   * always contain it.
   */
  @NonNull
  public final OptionalStockView unloginOptionView;

  /**
   * Private, so bind is the only way to build an instance, and it passes a found view for every
   * field.
   */
  private FragmentFirstRecommentTabBinding(@NonNull FrameLayout rootView,
      @NonNull BaseRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull OptionalStockView unloginOptionView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.unloginOptionView = unloginOptionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstRecommentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstRecommentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; the attach, when requested, happens by hand so
    // bind still gets that root.
    View root = inflater.inflate(R.layout.fragment_first_recomment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstRecommentTabBinding bind(@NonNull View rootView) {
    // Carries the ID under test so that a break out of the block can report which view was
    // missing.
    int id;
    missingId: {
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.unlogin_option_view;
      OptionalStockView unloginOptionView = ViewBindings.findChildViewById(rootView, id);
      if (unloginOptionView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the unchecked cast throws ClassCastException for any other
      // root type.
      return new FragmentFirstRecommentTabBinding((FrameLayout) rootView, recyclerView,
          refreshLayout, unloginOptionView);
    }
    // Example: if R.id.refresh_layout is absent, the lookups stop there and the message names
    // refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
