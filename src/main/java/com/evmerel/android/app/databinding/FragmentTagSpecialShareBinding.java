/*
 * Implements the view binding contract with a ConstraintLayout as the top-level view that getRoot
 * hands to callers.
 */
package com.evmerel.android.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentTagSpecialShareBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the held field unchanged, without inflating anything.
    return rootView;
  }
}
