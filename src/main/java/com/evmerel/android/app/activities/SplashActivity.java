/*
 * Shows an opening ad (an image or a looping muted video) that an earlier launch saved in
 * DBManager, then leaves for StartActivity on the first launch or MainActivity afterwards.
 * onCreate reads the stored ad fields and picks the image, video or no-ad path. After the logo's
 * first layout it measures the space left for the ad and requests a fresh ad of that size; that
 * network chain saves the ad for the next launch rather than the current screen. The shared
 * countDownTimer drives the exit: the long timer built from the stored duration starts only once
 * an ad is actually on screen, and countOneMinuteJump swaps it for a one-second timer on any
 * failure. jump() reports the device token, opens the next screen and finishes; tapping a video ad
 * instead cancels the timer and opens a web view fragment.
 */
package com.evmerel.android.app.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.ad.AppJumpRule;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.fragment.WebViewFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.AdService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.ServerService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.ExoPlayerDownUtil;
import com.evmerel.android.app.util.FileChooseUtil;
import com.evmerel.android.app.util.NetWorkCheckUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.MyPlayerView;
import com.evmerel.android.app.widget.service.ExoPlayerDownloadService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_liner2)
    ImageView mLogoImg;
    @BindView(R.id.id_ad)
    ImageView mImgAd;
    @BindView(R.id.jump)
    TextView mJump;
    @BindView(R.id.video_group)
    Group videoGroup;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.play_view)
    MyPlayerView playerView;
    @BindView(R.id.video_ad)
    ImageView videoAd;
    /**
     * Reassigned by countOneMinuteJump, so every cancel or start acts on whichever timer is
     * current at that moment.
     */
    private CountDownTimer countDownTimer;
    /**
     * Taken from the stored ad in onCreate and reused by the click handler for analytics and for
     * the page to open.
     */
    private String showAdGuid;
    private String jumpToUrl;
    private String showAdTitle;
    private SimpleExoPlayer player;
    /**
     * Makes the ready-state block in the player listener run at most once per player.
     */
    private boolean videoAdStarted;
    /**
     * Set to true once the analytics helper has been initialised in onCreate.
     */
    public static boolean isZhugeInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // The fragment container stays hidden until the ad is tapped and a web page is shown in
        // it.
        mFrameLayout.setVisibility(View.GONE);
        ZhugeUtil.getInstance().init(this.getApplicationContext());
        isZhugeInit = true;
        // The stored duration is in seconds. For example, 5 gives a 5000 ms timer that ticks every
        // 1000 ms; it is built here but not started.
        int second = DBManager.getInstance(SplashActivity.this).getOpenAdDuration();
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label shows whole seconds through integer division. For example, 4300 ms
                // remaining displays as 4.
                if (millisUntilFinished != 0l) {
                    mJump.setText(String.format(getResources().getString(R.string.count_time_jump), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                jump();
            }
        };
        // These values come from the ad saved by an earlier launch's getAppOpenAd. The image value
        // is later checked as a local file path.
        String ad_type = DBManager.getInstance(SplashActivity.this).getOpenAdField("ad_type");
        String click_url = DBManager.getInstance(SplashActivity.this).getOpenAdField("sync_link");
        String video_url = DBManager.getInstance(SplashActivity.this).getOpenAdField("video_url");
        String img_url = DBManager.getInstance(SplashActivity.this).getOpenAdField("img_url");
        showAdGuid = DBManager.getInstance(SplashActivity.this).getOpenAdField("guid");
        showAdTitle = DBManager.getInstance(SplashActivity.this).getOpenAdField("title");
        jumpToUrl = DBManager.getInstance(SplashActivity.this).getOpenAdField("to_url");
        String display_tag = DBManager.getInstance(SplashActivity.this).getOpenAdField("display_tag");
        // The image and video paths fall back to the one-second exit when their source is empty.
        // In that case the ad views keep their layout visibility.
        if ("image".equals(ad_type)) {
            if (!TextUtils.isEmpty(img_url)) {
                showImgGroup(img_url, showAdGuid, showAdTitle);
            } else {
                countOneMinuteJump();
            }
        } else if ("video".equals(ad_type)) {
            if (!TextUtils.isEmpty(video_url)) {
                showVideoGroup(video_url, click_url, display_tag, showAdGuid, showAdTitle);
            } else {
                countOneMinuteJump();
            }
        } else {
            // With no known ad type, all ad views are hidden before the one-second exit.
            mJump.setVisibility(View.GONE);
            videoGroup.setVisibility(View.GONE);
            videoAd.setVisibility(View.GONE);
            countOneMinuteJump();
        }
        // The logo's height is only known after layout. The listener removes itself first so the
        // ad request is sent once, not on every later layout pass.
        mLogoImg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLogoImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect rect = new Rect();
                        int screenHeight = ScreenSizeUtil.getScreenHeight();
                        View decorView = getWindow().getDecorView();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // The top of the visible frame is used as the status bar height. For
                        // example, a 1920 screen with a 60 status bar and a 300 logo leaves
                        // 1920-60-300 = 1560 for the ad image size.
                        int statusBarHeight = rect.top;
                        screenHeight = screenHeight - statusBarHeight;
                        int logoHeight = screenHeight - mLogoImg.getHeight();
                        int w = ScreenSizeUtil.getScreenWidth();
                        String imageSize = ScreenSizeUtil.getImageSize(w, logoHeight);
                        getAppOpenAd(imageSize, ad_type, video_url);

                    }
                }
        );

    }

    /**
     * Chains three requests: the server time, then the ad for this position and size, then the app
     * jump rules. Each step stores its result for later launches.
     */
    private void getAppOpenAd(String imageSize, String adType, String originVideoUrl) {
        Map<String, String> map = new HashMap<>(1);
        map.put("position_type", "android_opening");
        map.put("ad_image_size", imageSize);
        // Starts the download service so that a video queued with toggleDownload below has a
        // service to run in.
        DownloadService.start(this, ExoPlayerDownloadService.class);
        // Without a network connection nothing is requested, and the ad stored earlier stays as it
        // is.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            Api.createApi(ServerService.class).getServerTime()
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<TResult<Object>, Observable<TResult<OpenAd>>>() {
                        @Override
                        public Observable<TResult<OpenAd>> apply(TResult<Object> mapResult) {
                            // The "t" value is cast to Double and then truncated to long. A
                            // missing or differently typed value throws inside the chain.
                            Long time = ((Double) ((Map<String, Object>) mapResult.getResultData()).get("t")).longValue();
                            SharedPMananger.getInstance().setTimeDifference(time);
                            return Api.createApi(AdService.class).getAd(map);
                        }
                    })
                    .flatMap(new Function<TResult<OpenAd>, Observable<TResult<AppJumpRule>>>() {
                        @Override
                        public Observable<TResult<AppJumpRule>> apply(TResult<OpenAd> openAdResult) {
                            OpenAd openAd = openAdResult.getResultData();
                            FileChooseUtil fileChooseUtil = new FileChooseUtil(SplashActivity.this);
                            String ad_type = openAd.getAd_type();
                            if ("video".equals(ad_type)) {
                                String url = openAd.getVideoUrl(0);
                                boolean needDown = false;
                                // A download is queued only for a non-empty URL that differs from
                                // the video read in onCreate. For example, the same URL as last
                                // time skips the download but still re-saves the ad.
                                if (!TextUtils.isEmpty(url) && !url.equals(originVideoUrl)) {
                                    needDown = true;
                                }
                                if (needDown) {
                                    RenderersFactory renderersFactory = ExoPlayerDownUtil.INSTANCE.buildRendererdFactory();
                                    ExoPlayerDownUtil.INSTANCE.getDownloadTracker().toggleDownload("video", Uri.parse(url), "", renderersFactory);
                                }
                                // The remote video URL is stored. initPlayer on the next launch
                                // then looks that URL up in the download tracker to play a
                                // downloaded copy if one exists.
                                DBManager.getInstance(SplashActivity.this).saveOpenAd(openAd, url);
                            } else if ("image".equals(ad_type)) {
                                String ad_image = openAd.getAdImgUrl();
                                String filePath = fileChooseUtil.getOpenVideoPath();
                                // The file is named after the URL's last path segment, for example
                                // "abc.jpg" from ".../ad/abc.jpg". fullPath below is rebuilt the
                                // same way so that showImgGroup finds the file.
                                FileChooseUtil.downloadFile(ad_image, filePath, Uri.parse(ad_image).getLastPathSegment());
                                String fullPath = new StringBuilder(filePath)
                                        .append(File.separator)
                                        .append(Uri.parse(ad_image).getLastPathSegment())
                                        .toString();
                                DBManager.getInstance(SplashActivity.this).saveOpenAd(openAd, fullPath);
                            }
                            // The jump rules are requested after any ad type, including types that
                            // store nothing above.
                            return Api.createApi(AdService.class).getAppJumpRule();
                        }
                    })
                    .subscribe(new BaseSubscriber<TResult<AppJumpRule>>() {
                        @Override
                        public void onNext(TResult<AppJumpRule> appJumpRuleResult) {
                            super.onNext(appJumpRuleResult);
                            AppJumpRule appJumpRule = appJumpRuleResult.getResultData();
                            // One rule is saved for each of the three keys, overwriting the
                            // earlier value under that key.
                            DBManager.getInstance(SplashActivity.this).saveAppJumpRule("tmall", appJumpRule.getTmall());
                            DBManager.getInstance(SplashActivity.this).saveAppJumpRule("jd", appJumpRule.getJd());
                            DBManager.getInstance(SplashActivity.this).saveAppJumpRule("taobao", appJumpRule.getTaobao());
                        }

                        @Override
                        public boolean onLoadError(String message) {
                            // When the base subscriber reports a load error, the stored ad is
                            // overwritten with a null ad and an empty path before the default
                            // handling runs.
                            DBManager.getInstance(SplashActivity.this).saveOpenAd(null, "");
                            return super.onLoadError(message);
                        }
                    });
        }
    }

    /**
     * Cancels the current timer first so that its onFinish cannot call jump a second time. It then
     * waits one second and calls jump.
     */
    private void countOneMinuteJump() {
        countDownTimer.cancel();
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jump();
            }
        };
        countDownTimer.start();
    }

    /**
     * The click link and display tag are only used once the video first reaches the ready state.
     */
    private void showVideoGroup(final String viderUrl,
                                final String syncLink,
                                String display_tag,
                                final String guid,
                                final String title) {
        initPlayer(viderUrl, syncLink, display_tag, guid, title);
        playerView.setResizeMode(2);
    }

    private void initPlayer(String videoUrl, String clickUrl, String display_tag, String guid, String title) {
        // Builds the player only when none exists. Within this class initPlayer runs only from
        // onCreate, so a player released in onStop is not rebuilt.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(
                    this).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
            // Volume is muted and one item repeats, so the video keeps looping until the timer or
            // a tap ends the screen.
            player.setVolume(0);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            DataSource.Factory dataSourceFactory = ExoPlayerDownUtil.INSTANCE.buildDataSourceFactory();
            // A download request recorded for this URL means a copy was queued by an earlier
            // launch, and it is played through DownloadHelper. Otherwise the URL is streamed
            // progressively.
            DownloadRequest downloadRequest = ExoPlayerDownUtil.INSTANCE.getDownloadTracker().getDownloadRequest(Uri.parse(videoUrl));
            MediaSource mediaSource = (downloadRequest != null)
                    ? DownloadHelper.createMediaSource(downloadRequest, dataSourceFactory)
                    : new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoUrl));
            player.prepare(mediaSource);
            playerView.setPlayer(player);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // State 3 is Player.STATE_READY. Only the first change that reaches ready
                    // while set to play shows the ad; later ones, e.g. after rebuffering, are ignored.
                    if (playWhenReady && playbackState == 3 && !videoAdStarted) {
                        // The countdown starts only here, so a video that never becomes ready
                        // never starts the long timer and relies on onPlayerError instead.
                        videoAdStarted = true;
                        countDownTimer.start();
                        videoGroup.setVisibility(View.VISIBLE);
                        mLogoImg.setVisibility(View.GONE);
                        mJump.setVisibility(View.VISIBLE);
                        mImgAd.setVisibility(View.GONE);
                        // Boolean.valueOf returns true only for the string "true", ignoring case.
                        // Null or any other value hides the tag.
                        videoAd.setVisibility(Boolean.valueOf(display_tag) ? View.VISIBLE : View.GONE);
                        // The sync link is hit once, at the moment the video is first shown.
                        NetworkUtil.clickSyncLink(clickUrl);
                        // An empty title sends the one-field event; otherwise the title is sent as
                        // a second field.
                        if (TextUtils.isEmpty(title)) {
                            ZhugeUtil.getInstance().oneElementObject(
                                    "广告播放-android开屏",
                                    "广告ID",
                                    guid);
                        } else {
                            ZhugeUtil.getInstance().twoElementObject(
                                    "广告播放-android开屏",
                                    "广告ID",
                                    guid,
                                    "标题",
                                    title);
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Any playback error falls back to the one-second exit.
                    countOneMinuteJump();
                }
            });
            // The listener is attached before playback is requested, so the first ready state is
            // not missed.
            player.setPlayWhenReady(true);
        }
    }

    private void showImgGroup(String imgPath, final String guid, final String title) {
        // Only a file already downloaded by an earlier launch is shown. A missing file leads
        // straight to the one-second exit.
        if (new File(imgPath).exists()) {
            // Skipping the memory cache means a file rewritten under the same name is decoded
            // fresh instead of served from memory.
            Glide.with(this).load(new File(imgPath)).apply(new RequestOptions().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide apply its normal failure handling to the target.
                    // The one-second fallback exit is started on this path.
                    countOneMinuteJump();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Because this method returns true, Glide does not set the drawable on the
                    // target, so it is set by hand here. The logo is left visible on this path.
                    mImgAd.setImageDrawable(resource);
                    mImgAd.setVisibility(View.VISIBLE);
                    mJump.setVisibility(View.VISIBLE);
                    videoGroup.setVisibility(View.GONE);
                    videoAd.setVisibility(View.GONE);
                    // The long countdown starts only after the image is actually displayed.
                    countDownTimer.start();
                    if (TextUtils.isEmpty(title)) {
                        ZhugeUtil.getInstance().oneElementObject(
                                "广告播放-android开屏",
                                "广告ID",
                                guid);
                    } else {
                        ZhugeUtil.getInstance().twoElementObject(
                                "广告播放-android开屏",
                                "广告ID",
                                guid,
                                "标题",
                                title);
                    }
                    return true;
                }
            }).into(mImgAd);
        } else {
            countOneMinuteJump();
        }
    }

    /**
     * Only the video views are bound to this handler. An ad without a target URL ignores the tap.
     */
    @OnClick({R.id.play_view, R.id.video_group})
    public void clickPlayView() {
        if (TextUtils.isEmpty(jumpToUrl)) {
            return;
        }
        // Cancelling the timer keeps jump from firing while the web page is open. The screen then
        // stays until a key press calls jump through onKeyUp.
        countDownTimer.cancel();
        addMainFragment(WebViewFragment.newInstance(jumpToUrl, true));
        mImgAd.setVisibility(View.GONE);
        mLogoImg.setVisibility(View.GONE);
        mJump.setVisibility(View.GONE);
        videoGroup.setVisibility(View.GONE);
        videoAd.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(showAdTitle)) {
            ZhugeUtil.getInstance().oneElementObject(
                    "广告点击-android开屏",
                    "广告ID",
                    showAdGuid);
        } else {
            ZhugeUtil.getInstance().twoElementObject(
                    "广告点击-android开屏",
                    "广告ID",
                    showAdGuid,
                    "标题",
                    showAdTitle);
        }
    }

    @OnClick(R.id.jump)
    public void clickJump() {
        // Pauses the video before leaving, and cancels the timer so that its onFinish cannot call
        // jump again.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        countDownTimer.cancel();
        jump();
    }

    public void jump() {
        // The first-open flag is cleared before StartActivity starts, so every later launch takes
        // the MainActivity branch. Both token requests run on io threads and are not awaited
        // before finish.
        if (SharedPMananger.getInstance().getIsFirstOpen()) {
            //如果是第一次打开
            Map<String, String> addParams = new HashMap<>(2);
            addParams.put("device_token", SharedPMananger.getInstance().getDeviceToken());
            addParams.put("is_first_open", String.valueOf(true));
            Api.createApi(MineService.class)
                    .postDeviceTokenFirst(addParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> o) {
                            super.onNext(o);
                            Log.i("tag", "发送成功");
                        }
                    });
            SharedPMananger.getInstance().setIsFirstOpen(false);
            startActivity(new Intent(this, StartActivity.class));

        } else {
            //不是第一次打开
            Api.createApi(MineService.class).postDeviceToken(SharedPMananger.getInstance().getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> o) {
                            super.onNext(o);
                            Log.i("tag", "发送成功");
                        }
                    });

            // Only this branch forwards a deep link; a first launch drops it.
            Intent intent = new Intent(this, MainActivity.class);
            dealWithIntents(intent);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Finishing removes the splash screen from the back stack in both branches.
        this.finish();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // While the logo is visible, the back key is swallowed and other keys go to the default
        // handling. The image path never hides the logo, so back stays swallowed while an image ad
        // shows.
        if (mLogoImg.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                isHandle = true;
            }
            isHandle = isHandle || super.onKeyUp(keyCode, event);
        } else {
            // Once the logo is hidden, as with a playing video or an open web page, releasing any
            // key leaves through jump.
            isHandle = true;
            jump();
        }
        return isHandle;
    }

    private void dealWithIntents(Intent intent) {
        // Only ACTION_VIEW launches are handed on, as an ACTION_VIEW with the same link, which the
        // next screen reads.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            intent.setAction(Intent.ACTION_VIEW);
            Bundle bundle = new Bundle();
            Uri data = getIntent().getData();
            if (data != null) {
                intent.setData(data);
                // Query parameters become extras. For example, "?guid=7&type=news" gives guid "7"
                // and type "news"; a missing parameter puts null.
                String guid = data.getQueryParameter("guid");
                String type = data.getQueryParameter("type");
                bundle.putString("guid", guid);
                bundle.putString("type", type);
            }
            intent.putExtras(bundle);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from calling jump after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released whenever the screen stops, including when jump opens the next
        // activity. Nulling it lets clickJump skip the pause.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
