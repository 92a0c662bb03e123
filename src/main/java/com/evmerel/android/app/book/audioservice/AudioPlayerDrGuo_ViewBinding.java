/*
 * Connects an AudioPlayerDrGuo to its child views. The constructor looks up each required id under
 * a source view, stores the view in the target's fields, and routes clicks on close, play, pause
 * and the playlist icon to the matching target methods. The four clickable views are also kept
 * here so that unbind can detach their listeners after clearing every target field. A binding can
 * be unbound only once.
 */
package com.evmerel.android.app.book.audioservice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.solrito.cardview.CardView;

public final class AudioPlayerDrGuo_ViewBinding implements Unbinder {
  private AudioPlayerDrGuo target;

  private View closeView;

  private View playView;

  private View pauseView;

  private View playlistView;

  /**
   * Uses the target itself as the search root, so AudioPlayerDrGuo must be a View for this to
   * compile.
   */
  @UiThread
  public AudioPlayerDrGuo_ViewBinding(AudioPlayerDrGuo target) {
    this(target, target);
  }

  /**
   * Each lookup throws, naming the field or method, if its id is absent under source, so a layout
   * missing any of these ids cannot be bound at all.
   */
  @UiThread
  public AudioPlayerDrGuo_ViewBinding(final AudioPlayerDrGuo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.audio_close, "method 'close'");
    target.audioClose = Utils.castView(view, R.id.audio_close, "field 'audioClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // cleared, so rapid taps do not call close() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.audioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'audioImage'", ImageView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play, "method 'play'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_pause, "method 'pause'");
    target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MyMKLoader.class);
    target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_audio_player, "field 'bottomAudioPlayer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.play_list, "method 'showPlaylist'");
    target.playList = Utils.castView(view, R.id.play_list, "field 'playList'", ImageView.class);
    playlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlaylist();
      }
    });
  }

  @Override
  public void unbind() {
    AudioPlayerDrGuo target = this.target;
    // target is cleared before anything else, so a second unbind reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.audioClose = null;
    target.cardView = null;
    target.audioImage = null;
    target.audioTitle = null;
    target.audioTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.mkLoader = null;
    target.bottomAudioPlayer = null;
    target.progressBar = null;
    target.playList = null;

    // The anonymous listeners still reference the target, so they are removed from the kept views
    // as well as the fields being nulled.
    closeView.setOnClickListener(null);
    closeView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    playlistView.setOnClickListener(null);
    playlistView = null;
  }
}
