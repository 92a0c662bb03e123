/*
 * ButterKnife binding for AudioPlayer3. The constructor finds each required view under the source
 * view, stores it in the widget's fields, and routes clicks on the play and pause icons to play()
 * and pause(). unbind reverses this once, clearing the fields and click listeners, and throws if
 * it is called again.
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

public class AudioPlayer3_ViewBinding implements Unbinder {
  private AudioPlayer3 target;

  /**
   * These two views are kept only so that unbind can remove the click listeners set on them.
   */
  private View playView;
  private View pauseView;

  @UiThread
  public AudioPlayer3_ViewBinding(AudioPlayer3 target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups fail with an error naming the
    // quoted field.
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audioTitle, "field 'audioTitle'", TextView.class);
    target.audioPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioPlayingTime, "field 'audioPlayingTime'", TextView.class);
    target.audioTotalTime = Utils.findRequiredViewAsType(source, R.id.audioTotalTime, "field 'audioTotalTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.audioPlay, "field 'audioPlay' and method 'play'");
    target.audioPlay = Utils.castView(view, R.id.audioPlay, "field 'audioPlay'", ImageView.class);
    playView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches play()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.audioPause, "field 'audioPause' and method 'pause'");
    target.audioPause = Utils.castView(view, R.id.audioPause, "field 'audioPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);

    target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottomAudioPlayer, "field 'bottomAudioPlayer'", LinearLayout.class);

  }

  @CallSuper
  @Override
  public void unbind() {
    AudioPlayer3 target = this.target;
    // A null target means unbind already ran; a second call is rejected rather than ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the check above.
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
