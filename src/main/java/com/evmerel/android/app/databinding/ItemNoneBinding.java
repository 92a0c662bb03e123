/*
 * Exposes a LinearLayout root through getRoot as the ViewBinding interface requires; it has no
 * child fields and no inflate or bind methods.
 */
package com.evmerel.android.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNoneBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
