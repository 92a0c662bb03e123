/*
 * Drives the video detail list. Row 0 shows the video header with an inline ExoPlayer, the next
 * rows show comments, and the last row is a loading bar, or an empty placeholder when there are no
 * comments. The caller passes a list through setData: its first element is the Video and its
 * optional second element is the NewComment page. getItemCount reads both and caches the comment
 * map, the id list and the video id, which getItemViewType and onBindViewHolder then rely on.
 * Playback runs as a chain: tapping the header image moves the single shared player view into it
 * and loads the video page HTML into a WebView, the page script calls VideoJsCallback, and the
 * main-thread handler turns the returned URLs into a concatenated media source and starts the
 * player.
 */
package com.evmerel.android.app.adapter;

import com.evmerel.android.app.util.JsonUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.FullScreenExoPlayerActivity;
import com.evmerel.android.app.adapter.viewholder.CommentViewHolder;
import com.evmerel.android.app.adapter.viewholder.EmptyCommentViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.OkHttpClientProvider;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.converter.ToStringConverterFactory;
import com.evmerel.android.app.network.glide.GlideOptions;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.VideoService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.video.util.LinkNavigator;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.popwindow.BtNewCommentPopWindow;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class VideoDetailAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 0 header, 1
     * comment, 2 loading bar, 3 empty placeholder.
     */
    private static int viewTypeComment = 1;
    private static int viewTypeLoading = 2;
    private static int viewTypeEmpty = 3;
    private static int viewTypeTop = 0;
    /**
     * Element 0 must be a Video and element 1, when present, a NewComment, because getItemCount
     * casts them without checks.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Comment page taken from dataList in getItemCount. It stays null until the list holds two
     * elements.
     */
    private NewComment newComment;
    private Context context;
    /**
     * Comments keyed by id string. getItemCount replaces this with the NewComment's own map, so
     * the vote updates below write into that map.
     */
    private HashMap<String, Comment> commentMap = new HashMap<>();
    /**
     * Ordered comment ids, each possibly a '-' joined chain of ancestor ids that ends with the
     * comment itself. Its size decides the row count and whether the empty row appears.
     */
    private List<String> commentIds = new ArrayList<>();
    /**
     * Single player shared by every header bind, created once in initPlayer.
     */
    SimpleExoPlayer player;
    /**
     * Stream URLs from the last JS callback, kept so the fullscreen button can pass them on. This
     * is null until the first callback arrives.
     */
    String[] urls;
    ConcatenatingMediaSource concatSource;
    MediaSource[] mediaSources;

    /**
     * Last bound header holder, read later by its click listener and by the web request callback.
     */
    TopViewHolder topHolder;

    /**
     * Header image size in pixels, set by the TopViewHolder constructor to the screen width and a
     * 16:9 height.
     */
    int imageWidth, imageHeight;
    PlayerHolder playerHolder;
    Video video;

    // Makes sure the mobile-data dialog pops up only once.
    boolean playPromptShown = false;

    //User explicitly want to watch the video, hence we will not show the warning dialog anymore.
    boolean playConfirmed = false;

    /**
     * Set when a header holder is created and cleared after its first bind, so only that first
     * bind starts playback by simulating a tap.
     */
    boolean autoPlay = false;

    private LoadMoreHelper recyclerViewUtil;

    /**
     * Guid of the Video in dataList, parsed in getItemCount and passed to the comment views.
     */
    private int videoId;

    /**
     * Passed unchanged to every comment dialog opened from this adapter.
     */
    private Map<String, String> commentParams = new HashMap<>();



    /**
     * Builds the player right away, so it exists before any row is bound and before the host calls
     * pause or releasePlayer.
     */
    public VideoDetailAdapter(Context mContext) {
        context = mContext;
        initPlayer();

    }

    /**
     * Creates the player and wraps its view in a PlayerHolder sized 16:9 to the screen width. It
     * then wires the custom play, pause and fullscreen controls, plus a listener that keeps those
     * buttons in step with loading and playback state. bandwidthMeter is assigned here first
     * because the handler reuses it for each data source it builds.
     */
    private void initPlayer() {
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();

        int width = ScreenUtils.getScreenWidth();
        // Integer 16:9 height: a 1080 px wide screen gives 1080 * 9 / 16 = 607.
        int height = width * 9 / 16;
        playerHolder = new PlayerHolder();
        playerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // Keeps the view height fixed and lets the width follow the video's aspect ratio.
        playerHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

        // Hidden until the header image is tapped, when the container is shown and moved into the
        // header.
        playerHolder.container.setVisibility(View.GONE);
        playerHolder.playerView.setUseController(true);

        ImageView fullscreenButton = playerHolder.playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setPlayWhenReady(false);
                // With no URLs yet the page script has not answered, so there is nothing to hand
                // to the fullscreen screen.
                if (urls == null) {
                    return;
                }
                FullScreenExoPlayerActivity fullScreenExoPlayerActivity = new FullScreenExoPlayerActivity();

                Intent intent = new Intent();
                intent.setClass(context, FullScreenExoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The fullscreen activity gets the current position and the full URL list, so it
                // can continue from the same point.
                bundle.putLong("position", player.getCurrentPosition());
                bundle.putStringArray("urls", urls);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);

            }
        });

        playerHolder.playButton.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {

                                                           if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                                                               BackgroundAudioManager.getInstance(context).play();
                                                           }
                                                           // Swaps the custom buttons by hand so the UI changes
                                                           // at once, before the player reports its new state.
                                                           playerHolder.playButton.setVisibility(View.GONE);

                                                           playerHolder.pauseButton.setVisibility(View.VISIBLE);
                                                           player.setPlayWhenReady(true);

                                                       }
                                                   }
        );

        playerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            playerHolder.pauseButton.setVisibility(View.GONE);
                                                            playerHolder.playButton.setVisibility(View.VISIBLE);
                                                            player.setPlayWhenReady(false);
                                                        }
                                                    }
        );

        // Keeps the custom buttons and the loading view in step with the player's loading flag and
        // state changes.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // Shows the pause button once loading stops, and shows only the loading view while
                // the player is loading.
                if (!isLoading) {
                    playerHolder.pauseButton.setVisibility(View.VISIBLE);
                    playerHolder.playButton.setVisibility(View.GONE);
                    playerHolder.loadingView.setVisibility(View.GONE);
                } else {
                    playerHolder.loadingView.setVisibility(View.VISIBLE);
                    playerHolder.pauseButton.setVisibility(View.GONE);
                    playerHolder.playButton.setVisibility(View.GONE);
                }

            }


            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                player.setPlayWhenReady(false);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        // show progress.
                        if (player.getBufferedPosition() <= player.getCurrentPosition()) {
                            playerHolder.pauseButton.setVisibility(View.GONE);
                            playerHolder.playButton.setVisibility(View.GONE);
                            playerHolder.loadingView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case Player.STATE_ENDED:
                        // At the end of the last source, playWhenReady is cleared so the player
                        // stays stopped.
                        player.setPlayWhenReady(false);
                        break;
                    // Ready or idle: shows the pause button and hides the spinner.
                    default:
                        // show player buttons. hide progress bar
                        playerHolder.pauseButton.setVisibility(View.VISIBLE);
                        playerHolder.playButton.setVisibility(View.GONE);
                        playerHolder.loadingView.setVisibility(View.GONE);
                        if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                            BackgroundAudioManager.getInstance(context).play();
                        }
                        break;
                }

            }
        });

        // The controller stays visible for 10000 ms, 10 seconds, after the last interaction.
        playerHolder.playerView.setControllerShowTimeoutMs(10000);
        playerHolder.playerView.setPlayer(player);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating a header holder arms autoPlay, so the next header bind starts the video. Any
        // type not matched below, which is the loading type, gets the progress bar row.
        if (viewType == viewTypeTop) {
            autoPlay = true;
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_video_article_top, parent, false);
            TopViewHolder topHolder = new TopViewHolder(v);
            return topHolder;
        } else if (viewType == viewTypeComment) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.detail_comment_item, parent, false);
            return new CommentViewHolder(itemView, commentMap);
        } else if (viewType == viewTypeEmpty) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.comment_empty_layout, parent, false);
            return new EmptyCommentViewHolder(itemView);

        } else
            return new ProgressBarViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_bar, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof TopViewHolder) {
            topHolder = (TopViewHolder) holder;
            video = (Video) dataList.get(position);

            // GIF banners go through the GIF loader and other banners through loadPic, both sized
            // to the header box. With no banner the image is cleared, so a reused holder shows no
            // stale picture.
            if (!TextUtils.isEmpty(video.getBannerUrl())) {
                if (video.getBannerUrl().contains(".gif")) {
                    GlideUtil.loadGif(context, video.getBannerUrl(), topHolder.mImg, imageWidth, imageHeight);
                } else {
                    GlideUtil.loadPic(new GlideOptions().context(context).url(video.getBannerUrl()).imageView(topHolder.mImg).width(imageWidth).height(imageHeight));
                }

            } else {
                topHolder.mImg.setImageDrawable(null);
            }

            topHolder.mTitle.setText(video.getTitle());

            // Timestamps are in seconds and are multiplied by 1000L to get milliseconds. The long
            // literal makes the product a long.
            topHolder.mTime.setText(DateUtil.formatDate(video.getTime_published() * 1000L));
            topHolder.mGroup.setText(video.getAuthor().username);
            topHolder.mDuration.setText(DateUtil.formatDuration(video.getDuration()));
            topHolder.mNumScan.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()));
            // The link title is appended after the main text, and the span runs from the end of
            // the main text to the end of the string. For main text 'abc' and link title 'xyz',
            // the span covers indices 3 to 6.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(video.getMain());
            if (!TextUtils.isEmpty(video.getLink_title())) {
                spannableStringBuilder.append(video.getLink_title());
                int start = video.getMain().length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.colorBlue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        LinkNavigator.INSTANCE.navigate(context, video.getLink_url(), video.getLink_title());
                    }
                };
                spannableStringBuilder.setSpan(clickableSpan, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            topHolder.mMain.setText(spannableStringBuilder);
            // LinkMovementMethod lets the ClickableSpan receive taps.
            topHolder.mMain.setMovementMethod(LinkMovementMethod.getInstance());

            // Exposes VideoJsCallback to the page under the name js_callback and enables
            // JavaScript, so the loaded video page can call it.
            topHolder.mWebView.addJavascriptInterface(new VideoJsCallback(), "js_callback");
            topHolder.mWebView.getSettings().setJavaScriptEnabled(true);

            // Tapping the header image starts the playback chain. On mobile data a confirmation
            // dialog is offered once per adapter.
            topHolder.mImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkStateHelper.getInstance().isMobileConnected()) {
                        // The dialog is skipped after the user has confirmed, or once it has been
                        // shown.
                        if (!playConfirmed && !playPromptShown) {
                            // The positive button starts playback and records the consent. The
                            // negative button hides the player.
                            AlertDialog dialog = new AlertDialog.Builder(context).setMessage("播放将消耗流量，还要继续播放吗？")
                                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            resumePlayback();
                                            playConfirmed = true;
                                        }
                                    }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            hidePlayer();
                                            playConfirmed = false;
                                        }
                                    }).create();
                            dialog.show();

                            // dialog will only pop up once, playPromptShown is a watch dog here.
                            playPromptShown = true;
                        }
                    }
                    // A view may have only one parent, so the shared container is detached from
                    // the previous header before it is added to this one.
                    playerHolder.container.setVisibility(View.VISIBLE);
                    if (playerHolder.container.getParent() != null) {
                        ((ViewGroup) playerHolder.container.getParent()).removeView(playerHolder.container);
                    }
                    topHolder.mImgLayout.addView(playerHolder.container);

                    // A separate Retrofit with a string converter is built here, so the response
                    // arrives as raw HTML text.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Constants.BASE_URL)
                            .client(OkHttpClientProvider.get())
                            .addConverterFactory(new ToStringConverterFactory())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                    VideoService videoService = retrofit.create(VideoService.class);

                    // The guid must be an integer string, or parseInt throws. The request runs on
                    // a new thread and its result arrives on the main thread, where the WebView is
                    // used.
                    videoService.getVideo(Integer.parseInt(video.getGuid()))
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                            .subscribe(new io.reactivex.rxjava3.core.Observer<String>() {
                                @Override
                                public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(String data) {
                                    // Loading the HTML runs the page script, which then calls
                                    // VideoJsCallback.video with the stream URLs.
                                    topHolder.mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                                }
                            });

                }
            });

            // performClick runs the listener above as if the image were tapped. Clearing autoPlay
            // keeps later rebinds of this holder from starting it again.
            if (autoPlay) {
                topHolder.mImgLayout.performClick();
                autoPlay = false;
            }


        } else if (getItemViewType(position) == viewTypeComment) {
            // Row 0 is the header, so comment row n uses commentIds[n - 1].
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            List<String> commentIds = newComment.getCommentIds();
            // An id such as '12-34' splits into ['12', '34']. More than one entry means ancestors
            // exist, shown through the nested adapter; the last entry is the comment bound on this
            // row.
            List<String> parentCommentIds = Arrays.asList(commentIds.get(position - 1).split("-"));
            if (parentCommentIds.size() > 1) {
                commentViewHolder.parentComments.setVisibility(View.VISIBLE);
                commentViewHolder.commentAdapter.setCommentIds(parentCommentIds);
                commentViewHolder.commentAdapter.setArticleGuid(videoId + "");
            } else {
                commentViewHolder.parentComments.setVisibility(View.GONE);
            }
            final Comment comment = commentMap.get(parentCommentIds.get(parentCommentIds.size() - 1));
            // A comment missing from the map leaves the holder as it was and sets no listeners.
            if (comment == null) {
                return;
            }
            // Only the first comment row shows the leave-a-message section.
            if (position == 1) {
                commentViewHolder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.commentLayout.setVisibility(View.GONE);
            }
            commentViewHolder.leaveAMessage.setOnClickListener(view -> {

                CommentUtil.showCommentDialog(view, video.getGuid() + "", CreateCommentDialogFragement.TYPE_VIDEO, commentParams);
            });
            // A zero count hides the number; any other count is shown.
            if (comment.getNumber_of_upvotes() == 0) {
                commentViewHolder.numberOfLike.setVisibility(View.GONE);
            } else {
                commentViewHolder.numberOfLike.setVisibility(View.VISIBLE);
                commentViewHolder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");
            }
            if (comment.getIf_current_user_upvoted()) {
                commentViewHolder.like.setBackgroundResource(R.drawable.all_round_red);
                commentViewHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                commentViewHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.light_like));
            } else {
                commentViewHolder.like.setBackgroundResource(R.drawable.all_round__pale);
                commentViewHolder.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.gray1));
                commentViewHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gray_like));
            }
            if (comment.is_comment_stared()) {
                commentViewHolder.isStar.setVisibility(View.VISIBLE);
            } else {

                commentViewHolder.isStar.setVisibility(View.GONE);
            }
            User user = comment.getUser();

            boolean isWifiConnected = NetworkStateHelper.getInstance().isWifiConnected();
            // The avatar and author name are set only when no-image mode is off or Wi-Fi is
            // connected. A user guid of '0' gets the unknown icon, and an empty avatar string gets
            // a default picked from the guid.
            if (!AppPreferences.getInstance().isNoImageMode() || isWifiConnected) {
                if (user != null) {
                    if ("0".equals(user.user_guid)) {
                        commentViewHolder.avatar.setImageResource(R.drawable.icon_unknown);
                    } else {
                        if (TextUtils.isEmpty(user.getAvatarStr())) {
                            // show a default avatar chosen from the user id
                            commentViewHolder.avatar.setImageResource(AvatarUtil.getDefaultAvatar(user.user_guid));
                        } else {
                            GlideUtil.loadPic(context, user.getAvatarStr(), commentViewHolder.avatar);
                        }
                    }
                    commentViewHolder.author.setText(user.username);

                }
            }

            // Avatars open the author page only for users with a guid other than '0'. Otherwise
            // the listener is removed, so a recycled holder does not keep the previous one.
            if (user != null && !"0".equals(user.user_guid)) {
                commentViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthorFragment fragment = AuthorFragment.Companion.newInstance(user.user_guid);
                        ((BaseActivity) context).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });
            } else {
                commentViewHolder.avatar.setOnClickListener(null);
                commentViewHolder.avatar.setClickable(false);
            }
            // Toggles the vote on the server. On success it flips the flag, moves the count by one
            // in commentMap, then redraws every row. With 4 upvotes, voting stores 5, and
            // cancelling afterwards stores 4.
            commentViewHolder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!comment.getIf_current_user_upvoted()) {   //点赞
                        Api.createRX(CommentService.class).vote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> data) {
                                super.onNext(data);
                                commentMap.get(comment.getComment_id() + "").setIf_current_user_upvoted(true);
                                commentMap.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                                notifyDataSetChanged();
                            }
                        });
                    } else {              //取消點
                        Api.createRX(CommentService.class).cancelVote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> data) {
                                super.onNext(data);
                                commentMap.get(comment.getComment_id() + "").setIf_current_user_upvoted(false);
                                commentMap.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // Seconds to milliseconds, as in the header.
            commentViewHolder.time.setText(DateUtil.formatDate(comment.getTime_created() * 1000L));
            commentViewHolder.authorTag.setVisibility(View.GONE);
            commentViewHolder.commentContent.setText(comment.getComment());

            commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pop window opens only when dataList holds the comment page. The comment
                    // is converted through JSON into the other Comment type that the window takes.
                    if (dataList.size() > 1) {
                        new BtNewCommentPopWindow(context, JsonUtil.fromObject(comment, com.evmerel.android.app.bean.Comment.class), videoId + "").showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });

        } else if (getItemViewType(position) == viewTypeEmpty) {
            final EmptyCommentViewHolder emptyCommentViewHolder = (EmptyCommentViewHolder) holder;
            // The empty placeholder opens the same comment dialog for this video.
            emptyCommentViewHolder.emptyImage.setOnClickListener(view -> {

                CommentUtil.showCommentDialog(view, video.getGuid() + "", CreateCommentDialogFragement.TYPE_VIDEO, commentParams);
            });
        } else {
            // Passes false while a comment page exists and the load helper has not ended, and true
            // otherwise. recyclerViewUtil must be set before this row binds while comments are
            // present.
            if (newComment != null && !recyclerViewUtil.isLoadEnded()) {
                ((ProgressBarViewHolder) holder).setLoading(false);
            } else
                ((ProgressBarViewHolder) holder).setLoading(true);
        }

    }

    /**
     * Methods the WebView page calls, with video taking a JSON string. It runs off the main
     * thread, so a successful result is posted to the handler instead of touching the player here.
     */
    class VideoJsCallback {
        @JavascriptInterface
        public void video(String string) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                // getInt throws JSONException when success is missing or not numeric; the
                // exception is caught and only printed.
                int succ = jsonObject.getInt("success");
                if (succ == 1) {

                    // The raw JSON string is passed on unchanged under the key json, and the
                    // handler parses it again.
                    Message message = new Message();
                    message.what = 0;
                    Bundle data = new Bundle();
                    data.putString("json", string);
                    message.setData(data);
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showShortToast("失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 类 TopViewHolder
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImg;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.group)
        TextView mGroup;
        @BindView(R.id.img_layout)
        FrameLayout mImgLayout;
        @BindView(R.id.webview)
        WebView mWebView;
        @BindView(R.id.play)
        ImageView mPlay;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.main)
        TextView mMain;
        @BindView(R.id.num_scan)
        TextView mNumScan;

        /**
         * Binds the fields through the generated binding, then sizes the image box to the screen
         * width at 16:9. It stores that size in the adapter's imageWidth and imageHeight for
         * banner loading.
         */
        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageWidth = ScreenUtils.getScreenWidth();
            imageHeight = imageWidth * 9 / 16;
            mImgLayout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        }


    }

    /**
     * Holds the player layout, inflated once without a parent so it can move between header
     * holders, together with the custom controls found inside the PlayerView.
     */
    private class PlayerHolder {
        View container;

        PlayerView playerView;
        ImageView playButton;
        ImageView pauseButton;
        LinearLayout loadingView;

        PlayerHolder() {
            container = LayoutInflater.from(context).inflate(R.layout.video_player_exoplayer, null);
            playerView = container.findViewById(R.id.exo_video_view);
            playButton = playerView.findViewById(R.id.exo_play);
            pauseButton = playerView.findViewById(R.id.exo_pause);
            loadingView = container.findViewById(R.id.loading_view);
            // Sets the custom play and pause icons in code.
            playButton.setImageResource(R.drawable.simple_exo_controls_play);
            pauseButton.setImageResource(R.drawable.simple_exo_controls_pause);
        }
    }

    /**
     * Runs on the main looper, so player calls happen on the main thread. It expects JSON with a
     * urls array whose first element is itself an array of URL strings. Each string becomes a
     * progressive source, the sources play one after another, and playback starts at once.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = msg.getData().getString("json");


            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray arrays = jsonObject.getJSONArray("urls");
                JSONArray mUrls = arrays.getJSONArray(0);

                DefaultDataSourceFactory videoSource = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "ExoPlayerDemo"), bandwidthMeter);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


                // Both arrays are sized to the URL count; urls keeps the strings for the
                // fullscreen button.
                mediaSources = new MediaSource[mUrls.length()];

                urls = new String[mUrls.length()];

                // URLs keep their order, so the sources play in the order the page listed them.
                for (int i = 0; i < mUrls.length(); i++) {
                    String url = mUrls.getString(i);
                    urls[i] = url;
                    Uri uri = Uri.parse(url);
                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(videoSource, extractorsFactory)
                            .createMediaSource(uri);
                    mediaSources[i] = mediaSource;
                }


                concatSource = new ConcatenatingMediaSource(mediaSources);


                // Preparing with the concatenated source plays the URLs in sequence as one
                // timeline.
                player.prepare(concatSource);
                player.setPlayWhenReady(true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Assigned in initPlayer and shared by every data source factory the handler builds.
     */
    DefaultBandwidthMeter bandwidthMeter;

    /**
     * After release the player cannot be used again, so call this only when the adapter is done.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
        }

    }

    /**
     * Pauses only while the pause button is visible, and swaps it for the play button.
     */
    public void showPlayButtonAndPause() {
        if (playerHolder != null && player != null && playerHolder.pauseButton.getVisibility() == View.VISIBLE) {
            playerHolder.pauseButton.setVisibility(View.GONE);
            playerHolder.playButton.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }


    /**
     * Replaces the list reference without notifying. The caller must call a notify method, and
     * getItemCount rereads the list.
     */
    public void setData(List<Object> data) {
        dataList = data;
    }

    /**
     * Shows the player view and starts playback; the mobile-data dialog's positive button calls
     * this.
     */
    public void resumePlayback() {
        player.setPlayWhenReady(true);
        playerHolder.playerView.setVisibility(View.VISIBLE);
    }

    /**
     * Jumps to the given millisecond position in the concatenated timeline and resumes.
     */
    public void seekAndPlay(long position) {
        player.seekTo(position);
        player.setPlayWhenReady(true);
    }

    /**
     * Stops playback and detaches the shared container from its header, so the next tap adds it
     * again.
     */
    public void hidePlayer() {
        player.setPlayWhenReady(false);
        playerHolder.playerView.setVisibility(View.GONE);
        if (playerHolder.container.getParent() != null) {
            ((ViewGroup) playerHolder.container.getParent()).removeView(playerHolder.container);
        }
    }

    /**
     * Also caches newComment, videoId, commentMap and commentIds from dataList, which
     * getItemViewType and onBindViewHolder read, so it must run before them. With a comment page
     * of 3 ids it returns 5: header, three comments and the loading row. With only the Video it
     * returns 2: header plus the empty row.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() > 1) {

            newComment = (NewComment) dataList.get(1);
            videoId = Integer.parseInt(((Video) dataList.get(0)).getGuid());
            commentMap = newComment.getComments();
            commentIds = newComment.getCommentIds();
            return commentIds.size() + 2;
        } else if (dataList.size() == 1) {
            return dataList.size() + 1;
        } else
            return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no comment ids, every row after the header is the empty placeholder; otherwise the
        // last row is the loading bar. For 5 rows, rows 1 to 3 are comments and row 4 is the
        // loading bar.
        if (position == 0) {
            return viewTypeTop;
        } else if (commentIds.size() == 0) {
            return viewTypeEmpty;
        } else if (position == getItemCount() - 1) {
            return viewTypeLoading;
        } else {
            return viewTypeComment;
        }

    }


    /**
     * Must be set before a loading row binds while a comment page exists.
     */
    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }


}
