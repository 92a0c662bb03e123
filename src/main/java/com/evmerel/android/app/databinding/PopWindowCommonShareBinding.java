/*
 * Binds the pop_window_common_share layout, a RelativeLayout root with a cancel TextView and a
 * BaseRecyclerView. Both inflate overloads end in bind, which is also the only caller of the
 * private constructor. A layout lacking either id makes bind throw a NullPointerException naming
 * that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class PopWindowCommonShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Bound to R.id.recyclerview; in this layout the view at that id must be a BaseRecyclerView,
   * while PopWindowCommentTwoBinding expects a RelativeLayout at the same id name in its own
   * layout.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  private PopWindowCommonShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams here; the addView below attaches it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCommonShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancel is checked first, so if both views are missing the message names cancel.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root class fails the cast with ClassCastException.
      return new PopWindowCommonShareBinding((RelativeLayout) rootView, cancel, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
