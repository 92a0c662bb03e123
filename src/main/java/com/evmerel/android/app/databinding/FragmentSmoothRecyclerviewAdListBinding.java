/*
 * Binds the fragment_smooth_recyclerview_ad_list layout to typed references for its root
 * ConstraintLayout and its indicator and recyclerview children. Callers either inflate the layout,
 * which then calls bind, or call bind on a root they already have. bind looks up each child by id
 * and builds an instance only when every lookup succeeds.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.PageIndicator;
import com.evmerel.android.app.widget.SmoothRecyclerView;

public final class FragmentSmoothRecyclerviewAdListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final SmoothRecyclerView recyclerview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSmoothRecyclerviewAdListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicator indicator, @NonNull SmoothRecyclerView recyclerview) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmoothRecyclerviewAdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that adding to the parent happens only in the branch below; a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_smooth_recyclerview_ad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmoothRecyclerviewAdListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing child, which skips
    // the return.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentSmoothRecyclerviewAdListBinding((ConstraintLayout) rootView, indicator,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
