/*
 * Gives a view binding whose root is a RelativeLayout, which getRoot returns as is, with no child
 * view fields.
 */
package com.evmerel.android.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentColumnItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
