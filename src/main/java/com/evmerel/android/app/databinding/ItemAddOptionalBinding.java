/*
 * Wraps the item_add_optional layout, whose LinearLayout root is the only view it exposes. inflate
 * creates the root, and bind checks it for null and casts it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class ItemAddOptionalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddOptionalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddOptionalBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only validation bind performs. A root
    // that is not a LinearLayout still fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddOptionalBinding((LinearLayout) rootView);
  }
}
