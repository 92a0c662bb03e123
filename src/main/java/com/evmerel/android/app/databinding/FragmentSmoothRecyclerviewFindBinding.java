/*
 * Gives typed access to fragment_smooth_recyclerview_find, whose root is a LinearLayout holding
 * two TextViews and a SmoothRecyclerView. inflate creates the tree and passes its root to bind.
 * bind looks up each child by id before it constructs the holder. The fields are final, so a
 * holder stays tied to the one view tree it was built from.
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
import com.evmerel.android.app.widget.SmoothRecyclerView;

public final class FragmentSmoothRecyclerviewFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyBottom;

  @NonNull
  public final TextView topBottom;

  @NonNull
  public final SmoothRecyclerView recyclerview;

  private FragmentSmoothRecyclerviewFindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyBottom, @NonNull TextView topBottom,
      @NonNull SmoothRecyclerView recyclerview) {
    this.rootView = rootView;
    this.emptyBottom = emptyBottom;
    this.topBottom = topBottom;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmoothRecyclerviewFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it is attached below only when
    // attachToParent is true, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smooth_recyclerview_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewFindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Checks run in the order emptyBottom, topBottom, recyclerview, so the first missing one
      // decides which id the exception names.
      id = R.id.id_empty_bottom;
      TextView emptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyBottom == null) {
        break missingId;
      }

      id = R.id.id_top_bottom;
      TextView topBottom = ViewBindings.findChildViewById(rootView, id);
      if (topBottom == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      SmoothRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException
      // instead of the missing-view exception.
      return new FragmentSmoothRecyclerviewFindBinding((LinearLayout) rootView, emptyBottom,
          topBottom, recyclerview);
    }
    // Reached only through a break, so id holds exactly the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
