/*
 * Wraps the custom_playback_audio_control_view2 layout: play and pause images, title, playing-time
 * and total-time text, a SeekBar, a MyMKLoader and the LinearLayout root. inflate delegates to
 * bind, which looks up the six children by id and throws a NullPointerException naming the first
 * one missing. Unlike the other bindings here, container is not a child but the root view itself,
 * so this binding exposes the root twice, through container and through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public final class CustomPlaybackAudioControlView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioPause;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final TextView audioPlayingTime;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView audioTotalTime;

  /**
   * Same object as rootView, so changing one is changing the other.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final SeekBar progress;

  private CustomPlaybackAudioControlView2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioPause, @NonNull ImageView audioPlay,
      @NonNull TextView audioPlayingTime, @NonNull TextView audioTitle,
      @NonNull TextView audioTotalTime, @NonNull LinearLayout container,
      @NonNull MyMKLoader loading, @NonNull SeekBar progress) {
    this.rootView = rootView;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioPlayingTime = audioPlayingTime;
    this.audioTitle = audioTitle;
    this.audioTotalTime = audioTotalTime;
    this.container = container;
    this.loading = loading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlaybackAudioControlView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters unless attachToParent is true, in which case it must
   * be non-null.
   */
  @NonNull
  public static CustomPlaybackAudioControlView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_playback_audio_control_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlaybackAudioControlView2Binding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audio_pause;
      ImageView audioPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPause == null) {
        break missingId;
      }

      id = R.id.audio_play;
      ImageView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audio_playing_time;
      TextView audioPlayingTime = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayingTime == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.audio_total_time;
      TextView audioTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTotalTime == null) {
        break missingId;
      }

      // container comes from the root by a cast rather than a lookup, since findChildViewById
      // searches only below the root; no id is assigned here, and a root that is not a
      // LinearLayout fails at this cast, before the loading and progress checks run.
      LinearLayout container = (LinearLayout) rootView;

      // The loading view must be a MyMKLoader; the generic lookup's result is type-checked at this
      // assignment.
      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView is cast a second time here and yields the same object already stored in
      // container.
      return new CustomPlaybackAudioControlView2Binding((LinearLayout) rootView, audioPause,
          audioPlay, audioPlayingTime, audioTitle, audioTotalTime, container, loading, progress);
    }
    // For example, with no progress child, id still holds R.id.progress and the message ends in
    // its id/progress resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
