/*
 * Gives a view binding whose root is a ConstraintLayout from the constraintlayout library, which
 * getRoot returns, with no child view fields.
 */
package com.evmerel.android.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCourseDetailBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
