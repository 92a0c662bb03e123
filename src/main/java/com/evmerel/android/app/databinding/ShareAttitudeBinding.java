/*
 * Binds share_attitude: a LinearLayout root holding an AttitudeView, two TextViews and a QR-code
 * ImageView. inflate builds the view and passes it to bind. bind finds the four children in a
 * fixed order (attitude, first, qr_code_img, second) and stops at the first one that is absent. On
 * success the public fields give callers direct access to each view without further lookups.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.square.widget.AttitudeView;

/**
 * Binds the views of share_attitude.
 */
public final class ShareAttitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttitudeView attitude;

  @NonNull
  public final TextView first;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final TextView second;

  private ShareAttitudeBinding(@NonNull LinearLayout rootView, @NonNull AttitudeView attitude,
      @NonNull TextView first, @NonNull ImageView qrCodeImg, @NonNull TextView second) {
    this.rootView = rootView;
    this.attitude = attitude;
    this.first = first;
    this.qrCodeImg = qrCodeImg;
    this.second = second;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAttitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAttitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_attitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAttitudeBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id names exactly the view that
    // was missing; later ids are never checked.
    missingId: {
      id = R.id.attitude;
      AttitudeView attitude = ViewBindings.findChildViewById(rootView, id);
      if (attitude == null) {
        break missingId;
      }

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.qr_code_img;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which lets the fields be marked
      // NonNull.
      return new ShareAttitudeBinding((LinearLayout) rootView, attitude, first, qrCodeImg, second);
    }
    // Example: with attitude and first present but qr_code_img absent, id is R.id.qr_code_img, and
    // the thrown NullPointerException carries that id's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
