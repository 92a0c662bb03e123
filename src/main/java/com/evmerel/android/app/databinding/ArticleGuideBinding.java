/*
 * Implements ViewBinding by exposing the LinearLayout stored in its private field as the root of
 * the binding.
 */
package com.evmerel.android.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ArticleGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
