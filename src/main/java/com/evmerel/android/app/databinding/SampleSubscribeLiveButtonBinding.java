/*
 * Binds sample_subscribe_live_button, whose FrameLayout root has no children referenced by id, so
 * the binding holds only the root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class SampleSubscribeLiveButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SampleSubscribeLiveButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleSubscribeLiveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleSubscribeLiveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the FrameLayout itself is returned and can be cast in bind.
    View root = inflater.inflate(R.layout.sample_subscribe_live_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleSubscribeLiveButtonBinding bind(@NonNull View rootView) {
    // Throws with the message rootView before the cast is reached; the annotation alone does not
    // stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is looked up, so the only checks are non-null and that the root is a FrameLayout.
    return new SampleSubscribeLiveButtonBinding((FrameLayout) rootView);
  }
}
