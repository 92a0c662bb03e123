/*
 * Plays one article's audio through its own ExoPlayer and drives a small control bar inflated from
 * a layout. bindAudio stores the URL, id and duration in seconds. On first use, play builds the
 * player through playUrl, then starts a 500 ms Timer whose ticks go through progressHandler to
 * refresh the seek bar, elapsed time and buffered bar. Dragging the seek bar turns the percent
 * into milliseconds and seeks. Player callbacks and the buttons switch among loading, playing and
 * paused icon states. Detaching stops the timer, drops queued ticks and releases the player, so
 * the next play builds a new one.
 */
package com.evmerel.android.app.widget.audioplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ArticleEventKt;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerArticle extends BaseAudioPlayer {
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
    @BindView(R.id.loading)
    MyMKLoader mkLoader;
    @BindView(R.id.bottom_audio_player)
    LinearLayout bottomAudioPlayer;
    String audioUrl;
    int audioId;
    Article article;
    ExoPlayer player;
    /**
     * Whole seconds supplied by bindAudio. Every percent and the end-of-audio check use it as the
     * scale instead of the player's own duration, so it must be bound as non-zero before the first
     * tick divides by it.
     */
    int durationSeconds;
    String title;
    PlaybackTicker ticker;
    LinearLayout controlView;
    /**
     * Last seek-bar position in milliseconds. It is updated on every progress change, including
     * the ticker's own setProgress calls, so a player rebuilt by playUrl can start from where the
     * bar stands.
     */
    long seekPositionMs = 0;

    /**
     * Each tick reads player directly without a null check, so ticks are expected only while a
     * player exists; onDetachedFromWindow clears queued messages before nulling it.
     */
    final Handler progressHandler = new WeakReferenceHandler<View>(this) {
        @Override
        public void dealWithMessage(Message msg) {
            // Scales the position to a 0–100 percent: at 30000 ms into a 120 s track, 3000000 /
            // 120000 gives 25.
            int progress = (int) player.getCurrentPosition() * 100;
            progressBar.setProgress(progress / (durationSeconds * 1000));
            // Treats the audio as ended when either the bound duration or the player's known
            // duration is reached. It then pins the label to the full length and shows the play
            // icon, while the timer itself keeps running.
            if ((player.getCurrentPosition() / 1000) >= durationSeconds || (player.getDuration() > 0 && player.getCurrentPosition() >= player.getDuration())) {
                audioPlayingTime.setText(DateUtils.formatDurationColon(durationSeconds));
                showPaused();
            } else {
                audioPlayingTime.setText(DateUtils.formatDurationColon(player.getCurrentPosition() / 1000));
            }
            // Buffered position on the same percent scale, shown as the bar's secondary progress.
            progressBar.setSecondaryProgress((int) player.getBufferedPosition() * 100 / (durationSeconds * 1000));
        }
    };
    ViewGroup container;
    FrameLayout.LayoutParams containerParams;

    public AudioPlayerArticle(Context context) {
        super(context);
        initView(context);
    }

    /**
     * container and params are assigned before initView so that initView can add the inflated bar
     * to the container; the other constructors leave container null and the bar is added nowhere.
     */
    public AudioPlayerArticle(Context context, ViewGroup container, FrameLayout.LayoutParams params) {
        super(context);
        this.container = container;
        this.containerParams = params;
        initView(context);
    }


    public AudioPlayerArticle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayerArticle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerArticle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        controlView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_playback_audio_control_view2, null);
        ticker = new PlaybackTicker();
        ButterKnife.bind(this, controlView);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: durationSeconds 200 and progress 40 give 200 * 1000 * 40 / 100 = 80000
                // ms; the 1000L literal makes the product long arithmetic.
                seekPositionMs = durationSeconds * 1000L * progress / 100;
                // Only user drags seek; programmatic updates just refresh seekPositionMs. The
                // immediate message redraws bar and time without waiting for the next tick.
                if (fromUser && player != null) {
                    player.seekTo(seekPositionMs);
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (container != null) {
            container.addView(controlView, containerParams);
        }
    }

    /**
     * Stops and releases any current player before building a new one for url, so two instances
     * never play at once. Listener callbacks then arrive in onIsLoadingChanged and onPlayerError.
     */
    public void playUrl(String url) {
        if(player!=null){
            player.setPlayWhenReady(false);
            player.release();
        }
        try {
            Uri uri = Uri.parse(url);
            player = new ExoPlayer.Builder(getContext()).build();
            MediaItem mediaItem = MediaItem.fromUri(uri);
            player.setMediaItem(mediaItem);
            player.addListener(this);
            player.prepare();
            player.setPlayWhenReady(true);
            // Applies the saved seek position when the timeline is missing or empty, or when the
            // reported duration is within 1000 ms of it.
            if(player.getCurrentTimeline()==null||player.getCurrentTimeline().isEmpty()||player.getDuration()-seekPositionMs<=1000) {
                player.seekTo(seekPositionMs);
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets the player manage audio focus itself for this media usage.
            player.setAudioAttributes(audioAttributes, true);
        } catch (Exception e) {
            // Any exception while parsing or setting up is printed and answered with a short toast
            // instead of propagating.
            e.printStackTrace();
            ToastUtils2.showShortText2("音频链接错误");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer stops and queued messages are removed before release, so no pending tick
        // reaches the released player. Nulling the field makes the next play build a fresh one.
        ticker.stopTicking();
        progressHandler.removeCallbacksAndMessages(null);
        if(player!=null){
            player.release();
            player = null;
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // Shows the spinner once playback has caught up with the buffer; otherwise the icons
        // follow whether playback is requested.
        if(player.getCurrentPosition()>=player.getBufferedPosition()){
            showLoading();
        }else if(player.getPlayWhenReady()){
            showPlaying();
        }else{
            showPaused();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger.logError("audioPlayer","onPlayerError:error errorCode:" + error.errorCode +",message:"+(error.getCause() != null ? error.getCause().getMessage() : error.getMessage()));
        // Without a network, the error is reported as a connectivity message; otherwise the
        // exception itself goes to the analytics error report. Either way the play icon is shown.
        if(!NetworkUtil2.getInstance().isNetworkAvailable()){
            ToastUtils2.showShortText2("网络不可用");
            Logger.logError("audioPlayer","音频播放错误原因：网络不可用");
            MobclickAgent.reportError(getContext(),"音频播放错误原因：网络不可用");
        }else{
            MobclickAgent.reportError(getContext(),error);
        }
        showPaused();
    }

    /**
     * 暂停音频
     */
    @OnClick(R.id.audio_pause)
    public void clickPause() {
        pause();
        ArticleEventKt.trackAudioPlay(article,false);
    }

    @Override
    public void pause() {
        // Works before any player exists; then only the icons and the ticker change.
        if(player!=null)
            player.pause();
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
        ticker.stopTicking();
    }

    /**
     * 恢复音频
     */
    @OnClick(R.id.audio_play)
    public void play() {
        // With no network, nothing changes: icons, ticker and tracking stay as they were.
        if(!NetworkUtil2.getInstance().isNetworkAvailable()){
            ToastUtils2.showShortText2("网络不可用");
            return;
        }
        // An existing player resumes from its position. Without one, the background audio
        // manager's play() is called first and a new player is built from audioUrl, which
        // bindAudio must have set.
        if(player!=null){
            player.play();
        }else{
            BackgroundAudioManager.getInstance(getContext()).play();
            playUrl(audioUrl);
        }
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(VISIBLE);
        ticker.startTicking();
        ArticleEventKt.trackAudioPlay(article,true);
    }

    /**
     * Each of the three show methods sets the spinner and both icons together, so exactly one of
     * them is visible.
     */
    void showLoading(){
        mkLoader.setVisibility(VISIBLE);
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(GONE);
    }
    void showPlaying(){
        mkLoader.setVisibility(GONE);
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(VISIBLE);
    }
    void showPaused(){
        mkLoader.setVisibility(GONE);
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
    }

    /**
     * 绑定音频
     */
    public void bindAudio(Article article, String title, String url, int id, int durationSeconds) {
        // Must run before play, since play and the progress math read audioUrl and
        // durationSeconds; it also resets the elapsed label to zero.
        this.audioUrl = url;
        this.audioId = id;
        this.article =article;
        this.title = title;
        audioTitle.setText(title);
        audioPlayingTime.setText(DateUtils.formatDurationColon(0));
        this.durationSeconds = durationSeconds;
        audioTotalTime.setText(DateUtils.formatDurationColon(durationSeconds));
    }

    /**
     * Owns at most one Timer, which posts an empty message to progressHandler every
     * UPDATE_INTERVAL_MS from the Timer's own thread.
     */
    private class PlaybackTicker {
        private static final long UPDATE_INTERVAL_MS = 500;

        Timer timer;

        public void startTicking() {
            // A cancelled Timer cannot be rescheduled, so any earlier one is cancelled and a new
            // one is created on each start; repeated play calls never stack timers.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressHandler.sendEmptyMessage(0);
                }
            }, 0, UPDATE_INTERVAL_MS);
        }

        public void stopTicking() {
            if (timer != null) {
                timer.cancel();
            }
        }

    }
}
