/*
 * Wraps the custom_playback_audio_control_view3 layout under a RelativeLayout root: play and pause
 * images, title, playing-time and total-time text, a LinearLayout bottomAudioPlayer and a SeekBar.
 * inflate may attach the inflated root to a parent and then calls bind. bind finds all seven
 * children by id and builds the binding, or throws a NullPointerException naming the first missing
 * child. Here the LinearLayout is a child found by id, while the root is a RelativeLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class CustomPlaybackAudioControlView3Binding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the same ids under a LinearLayout root would not
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final LinearLayout bottomAudioPlayer;

  @NonNull
  public final SeekBar progress;

  private CustomPlaybackAudioControlView3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audioPause, @NonNull ImageView audioPlay,
      @NonNull TextView audioPlayingTime, @NonNull TextView audioTitle,
      @NonNull TextView audioTotalTime, @NonNull LinearLayout bottomAudioPlayer,
      @NonNull SeekBar progress) {
    this.rootView = rootView;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioPlayingTime = audioPlayingTime;
    this.audioTitle = audioTitle;
    this.audioTotalTime = audioTotalTime;
    this.bottomAudioPlayer = bottomAudioPlayer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlaybackAudioControlView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; even when not attaching, it is passed to
   * the inflater for layout parameters.
   */
  @NonNull
  public static CustomPlaybackAudioControlView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_playback_audio_control_view3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlaybackAudioControlView3Binding bind(@NonNull View rootView) {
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

      // bottomAudioPlayer must be a LinearLayout somewhere below the root; it is searched for like
      // any other child and cannot be the root itself.
      id = R.id.bottom_audio_player;
      LinearLayout bottomAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAudioPlayer == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Only reached after all seven children were found; the RelativeLayout cast is the final
      // check.
      return new CustomPlaybackAudioControlView3Binding((RelativeLayout) rootView, audioPause,
          audioPlay, audioPlayingTime, audioTitle, audioTotalTime, bottomAudioPlayer, progress);
    }
    // For example, with no audio_title child, id still holds R.id.audio_title, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
