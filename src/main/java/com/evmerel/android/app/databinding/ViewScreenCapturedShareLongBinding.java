/*
 * Binds view_screen_captured_share_long, a LinearLayout root with image and qr_code ImageViews and
 * a FrameLayout, recycler_container. inflate builds the view and passes it to bind. bind finds the
 * three children in that order and either returns a binding that holds them all or throws, naming
 * the first id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of view_screen_captured_share_long.
 */
public final class ViewScreenCapturedShareLongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView qrCode;

  /**
   * Of the three children, this is the only one typed as a container, so callers can add views
   * into it.
   */
  @NonNull
  public final FrameLayout recyclerContainer;

  private ViewScreenCapturedShareLongBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull ImageView qrCode, @NonNull FrameLayout recyclerContainer) {
    this.rootView = rootView;
    this.image = image;
    this.qrCode = qrCode;
    this.recyclerContainer = recyclerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScreenCapturedShareLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScreenCapturedShareLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_screen_captured_share_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScreenCapturedShareLongBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves id on the missing view
    // and the message after the block can name it.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // it is not a LinearLayout.
      return new ViewScreenCapturedShareLongBinding((LinearLayout) rootView, image, qrCode,
          recyclerContainer);
    }
    // Example: with image and qr_code found but recycler_container absent, id is
    // R.id.recycler_container, and the NullPointerException message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
