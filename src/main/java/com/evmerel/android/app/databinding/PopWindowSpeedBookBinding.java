/*
 * Wraps the book speed pop-up, whose RelativeLayout root holds a bottom LinearLayout, a close
 * TextView and a BaseRecyclerView. Compared with the plain speed pop-up it adds bottomLayout,
 * which is also required. A layout without it therefore fails in bind instead of producing a null
 * field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class PopWindowSpeedBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required like the other views; bind fails before construction if it is absent, so this field
   * is never null.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private PopWindowSpeedBookBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView closeButton,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSpeedBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSpeedBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than the parent. addView
    // below attaches it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_speed_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order bottom_layout, close, recyclerview. Example: a tree missing only
   * close gets past bottom_layout and then throws naming close.
   */
  @NonNull
  public static PopWindowSpeedBookBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view; the root cast needs a RelativeLayout.
      return new PopWindowSpeedBookBinding((RelativeLayout) rootView, bottomLayout, closeButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
