/*
 * Binds the remote layout music_remote_layout: inflate builds the view tree and passes it to bind,
 * which looks up the close, pause and play images, the play frame and the title by id, stopping
 * with an exception at the first one absent. The root RelativeLayout is held twice, in rootView
 * for getRoot and in the public rootLayout, and both are the same object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class MusicRemoteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationClose;

  @NonNull
  public final ImageView notificationPause;

  @NonNull
  public final ImageView notificationPlay;

  @NonNull
  public final FrameLayout playLayout;

  /**
   * Not looked up: bind stores the root itself here, so rootLayout is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView title;

  private MusicRemoteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationClose, @NonNull ImageView notificationPause,
      @NonNull ImageView notificationPlay, @NonNull FrameLayout playLayout,
      @NonNull RelativeLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.notificationClose = notificationClose;
    this.notificationPause = notificationPause;
    this.notificationPlay = notificationPlay;
    this.playLayout = playLayout;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicRemoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicRemoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.music_remote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicRemoteLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order and id tracks the current one; with notification_close and
    // notification_pause present but notification_play missing, the break leaves id at
    // notification_play and that name is reported.
    missingId: {
      id = R.id.notification_close;
      ImageView notificationClose = ViewBindings.findChildViewById(rootView, id);
      if (notificationClose == null) {
        break missingId;
      }

      id = R.id.notification_pause;
      ImageView notificationPause = ViewBindings.findChildViewById(rootView, id);
      if (notificationPause == null) {
        break missingId;
      }

      id = R.id.notification_play;
      ImageView notificationPlay = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlay == null) {
        break missingId;
      }

      id = R.id.play_layout;
      FrameLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because findChildViewById searches only rootView's descendants
      // and never rootView itself.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MusicRemoteLayoutBinding((RelativeLayout) rootView, notificationClose,
          notificationPause, notificationPlay, playLayout, rootLayout, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
