/*
 * Binds the item_top_image_title layout under a ConstraintLayout root: an image, a play icon, a
 * title, a round video cover container and a video mask. It has the same field set as
 * ItemTopImageTitle2Binding but inflates a different layout resource. inflate builds the tree and
 * delegates to bind. bind finds each child by ID, in order, and throws as soon as one is absent.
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

public final class ItemTopImageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  /**
   * The view with ID video_cover_layout must be a RoundConstraintLayout or a subclass; a view of
   * another class fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final RoundConstraintLayout videoCoverLayout;

  @NonNull
  public final ImageView videoMask;

  private ItemTopImageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView playIcon, @NonNull TextView title,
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
  public static ItemTopImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to create layout params; the view is added below only
    // if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_top_image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopImageTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is image, play_icon, title, video_cover_layout, video_mask, so only the
      // earliest missing view is reported.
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

      return new ItemTopImageTitleBinding((ConstraintLayout) rootView, image, playIcon, title,
          videoCoverLayout, videoMask);
    }
    // For example, if the first three views exist but video_cover_layout does not, the message
    // ends with ":id/video_cover_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
