/*
 * Exposes a RelativeLayout as the root view through the ViewBinding interface, returning the
 * rootView field unchanged.
 */
package com.evmerel.android.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWordShareTwoBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
