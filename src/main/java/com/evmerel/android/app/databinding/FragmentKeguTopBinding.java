/*
 * Binds a top-section layout with a RelativeLayout root that holds a ShadowConstraintLayout and an
 * ImageView. Only bind is provided, so the class works on views that are already inflated, as
 * FragmentKeguBinding does for its header. bind checks the two children in order and throws,
 * naming the first one it does not find.
 */
package com.evmerel.android.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.widget.ShadowConstraintLayout;

public final class FragmentKeguTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowConstraintLayout shadowLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  private FragmentKeguTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowConstraintLayout shadowLayout, @NonNull ImageView imageView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.imageView = imageView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeguTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362040;
      ShadowConstraintLayout shadowLayout = (ShadowConstraintLayout) rootView.findViewById(id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = 2131362631;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as the container, so this step cannot fail a lookup. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentKeguTopBinding(container, shadowLayout, imageView,
          container);
    }
    // id still holds the value set just before the failing lookup. For example, if only the image
    // view is absent, it holds the image view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
