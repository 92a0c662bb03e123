/*
 * Binds the fragment_optional_new layout, whose root is a FrameLayout, to four typed children: an
 * EmptyOrNetErrorView, a RecyclerView, a SmartRefreshLayout and an OptionalStockView. The inflate
 * overloads build the tree and pass its root to bind. bind looks the four ids up in order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.stock.widget.OptionalStockView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOptionalNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final RecyclerView optionalStockRecyclerview;

  @NonNull
  public final SmartRefreshLayout optionalSwipe;

  @NonNull
  public final OptionalStockView unloginStockView;

  private FragmentOptionalNewBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull RecyclerView optionalStockRecyclerview,
      @NonNull SmartRefreshLayout optionalSwipe,
      @NonNull OptionalStockView unloginStockView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.optionalStockRecyclerview = optionalStockRecyclerview;
    this.optionalSwipe = optionalSwipe;
    this.unloginStockView = unloginStockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the root by hand. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_optional_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    // Order decides only which id is reported. For example, with both empty_layout and
    // unlogin_stock_view missing, the exception names empty_layout.
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.optional_stock_recyclerview;
      // The declared type here is the plain RecyclerView class. Any RecyclerView subclass under
      // this id is accepted by the cast at this assignment.
      RecyclerView optionalStockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockRecyclerview == null) {
        break missingId;
      }

      id = R.id.optional_swipe;
      SmartRefreshLayout optionalSwipe = ViewBindings.findChildViewById(rootView, id);
      if (optionalSwipe == null) {
        break missingId;
      }

      id = R.id.unlogin_stock_view;
      OptionalStockView unloginStockView = ViewBindings.findChildViewById(rootView, id);
      if (unloginStockView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four children were found. A wrong root type
      // therefore shows up as a ClassCastException, not as a missing id.
      return new FragmentOptionalNewBinding((FrameLayout) rootView, emptyLayout,
          optionalStockRecyclerview, optionalSwipe, unloginStockView);
    }
    // getResourceName gives the package:type/entry name of the id that failed and throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
