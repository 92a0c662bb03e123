/*
 * Holds typed references to a cancel image, a main image and the layout around that image in the
 * pop_window_add_data layout, whose root must be a ConstraintLayout. inflate creates the layout
 * and passes its root to bind. bind finds the three views by id and throws a NullPointerException
 * naming the first id that is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowAddDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.id_cancel; the ids carry an id_ prefix that this field and the two below drop.
   */
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout mainImageLayout;

  private PopWindowAddDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView mainImage, @NonNull RelativeLayout mainImageLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mainImage = mainImage;
    this.mainImageLayout = mainImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowAddDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowAddDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and false stops the inflater from attaching.
    // Attaching happens below when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_add_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowAddDataBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // If id_main_img is absent, the break skips the id_main_img_layout lookup, so only the first
    // missing id is ever reported.
    missingId: {
      id = R.id.id_cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.id_main_img;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.id_main_img_layout;
      RelativeLayout mainImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainImageLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new PopWindowAddDataBinding((ConstraintLayout) rootView, cancel, mainImage,
          mainImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
