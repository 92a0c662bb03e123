/*
 * Wraps the horizontal book speed pop-up, whose RelativeLayout root requires only a
 * BaseRecyclerView. With just one view to find, bind checks it directly and throws without the
 * labeled block used by the bindings that look up several views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class PopWindowSpeedBookHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private PopWindowSpeedBookHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSpeedBookHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSpeedBookHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so bind gets this layout's root; if attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.pop_window_speed_book_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSpeedBookHorizontalBinding bind(@NonNull View rootView) {
    // findChildViewById searches only rootView's children, so an id on rootView itself would not
    // be found.
    int id = R.id.recyclerview;
    BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // The message names the id, ending in :id/recyclerview.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs rootView to be a RelativeLayout; any other type throws ClassCastException.
    return new PopWindowSpeedBookHorizontalBinding((RelativeLayout) rootView, recyclerView);
  }
}
