/*
 * Implements the view binding contract with a LinearLayout as the top-level view returned to
 * callers.
 */
package com.evmerel.android.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSwiperefreshSearchbarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored field directly, without creating any view.
    return rootView;
  }
}
