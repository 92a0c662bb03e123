/*
 * Connects an AudioPlayer to its layout. The close, play and pause views are bound to fields and
 * given debounced click listeners that call close, play and pause. The image, labels, loader, card
 * container and progress bar are bound as plain fields. Each lookup is by id inside a source view
 * and fails at once if the view is absent or of another type. unbind clears every bound field and
 * the three click listeners, and may run only once.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;
import com.solrito.cardview.CardView;

public class AudioPlayer_ViewBinding implements Unbinder {
  private AudioPlayer target;

  /**
   * These three references exist only for unbind, which uses them to remove the listeners after
   * the target's fields have been nulled.
   */
  private View closeView;

  private View playView;

  private View pauseView;

  @UiThread
  public AudioPlayer_ViewBinding(AudioPlayer target) {
    // Passing the target as source searches the ids in the target's own view tree.
    this(target, target);
  }

  @UiThread
  public AudioPlayer_ViewBinding(final AudioPlayer target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the close field and the click source, and the description names
    // both so an error message points at either use.
    view = Utils.findRequiredView(source, R.id.audio_close, "field 'audioClose' and method 'close'");
    target.audioClose = Utils.castView(view, R.id.audio_close, "field 'audioClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.audioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'audioImage'", ImageView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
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
    // Bound with the CardView class imported here, so a different card class in the layout fails
    // the cast at this line.
    target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_audio_player, "field 'bottomAudioPlayer'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayer target = this.target;
    // A cleared target marks the binding as released, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioClose = null;
    target.audioImage = null;
    target.audioTitle = null;
    target.audioTime = null;
    target.audioPlay = null;
    target.audioPause = null;
    target.mkLoader = null;
    target.bottomAudioPlayer = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references to the target held through the anonymous
    // listeners.
    closeView.setOnClickListener(null);
    closeView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
