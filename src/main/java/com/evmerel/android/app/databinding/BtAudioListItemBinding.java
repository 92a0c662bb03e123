/*
 * Implements ViewBinding whose root is a RelativeLayout, returned from getRoot exactly as stored
 * in the private field.
 */
package com.evmerel.android.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BtAudioListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
