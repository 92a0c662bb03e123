/*
 * Binds the pop_window_optional layout, a ConstraintLayout root with one OptionalImageView child
 * at pop_bg. inflate inflates the layout and passes the root to bind. bind returns a binding
 * holding both views, or throws a NullPointerException naming pop_bg if it is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.widget.OptionalImageView;

public final class PopWindowOptionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup's result is assigned as an OptionalImageView, so a plain ImageView under pop_bg
   * would throw ClassCastException.
   */
  @NonNull
  public final OptionalImageView popBg;

  private PopWindowOptionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull OptionalImageView popBg) {
    this.rootView = rootView;
    this.popBg = popBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowOptionalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, any failure points to pop_bg.
      id = R.id.pop_bg;
      OptionalImageView popBg = ViewBindings.findChildViewById(rootView, id);
      if (popBg == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another class fails here, after the child
      // lookup has already succeeded.
      return new PopWindowOptionalBinding((ConstraintLayout) rootView, popBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
