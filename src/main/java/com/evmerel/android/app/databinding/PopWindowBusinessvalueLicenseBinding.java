/*
 * Holds typed references to a close image and a license image in the
 * pop_window_businessvalue_license layout, whose root must be a RelativeLayout. inflate creates
 * the layout and passes its root to bind. bind finds both views by id or throws a
 * NullPointerException naming the first one missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowBusinessvalueLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Bound from the generic R.id.img, not from an id named after the field.
   */
  @NonNull
  public final ImageView licenseImage;

  private PopWindowBusinessvalueLicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull ImageView licenseImage) {
    this.rootView = rootView;
    this.close = close;
    this.licenseImage = licenseImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowBusinessvalueLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowBusinessvalueLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_businessvalue_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowBusinessvalueLicenseBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // With close absent, id stays R.id.close and img is never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView licenseImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PopWindowBusinessvalueLicenseBinding((RelativeLayout) rootView, close,
          licenseImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
