/*
 * Binds layout_smart_refresh, whose root is a SmartRefreshLayout wrapping a BaseRecyclerView.
 * Callers either call inflate, which hands the new view to bind, or pass an already inflated root
 * straight to bind. Bind finds the recycler child by id and exposes the root twice, as getRoot()
 * and as smartrefresh.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout {@code layout_smart_refresh.xml}.
 */
public final class LayoutSmartRefreshBinding implements ViewBinding {
  /**
   * The same object as smartrefresh; both are set from the one root passed to bind.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout smartrefresh;

  private LayoutSmartRefreshBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull BaseRecyclerView recyclerview, @NonNull SmartRefreshLayout smartrefresh) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.smartrefresh = smartrefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_smart_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartRefreshBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the error path, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the refresh layout; a root of another type
      // makes this cast throw ClassCastException.
      SmartRefreshLayout smartrefresh = (SmartRefreshLayout) rootView;

      return new LayoutSmartRefreshBinding((SmartRefreshLayout) rootView, recyclerview,
          smartrefresh);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
