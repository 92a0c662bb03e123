/*
 * Wraps the fragment_smooth_recyclerview layout and holds its ConstraintLayout root and its
 * indicator, recyclerview and tag children as final fields. inflate builds the view tree and hands
 * its root to bind. bind resolves the three children in a fixed order and stops at the first one
 * that is absent, so a holder is only created with every field set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.SmoothRecyclerView;

public final class FragmentSmoothRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final SmoothRecyclerView recyclerview;

  @NonNull
  public final ImageView tag;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private FragmentSmoothRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicator indicator, @NonNull SmoothRecyclerView recyclerview,
      @NonNull ImageView tag) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerview = recyclerview;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmoothRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is detached and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params, while the
    // add itself is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_smooth_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order indicator, recyclerview, tag. If indicator and tag are both absent,
    // the exception names indicator, because it is checked first.
    missingId: {
      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      SmoothRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast still requires a
      // ConstraintLayout.
      return new FragmentSmoothRecyclerviewBinding((ConstraintLayout) rootView, indicator,
          recyclerview, tag);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
