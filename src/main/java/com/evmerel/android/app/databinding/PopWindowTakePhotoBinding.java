/*
 * Holds typed references to the pop_window_take_photo layout: a LinearLayout root and three
 * LinearLayout children for cancel, choose from gallery and take photo. inflate builds the view
 * tree and hands its root to bind, which resolves the three children and fails fast if any is
 * absent.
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

public final class PopWindowTakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final LinearLayout chooseFromGalleryLayout;

  @NonNull
  public final LinearLayout takePhotoLayout;

  /**
   * Only bind calls this, after checking every child, so the fields are never null.
   */
  private PopWindowTakePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLayout, @NonNull LinearLayout chooseFromGalleryLayout,
      @NonNull LinearLayout takePhotoLayout) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.chooseFromGalleryLayout = chooseFromGalleryLayout;
    this.takePhotoLayout = takePhotoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is held back from the inflater so that bind always gets the inflated root; a
    // true value then requires parent to be non-null.
    View root = inflater.inflate(R.layout.pop_window_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowTakePhotoBinding bind(@NonNull View rootView) {
    // id is shared by all lookups so the failure path can report whichever one broke out.
    int id;
    missingId: {
      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.choose_from_gallery_layout;
      LinearLayout chooseFromGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromGalleryLayout == null) {
        break missingId;
      }

      id = R.id.take_photo_layout;
      LinearLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      return new PopWindowTakePhotoBinding((LinearLayout) rootView, cancelLayout,
          chooseFromGalleryLayout, takePhotoLayout);
    }
    // For example, a missing choose_from_gallery_layout leaves id at that resource, whose full
    // name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
