/*
 * Binds search_label_tv, whose root view is itself a TextView, so the binding has no child fields
 * and getRoot returns the label directly.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class SearchLabelTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SearchLabelTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLabelTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLabelTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the TextView, which bind casts.
    View root = inflater.inflate(R.layout.search_label_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLabelTvBinding bind(@NonNull View rootView) {
    // Explicit null check so a null root throws with message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView or subclass, or this cast throws ClassCastException.
    return new SearchLabelTvBinding((TextView) rootView);
  }
}
