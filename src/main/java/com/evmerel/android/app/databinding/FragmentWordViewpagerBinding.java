/*
 * Implements ViewBinding so callers get a LinearLayout root, handed back directly from the
 * rootView field by getRoot.
 */
package com.evmerel.android.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWordViewpagerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
