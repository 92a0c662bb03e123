/*
 * A bottom audio bar that shows one audio's title, elapsed and total time, play/pause icons and a
 * seek bar, and drives the shared BackgroundAudioManager. Construction inflates the layout, binds
 * its views and puts the content either into a given parent or into this view. initAudio then
 * stores the audio, fills the labels through bindAudio and registers audioListener with the
 * manager. After that, the manager's state and progress callbacks update the icons, elapsed time
 * and buffered progress, while taps and seek-bar drags go back to the manager. Detaching from the
 * window unregisters the listener.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.PlaybackException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerFM extends BaseAudioPlayer {

    @BindView(R.id.bottom_audio_player)
    LinearLayout bottomAudioPlayer;

    /**
     * Root of the inflated layout. It is the source for view binding and is the view placed into
     * parent or into this view.
     */
    RelativeLayout contentView;
    @BindView(R.id.audio_title)
    TextView audioTitle;

    @BindView(R.id.audio_playing_time)
    TextView audioPlayingTime;
    @BindView(R.id.audio_total_time)
    TextView audioTotalTime;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.progress)
    SeekBar progressBar;
    /**
     * Set by bindAudio. reportPlayEvent sends audioId, while play compares against audioInterface
     * instead.
     */
    String audioUrl;
    int audioId;

    /**
     * Length in seconds: it is shown through formatDurationColon next to the elapsed seconds, and
     * the seek math multiplies it by 1000 to reach milliseconds.
     */
    long audioDuration;
    AudioInterface audioInterface;
    ViewGroup parent;//自定义父view，自定义布局要用
    /**
     * Used only together with parent; when it is null the content is added to parent with default
     * params.
     */
    FrameLayout.LayoutParams layoutParams;

    /**
     * Until this runs, audioInterface is null and play returns early. The listener registered here
     * is whichever audioListener is current, so a replacement set earlier through setAudioListener
     * gets added at this point.
     */
    public void initAudio(AudioInterface audioInterface) {
        this.audioInterface = audioInterface;
        LogUtils.logTrace("AudioPlayerFM", "initAudio()");
        bindAudio(audioInterface.getAudioName(), audioInterface.getAudioUrl(), audioInterface.getAudioId(), audioInterface.getAudioDuration());
        BackgroundAudioManager.getInstance(getContext()).addAudioListener(audioListener);
    }

    /**
     * Any exception from building the JSON or reading the title is caught and printed, so an
     * analytics failure never interrupts the play path.
     */
    void reportPlayEvent() {
        try {
            JSONObject object = new JSONObject();
            object.put("guid", audioId);
            object.put("音频标题", audioTitle.getText().toString());
            ZhugeUtil.getInstance5().sendEvent("音频-播放音频", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePlayControls() {
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(GONE);
    }

    public void showPlaying() {
        audioPlay.setVisibility(GONE);
        ImageLoadUtil.loadImage(audioPause, R.drawable.fm_audio_detail_playing, true, getContext());
        audioPause.setVisibility(VISIBLE);
    }

    public void showPaused() {
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
    }

    /**
     * parent and layoutParams are assigned before initView because initView reads them to decide
     * where the content goes. The other constructors leave parent null, so their content goes into
     * this view.
     */
    public AudioPlayerFM(Context context, ViewGroup parent, FrameLayout.LayoutParams layoutParams) {
        super(context);
        this.parent = parent;
        this.layoutParams = layoutParams;
        initView(context);
    }

    public AudioPlayerFM(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayerFM(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayerFM(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerFM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with a null root ignores the layout root's own layout parameters; the ones
        // passed in, or the container's defaults, apply when the content is added below.
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_playback_audio_control_view3, null);
        ButterKnife.bind(this, contentView);
        // The seek bar works in percent of the track. seekPosition is recomputed on every change,
        // but only user drags seek the manager, so the listener's own setProgress calls move the
        // bar without starting a seek loop.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: a 180 s audio at progress 50 gives 180 * 1000 * 50 / 100 = 90000 ms.
                // Multiplying before dividing avoids the precision that integer division by 100
                // would lose first.
                seekPosition = audioDuration * 1000L * progress / 100L;//ui进度 转换为具体播放进度

                if (fromUser) {
                    BackgroundAudioManager.getInstance(getContext()).seekTo(seekPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Adding to an external parent leaves this view itself empty; the content is then laid out
        // and shown by parent.
        if (parent != null && layoutParams != null) {
            parent.addView(contentView, layoutParams);
        } else if (parent != null) {
            parent.addView(contentView);
        } else {
            addView(contentView);
        }
    }

    /**
     * Last position in ms derived from the seek bar. It is written on every progress change,
     * including programmatic ones.
     */
    long seekPosition = 0;

    /**
     * Default listener. It is registered in initAudio and may be replaced by setAudioListener.
     * play and pause also call it directly so the bar mirrors the new state without waiting for
     * the manager.
     */
    BackgroundAudioManager.AudioListener audioListener = new BackgroundAudioManager.AudioListener() {
        @Override
        public void onAudioStateChange(BackgroundAudioManager.AudioState audioState) {
            LogUtils.logTrace("AudioPlayerFM", "onAudioStateChange():" + BackgroundAudioManager.stateName(audioState));
            // States other than PLAYING, STOPPED and PAUSED leave the icons unchanged.
            switch (audioState) {
                case PLAYING:
                    showPlaying();
                    break;
                case STOPPED:
                case PAUSED:
                    showPaused();
                    break;
            }
        }

        @Override
        public void onProgressChange(float progress) {
            LogUtils.logDebug("AudioPlayerFM", "onProgressChange:" + progress);

            // The manager's progress is a fraction; for example, 0.375 becomes 37 on the 0–100
            // bar.
            progressBar.setProgress((int) (progress * 100));

            // Position, duration and buffered position are read in milliseconds from the manager's
            // current state, not derived from the fraction.
            long progress2 = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getPosition();
            long total2 = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getDuration();
            long sBuffer = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getBufferedPosition();

            long currentPlayingProgress = progress2 / 1000;
            // An unknown duration (zero or less) counts as normal playback; only a position that
            // has reached a known duration counts as finished.
            if (total2 <= 0 || progress2 < total2) {

                LogUtils.logDebug("AudioPlayerFM", "当前播放时间:" + DateFormatHelper.formatDurationColon(currentPlayingProgress));
                //正常播放
                audioPlayingTime.setText(DateFormatHelper.formatDurationColon(currentPlayingProgress));
            } else {//播放完毕
                LogUtils.logDebug("AudioPlayerFM", "超过duration之后，当前播放时间:" + currentPlayingProgress);

                long duration = total2 / 1000;//s
                LogUtils.logDebug("AudioPlayerFM", "超过duration之后，duration:" + duration);

                LogUtils.logDebug("AudioPlayerFM", "超过duration之后，当前播放时间:" + DateFormatHelper.formatDurationColon(duration));
                // On finish the bar returns to its start: elapsed 0, progress 0 and the play icon.
                // Setting progress to 0 also resets seekPosition to 0 without seeking, because the
                // change does not come from the user.
                audioPlayingTime.setText(DateFormatHelper.formatDurationColon(0));
                progressBar.setProgress(0);
                showPaused();
            }

            // This guard avoids division by zero. For example, 60000 ms buffered of 240000 ms
            // gives a secondary progress of 25.
            if (total2 != 0) {
                int secondaryProgress = (int) (sBuffer * 100L / total2);
                progressBar.setSecondaryProgress(secondaryProgress);
            }
        }

        @Override
        public void onGetAudioDuration(long duration) {
        }

        @Override
        public void onGetAudioName(String audioName) {
        }
    };

    /**
     * The network is checked first, then the bound audio, so a tap with no network only shows a
     * toast even when no audio is bound.
     */
    @OnClick(R.id.audio_play)
    public void play() {
        if (!NetworkUtil2.getInstance().isAvailable()) {
            ToastUtils2.showShortText2("网络不可用");
            return;
        }
        // Nothing happens until initAudio has supplied an audio.
        if (audioInterface == null) {
            return;
        }
        LogUtils.logTrace("AudioPlayerFM", "play()");
        // If the manager already holds this audio id, playback resumes where it stopped. Any other
        // id starts this audio fresh and logs a click event with its source label.
        if (BackgroundAudioManager.getInstance(getContext()).getCurrentState().getId() == audioInterface.getAudioId()) {
            BackgroundAudioManager.getInstance(getContext()).resume();
        } else {
            FmPlayUtil.playSingleFmAudio(audioInterface, getContext());
            BackgroundAudioManager.getInstance(getContext()).playAudio(audioInterface);
            JSONObject object = new JSONObject();
            try {
                object.put("来源", "专辑详情");
                object.put("音频标题", audioInterface.getAudioName());
                object.put("guid", audioInterface.getAudioId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZhugeUtil.getInstance5().sendEvent("用户-点击播放FM音频", object);
        }
        // The UI switches to playing and the listener is told PLAYING at once, before any manager
        // callback. reportPlayEvent then logs the title currently shown and the audioId from
        // bindAudio.
        showPlaying();
        if (audioListener != null) {
            audioListener.onAudioStateChange(BackgroundAudioManager.AudioState.PLAYING);
        }

        reportPlayEvent();
    }

    @OnClick(R.id.audio_pause)
    @Override
    public void pause() {
        BackgroundAudioManager.getInstance(getContext()).play();
        // Icons are flipped here and the listener notified directly, as in play, so the bar
        // changes immediately.
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
        if (audioListener != null) {
            audioListener.onAudioStateChange(BackgroundAudioManager.AudioState.PAUSED);
        }
    }

    /**
     * The playing icon is shown only when this exact audio is the manager's current one and it is
     * actually playing. Elapsed time always restarts at 0 here; the next progress callback
     * overwrites it.
     */
    public void bindAudio(String audioName, String audioUrl, int audioId, long audioDuration) {
        this.audioUrl = audioUrl;
        this.audioId = audioId;
        this.audioTitle.setText(audioName);
        if (BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId() == audioId && BackgroundAudioManager.getInstance(getContext()).isPlaying()) {
            showPlaying();
        } else {
            showPaused();
        }
        audioPlayingTime.setText(DateFormatHelper.formatDurationColon(0));
        this.audioDuration = audioDuration;
        audioTotalTime.setText(DateFormatHelper.formatDurationColon(audioDuration));

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes whichever listener is current, so the manager stops calling into a view that has
        // left the window.
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    /**
     * Either way the bar falls back to the play icon. With no network a fixed text is reported;
     * otherwise the exception itself is reported, and the logged message prefers the cause's
     * message.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (!NetworkUtil2.getInstance().isAvailable()) {
            ToastUtils2.showShortText2("网络不可用");
            LogUtils.logError("audioPlayer", "音频播放错误原因：网络不可用");
            MobclickAgent.reportError(getContext(), "音频播放错误原因：网络不可用");
        } else {
            String message = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
            LogUtils.logError("audioPlayer", "error errorCode:" + error.errorCode + ",message:" + message);
            MobclickAgent.reportError(getContext(), error);
        }
        showPaused();
    }


    /**
     * The old listener is always removed from the manager first. The new one is added now only if
     * initAudio has already run; otherwise initAudio adds it later. A null argument just removes
     * the current listener, and play, pause and onDetachedFromWindow then skip it.
     */
    public void setAudioListener(BackgroundAudioManager.AudioListener audioListener) {
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(getContext());
        if (this.audioListener != null) {
            manager.removeAudioListener(this.audioListener);
        }
        this.audioListener = audioListener;
        if (audioListener != null && audioInterface != null) {
            manager.addAudioListener(audioListener);
        }
    }

    /**
     * Takes a value on the same 0–100 scale. Like any non-user change, it updates seekPosition but
     * does not seek.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
