/*
 * Connects the views of an inflated control bar to the matching fields of an AudioPlayerArticle
 * and routes its two buttons to play and clickPause. ButterKnife.bind(this, controlView) in
 * AudioPlayerArticle.initView creates it with the inflated layout as source. Each lookup throws if
 * the id is missing or the view has the wrong type, naming the field in the message. unbind
 * reverses every assignment and listener; a second call throws IllegalStateException.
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
import com.evmerel.android.app.widget.MyMKLoader;

public class AudioPlayerArticle_ViewBinding implements Unbinder {
    private AudioPlayerArticle target;

    /**
     * Kept, like audioPauseView, so unbind can detach the click listener set on it.
     */
    private View audioPlayView;

    private View audioPauseView;

    @UiThread
    public AudioPlayerArticle_ViewBinding(AudioPlayerArticle target) {
        this(target, target);
    }

    @UiThread
    public AudioPlayerArticle_ViewBinding(final AudioPlayerArticle target, View source) {
        this.target = target;

        View view;
        target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
        target.audioPlayingTime = Utils.findRequiredViewAsType(source, R.id.audio_playing_time, "field 'audioPlayingTime'", TextView.class);
        target.audioTotalTime = Utils.findRequiredViewAsType(source, R.id.audio_total_time, "field 'audioTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'play'");
        target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
        audioPlayView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts after a click, so a quick double tap calls play once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.play();
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'clickPause'");
        target.audioPause = Utils.castView(view, R.id.audio_pause, "field 'audioPause'", ImageView.class);
        audioPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPause();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
        target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MyMKLoader.class);
        target.bottomAudioPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_audio_player, "field 'bottomAudioPlayer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPlayerArticle target = this.target;
        // The target reference doubles as the bound flag: null means unbind has already run.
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

        // Removing the listeners stops the views from holding the target through the anonymous
        // click handlers.
        audioPlayView.setOnClickListener(null);
        audioPlayView = null;
        audioPauseView.setOnClickListener(null);
        audioPauseView = null;
    }
}
