/*
 * Binds the item_top_image_title2 layout under a ConstraintLayout root: an image, a play icon, a
 * title, a video cover container and a video mask. It has the same fields and lookup order as
 * ItemTopImageTitleBinding but inflates a different layout. inflate builds the views and calls
 * bind. bind checks all five IDs in sequence and throws if any one is missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemTopImageTitle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  /**
   * The field is typed as RoundConstraintLayout, so the view with ID video_cover_layout must be
   * that class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundConstraintLayout videoCoverLayout;

  @NonNull
  public final ImageView videoMask;

  private ItemTopImageTitle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView playIcon, @NonNull TextView title,
      @NonNull RoundConstraintLayout videoCoverLayout, @NonNull ImageView videoMask) {
    this.rootView = rootView;
    this.image = image;
    this.playIcon = playIcon;
    this.title = title;
    this.videoCoverLayout = videoCoverLayout;
    this.videoMask = videoMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopImageTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopImageTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_image_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopImageTitle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run in field order, and the first one that returns null ends the search.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // R.id.title is also used in other layouts here, such as item_subscription_special, but
      // findChildViewById searches only beneath this rootView, so it matches this item's title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      RoundConstraintLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      id = R.id.video_mask;
      ImageView videoMask = ViewBindings.findChildViewById(rootView, id);
      if (videoMask == null) {
        break missingId;
      }

      return new ItemTopImageTitle2Binding((ConstraintLayout) rootView, image, playIcon, title,
          videoCoverLayout, videoMask);
    }
    // id still holds the last ID tried; for example, a missing video mask produces a message
    // ending in ":id/video_mask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
