/*
 * Wraps one inflated audio playback control layout and exposes its thirteen named child views as
 * final fields, so callers reach them without repeating id lookups. Both inflate overloads build
 * the view tree and hand its root to bind. bind resolves each child by id in a fixed order and
 * builds an instance only when every lookup succeeds. The first absent child stops binding with a
 * NullPointerException that names its resource. An instance holds no state beyond these
 * references.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.hi.dhl.jprogressview.JProgressView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class CustomPlaybackAudioControlViewBinding implements ViewBinding {
  /**
   * The outer view of the inflated tree; it is kept private and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout animLayout;

  @NonNull
  public final ImageView audioClose;

  @NonNull
  public final RatioImageView audioImage;

  @NonNull
  public final ImageView audioPause;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final FrameLayout hideLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final RatioImageView playing;

  @NonNull
  public final JProgressView progressBar;

  /**
   * This view is found by the root id among the views under rootView, so it is a separate object
   * from the outer rootView field.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private CustomPlaybackAudioControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout animLayout, @NonNull ImageView audioClose,
      @NonNull RatioImageView audioImage, @NonNull ImageView audioPause,
      @NonNull ImageView audioPlay, @NonNull TextView audioTime, @NonNull TextView audioTitle,
      @NonNull FrameLayout hideLayout, @NonNull FrameLayout imageLayout,
      @NonNull MyMKLoader loading, @NonNull RatioImageView playing,
      @NonNull JProgressView progressBar, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.animLayout = animLayout;
    this.audioClose = audioClose;
    this.audioImage = audioImage;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioTime = audioTime;
    this.audioTitle = audioTitle;
    this.hideLayout = hideLayout;
    this.imageLayout = imageLayout;
    this.loading = loading;
    this.playing = playing;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no container layout params and is left detached.
   */
  @NonNull
  public static CustomPlaybackAudioControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root take layout params suited to that container,
   * while attaching is left to the explicit addView below. If attachToParent is true, parent must
   * be non-null, or addView is invoked on null.
   */
  @NonNull
  public static CustomPlaybackAudioControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_playback_audio_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is held in a local and all are passed to the constructor together, so a partly
   * filled binding is never returned.
   */
  @NonNull
  public static CustomPlaybackAudioControlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.anim_layout;
      LinearLayout animLayout = ViewBindings.findChildViewById(rootView, id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.audio_close;
      ImageView audioClose = ViewBindings.findChildViewById(rootView, id);
      if (audioClose == null) {
        break missingId;
      }

      id = R.id.audio_image;
      RatioImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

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

      id = R.id.audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.hide_layout;
      FrameLayout hideLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.playing;
      RatioImageView playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      JProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new CustomPlaybackAudioControlViewBinding((RelativeLayout) rootView, animLayout,
          audioClose, audioImage, audioPause, audioPlay, audioTime, audioTitle, hideLayout,
          imageLayout, loading, playing, progressBar, rootLayout);
    }
    // Reached only through a break, while id still holds the lookup that returned null. For
    // example, if anim_layout is found but audio_close is not, the message ends with the resource
    // name of audio_close. getResourceName throws Resources.NotFoundException when the id has no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
