/*
 * Binds the fragment_info layout, whose FrameLayout root holds one required child FrameLayout
 * found by the id backBtn and stored as backButton. inflate delegates to bind, which fails with a
 * NullPointerException if that child is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  private FragmentInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; it is added to parent only when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the id is checked directly and named
    // in the exception on failure.
    FrameLayout backBtn = ViewBindings.findChildViewById(rootView, R.id.backBtn);
    if (backBtn == null) {
      String missingId = rootView.getResources().getResourceName(R.id.backBtn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both the root and the child are FrameLayouts; the root cast throws a ClassCastException for
    // any other root type.
    return new FragmentInfoBinding((FrameLayout) rootView, backBtn);
  }
}
