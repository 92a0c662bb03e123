/*
 * Exposes a LinearLayout as its root through ViewBinding. It holds no child view fields and has no
 * inflate or bind method.
 */
package com.evmerel.android.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentListviewTitlebarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
