/*
 * Wires an AudioPlayerFM to views found inside a source view. The text labels, seek bar and bottom
 * container are looked up by id and cast to their field types. The play and pause views also get
 * click listeners that call play and pause. unbind undoes this once by nulling those fields and
 * removing both click listeners.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AudioPlayerFM_ViewBinding implements Unbinder {
  private AudioPlayerFM target;

  /**
   * Held so unbind can clear this click listener after the target's field has been nulled.
   */
  private View playView;

  private View pauseView;

  @UiThread
  public AudioPlayerFM_ViewBinding(AudioPlayerFM target) {
    // With the target as source, ids are searched in the target's own hierarchy; AudioPlayerFM
    // instead binds against its inflated content view through the two-argument constructor.
    this(target, target);
  }

  @UiThread
  public AudioPlayerFM_ViewBinding(final AudioPlayerFM target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here with the field named, so layout problems surface
    // at bind time.
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.audioPlayingTime = Utils.findRequiredViewAsType(source, R.id.audio_playing_time, "field 'audioPlayingTime'", TextView.class);
    target.audioTotalTime = Utils.findRequiredViewAsType(source, R.id.audio_total_time, "field 'audioTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'play'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    playView = view;
    // Debounced, so repeated quick taps produce a single play call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'pause'");
    target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_audio_player, "field 'bottomAudioPlayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerFM target = this.target;
    // Clearing target marks the binding as released, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioTitle = null;
    target.audioPlayingTime = null;
    target.audioTotalTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.progressBar = null;
    target.bottomAudioPlayer = null;

    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
