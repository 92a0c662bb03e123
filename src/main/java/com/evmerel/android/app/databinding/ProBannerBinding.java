/*
 * Holds a typed reference to the pro_banner layout: a LinearLayout root and a FitWidthImageView,
 * created through inflate or bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.FitWidthImageView;

public final class ProBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FitWidthImageView image;

  /**
   * Private; only bind creates instances, after the image was found.
   */
  private ProBannerBinding(@NonNull LinearLayout rootView, @NonNull FitWidthImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflater so bind receives the inflated root; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.pro_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The view under R.id.image must be a FitWidthImageView, or the assignment throws
      // ClassCastException; a null result breaks to the error path.
      FitWidthImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ProBannerBinding((LinearLayout) rootView, image);
    }
    // Reached only when the image lookup returned null, so the message always names R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
