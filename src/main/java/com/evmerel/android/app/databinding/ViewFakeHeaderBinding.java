/*
 * Wraps the view_fake_header layout, which exposes no child fields. The binding only holds the
 * inflated root view for getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class ViewFakeHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nothing but the root is stored, so getRoot is the only way to reach the inflated view.
   */
  private ViewFakeHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFakeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFakeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned rather than parent because attachToRoot is false; any attachment
    // happens on the next line.
    View root = inflater.inflate(R.layout.view_fake_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFakeHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is the only guard; a null root
    // fails with the message rootView instead of creating a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups or root cast happen, so any non-null view is accepted, whatever its type.
    return new ViewFakeHeaderBinding(rootView);
  }
}
