/*
 * Wires an AudioPlayerCommon to the views of its layout. Each required view is looked up by id
 * inside a source view, cast to the field's type and stored on the target. The close, play and
 * pause views also get click listeners that call the target's matching methods. unbind reverses
 * this once: it nulls every bound field and drops the click listeners, and the three held views
 * exist only so those listeners can be removed later.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.hi.dhl.jprogressview.JProgressView;

public class AudioPlayerCommon_ViewBinding implements Unbinder {
  private AudioPlayerCommon target;

  /**
   * Kept only so unbind can clear the listener on the close view; the target's own field has
   * already been nulled by then.
   */
  private View closeView;

  private View playView;

  private View pauseView;

  @UiThread
  public AudioPlayerCommon_ViewBinding(AudioPlayerCommon target) {
    // Using the target as its own source means the ids are looked up inside the target view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public AudioPlayerCommon_ViewBinding(final AudioPlayerCommon target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, if the id is absent. A
    // layout missing any of these views therefore fails here at bind time rather than later
    // through a null field.
    view = Utils.findRequiredView(source, R.id.audio_close, "field 'audioClose' and method 'close'");
    target.audioClose = Utils.castView(view, R.id.audio_close, "field 'audioClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.playing, "field 'playing'", ImageView.class);
    target.audioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'audioImage'", ImageView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hide_layout, "field 'hideLayout'", FrameLayout.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'play'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    playView = view;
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
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MyMKLoader.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", JProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerCommon target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioClose = null;
    target.imageLayout = null;
    target.playing = null;
    target.audioImage = null;
    target.audioTitle = null;
    target.hideLayout = null;
    target.audioTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.mkLoader = null;
    target.progressBar = null;

    // The anonymous listeners hold the target, so leaving them set would keep it reachable from
    // the views after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
