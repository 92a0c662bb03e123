/*
 * Holds the views of the item_publish_picture layout: a RatioFrameLayout root with two ImageView
 * children, close and image. The inflate overloads build the view tree and then call bind, which
 * resolves close first and image second. The binding is constructed only after both lookups
 * succeed; otherwise the last id tried is reported in an exception.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemPublishPictureBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  private ItemPublishPictureBinding(@NonNull RatioFrameLayout rootView, @NonNull ImageView close,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument shapes the layout params only, because attachToParent is handled by a
    // separate addView below. That addView call needs a non-null parent whenever true is passed.
    View root = inflater.inflate(R.layout.item_publish_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishPictureBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // A null from either lookup jumps past the return to the exception below. For example, if
    // close is found but image is not, id is R.id.image when the block exits.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // rootView must actually be a RatioFrameLayout; a layout with a different root fails this
      // cast.
      return new ItemPublishPictureBinding((RatioFrameLayout) rootView, close, image);
    }
    // Reached only by a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
