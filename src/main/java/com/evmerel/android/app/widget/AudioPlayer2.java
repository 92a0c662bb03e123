/*
 * Bottom-bar audio player view that streams one URL with ExoPlayer. It shows play, pause and
 * loading states, and keeps a SeekBar and time labels in step with playback. setAudioInfo must run
 * first, to store the URL and the duration in seconds. play then checks the network, rebuilds the
 * player through startPlayback and starts ProgressTimer, whose 500 ms ticks reach progressHandler
 * on the view's looper. User drags on the SeekBar seek the live player, and player callbacks
 * switch the icons on loading changes and errors.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.tuyenmonkey.mkloader.MKLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AudioPlayer2 extends FrameLayout implements Player.EventListener{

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
    MKLoader mkLoader;
    @BindView(R.id.bottom_audio_player)
    LinearLayout bottomAudioPlayer;

    /**
     * Rebuilt by every startPlayback call and null until the first play.
     */
    SimpleExoPlayer player;

    String audioUrl;

    int articleId;

    ProgressTimer progressTimer;

    /**
     * Track length in seconds, as given to setAudioInfo; progress math multiplies it by 1000 to
     * compare it with player positions in milliseconds.
     */
    int totalDuration;
    private com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter;

    /**
     * When set, initView attaches the inflated layout to this group instead of to this view.
     */
    ViewGroup parentView;
    LinearLayout rootView;
    // 播放器的尺寸
    FrameLayout.LayoutParams layoutParams;
    public AudioPlayer2(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stores parentView and layoutParams before initView, because initView reads them to decide
     * where the layout is attached.
     */
    public AudioPlayer2(Context context, ViewGroup parentView, FrameLayout.LayoutParams layoutParams) {
        super(context);
        this.parentView = parentView;
        this.layoutParams = layoutParams;
        initView(context);
    }

    public AudioPlayer2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayer2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates the layout without a parent, binds the views to it, then wires the SeekBar; binding
     * must come first since progressBar is only assigned by ButterKnife.bind.
     */
    public void initView(Context context) {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_audio_player_bottom, null);
        progressTimer = new ProgressTimer();
        ButterKnife.bind(this, rootView);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the 0 to 100 progress into milliseconds, e.g. a 120 s track at 25 gives
                // 120 * 1000 * 25 / 100 = 30000. This also runs for progress set by
                // progressHandler, so seekPosition follows playback and play can restart near it.
                seekPosition = totalDuration * 1000 * progress / 100;

                // Only user drags seek the player, so a tick-driven setProgress does not feed back
                // into seekTo.
                if(fromUser) {
                    if(player != null) {
                        player.seekTo(seekPosition);
                        // Refreshes the bar and labels at once instead of waiting for the next
                        // timer tick.
                        progressHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Attaches to the caller's group with its layout params, or else to this FrameLayout.
        if(parentView != null)
            parentView.addView(rootView, layoutParams);
        else
            addView(rootView);
    }


    /**
     * Shows the spinner and hides both buttons, so no play or pause control is visible while
     * buffering.
     */
    void showLoading() {
        mkLoader.setVisibility(VISIBLE);
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(GONE);
    }

    void showPlayingState() {
        mkLoader.setVisibility(GONE);
        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(VISIBLE);
    }

    void showPausedState() {
        mkLoader.setVisibility(GONE);
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
    }

    /**
     * Target position in milliseconds, updated by every SeekBar progress change and read by
     * startPlayback.
     */
    long seekPosition = 0;

    @OnClick(R.id.audio_pause)
    public void pause() {
        // Stops rather than pauses the player; resuming goes through play, which builds a new
        // player.
        if(player != null) player.stop();
        audioPlay.setVisibility(VISIBLE);
        audioPause.setVisibility(GONE);
        progressTimer.stopTimer();
    }

    @OnClick(R.id.audio_play)
    public void play() {

        // 播放前检查网络连接
        if(!NetworkStateHelper.getInstance().isNetworkAvailable()) {
            // Offline, the icons and the timer are left as they were.
            ToastUtils.showShortToast("网络不可用");
            return;
        }

        BackgroundAudioManager.getInstance(getContext()).play();
        startPlayback(audioUrl);

        audioPlay.setVisibility(GONE);
        audioPause.setVisibility(VISIBLE);
        // Starts the 500 ms progress ticks; startTimer cancels any earlier timer.
        progressTimer.startTimer();

        // Reports the play event with the article id and the displayed title; failures here are
        // only printed, so they cannot undo the playback already started.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("guid", articleId);
            jsonObject.put("文章标题", audioTitle.getText().toString());
            StatisticsReporter.getInstance().sendEvent("文章-播放视频", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPlayback(String url) {

        // If previous player not released, release it
        if(player != null) {
            // Stops output and frees the old instance before the field is overwritten, so an
            // earlier player does not keep playing.
            player.setPlayWhenReady(false);
            player.release();
        }

        // Measures bandwidth during playback.
        bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory factory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(
                );
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(factory);

        // 创建播放器SimpleExoPlayer
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();

        // Produces DataSource instances through which media data is loaded.
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory =
                new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(getContext(),
                        Util.getUserAgent(getContext(), "ExoPlayerDemo"),
                        bandwidthMeter
                );

        // Produces Extractor instances for parsing the media data.
        com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory =
                new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        try {

            Uri uri = Uri.parse(url);
            // This is the MediaSource representing the media to be played.
            MediaSource videoSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);

            // Prepare the player with the source.

            ConcatenatingMediaSource concatenatingMediaSource;
            {
                MediaSource[] mediaSources = new MediaSource[]{videoSource};

                concatenatingMediaSource = new ConcatenatingMediaSource(mediaSources);
            }
            // 播放前注册事件到播放器
            player.addListener(this);

            player.prepare(concatenatingMediaSource);
            player.setPlayWhenReady(true);
            // Seeks to seekPosition only when the timeline is null or empty, or when at most 1000
            // ms would remain after it; e.g. duration 60000 and seekPosition 59500 leave 500, so
            // it seeks.
            if(player.getCurrentTimeline() == null || player.getCurrentTimeline().isEmpty()
                    || player.getDuration() - seekPosition <= 1000){
                player.seekTo(seekPosition);
            }
        } catch (Exception e) {
            // Errors while parsing the URL or building and preparing the source are printed and
            // shown as a toast.
            e.printStackTrace();
            ToastUtils.showShortToast("音频链接错误");
        }
    }

    /**
     * Must run before play: stores the URL and id, resets the elapsed label to zero and shows the
     * total. totalDuration is in seconds and is the divisor in the progress math, so it needs to
     * be above zero.
     */
    public void setAudioInfo(String articleTitle, String audioUrl, int articleId, int totalDuration) {
        this.audioUrl = audioUrl;
        this.articleId = articleId;
        this.audioTitle.setText(articleTitle);
        this.audioPlayingTime.setText(DateUtil.formatDuration(0L));
        this.totalDuration = totalDuration;
        this.audioTotalTime.setText(DateUtil.formatDuration(totalDuration));
    }

    // Posts a progress update every 500 ms while playing
    private class ProgressTimer {
        Timer timer;
        public void startTimer() {
            // Cancels any running timer so repeated play clicks do not stack several tick sources.
            if(timer != null)
                timer.cancel();
            timer = new Timer();
            // The first tick is immediate, then one every 500 ms, on the Timer's own thread; the
            // handler moves the work onto the view's looper.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressHandler.sendEmptyMessage(0);
                }
            }, 0, 500);
        }

        public void stopTimer() {
            if(timer != null)
                timer.cancel();
        }
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread constructing the
     * view and runs all UI updates there. Each message carries no data and just triggers a
     * refresh.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Percent played, e.g. 30000 ms of a 120 s track gives 30000 * 100 / 120000 = 25.
            int progress = (int) player.getCurrentPosition() * 100 / (totalDuration * 1000);
            progressBar.setProgress(progress);

            // Treats the track as finished when the position reaches totalDuration seconds or,
            // once the player reports a positive duration, its own end. The label then pins to the
            // total and the play icon returns, while the timer keeps ticking.
            if(player.getCurrentPosition() / 1000 >= totalDuration ||
                    player.getDuration() > 0 && player.getCurrentPosition() >= player.getDuration()) {
                audioPlayingTime.setText(DateUtil.formatDuration(totalDuration));
                showPausedState();
            }
            else
                audioPlayingTime.setText(DateUtil.formatDuration(player.getCurrentPosition() / 1000));

            // Buffered amount as the bar's secondary progress, using the same percent formula as
            // above.
            progressBar.setSecondaryProgress((int)player.getBufferedPosition() * 100 / (totalDuration * 1000));

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressTimer.stopTimer();
        // Drops queued ticks so none reaches the player after the release below.
        progressHandler.removeCallbacksAndMessages(null);
        if(player != null)
            player.release();
        // play() rebuilds the player and restarts the timer.
        showPausedState();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The spinner shows when playback has caught up with the buffer, e.g. position 8000 and
        // buffered 8000; otherwise the pause icon shows.
        if(player.getCurrentPosition() >= player.getBufferedPosition()) {
            showLoading();
        }
        else {
            showPlayingState();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // With no network, a fixed message is shown, logged and reported. Otherwise the error type
        // and cause message are logged and the exception itself is reported. Either way the play
        // icon returns.
        if(!NetworkStateHelper.getInstance().isNetworkAvailable()){
            ToastUtils.showShortToast("网络不可用");
            Log.e("audioPlayer", "音频播放错误原因：网络不可用");
            MobclickAgent.reportError(getContext(), "音频播放错误原因：网络不可用");
        }
        else{
            Log.e("audioPlayer", "error type:"+error.type+",message:"+error.getCause().getMessage());
            MobclickAgent.reportError(getContext(),error);
        }

        showPausedState();
    }
}
