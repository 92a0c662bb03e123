/*
 * Binds the pop_window_interest_area layout, a RelativeLayout root with one MaxHeightRecyclerView
 * child. Both inflate overloads inflate the layout and pass the root to bind. bind either returns
 * a binding with that child found or throws a NullPointerException naming the id.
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
import com.evmerel.android.app.fragment.mine.certification.widget.MaxHeightRecyclerView;

public final class PopWindowInterestAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child this binding exposes; the rest of the layout is reached through getRoot.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  private PopWindowInterestAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowInterestAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowInterestAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for LayoutParams; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_interest_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowInterestAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses recycler_view with an underscore, a different id from the recyclerview used by the
      // share and comment bindings.
      id = R.id.recycler_view;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout or this cast throws ClassCastException.
      return new PopWindowInterestAreaBinding((RelativeLayout) rootView, recyclerView);
    }
    // With a single lookup, this message can only ever name recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
