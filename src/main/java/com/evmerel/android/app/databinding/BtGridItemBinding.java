/*
 * Binds the bt_grid_item layout, a LinearLayout with one ImageView and one TextView, to typed
 * fields. inflate inflates the layout, optionally attaches it, and passes the root to bind. bind
 * looks up the image before the text and returns an instance only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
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

public final class BtGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popWindowImage;

  @NonNull
  public final TextView popWindowText;

  private BtGridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView popWindowImage,
      @NonNull TextView popWindowText) {
    this.rootView = rootView;
    this.popWindowImage = popWindowImage;
    this.popWindowText = popWindowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the LinearLayout root, not parent, reaches bind; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bt_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pop_window_image;
      ImageView popWindowImage = ViewBindings.findChildViewById(rootView, id);
      if (popWindowImage == null) {
        break missingId;
      }

      // Reached only after the image was found, so if both are missing the error names
      // pop_window_image.
      id = R.id.pop_window_text;
      TextView popWindowText = ViewBindings.findChildViewById(rootView, id);
      if (popWindowText == null) {
        break missingId;
      }

      return new BtGridItemBinding((LinearLayout) rootView, popWindowImage, popWindowText);
    }
    // Converts the numeric id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
