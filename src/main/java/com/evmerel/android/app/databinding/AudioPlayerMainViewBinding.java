/*
 * Gives typed, non-null access to the views of the audio_player_main_view layout: nineteen named
 * views plus the LinearLayout root. Both inflate overloads inflate that layout and pass the result
 * to bind. bind looks each id up under the root in a fixed order and calls the private constructor
 * only after all of them are found. If any lookup fails, bind throws a NullPointerException naming
 * the first missing id instead of returning a partial binding. All fields are final and assigned
 * once, so an instance stays tied to the single view tree it was built from.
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
import com.evmerel.android.app.fm.view.BtAudioPlayingListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class AudioPlayerMainViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final SeekBar exoProgress;

  /**
   * Same object as the root returned by getRoot, not a separate child. bind obtains it by casting
   * the root rather than by an id lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView goToDetail;

  @NonNull
  public final TextView idCourseTitle;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final BtAudioPlayingListView recyclerview;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. By then every argument has passed its
   * null check, which is what makes the NonNull annotations on the fields hold.
   */
  private AudioPlayerMainViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView exoDuration,
      @NonNull TextView exoPosition, @NonNull SeekBar exoProgress,
      @NonNull LinearLayout rootContainer, @NonNull TextView goToDetail,
      @NonNull TextView idCourseTitle, @NonNull RatioImageView image, @NonNull View line,
      @NonNull ImageView next, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull ImageView pre, @NonNull BtAudioPlayingListView recyclerview,
      @NonNull ImageView share, @NonNull ImageView speed, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.rootContainer = rootContainer;
    this.goToDetail = goToDetail;
    this.idCourseTitle = idCourseTitle;
    this.image = image;
    this.line = line;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.pre = pre;
    this.recyclerview = recyclerview;
    this.share = share;
    this.speed = speed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachment is
    // forced off so the call still returns the inflated root rather than the parent. Attaching is
    // then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.audio_player_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerMainViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the error path, with id still holding that
    // lookup's value. So only the first missing view in this order is named: if both back and
    // title are absent, the message names back.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.go_to_detail;
      TextView goToDetail = ViewBindings.findChildViewById(rootView, id);
      if (goToDetail == null) {
        break missingId;
      }

      id = R.id.id_course_title;
      TextView idCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (idCourseTitle == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BtAudioPlayingListView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AudioPlayerMainViewBinding((LinearLayout) rootView, appBarLayout, back,
          collapsingToolbarLayout, exoDuration, exoPosition, exoProgress, rootContainer, goToDetail,
          idCourseTitle, image, line, next, pause, play, pre, recyclerview, share, speed, title);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like :id/back rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
