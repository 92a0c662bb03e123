/*
 * Binds item_show_picture, a RatioFrameLayout root holding an image and a count label, and exposes
 * both as final fields. inflate creates the tree and hands it to bind. bind resolves image and
 * then image_num, and throws a NullPointerException naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemShowPictureBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageNum;

  private ItemShowPictureBinding(@NonNull RatioFrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView imageNum) {
    this.rootView = rootView;
    this.image = image;
    this.imageNum = imageNum;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned binding on the item root; the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowPictureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // image is checked first, so a layout missing both children reports image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_num;
      TextView imageNum = ViewBindings.findChildViewById(rootView, id);
      if (imageNum == null) {
        break missingId;
      }

      // The cast to RatioFrameLayout happens only after both children are found. A root of the
      // wrong type therefore surfaces as ClassCastException, not as a missing-id error.
      return new ItemShowPictureBinding((RatioFrameLayout) rootView, image, imageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
