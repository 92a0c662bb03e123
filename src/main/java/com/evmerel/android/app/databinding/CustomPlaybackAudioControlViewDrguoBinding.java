/*
 * Binds a second audio playback control layout whose top view is a FrameLayout, exposing ten child
 * views plus the root itself as final fields. Either inflate overload builds the tree and passes
 * its root to bind. bind looks up each child by id in a fixed order and returns a binding only
 * when all ten are present. The first missing child ends binding with a NullPointerException that
 * names its resource.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.solrito.cardview.CardView;

public final class CustomPlaybackAudioControlViewDrguoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView audioClose;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final ImageView audioPause;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView audioTitle;

  /**
   * The same object as rootView, exposed publicly under its layout id instead of being found by a
   * lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final ImageView playList;

  @NonNull
  public final ProgressBar progressBar;

  private CustomPlaybackAudioControlViewDrguoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView audioClose, @NonNull ImageView audioImage, @NonNull ImageView audioPause,
      @NonNull ImageView audioPlay, @NonNull TextView audioTime, @NonNull TextView audioTitle,
      @NonNull FrameLayout rootFrame, @NonNull CardView cardView, @NonNull MyMKLoader loading,
      @NonNull ImageView playList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.audioClose = audioClose;
    this.audioImage = audioImage;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioTime = audioTime;
    this.audioTitle = audioTitle;
    this.rootFrame = rootFrame;
    this.cardView = cardView;
    this.loading = loading;
    this.playList = playList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is left detached and has no container layout params.
   */
  @NonNull
  public static CustomPlaybackAudioControlViewDrguoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, and attaching is done by addView.
   * A true attachToParent therefore requires a non-null parent.
   */
  @NonNull
  public static CustomPlaybackAudioControlViewDrguoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_playback_audio_control_view_drguo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlaybackAudioControlViewDrguoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.audio_close;
      ImageView audioClose = ViewBindings.findChildViewById(rootView, id);
      if (audioClose == null) {
        break missingId;
      }

      id = R.id.audio_image;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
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

      // The root carries this id itself, so it is cast instead of searched for, because
      // findChildViewById looks only at the views below rootView. The cast comes before the
      // cardview lookup, so a non-FrameLayout root throws ClassCastException even when later
      // children are also missing.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.cardview;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.play_list;
      ImageView playList = ViewBindings.findChildViewById(rootView, id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The second cast repeats the one made for rootFrame, so both fields refer to the same
      // FrameLayout.
      return new CustomPlaybackAudioControlViewDrguoBinding((FrameLayout) rootView, audioClose,
          audioImage, audioPause, audioPlay, audioTime, audioTitle, rootFrame, cardView, loading,
          playList, progressBar);
    }
    // id still holds the failed lookup. For example, if audio_close through audio_title are found
    // but cardview is not, the exception names the cardview resource, and loading, play_list and
    // progress_bar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
