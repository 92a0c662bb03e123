/*
 * Holds only the root ConstraintLayout of fragment_realperson_certification. No child views are
 * looked up, so bind just checks the root and casts it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class FragmentRealpersonCertificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentRealpersonCertificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealpersonCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealpersonCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value, with parent used only for layout params.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_realperson_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealpersonCertificationBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView up front. A root that is not
    // a ConstraintLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRealpersonCertificationBinding((ConstraintLayout) rootView);
  }
}
