/*
 * Holds typed references to the views of the item_square_search layout: a LinearLayout root and
 * its single TextView child. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up the child by id and fails fast when it is absent, so a returned binding always has both
 * fields set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemSquareSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotSearchText;

  private ItemSquareSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hotSearchText) {
    this.rootView = rootView;
    this.hotSearchText = hotSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with the parent's
    // layout params, while attaching is left to the explicit addView below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_square_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.hot_search_text;
      TextView hotSearchText = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchText == null) {
        break missingId;
      }

      return new ItemSquareSearchBinding((LinearLayout) rootView, hotSearchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
