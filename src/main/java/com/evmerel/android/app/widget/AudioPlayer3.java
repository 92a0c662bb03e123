/*
 * Shows one bound audio item as a play/pause bar with a title, elapsed and total time, and a seek
 * bar, all driven by the shared BackgroundAudioManager singleton. bindAudio stores the item and
 * fills the labels through setAudioInfo. It then registers a manager listener that moves the seek
 * bar, updates the elapsed time and swaps the play and pause icons. Taps on the icons reach play()
 * and pause() through the generated binding, and user drags on the seek bar become seekTo calls.
 * play() needs bindAudio to have run first, and it also records analytics events.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.audioservice.AudioInterface;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.ImageViewUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a Player.EventListener it reacts to playback errors by showing a message or reporting them,
 * then reverting to the play icon.
 */
public class AudioPlayer3 extends FrameLayout implements Player.EventListener {

    /**
     * The play and pause icons are shown one at a time: showPlaying, showPaused and pause() always
     * make one VISIBLE and the other GONE.
     */
    @BindView
    ImageView audioPlay;
    @BindView
    ImageView audioPause;

    @BindView
    TextView audioTitle;
    @BindView
    TextView audioPlayingTime;
    @BindView
    TextView audioTotalTime;

    //底部播放控制模块
    @BindView
    LinearLayout bottomAudioPlayer;

    /**
     * Last seek target in milliseconds, recomputed on every seek bar change, including changes
     * made by code.
     */
    long seekPosition = 0;
    @BindView
    SeekBar progressBar;


    RelativeLayout rootLayout;

    /**
     * Item given to bindAudio; while it is null, play() returns without doing anything.
     */
    AudioInterface audio;

    int audioId;
    /**
     * Length of the bound item; onProgressChanged multiplies it by 1000 to get a millisecond seek
     * target.
     */
    long audioDuration;
    String audioUrl;

    /**
     * Optional outside listener that hears PLAYING or PAUSED when the user taps the icons here. It
     * is separate from the listener bindAudio registers with the manager.
     */
    BackgroundAudioManager.AudioListener audioListener;
    ViewGroup parentView;
    FrameLayout.LayoutParams layoutParams;

    public AudioPlayer3(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayer3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayer3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Binding has to come before the seek bar setup, since progressBar stays null until
     * ButterKnife fills it from the inflated layout.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // the addView calls below decide its parameters.
        rootLayout = (RelativeLayout) inflater.inflate(2131558496, null);
        ButterKnife.bind(this, rootLayout);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress is a percentage: progress 50 with audioDuration 300 gives 50 * 300 *
                // 1000 / 100 = 150000 ms. The product is a long because audioDuration is a long.
                seekPosition = progress * audioDuration * 1000L / 100L;

                // Only user drags seek. setProgress calls from the manager's progress callback
                // also land here with fromUser false, so they update seekPosition without feeding
                // back into a seek.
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
        // The layout goes into parentView when one is set, with layoutParams if given; otherwise
        // it becomes a child of this FrameLayout.
        if (parentView != null) {
            if (layoutParams != null)
                parentView.addView(rootLayout, layoutParams);
            else
                parentView.addView(rootLayout);
        } else {
            addView(rootLayout);
        }

    }


    public void bindAudio(final AudioInterface audio) {
        this.audio = audio;
        EntitiesTable.setSingleAudio(audio);
        setAudioInfo(audio.getAudioName(), audio.getAudioUrl(), audio.getAudioId(), audio.getAudioDuration());

        BackgroundAudioManager.getInstance(getContext()).addAudioListener(new BackgroundAudioManager.AudioListener() {


            @Override
            public void onGetAudioName(String audioName) {

            }

            @Override
            public void onGetAudioDuration(long duration) {

            }

            @Override
            public void onProgressChange(float progress) {
                // progress is a fraction of the whole, so 0.25 sets the bar to 25.
                progressBar.setProgress((int) (progress * 100));

                // The manager's position values are divided by 1000 before formatTime, the same
                // scale setAudioInfo uses for the total.
                long playingTime = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getPosition();
                long totalPlayTime = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getDuration();
                long bufferTime = BackgroundAudioManager.getInstance(getContext()).getCurrentState().getBufferedPosition();


                // The elapsed label follows the position only while both checks pass. For example,
                // position 30000 and duration 120000 give 30 < 120000 and 30000 < 120000, so
                // formatTime(30) is shown. Otherwise the label shows the total length and the play
                // icon returns.
                if ((playingTime / 1000) < totalPlayTime && (totalPlayTime <= 0 || playingTime < totalPlayTime)) {
                    audioPlayingTime.setText(DateUtil.formatTime(playingTime / 1000));
                } else {
                    audioPlayingTime.setText(DateUtil.formatTime(totalPlayTime / 1000));
                    showPaused();

                }
                // Skipped when the duration is 0 to avoid dividing by zero; a buffered position of
                // 60000 out of 120000 gives a secondary progress of 50.
                if (totalPlayTime != 0) {
                    int percent = (int) (bufferTime * 100 / totalPlayTime);
                    progressBar.setSecondaryProgress(percent);
                }
            }

            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                // Only STOPPED, PAUSED and PLAYING change the icons; BUFFERING and IDLE leave them
                // as they are.
                switch (state) {
                    case BUFFERING:
                        break;
                    case STOPPED:
                    case PAUSED:
                        showPaused();
                        break;
                    case PLAYING:
                        showPlaying();
                        break;
                    case IDLE:
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * Sends a play event with the item id and the title currently shown. Any exception is printed
     * and dropped, so reporting never breaks a tap.
     */
    void reportPlayEvent() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("guid", audioId);
            jsonObject.put("音频标题", audioTitle.getText().toString());
            StatisticsReporter.getInstance().track("音频-播放音频", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showPlaying() {
        audioPlay.setVisibility(GONE);
        ImageViewUtil.loadImage(audioPause, 2131231110, true, getContext());
        audioPause.setVisibility(VISIBLE);
    }

    public void showPaused() {
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
            ToastUtils.showShortToast("网络不可用");
            Log.e("audioPlayer", "音频播放错误原因：网络不可用");
            MobclickAgent.reportError(getContext(), "音频播放错误原因：网络不可用");
        } else {
            Log.e("audioPlayer", "error type:" + error.type + ",message:" + error.getCause().getMessage());
            MobclickAgent.reportError(getContext(), error);

        }
        showPaused();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * The audioTitle parameter shadows the field, so the TextView is reached as this.audioTitle.
     */
    public void setAudioInfo(String audioTitle, String audioUrl, int audioId, long audioDuration) {

        this.audioUrl = audioUrl;
        this.audioId = audioId;

        this.audioTitle.setText(audioTitle);
        // The pause icon shows only if the manager is playing this very item; another item, or
        // this one paused, shows the play icon.
        if (BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId() == audioId && BackgroundAudioManager.getInstance(getContext()).isPlaying())
            showPlaying();
        else
            showPaused();
        audioPlayingTime.setText(DateUtil.formatTime(0));
        this.audioDuration = audioDuration;
        // The total is formatted unscaled, unlike the manager positions, which are divided by 1000
        // first.
        audioTotalTime.setText(DateUtil.formatTime(audioDuration));


    }

    @OnClick
    public void pause() {
        // The icons are swapped at once, without waiting for the manager's PAUSED callback; then
        // the outside listener, if any, hears PAUSED.
        BackgroundAudioManager.getInstance(getContext()).pause();
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);

        if (audioListener != null)
            audioListener.onAudioStateChange(BackgroundAudioManager.AudioState.PAUSED);

    }

    @OnClick
    public void play() {
        // Nothing happens without a network or before bindAudio. Each successful tap also calls
        // reportPlayEvent, so a fresh start records two events and a resume records one.
        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
            ToastUtils.showShortToast("网络不可用");
            return;
        }
        if (audio == null)
            return;
        // When the manager's current item has the bound id, the resume path is taken instead of
        // play(audio).
        if (BackgroundAudioManager.getInstance(getContext()).getCurrentState().getId() == audio.getAudioId()) {
            BackgroundAudioManager.getInstance(getContext()).resume();
        } else {

            FmPlayUtil.playSingleFmAudio(audio, getContext());
            BackgroundAudioManager.getInstance(getContext()).play(audio);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("来源", "专辑详情");
                jsonObject.put("音频标题", audio.getAudioName());
                jsonObject.put("guid", audio.getAudioId());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            StatisticsReporter.getInstance().track("用户-点击播放FM音频", jsonObject);

        }

        showPlaying();
        if (audioListener != null)
            audioListener.onAudioStateChange(BackgroundAudioManager.AudioState.PLAYING);
        reportPlayEvent();


    }

    public void setAudioListener(BackgroundAudioManager.AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Sets the bar directly; the change listener then recomputes seekPosition but, with fromUser
     * false, does not seek.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
