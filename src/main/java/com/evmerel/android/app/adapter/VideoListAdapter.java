/*
 * Shows video rows plus a loading footer and one shared ExoPlayer whose view lives in the row at
 * playingPosition. Binding fills each row, folds long text and attaches a VideoClickListener; a
 * play request goes through confirmAndPlay to playVideo, which slides the title away, moves the
 * player view into the row and gets URLs from a direct link or from an HTML page calling
 * VideoJsBridge, relayed to the main thread by jsHandler. prepareSources then plays the URLs and
 * runs a countdown for the auto-next label, and stopPlayback or a rebind of another row detaches
 * the player view.
 */
package com.evmerel.android.app.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.FullScreenExoPlayerActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.OkHttpClientProvider;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.converter.ToStringConverterFactory;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.VideoService;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.ToastUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owns the single player layout shared by all rows. It is inflated without a parent so it can
     * be added to and removed from any row's frameLayout; its buttons and buffering layout are
     * toggled by the adapter's show methods and click handlers.
     */
    private class PlayerViewHolder {
        View rootView;
        PlayerView playerView;
        DefaultTimeBar progressBar;
        ImageView playButton;
        ImageView pauseButton;
        LinearLayout bufferingLayout;

        PlayerViewHolder() {
            rootView = LayoutInflater.from(context).inflate(R.layout.video_component,
                    null);
            playerView = rootView.findViewById(R.id.video_content);
            progressBar = playerView.findViewById(R.id.exo_progress);
            playButton = playerView.findViewById(R.id.exo_play);
            pauseButton = playerView.findViewById(R.id.exo_pause);
            bufferingLayout = rootView.findViewById(R.id.layout_buffering);
            playButton.setImageResource(R.drawable.ic_player_play);

            pauseButton.setImageResource(R.drawable.ic_player_pause);

            setupTouchListeners();
        }

        /**
         * Both listeners ask the swipe layout's parent to stop intercepting, forward the event to
         * the view itself and consume it, so dragging the seek bar or tapping the player is not
         * taken over by the parent's scrolling.
         */
        void setupTouchListeners() {
            progressBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    progressBar.onTouchEvent(event);
                    return true;
                }
            });
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    playerView.onTouchEvent(event);
                    return true;
                }
            });
        }
    }

    /**
     * Fold states are kept per position in textFoldStates, with STATE_UNKNOW as the value for a
     * position not seen yet; MAX_LINE_COUNT is the number of lines shown while folded.
     */
    private class Constant {
        public interface TextFolderStatus {
            int STATE_UNKNOW = -1, STATE_NOT_OVERFLOW = 1, STATE_COLLAPSED = 2, STATE_EXPANDED = 3;
            int MAX_LINE_COUNT = 2;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;

        @BindView(R.id.content_mask)
        ImageView contentMask;

        @BindView(R.id.item_title)
        TextView title;

        @BindView(R.id.play)
        ImageView play;

        @BindView(R.id.video_views)
        TextView numberOfReads;

        @BindView(R.id.video_time)
        TextView time;

        @BindView(R.id.auto_next)
        TextView autoNext;

        @BindView(R.id.main)
        TextView main;

        @BindView(R.id.link)
        TextView link;


        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.upvoted)
        ImageView upvoted;

        @BindView(R.id.video_upvote)
        TextView videoUpvote;

        @BindView(R.id.comment)
        ImageView comment;


        @BindView(R.id.video_comment)
        TextView videoComment;

        @BindView(R.id.share)
        ImageView share;

        @BindView(R.id.webview)
        WebView webView;

        @BindView(R.id.time_published)
        TextView timePublished;

        @BindView(R.id.collect)
        ImageView collect;

        @BindView(R.id.video_collect)
        TextView videoCollect;

        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // This only covers holders created after the flag is set; onBindViewHolder also shows
            // the mask on every row that is not playing.
            if (contentMaskEnabled) {
                contentMask.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets the host follow playback: playEnded fires when the player reaches STATE_ENDED, and
     * setPlayingPosition when a play tap moves the playing row. Setting a listener also turns on
     * auto-play of the playing row during binding.
     */
    public interface PositionPlayListener {
        void playEnded();
        void setPlayingPosition(int position);
    }

    /**
     * Runs on the main looper because VideoJsBridge is called by the WebView off the UI thread.
     * The message carries the bridge's JSON; the first element of its urls array is itself the
     * array of URLs, which replaces urlArray before prepareSources.
     */
    final Handler jsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String json = msg.getData().getString("json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("urls");
                urlArray = array.getJSONArray(0);
                prepareSources();

            } catch (JSONException e) {
                // prepareSources declares JSONException, as do the lookups above; any of them is
                // printed and the video is not prepared.
                e.printStackTrace();
            }
        }
    };

    /**
     * Exposed to page scripts under the name js_callback. A payload whose success is 1 is
     * forwarded to jsHandler; any other success value shows a failure toast, and a payload that is
     * not valid JSON or lacks success is only printed.
     */
    class VideoJsBridge {
        @JavascriptInterface
        public void video(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int success = jsonObject.getInt("success");
                if (success == 1) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    message.setData(bundle);

                    jsHandler.sendMessage(message);
                } else {
                    ToastUtils.showShortToast("失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    SimpleExoPlayer player;
    Context context;
    /**
     * URLs of the current video, set either from the bridge payload or from a direct link in
     * playVideo, then read by prepareSources.
     */
    JSONArray urlArray;
    List<Video> videos = new ArrayList<>();
    PlayerViewHolder playerHolder;
    SwipeRefreshLayout swipeRefreshLayout;
    DefaultBandwidthMeter bandwidthMeter;

    int videoHeight;

    // for infinite scroll
    LoadMoreHelper recyclerViewUtil;

    /**
     * typeProgress is used only for the final footer row, typeVideo for all others.
     */
    int typeVideo = 0;
    int typeProgress = 1;
    // 是否显示内容蒙层
    boolean contentMaskEnabled;
    int screenWidth;
    PositionPlayListener positionPlayListener;
    /**
     * Adapter position of the row that owns the shared player view; it starts at -1, which matches
     * no row.
     */
    int playingPosition = -1;
    /**
     * Once the user agrees to play on mobile data this stays true for the adapter's lifetime;
     * choosing to stop resets it to false.
     */
    boolean mobileDataConfirmed = false;
    /**
     * Counts above this show as maxDisplayText, e.g. 150 comments show as 99+.
     */
    int maxDisplayCount = 99;
    /**
     * Fold state by adapter position; created by setVideos, so setVideos must run before the first
     * bind.
     */
    private SparseArray<Integer> textFoldStates;
    String maxDisplayText = maxDisplayCount + "+";
    String  trackingPage;
    String trackingSource;
    /**
     * URLs last passed to prepareSources; the full-screen button opens the full-screen activity
     * only once this is set.
     */
    String[] urls;
    /**
     * Last parent passed to onCreateViewHolder, used as the anchor for the share popup.
     */
    View parentView;
    /**
     * Countdown started by prepareSources; it is disposed before a new one starts and in
     * releasePlayer, so at most one runs.
     */
    private Disposable countdownDisposable;


    /**
     * The player and its shared view are built here, so context must be usable for inflation when
     * the adapter is constructed.
     */
    public VideoListAdapter(Context context) {
        this.context = context;
        initPlayer();
    }

    /**
     * showLoading and showBuffering produce the same visibility: only the buffering layout shows.
     */
    private void showLoading() {
        playerHolder.pauseButton.setVisibility(View.GONE);
        playerHolder.playButton.setVisibility(View.GONE);
        playerHolder.bufferingLayout.setVisibility(View.VISIBLE);
    }

    private void showBuffering() {
        playerHolder.bufferingLayout.setVisibility(View.VISIBLE);
        playerHolder.pauseButton.setVisibility(View.GONE);
        playerHolder.playButton.setVisibility(View.GONE);
    }

    /**
     * Reveals the pause control, the state while playing, and hides the play control and the
     * buffering layout.
     */
    private void showPlayButton() {
        playerHolder.pauseButton.setVisibility(View.VISIBLE);
        playerHolder.playButton.setVisibility(View.GONE);
        playerHolder.bufferingLayout.setVisibility(View.GONE);

    }

    /**
     * Called on STATE_READY: turns the controller on and hides the play, pause and buffering
     * views.
     */
    private void showPlayerOnly() {
        playerHolder.playerView.setUseController(true);
        playerHolder.pauseButton.setVisibility(View.GONE);
        playerHolder.playButton.setVisibility(View.GONE);
        playerHolder.bufferingLayout.setVisibility(View.GONE);
    }

    private void addPlayerListeners() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { }

            // Buffering shows only while loading with nothing buffered beyond the current
            // position; e.g. at 10 s with 10 s buffered, loading shows buffering, while 15 s
            // buffered shows the pause control.
            @Override
            public void onLoadingChanged(boolean isLoading) {
                // 媒体是否在加载
                if (isLoading && player.getBufferedPosition() <= player.getCurrentPosition()) {
                    showBuffering();
                } else {
                    showPlayButton();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING :
                        if (player.getBufferedPosition() <= player.getCurrentPosition()) {
                            showLoading();
                        }
                        break;
                    case Player.STATE_IDLE:
                        break;
                    // STATE_READY re-enables the controller that STATE_ENDED turned off.
                    case Player.STATE_READY:
                        showPlayerOnly();
                        Log.e("video", "duration:" + player.getDuration());
                        break;
                    // At the end of the media the shared view is detached and the row restored by
                    // stopPlayback before the host is told through playEnded.
                    case Player.STATE_ENDED:
                        Log.e("Video", "state:STATE_ENDED");
                        stopPlayback();
                        if (positionPlayListener != null) {
                            positionPlayListener.playEnded();
                        }
                        playerHolder.playerView.setUseController(false);
                        break;
                    default :
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                player.setPlayWhenReady(false);
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }
        });
    }

    /**
     * Shows text folded to maxLine lines with a trailing '...展开' marker, or in full with a '收起'
     * marker, and toggles between them on tap, keeping the choice per position in textFoldStates.
     * Lines are measured with a StaticLayout at screen width minus 30 dp, not at the TextView's
     * own width.
     */
    private void setFoldableText(final TextView tv, int maxLine, final String originalText, final int position) {
        final SpannableStringBuilder expandStringBuilder = new SpannableStringBuilder();
        final SpannableStringBuilder foldStringBuilder = new SpannableStringBuilder();
        TextPaint paint = tv.getPaint();
        int allowedTextViewWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30);
        StaticLayout staticLayout = new StaticLayout(originalText, paint, allowedTextViewWidth, Layout.Alignment
                .ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Text that fits in maxLine lines is shown as is and marked expanded, and gets no fold
        // listener from this call.
        if (staticLayout.getLineCount() > maxLine) {
            String expandText = originalText + " 收起";
            expandStringBuilder.append(expandText);
            // The colour span covers only the appended ' 收起', starting right after the original
            // text.
            expandStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .main_text_color)), originalText.length(), expandStringBuilder.length(), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            String foldText = originalText.substring(0, Math.max(0, staticLayout.getLineStart(maxLine) - 1 - 2 - 4));
            foldStringBuilder.append(foldText);
            foldStringBuilder.append(" ...");
            foldStringBuilder.append("展开");
            // The span starts four characters after the kept text, past ' ...', so only '展开' is
            // coloured; e.g. 33 kept characters colour indices 37 to 39.
            foldStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .main_text_color)), foldText.length() + 4, foldStringBuilder.length(), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);

            // A position seen for the first time starts collapsed; later binds keep whatever the
            // user chose.
            int currentState = textFoldStates.get(position, Constant.TextFolderStatus.STATE_UNKNOW);
            switch (currentState) {
                case Constant.TextFolderStatus.STATE_UNKNOW:
                    tv.setText(foldStringBuilder);
                    textFoldStates.put(position, Constant.TextFolderStatus.STATE_COLLAPSED);
                    break;
                case Constant.TextFolderStatus.STATE_COLLAPSED:
                    tv.setText(foldStringBuilder);
                    break;
                case Constant.TextFolderStatus.STATE_EXPANDED:
                    tv.setText(expandStringBuilder);
                    break;
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int foldStatus = textFoldStates.get(position);
                    switch (foldStatus) {
                        case Constant.TextFolderStatus.STATE_COLLAPSED:
                            textFoldStates.put(position, Constant.TextFolderStatus.STATE_EXPANDED);
                            tv.setText(expandStringBuilder);
                            break;
                        case Constant.TextFolderStatus.STATE_EXPANDED:
                            textFoldStates.put(position, Constant.TextFolderStatus.STATE_COLLAPSED);
                            tv.setText(foldStringBuilder);
                            break;
                    }
                }
            });
        } else {
            tv.setText(originalText);
            textFoldStates.put(position, Constant.TextFolderStatus.STATE_EXPANDED);
        }
    }

    /**
     * Width and the 16:9 height come first because initPlayerView sizes the player view with them;
     * e.g. a 1080 px screen gives 1080 * 9 / 16 = 607 px after integer division. The player must
     * exist before listeners are added and before it is attached to the view.
     */
    private void initPlayer() {
        screenWidth = ScreenUtils.getScreenWidth();
        videoHeight = screenWidth * 9 / 16;

        initPlayerView();
        setupFullScreenButton();
        setupPlayClick();
        setupPauseClick();
        addPlayerListeners();

        playerHolder.playerView.setPlayer(player);
    }

    private void initPlayerView() {
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Built with an adaptive track selector; the bandwidth meter created above is later passed
        // to the data source factory in prepareSources.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();

        playerHolder = new PlayerViewHolder();
        // The shared view is sized to the full screen width and the 16:9 height computed in
        // initPlayer.
        playerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, videoHeight));

        //PlayerView ratio
        playerHolder.playerView.setResizeMode(2);

        // Hidden until playVideo's title animation ends or resumePlayback runs.
        playerHolder.playerView.setVisibility(View.GONE);

        //PlayerView use Default Artwork
        playerHolder.playerView.setUseArtwork(true);
        playerHolder.playerView.setControllerShowTimeoutMs(3000);
    }

    private void setupFullScreenButton() {
        ImageView fullScreenButton = playerHolder.playerView.findViewById(R.id.fullScreen);
        // Pauses the list player and hands the current position and urls to
        // FullScreenExoPlayerActivity in a bundle under the key bundle; with no prepared urls only
        // the preference flag is set and the player paused.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance().setBoolean("is_full_playing", true);
                player.setPlayWhenReady(false);
                if (urls != null) {
                    FullScreenExoPlayerActivity fullScreenExoPlayerActivity = new FullScreenExoPlayerActivity();

                    Intent intent = new Intent();
                    intent.setClass(context, FullScreenExoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("position", player.getCurrentPosition());
                    bundle.putStringArray("urls", urls);
                    intent.putExtra("bundle", bundle);

                    context.startActivity(intent);
                }
            }
        });
    }

    private void setupPauseClick() {
        playerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing buffered the buffering layout is shown; otherwise the play control
                // replaces pause unless the player is buffering, in which case the overlay is left
                // to the state listener.
                if (player.getBufferedPosition() == 0) {
                    playerHolder.pauseButton.setVisibility(View.GONE);
                    playerHolder.playButton.setVisibility(View.GONE);
                    playerHolder.bufferingLayout.setVisibility(View.VISIBLE);
                } else if (player.getPlaybackState() != Player.STATE_BUFFERING) {
                    playerHolder.pauseButton.setVisibility(View.GONE);
                    playerHolder.playButton.setVisibility(View.VISIBLE);
                    playerHolder.bufferingLayout.setVisibility(View.GONE);
                }

                player.setPlayWhenReady(false);
            }
        });
    }

    private void setupPlayClick() {
        playerHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                    BackgroundAudioManager.getInstance(context).play();
                }
                if (player.getBufferedPosition() == 0) {
                    playerHolder.pauseButton.setVisibility(View.GONE);
                    playerHolder.playButton.setVisibility(View.GONE);
                    playerHolder.bufferingLayout.setVisibility(View.VISIBLE);
                } else if (player.getPlaybackState() != Player.STATE_BUFFERING) {
                    playerHolder.playButton.setVisibility(View.GONE);
                    playerHolder.pauseButton.setVisibility(View.VISIBLE);
                    playerHolder.bufferingLayout.setVisibility(View.GONE);
                }

                // A tap after the end restarts from 0 instead of staying at the end.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0);
                }

                player.setPlayWhenReady(true);
            }
        });
    }

    public void setContentMaskEnabled(boolean contentMaskEnabled) {
        this.contentMaskEnabled = contentMaskEnabled;
    }

    /**
     * Replaces the list and clears all fold states; it does not notify observers itself.
     */
    public void setVideos(List<Video> videos) {
        this.videos = videos;
        this.textFoldStates = new SparseArray<>();
    }

    public void setTrackingInfo(String trackingPage, String trackingSource) {
        this.trackingPage = trackingPage;
        this.trackingSource = trackingSource;
    }

    /**
     * Shows the shared view and plays whatever is prepared; it does not attach the view to a row.
     */
    public void resumePlayback() {
        player.setPlayWhenReady(true);
        playerHolder.playerView.setVisibility(View.VISIBLE);
    }

    public void seekAndPlay(long position) {
        player.seekTo(position);
        player.setPlayWhenReady(true);
    }

    /**
     * Pauses, hides and detaches the shared player view. The frame's parent is taken as the row
     * root and used to undo playVideo's changes: the title slide is reversed with a 1 ms duration,
     * which snaps it back to 0, and the play button and cover are made visible, the cover even
     * when masking is off.
     */
    public void stopPlayback() {
        player.setPlayWhenReady(false);
        playerHolder.playerView.setVisibility(View.GONE);

        if (playerHolder.rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) playerHolder.rootView.getParent();
            parent.removeView(playerHolder.rootView);

            ViewGroup videoItem = (ViewGroup) parent.getParent();
            if (videoItem != null) {
                TextView titleTV = videoItem.findViewById(R.id.item_title);
                ImageView playBTN = videoItem.findViewById(R.id.play);
                ImageView cover = videoItem.findViewById(R.id.content_mask);
                if (titleTV != null) {
                    ObjectAnimator titleAnimator = createTitleSlideAnimator(titleTV);
                    titleAnimator.setDuration(1);
                    titleAnimator.reverse();
                }
                if (playBTN != null) {
                    if (playBTN.getVisibility() != View.VISIBLE) {
                        playBTN.setVisibility(View.VISIBLE);
                    }
                }

                if (cover != null) {
                    if (cover.getVisibility() != View.VISIBLE) {
                        cover.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stops playback on the old row and rebinds the new one; the rebind attaches the shared view
     * there and, when a PositionPlayListener is set, auto-clicks its play button. Calling with the
     * current position does nothing.
     */
    public void updatePlayingPosition(int position) {
        if (playingPosition != position) {
            stopPlayback();
            playingPosition = position;
            notifyItemChanged(position);
        }
    }

    public void setPositionPlayListener(PositionPlayListener positionPlayListener) {
        this.positionPlayListener = positionPlayListener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Sends a like and, on success, updates the row and the list item: e.g. 12 upvotes become 13,
     * the voted flag is set, and the guid is recorded in VoteStore so logged-out binds show it as
     * liked. position indexes videos and is the holder's adapter position at click time.
     */
    void likeVideo(final ViewHolder holder, final Video video, final int position) {
        Api.createRX(UsuallyService.class)
                .postlike(String.valueOf(video.getGuid()))
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> o) {
                        super.onNext(o);
                        Drawable upvotedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_after_like);
                        holder.upvoted.setImageDrawable(upvotedDrawable);
                        int currentVotesCount = video.getNumber_of_upvotes() + 1;
                        holder.videoUpvote.setText(String.valueOf(currentVotesCount));
                        videos.get(position).setIf_current_user_voted(true);
                        videos.get(position).setNumber_of_upvotes(currentVotesCount);
                        VoteStore.getInstance(context).addRecord("upvote", "" + video.getGuid());

                        if (position == 0 && !TextUtils.isEmpty(trackingSource) && !TextUtils.isEmpty(trackingPage)) {
                            RecommendReporterKt.reportAction(
                                    trackingPage, String.valueOf(video.getGuid()), trackingSource, "like");
                        }
                    }
                });
    }

    /**
     * One extra row is added for the loading footer, but only with at least two videos: 5 videos
     * give 6 rows, while 0 or 1 video gives no rows at all.
     */
    @Override
    public int getItemCount() {
        if (videos.size() > 1) {
            return videos.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer; e.g. with 5 videos, position 5 is typeProgress.
        if (position == getItemCount() - 1) {
            return typeProgress;
        } else {
            return typeVideo;
        }
    }

    /**
     * On mobile data, and until the user accepts once, asks before playing; otherwise plays
     * straight away. Accepting sets mobileDataConfirmed and plays; declining stops playback and
     * keeps asking on later taps.
     */
    void confirmAndPlay(final ViewHolder holder, final Video video, final int position) {
        if (NetworkStateHelper.getInstance().isMobileConnected() && !mobileDataConfirmed) {
            new AlertDialog.Builder(context)
                    .setMessage("播放将消耗流量，还要继续播放吗？")
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mobileDataConfirmed = true;
                            playVideo(holder, video, position);
                        }
                    })
                    .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            stopPlayback();
                            mobileDataConfirmed = false;
                        }
                    })
                    .create()
                    .show();
        } else {
            playVideo(holder, video, position);
        }
    }


    /**
     * Mirror of likeVideo: on success the count is decremented from the Video's value, e.g. 13
     * becomes 12, the voted flag is cleared and the VoteStore record removed.
     */
    void unlikeVideo(final ViewHolder holder, final Video video, final int position) {
        Api.createRX(UsuallyService.class)
                .deleteLike(String.valueOf(video.getGuid()))
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> o) {
                        super.onNext(o);
                        Drawable downvoteDrawable = ContextCompat.getDrawable(context, R.drawable.ic_like);
                        holder.upvoted.setImageDrawable(downvoteDrawable);
                        int currentVotesCount = video.getNumber_of_upvotes() - 1;
                        holder.videoUpvote.setText(String.valueOf(currentVotesCount));
                        videos.get(position).setIf_current_user_voted(false);
                        videos.get(position).setNumber_of_upvotes(currentVotesCount);
                        VoteStore.getInstance(context).removeRecord("upvote", "" + video.getGuid());

                        if (position == 0 && !TextUtils.isEmpty(trackingSource) && !TextUtils.isEmpty(trackingPage)) {
                            RecommendReporterKt.reportAction(trackingPage, String.valueOf(video.getGuid()),
                                    trackingSource, "dislike");
                        }
                    }
                });
    }

    // 标题移动动画
    ObjectAnimator createTitleSlideAnimator(TextView titleTV) {
        // Slides the title 250 dp to the left over 1.5 s by default. playVideo runs it forward;
        // reversing it with a 1 ms duration returns the title to its place.
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleTV, "translationX", 0,
                -ScreenUtils.dpToPx(250));
        titleAnimator.setDuration(1500);
        return titleAnimator;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == typeVideo) {
            // The video is looked up by the holder's current adapter position, while the rest of
            // the bind uses position.
            final Video video = videos.get(holder.getAdapterPosition());
            final ViewHolder viewHolder = (ViewHolder) holder;

            if (!TextUtils.isEmpty(video.getBannerUrl())) {
                // URLs containing .gif go through GlideUtil.loadGif at the list's video size;
                // other banners load getBanner() through Glide. An empty URL clears the image so a
                // recycled row does not keep an old banner.
                if (video.getBannerUrl().contains(".gif")) {
                    GlideUtil.loadGif(context, video.getBannerUrl(), viewHolder.banner, screenWidth, videoHeight);
                } else {
                    Glide.with(context)
                            .load(video.getBanner())
                            .into(viewHolder.banner);
                }
            } else {
                viewHolder.banner.setImageDrawable(null);
            }

            viewHolder.time.setText(DateUtil.formatDuration(video.getDuration()));
            viewHolder.numberOfReads.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()) + "人浏览");
            viewHolder.title.setText(video.getTitle());
            // getTime_published() is multiplied by 1000, so it is taken as seconds and passed on
            // in milliseconds.
            viewHolder.timePublished.setText(DateUtil.formatDate(video.getTime_published() * 1000));
            setFoldableText(viewHolder.main, Constant.TextFolderStatus.MAX_LINE_COUNT, video.getMain(), position);

            if (TextUtils.isEmpty(video.getLink_title())) {
                viewHolder.link.setVisibility(View.GONE);
            } else {
                viewHolder.link.setVisibility(View.VISIBLE);
                viewHolder.link.setText(video.getLink_title());
            }

            viewHolder.autoNext.setVisibility(View.GONE);
            setCountText(viewHolder.videoComment, video.getNumber_of_comments());
            setCountText(viewHolder.videoUpvote, video.getNumber_of_upvotes());
            setCountText(viewHolder.videoCollect, video.getNumber_of_bookmarks());

            viewHolder.name.setText(video.getAuthor().username);

            String avatar = video.getAuthor().getAvatarStr();
            if (!TextUtils.isEmpty(avatar)) {
                GlideUtil.loadCirclePic(context, avatar, viewHolder.avatar);
            } else {
                GlideUtil.loadCirclePic(context, AvatarUtil.getDefaultAvatar(video.getAuthor().user_guid), viewHolder.avatar);
            }

            // The liked icon follows the server flag when a user unique key exists, and the
            // VoteStore record otherwise.
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                if (video.getIf_current_user_voted()) {
                    Drawable upvotedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_after_like);
                    viewHolder.upvoted.setImageDrawable(upvotedDrawable);
                } else {
                    Drawable downvoteDrawable = ContextCompat.getDrawable(context, R.drawable.ic_like);
                    viewHolder.upvoted.setImageDrawable(downvoteDrawable);
                }
            } else {
                // 未登录
                // 判断是否曾经点过赞
                if (!VoteStore.getInstance(context).hasRecord("upvote", "" + video.getGuid())) {
                    Drawable downvoteDrawable = ContextCompat.getDrawable(context, R.drawable.ic_like);
                    viewHolder.upvoted.setImageDrawable(downvoteDrawable);
                } else {
                    Drawable upvotedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_after_like);
                    viewHolder.upvoted.setImageDrawable(upvotedDrawable);
                }
            }

            Drawable collectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_collect);
            Drawable uncollectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_uncollect);
            Drawable collectedFinalDrawable = video.getIf_current_user_bookmarked() ? collectedDrawable : uncollectedDrawable;
            viewHolder.collect.setImageDrawable(collectedFinalDrawable);

            // Rows that are not playing lose the shared player view (removeView does nothing when
            // it is not a child) and get back their mask, play button and title position; the
            // playing row gets the view only when it is not already attached somewhere.
            if (position != playingPosition) {
                // Binding any non-playing row pauses the shared player, even while the playing row
                // stays on screen.
                player.setPlayWhenReady(false);
                viewHolder.frameLayout.removeView(playerHolder.rootView);

                if (contentMaskEnabled) {
                    viewHolder.contentMask.setVisibility(View.VISIBLE);
                }

                if (viewHolder.play.getVisibility() != View.VISIBLE) {
                    viewHolder.play.setVisibility(View.VISIBLE);
                    ObjectAnimator titleAnimator = createTitleSlideAnimator(viewHolder.title);
                    titleAnimator.setDuration(1);
                    titleAnimator.reverse();
                }

            } else if (playerHolder.rootView.getParent() == null) {
                viewHolder.frameLayout.addView(playerHolder.rootView);
            }

            // A fresh listener per bind captures this position; the same listener handles every
            // clickable view in the row, told apart by view id.
            VideoClickListener videoClickListener = new VideoClickListener(this, video, position, viewHolder, holder);
            holder.itemView.setOnClickListener(videoClickListener);
            viewHolder.upvoted.setOnClickListener(videoClickListener);
            viewHolder.videoUpvote.setOnClickListener(videoClickListener);
            viewHolder.comment.setOnClickListener(videoClickListener);
            viewHolder.videoComment.setOnClickListener(videoClickListener);
            viewHolder.share.setOnClickListener(videoClickListener);
            viewHolder.play.setOnClickListener(videoClickListener);

            viewHolder.avatar.setOnClickListener(videoClickListener);
            viewHolder.name.setOnClickListener(videoClickListener);
            viewHolder.link.setOnClickListener(videoClickListener);
            viewHolder.collect.setOnClickListener(videoClickListener);
            viewHolder.videoCollect.setOnClickListener(videoClickListener);

            // 自动播放当前播放位置
            if (positionPlayListener != null && position == playingPosition) {
                // With a PositionPlayListener set, binding the playing row taps its play button,
                // which goes through VideoClickListener and confirmAndPlay just like a user tap.
                viewHolder.play.performClick();
            }
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer's loading display follows the LoadMoreHelper, which must be set through
            // setRecyclerViewUtil before the footer is bound.
            progressBarViewHolder.setLoading(recyclerViewUtil.isLoadEnded());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentView = parent;
        if (viewType == typeVideo) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            // Each row's WebView gets JavaScript and a VideoJsBridge under js_callback, so a page
            // loaded into it can call VideoJsBridge.video.
            holder.webView.addJavascriptInterface(new VideoJsBridge(), "js_callback");
            holder.webView.getSettings().setJavaScriptEnabled(true);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progressbar_item, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    public boolean isDataConfirmed() {
        return mobileDataConfirmed;
    }

    public boolean isLoading() {
        return player.isLoading();
    }

    /**
     * Zero hides the count with INVISIBLE, keeping its space; 1 to 99 show the number and larger
     * counts show 99+, e.g. 150 shows 99+.
     */
    void setCountText(TextView tv, int count) {
        if (count == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            if (count <= maxDisplayCount) {
                tv.setText(String.valueOf(count));
            } else {
                tv.setText(maxDisplayText);
            }
        }
    }

    public void pausePlayback() {
        player.setPlayWhenReady(false);
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Builds one progressive source per URL in urlArray, concatenated so the parts play in order,
     * and keeps the URLs in urls for the full-screen button. Preparing replaces whatever the
     * player held and starts playback.
     */
    public void prepareSources() throws JSONException {
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayerDemo"), bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource[] concatenatedSources = new MediaSource[urlArray.length()];
        urls = new String[urlArray.length()];
        for (int i=0; i < urlArray.length(); i++) {
            String videoUrlItem = urlArray.getString(i);
            urls[i] = videoUrlItem;
            Uri videoUri = Uri.parse(videoUrlItem);
            concatenatedSources[i] = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory).createMediaSource(videoUri);
        }
        ConcatenatingMediaSource concatenatedSource =
                new ConcatenatingMediaSource(concatenatedSources);
        player.prepare(concatenatedSource);
        player.setPlayWhenReady(true);

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Ticks once a second on the main thread until replaced by the next prepareSources or
        // disposed in releasePlayer.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // This constant equals ExoPlayer's C.TIME_UNSET (Long.MIN_VALUE + 1),
                        // returned while the duration is still unknown.
                        if (player.getDuration() == -9223372036854775807L) {
                            return;
                        }

                        long currentDuration = player.getDuration() - player.getCurrentPosition();
                        // In the last six seconds the row's auto-next label shows the whole
                        // seconds left, e.g. 4500 ms left shows 4, and the span colours the first
                        // character, which is that single digit since the value is at most 6.
                        if (currentDuration <= 6000 && currentDuration >= 0) {
                            if (playerHolder.rootView.getParent() != null) {
                                ViewGroup parent = (ViewGroup) playerHolder.rootView.getParent();
                                // The row root is found as the parent of the frame holding the
                                // player view, the same lookup stopPlayback uses.
                                ViewGroup videoItem = (ViewGroup) parent.getParent();
                                if (videoItem != null) {
                                    TextView autoNextTV = videoItem.findViewById(R.id.auto_next);
                                    autoNextTV.setVisibility(View.VISIBLE);
                                    String text = (currentDuration / 1000) + "秒后自动播放下一条";
                                    SpannableString spannableString = new SpannableString(text);
                                    spannableString.setSpan
                                            (new ForegroundColorSpan(Color.parseColor("#FD4E79")), 0, 1, Spannable
                                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                                    autoNextTV.setText(spannableString);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stops the countdown and releases the player; the adapter's player is not recreated
     * afterwards.
     */
    public void releasePlayer() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Starts the 500 ms title slide, hides the mask and play button, and defers the rest to the
     * animation's end: the shared view is moved into this row's frame, sources come either from a
     * direct link or from the video's HTML page loaded into the row's WebView, and resumePlayback
     * shows and starts the player.
     */
    public void playVideo(final ViewHolder holder, final Video video, final int position) {

        ObjectAnimator titleAnimator = createTitleSlideAnimator(holder.title);
        titleAnimator.setDuration(500);
        titleAnimator.start();

        if (contentMaskEnabled) {
            holder.contentMask.setVisibility(View.GONE);
        }

        holder.play.setVisibility(View.GONE);
        // The listener is added after start(), which still works because onAnimationEnd fires only
        // after the 500 ms run.
        titleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playerHolder.playerView.setVisibility(View.VISIBLE);
                // The shared view can have only one parent, so it is taken out of whichever row
                // held it before being added here.
                if (playerHolder.rootView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) playerHolder.rootView.getParent();
                    parent.removeView(playerHolder.rootView);
                }

                holder.frameLayout.addView(playerHolder.rootView);

                // Only a qiniu provider with a non-empty video link is played directly; any other
                // video loads its HTML page into the WebView, and its URLs arrive only if that
                // page calls VideoJsBridge.
                if ("qiniu".equals(video.getProvider()) && !TextUtils.isEmpty(video.getVideo_link())) {
                    urlArray = new JSONArray();
                    urlArray.put(video.getVideo_link());

                    try {
                        prepareSources();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadVideoHtml(Integer.parseInt(video.getGuid()), new HtmlLoadCallback() {
                            @Override
                            public void onLoaded(String html) {
                                holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            }
                        });
                }

                // resumePlayback runs at once, before any source for an HTML-based video is
                // prepared.
                resumePlayback();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        if (contentMaskEnabled && position != 0) {
            StatisticsReporter.getInstance().reportEvent("更多视频-点击观看", "视频标题", video.getTitle());
        }
    }

    private interface HtmlLoadCallback {
        void onLoaded(String html);
    }

    /**
     * Fetches the video's HTML as a plain string: a new Retrofit is built per call with a
     * converter that yields the raw body, the request runs on the io scheduler and the callback
     * runs on the main thread. Errors call nothing back, so the row waits without a source.
     */
    void loadVideoHtml(int guid, HtmlLoadCallback callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(OkHttpClientProvider.get())
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();

        retrofit.create(VideoService.class)
                .getVideo(guid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<String>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        callback.onLoaded(s);
                    }
                });
    }
}
