/*
 * Binds the video_layout_video_topic layout, a RelativeLayout root holding a surface container, a
 * thumb container with its own image, start, mute and fullscreen_for_living images and two
 * progress bars. inflate inflates the layout and defers to bind, which resolves all eight child
 * ids in order before constructing the binding. Because the constructor is private, a binding only
 * comes from bind, and so it only exists when every listed child was found and had the declared
 * type.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class VideoLayoutVideoTopicBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind fills it by casting the given view, so the layout's root
   * must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both bottomProgressbar and loading are ProgressBar, so a swapped id would still pass every
   * type check in bind.
   */
  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final ImageView fullscreenForLiving;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * thumb is the RelativeLayout container and thumbImage is the ImageView. bind checks each id
   * against its own declared type.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  private VideoLayoutVideoTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar bottomProgressbar, @NonNull ImageView fullscreenForLiving,
      @NonNull ProgressBar loading, @NonNull ImageView mute, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.bottomProgressbar = bottomProgressbar;
    this.fullscreenForLiving = fullscreenForLiving;
    this.loading = loading;
    this.mute = mute;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with a null parent. The caller must attach the returned root itself
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here. Attachment is deferred to
    // addView so that bind always receives this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.video_layout_video_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutVideoTopicBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id, which is then reported.
    int id;
    // id is assigned just before each lookup, so the catch-all exit below knows which one failed.
    // For example, if mute is absent, id is R.id.mute and start, surface_container, thumb and
    // thumb_image are never searched.
    missingId: {
      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.fullscreen_for_living;
      ImageView fullscreenForLiving = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenForLiving == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // Only reached with all eight references non-null, which upholds the @NonNull contract on
      // the fields.
      return new VideoLayoutVideoTopicBinding((RelativeLayout) rootView, bottomProgressbar,
          fullscreenForLiving, loading, mute, start, surfaceContainer, thumb, thumbImage);
    }
    // Converts the failing numeric id to its resource name, for example one ending in id/mute, and
    // reports it through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
