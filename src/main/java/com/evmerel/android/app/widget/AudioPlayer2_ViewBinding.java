/*
 * Binds AudioPlayer2's view fields to the children of a given root by id, and routes clicks on the
 * play and pause images to play and pause. The constructor fails fast if a required view is
 * missing or has the wrong type. unbind clears the fields and the click listeners, and may run
 * only once.
 */
package com.evmerel.android.app.widget;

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
import com.tuyenmonkey.mkloader.MKLoader;

public class AudioPlayer2_ViewBinding implements Unbinder {
  private AudioPlayer2 target;

  /**
   * Holds the play view so unbind can remove its click listener.
   */
  private View view2131361929;

  /**
   * Holds the pause view so unbind can remove its click listener.
   */
  private View view2131361928;

  @UiThread
  public AudioPlayer2_ViewBinding(final AudioPlayer2 target, View source) {
    this.target = target;

    View view;
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.audioPlayingTime = Utils.findRequiredViewAsType(source, R.id.audio_playing_time, "field 'audioPlayingTime'", TextView.class);
    target.audioTotalTime = Utils.findRequiredViewAsType(source, R.id.audio_total_time, "field 'audioTotalTime'", TextView.class);
    // Found as a plain View first, because the same instance is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'play'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    view2131361929 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling play.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'pause'");
    target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
    view2131361928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
    target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_audio_player, "field 'bottomAudioPlayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayer2 target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioTitle = null;
    target.audioPlayingTime = null;
    target.audioTotalTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.progressBar = null;
    target.mkLoader = null;
    target.bottomAudioPlayer = null;

    // Detaches the listeners so the clicked views no longer reach the player through them.
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
  }
}
