/*
 * Binds R.layout.view_identity, whose whole tree is a single RoundRecBgTextView, so the binding
 * holds only that root and has no child fields or ID lookups.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.textview.RoundRecBgTextView;

public final class ViewIdentityBinding implements ViewBinding {
  @NonNull
  private final RoundRecBgTextView rootView;

  private ViewIdentityBinding(@NonNull RoundRecBgTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundRecBgTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the returned root is the text view itself.
    View root = inflater.inflate(R.layout.view_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdentityBinding bind(@NonNull View rootView) {
    // With no children to check, null is the only input rejected here. A root of another view
    // class fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewIdentityBinding((RoundRecBgTextView) rootView);
  }
}
