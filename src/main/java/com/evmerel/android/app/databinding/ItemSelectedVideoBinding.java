/*
 * Wraps the item_selected_video layout, a ConstraintLayout holding a status image, a duration
 * label and a thumbnail image, and exposes those three children as final fields that are resolved
 * once, when the binding is built. Either inflate overload creates the view tree and passes it to
 * bind. bind looks up each child by id, builds the object, and throws a NullPointerException
 * naming the first id it cannot find. bind can also be called directly on a view that was inflated
 * elsewhere.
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

public final class ItemSelectedVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedStatus;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoThumb;

  private ItemSelectedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedStatus, @NonNull TextView videoDuration,
      @NonNull ImageView videoThumb) {
    this.rootView = rootView;
    this.selectedStatus = selectedStatus;
    this.videoDuration = videoDuration;
    this.videoThumb = videoThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view, so bind always receives the item root rather than the parent; adding the view is
    // done separately below.
    View root = inflater.inflate(R.layout.item_selected_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Children are checked in the order status, duration, thumbnail. If video_duration is absent,
    // id still holds R.id.video_duration when the block is left, so that is the name reported.
    missingId: {
      id = R.id.selected_status;
      ImageView selectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (selectedStatus == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_thumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when all three children exist.
      return new ItemSelectedVideoBinding((ConstraintLayout) rootView, selectedStatus,
          videoDuration, videoThumb);
    }
    // getResourceName turns the numeric id into its readable "package:id/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
