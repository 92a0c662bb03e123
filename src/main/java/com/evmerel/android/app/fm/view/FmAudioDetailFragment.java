/*
 * Shows one audio item's detail page: a header with album and play info, an HTML body rendered in
 * an embedded WebView, tags, recommended audios, a paged comment list, and a bottom bar for
 * upvote, bookmark, comment and share. onCreate reads the arguments, and onChildCreateView binds
 * the views, builds the WebView and starts the detail request. Its response fills fmAudio, which
 * most later steps read and which drives rendering through setAudioDetail and initArticleWebView.
 * WebView progress and page-finish callbacks then start share and tag setup, measure the WebView
 * height and fetch the first comment page. Event-bus subscribers, background audio listeners and
 * an activity scroll listener keep counts, play state and the two tabs in sync, and onDestroy
 * releases all of them.
 */
package com.evmerel.android.app.fm.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.BaseApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.GuessYouLikeAudioRecyclerAdapter;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v2.NewCommentListAdapter;
import com.evmerel.android.app.event.ActionEvent2;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.LoginEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.fm.FmPageJumpUtil;
import com.evmerel.android.app.fm.FmPlayUtil;
import com.evmerel.android.app.fm.FmService;
import com.evmerel.android.app.fm.SlidingTabUtil;
import com.evmerel.android.app.fragment.VideoEnabledWebChromeClient;
import com.evmerel.android.app.fragment.VideoEnabledWebView;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.mine.FullScreenUtil;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.ImagePagerUtils;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.LoadingDialogHelper;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.TargetHandler;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.util.AnalyticsTracker;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.span.ImageSpanUtil;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.widget.MyCoordinatorLayout;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.TagView;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.audioplayer.AudioPlayerFM;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow;
import com.evmerel.android.app.zhuge.ArticleEventKt;
import com.evmerel.android.app.zhuge.ShareAnalyticsKt;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.solrito.skin.SkinCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.share.DefaultShareCallback;
import app.router.UrlRouter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadFunction so RecyclerViewUtil can ask for the next comment page through loadMore,
 * and SkinCallback so a skin switch calls onChangeSkin, which rebuilds the page with the
 * stylesheet that matches the new mode.
 */
public class FmAudioDetailFragment extends BaseFragment implements LoadFunction, SkinCallback {

    @BindView(R.id.coordinatLayout)
    MyCoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_image)
    ImageView gifImageView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.top_avatar)
    ImageView top_avatar;
    @BindView(R.id.top_author)
    TextView top_author;
    @BindView(R.id.number_of_plays)
    TextView numberOfPlays;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.more_audio)
    TextView moreAudio;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.audio_player)
    AudioPlayerFM audioPlayer;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.webview_container)
    FrameLayout webViewContainer;
    @BindView(R.id.webview_layout)
    FrameLayout webViewLayout;
    @BindView(R.id.tags)
    TagLayout tagLayout;
    @BindView(R.id.tag_follow)
    ImageView tagFollow;
    @BindView(R.id.tag_number_of_follow)
    TextView tagNumberOfFollow;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.author_description)
    TextView authorDescription;
    @BindView(R.id.focus)
    ImageView focus;
    @BindView(R.id.author_layout)
    LinearLayout authorLayout;
    @BindView(R.id.web_author_layout)
    RelativeLayout webAuthorLayout;
    @BindView(R.id.guess_you_like_layout)
    LinearLayout guessYouLikeLayout;
    @BindView(R.id.guess_you_like_list)
    RecyclerView guessYouLikeList;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottom_layout_parent)
    FrameLayout bottomParentLayout;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.click_to_comment)
    TextView clickToComment;
    @BindView(R.id.upvote_layout)
    RelativeLayout upvoteLayout;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.number_of_collect)
    TextView numberOfCollect;
    @BindView(R.id.number_of_subscriber)
    TextView numberOfSubscriber;
    @BindView(R.id.subscribe)
    ImageView subscribe;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.special_title)
    TextView specialTitle;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.leave_message_layout)
    RelativeLayout leaveMessageLayout;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.bottom_close)
    ImageView bottomClose;
    @BindView(R.id.banner_ad_bottom)
    ImageView mBottomAd;
    @BindView(R.id.layout_ad_top)
    RelativeLayout layoutAdTop;
    @BindView(R.id.layout_ad_bottom)
    RelativeLayout layoutAdBottom;
    @BindView(R.id.banner_ad_top)
    ImageView mTopAd;
    @BindView(R.id.top_close)
    ImageView topClose;


    /**
     * Guid taken from the arguments in onCreate. It keys the detail request in getAudioDetail and
     * onLoginChanged, and it is the comment adapter's target id.
     */
    String post_guid;
    JsCallback jsCallback;
    /**
     * Full HTML document built by initArticleWebView and handed to the WebView. Each call replaces
     * it, so it always holds the last rendered version.
     */
    StringBuilder cachedData;
    Dialog dialog;
    View view;
    public VideoEnabledWebView webView;
    public VideoEnabledWebChromeClient webChromeClient;
    String mBottomAdUrl;
    String mBottomSyncLink;
    String mTopAdSyncLink;
    String mTopAdUrl;

    /**
     * Maps each share button's view id to the platform class that performs the share. The listener
     * built in initShare looks up the clicked view's id here, so a button only shares if its id
     * has an entry.
     */
    private static final SparseArray<Class<? extends Platform>> shareButtonToClass;

    static {
        shareButtonToClass = new SparseArray<>();
        shareButtonToClass.append(R.id.share_friends, WeChatTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboSharePlatform.class);
    }

    /**
     * Shortest factory: no jump to comments, no autoplay and no analytics source.
     */
    public static FmAudioDetailFragment newInstance(String post_guid) {
        return newInstance(post_guid, false);
    }

    /**
     * Same arguments as the one-argument factory, plus an analytics source stored on the instance.
     * zhuge and setAudioDetail read that source once the detail has loaded.
     */
    public static FmAudioDetailFragment newInstance(String post_guid, String sourceMatomo) {
        FmAudioDetailFragment instance = newInstance(post_guid, false);
        instance.setSourceZhuge(sourceMatomo);
        return instance;
    }

    /**
     * With toComment true, the page scrolls to the comment list once, after the first comment page
     * finishes loading (see onComplete in loadMore), so the list already has content to scroll to.
     */
    public static FmAudioDetailFragment newInstance(String post_guid, boolean toComment) {
        FmAudioDetailFragment fmAudioDetailFragment = new FmAudioDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post_guid", post_guid);
        bundle.putSerializable("toComment", toComment);
        fmAudioDetailFragment.setArguments(bundle);
        return fmAudioDetailFragment;
    }

    public static FmAudioDetailFragment newInstance(String post_guid,
                                                    String paradigmType, String paradigmContext) {
        FmAudioDetailFragment fmAudioDetailFragment = new FmAudioDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        bundle.putString("paradigmType", paradigmType);
        bundle.putString("paradigmContext", paradigmContext);
        fmAudioDetailFragment.setArguments(bundle);
        return fmAudioDetailFragment;
    }

    /**
     * With autoPlay true, getAudioDetail starts playback once the detail arrives, unless the
     * background player already holds this audio. pageName is passed on to FmPlayUtil as the
     * playing page.
     */
    public static FmAudioDetailFragment newInstance(String post_guid, String pageName, boolean autoPlay) {
        FmAudioDetailFragment fmAudioDetailFragment = new FmAudioDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        bundle.putString("pageName", pageName);
        bundle.putBoolean("autoPlay", autoPlay);
        fmAudioDetailFragment.setArguments(bundle);
        return fmAudioDetailFragment;
    }

    private final long clickTime = 0;

    /**
     * Posts the toComment runnable after the first comment page. onDestroy removes that runnable,
     * so it cannot run against released views.
     */
    private final TargetHandler<Fragment> handler = new TargetHandler<>(this);

    /**
     * starttime is reset on every page start and isFinished turns true on page finish. isFirst
     * makes the share and tag setup in onProgressChanged happen only once per fragment.
     */
    long starttime = 0;
    boolean isFinished = false;
    boolean isFirst = true;

    @SuppressLint("HandlerLeak")
    private final WeakReferenceHandler handler4 = new WeakReferenceHandler(this) {
        @Override
        public void dealWithMessage(Message msg) {
            StringBuilder sb = new StringBuilder();
            sb.append("(function queryImagePosition() {\n");
            sb.append("    var images = document.getElementsByTagName('img');\n");
            sb.append("    for(image in images){" +
                    "        var width = image.clientWidth;\n" +
                    "        var height = image.clientHeight;\n" +
                    "        var y = image.offsetTop;\n" +
                    "        y = y + document.documentElement.scrollTop;\n" +
                    "        window.js_callback.queryImagePositionResult(y,width,height,image.src)\n" +
                    "  }");
            sb.append("})();\n");
            webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };
    /**
     * Scroll offset saved just before jumping to the comment list and restored on the jump back.
     * It starts at 0, so jumping back before any forward jump scrolls to the top.
     */
    int readPosition = 0;
    @SuppressLint("HandlerLeak")
    private final WeakReferenceHandler handler3 = new WeakReferenceHandler(FmAudioDetailFragment.this) {
        @Override
        public void dealWithMessage(Message msg) {
            webView.evaluateJavascript("(function queryAudioPlayerPosition() {\n" +
                    "    var audio_player = document.getElementById('audio-player');\n" +
                    "    var width = audio_player.offsetWidth;\n" +
                    "    var height = audio_player.offsetHeight;\n" +
                    "    var x = audio_player.getBoundingClientRect().left;\n" +
                    "    var y = audio_player.offsetTop;\n" +
                    "    x = x + document.documentElement.scrollLeft;\n" +
                    "    y = y + document.documentElement.scrollTop;\n" +
                    "    window.js_callback.queryAudioPlayerPositionResult(x,y,width,height)\n" +
                    "})();\n", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    };
    @SuppressLint("HandlerLeak")
    private final WeakReferenceHandler webViewHeightHandler = new WeakReferenceHandler(FmAudioDetailFragment.this) {
        @Override
        public void dealWithMessage(Message msg) {
            webView.evaluateJavascript("(function() {\n" +
                    "  return document.body.clientHeight;\n" +
                    "})();\n", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.logTrace("ArticleContentFragment", "document.body.clientHeight:" + value);
                    // evaluateJavascript returns its result as JSON text, so a script result of
                    // null or undefined arrives as the literal string "null" and is skipped.
                    if (value != null && !"null".equals(value)) {
                        // The callback can arrive after onDestroy has set webView to null, so the
                        // view is checked again here.
                        if (webView != null) {
                            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                            // The page height is in CSS pixels and is converted through dpToPx.
                            // For example, "1500" becomes dpToPx(1500f), which is 4500 on a screen
                            // where dpToPx scales by 3. The cast assumes the WebView sits in a
                            // FrameLayout, as set up in onChildCreateView.
                            params.height = ScreenUtils2.dpToPx(Float.parseFloat(value));
                            webView.setLayoutParams(params);
                        }
                    }
                }
            });
        }
    };

    @SuppressLint("HandlerLeak")
    private final WeakReferenceHandler handler5 = new WeakReferenceHandler(this) {
        @Override
        public void dealWithMessage(Message msg) {
            initShare();
            initTags();
        }
    };

    /**
     * One-shot flag from the arguments. onComplete in loadMore clears it the first time it is
     * acted on, so later comment reloads do not jump again.
     */
    boolean toComment = false;

    /**
     * Toggles between the article and the comment list. When the comment list's top already lies
     * within the visible screen, it returns to the saved readPosition and shows the comment icon.
     * Otherwise it saves the current scroll and moves to the comment list, showing the article
     * icon. The matching tab is selected and an analytics event is sent either way.
     */
    public void clickToCommentListPart() {
        int scrollViewY = nestedScrollView.getScrollY();
        webView.getMeasuredHeight();
        int commentLayoutTop = commentListLayout.getTop();
        LogUtils.logDebug("audio", "comment top:" + commentLayoutTop);
        // Before the comment list has been laid out its top reads 0, so the bottom of the
        // recommendation block, which sits directly above it, stands in as the target.
        if (commentLayoutTop == 0) {
            commentLayoutTop = guessYouLikeLayout.getBottom();
        }
        LogUtils.logDebug("audio", "guessYouLikeLayout.getBottom():" + guessYouLikeLayout.getBottom());
        // Example: with scrollY 0, screenHeight 2000 and commentLayoutTop 3500, 2000 is not
        // greater than 3500, so the else branch saves 0 and scrolls to 3500. Pressed again at
        // scrollY 3500, 5500 is greater than 3500, so it scrolls back to 0.
        if (scrollViewY + screenHeight > commentLayoutTop) {
            //手动选择第一个tab
            slidingTabUtil.selectTab(0, true);
            nestedScrollView.smoothScrollTo(0, readPosition);
            comment.setImageResource(R.drawable.comment);
            AnalyticsTracker.getInstance().trackEvent("comment_click_to_article_content");
            ZhugeUtil.getInstance5().sendEvent("FM音频－点击查看正文", new JSONObject());
        } else {
            //手动选择第二个tab
            slidingTabUtil.selectTab(1, true);
            // Saved before scrolling, so the return trip lands where the reader left the body.
            readPosition = nestedScrollView.getScrollY();
            nestedScrollView.smoothScrollTo(0, commentLayoutTop);
            comment.setImageResource(R.drawable.article);
            AnalyticsTracker.getInstance().trackEvent("article_click_to_comment_list");
            ZhugeUtil.getInstance5().sendEvent("FM音频－点击查看评论", new JSONObject());
        }
    }

    /**
     * Directed variant used by tab selection. It moves only toward the requested section, and does
     * nothing when the page is already there. Example: when the comment list is visible and
     * toCommentList is true, neither branch runs.
     */
    public void clickToCommentListPart(boolean toCommentList) {
        int scrollViewY = nestedScrollView.getScrollY();
        int commentLayoutTop = commentListLayout.getTop();
        LogUtils.logDebug("audio", "clickToCommentListPart,scrollY + screenHeight:+" + (screenHeight + scrollViewY));
        LogUtils.logDebug("audio", "clickToCommentListPart,top:+" + commentLayoutTop);
        if (scrollViewY + screenHeight > commentLayoutTop) {
            if (!toCommentList) {
                LogUtils.logDebug("audio", "clickToCommentListPart,toComment:+" + toCommentList);
                LogUtils.logDebug("audio", "clickToCommentListPart,跳到音频阅读位置");
                nestedScrollView.smoothScrollTo(0, readPosition);
                comment.setImageResource(R.drawable.comment);
                AnalyticsTracker.getInstance().trackEvent("comment_click_to_article_content");
                ZhugeUtil.getInstance5().sendEvent("FM音频－点击查看正文", new JSONObject());
            }
        } else if (toCommentList) {
            LogUtils.logDebug("audio", "clickToCommentListPart,跳到评论列表");
            readPosition = nestedScrollView.getScrollY();
            nestedScrollView.smoothScrollTo(0, commentLayoutTop);
            comment.setImageResource(R.drawable.article);
            AnalyticsTracker.getInstance().trackEvent("article_click_to_comment_list");
            ZhugeUtil.getInstance5().sendEvent("FM音频－点击查看评论", new JSONObject());
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout inflation and view binding must come first, because everything below touches
        // bound views.
        view = inflater.inflate(R.layout.fragment_fm_audio_detail, container, false);
        ButterKnife.bind(this, view);
        title.setText("音频详情");
        // The WebView is built in code and inserted at index 0 of webViewLayout. Image views that
        // imageHandler adds later therefore draw above it.
        webView = new VideoEnabledWebView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        webViewLayout.addView(webView, 0);
        // Registered before the detail request starts, so comment, login and action events are
        // already received while it runs.
        EventBusHelper.registerSafely(this);
        getAudioDetail();

        ScreenUtils2.screenHeight();
        commentAdapter = new NewCommentListAdapter(getContext(), "commentArticle");
        // Replies and new comments from this page are tied to this guid through the adapter.
        commentAdapter.setCommentTargetId(post_guid + "");
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own, and MyLinearLayoutManager lays out the list inside it.
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commentList.setAdapter(commentAdapter);
        // Touching the list asks RecyclerViewUtil to load the next page if needed. The lambda
        // reads mRecyclerViewUtil only at touch time, so assigning that field two lines later is
        // enough.
        commentList.setOnTouchListener((v, event) -> {
            mRecyclerViewUtil.autoLoad();
            return false;
        });
        mRecyclerViewUtil = new RecyclerViewUtil(null, commentList, this);
        commentAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

        // Settings and clients are attached here. The page itself is only loaded later, by
        // initArticleWebView once fmAudio exists.
        initWebView();
        return view;
    }

    /**
     * runnable is the deferred toggle posted for toComment. screenHeight is read once in onCreate
     * and used in every "is the comment list visible" test.
     */
    final SlidingTabUtil slidingTabUtil = new SlidingTabUtil();
    final Runnable runnable = () -> clickToCommentListPart();
    int screenHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set by a newInstance factory. A key that was not supplied reads
        // as null for strings and false for booleans, so for example the one-argument factory
        // leaves autoPlay false.
        post_guid = getArguments().getString("post_guid");
        toComment = getArguments().getBoolean("toComment");
        screenHeight = ScreenUtils2.screenHeight();
        playingPageName = getArguments().getString("pageName");
        autoPlay = getArguments().getBoolean("autoPlay");
    }

    /**
     * The author layout and the avatar both open the author's page, and only when the detail with
     * an author has loaded.
     */
    @OnClick({R.id.author_layout, R.id.avatar})
    public void gotoAuthorFragment() {
        if (fmAudio != null && fmAudio.getAuthor() != null) {
            AuthorFragment.openAuthorUser(getContext(), fmAudio.getAuthor());
        }
    }

    /**
     * Number of comments loaded so far, used as the offset of the next page.
     * notifyCommentListChanged resets it to 0 to reload from the start.
     */
    int offset = 0;

    /**
     * Builds the share popup from fmAudio's share fields and shows it over the fragment's root
     * view at 0,0. Does nothing until the detail has loaded.
     */
    @OnClick(R.id.share)
    public void clickToShare() {
        if (fmAudio == null) {
            return;
        }
        new BtShareLinkPopWindow.Builder()
                .setShareTitle(fmAudio.getShareTitle())
                .setShareDescription(fmAudio.getShare_description())
                .setShareImgUrl(fmAudio.getShareImgUrl())
                .setShareLink(fmAudio.getShareLink())
                .setEntityGuid(fmAudio.getGuid())
                .setShareEntity(fmAudio)
                .setContext(getContext())
                .build().showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Subscribe
    public void createComment(ObjectEvent event) {
        if ("reply_comment".equals(event.getSubtype())) {
            String targetId = event.getType();
            Comment replyComment = (Comment) event.getPayload();
            String commentId = String.valueOf(replyComment.getComment_id());
            String username = replyComment.getUser().username;
            CommentUtil.showCommentDialog(getContext(), targetId, commentId, username, "fm_audios");
        }
    }

    @Subscribe
    public void createCommentSuccess(CommentEvent commentEvent) {
        if (commentEvent.getEventId() == 0) {
            fmAudio.setNumber_of_comments(fmAudio.getNumber_of_comments() + 1);
            String num = String.valueOf(fmAudio.getNumber_of_comments());
            numberOfComment.setText(num);
            numberOfComment.setVisibility(View.VISIBLE);
        }
    }

    boolean autoPlay = false;

    @OnClick(R.id.click_to_comment)
    public void clickToComment() {
        if (fmAudio != null) {
            CommentUtil.createComment(getContext(), String.valueOf(fmAudio.getGuid()), "fm_audios");
        }
    }

    @OnClick(R.id.recentPlay)
    public void clickRightMore() {
    }

    final List<String> titles = new ArrayList<>();

    @OnClick(2131362455)
    public void clickToCommentList() {
        if (fmAudio != null) {
            scrollToTop();
            clickToCommentListPart();
        }
    }

    /**
     * The layout stays unclickable until the callback runs, so repeated taps cannot send
     * overlapping cancel requests. The callback deletes the audio id from the local "upvote"
     * table, which is the record clickUpvote and setBottomInfo consult for logged-out users.
     */
    public void cancelUpvote() {
        upvoteLayout.setClickable(false);
        if (fmAudio != null) {
            UsuallyServiceUtil.cancelUpvote(fmAudio.getGuid(), fmAudio.getNumber_of_upvotes(), fmAudio, getContext(), (id, vote) -> {
                upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumb_up));
                fmAudio.setUpvoteState(false);
                TextViewUtils.setTextOrHide(numberOfUpvote, fmAudio.getNumber_of_upvotes());
                DBManager.getInstance(getContext()).deleteByGuid("upvote", fmAudio.getAudioId() + "");
                upvoteLayout.setClickable(true);
            });
        }
    }

    /**
     * Mirror of cancelUpvote. Clicks are blocked until the callback, and the callback adds the
     * audio id to the local "upvote" table only if it is absent, so repeated upvotes leave one
     * row.
     */
    public void upvote() {
        upvoteLayout.setClickable(false);
        if (fmAudio != null) {
            UsuallyServiceUtil.upvote(fmAudio.getGuid(), fmAudio.getNumber_of_upvotes(), fmAudio, (id, vote) -> {
                upvoteAnimate();
                fmAudio.setUpvoteState(true);
                TextViewUtils.setTextOrHide(numberOfUpvote, fmAudio.getNumber_of_upvotes());
                DBManager.getInstance(getContext()).addIfAbsent("upvote", fmAudio.getAudioId() + "");
                upvoteLayout.setClickable(true);
            });
        }
    }

    /**
     * The pivot is the icon's bottom-left corner, so the rotation through 0, -15 and 0 degrees
     * tilts the thumb around its base before the filled icon replaces it.
     */
    public void upvoteAnimate() {
        upvote.setPivotX(0.0F);
        upvote.setPivotY(upvote.getBottom());
        AnimationHelper.rotateWithInterpolator(upvote, new AccelerateInterpolator(), 0.0F, -15.0F, 0.0F);
        upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
    }

    @Override
    public int getDefaultMarginBottom() {
        return ScreenUtils2.dpToPx(56.0F);
    }

    /**
     * Fetches a WebView request itself with OkHttp, copying the WebView's request headers, and
     * returns the body as a WebResourceResponse. The call is synchronous, so it blocks the
     * WebView's request thread until the response arrives.
     */
    private WebResourceResponse getNewResponse(String url, Map<String, String> requestHeaders) {
        Response response = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder request1 = new Request.Builder();
            request1.url(url.trim()).addHeader("Access-Control-Allow-Origin", "*");
            for (String key : requestHeaders.keySet()) {
                request1.addHeader(key, requestHeaders.get(key));
            }
            response = client.newCall(request1.build()).execute();
            // Uses the Content-Type header if present, otherwise the body's media type.
            String contentType = response.header("Content-Type", response.body().contentType().toString());
            // Strips the charset so only the MIME type remains. Example: "text/html;
            // charset=UTF-8" loses "charset=UTF-8" case-insensitively, becoming "text/html; ". The
            // semicolon step then yields "text/html".
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            // The encoding is the body's declared charset, or UTF-8 when none is declared. The
            // body stream is handed to the WebView, which reads it.
            return new WebResourceResponse(
                    contentType,
                    response.body().contentType().charset(StandardCharsets.UTF_8).name(),
                    response.body().byteStream()
            );
        } catch (Exception e) {
            // Any failure, including a missing content type, closes the response and returns null,
            // which lets the WebView load the URL itself.
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    /**
     * Renders everything that depends on fmAudio: recommendations, tabs, play indicator, header,
     * author block and the HTML body. setAudioDetail calls it after the detail arrives, and
     * onChangeSkin calls it again, so each step has to tolerate repeats.
     */
    public void initArticleWebView() {
        if (fmAudio == null) {
            return;
        }
        recommendAudios();
        initSlidingTab();
        // The floating play indicator appears only when the background player's current audio is
        // this one. It is animated while playing and still while paused, and left unchanged
        // otherwise.
        if(BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId()==fmAudio.getAudioId()){
            if (BackgroundAudioManager.getInstance(getContext()).isPlaying()) {
                gifImageView.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImage(gifImageView, R.drawable.word_play, true,getContext());
            } else if (BackgroundAudioManager.getInstance(getContext()).isPaused()) {
                gifImageView.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImage(gifImageView, R.drawable.word_play, false,getContext());
            }
        }
        gifImageView.setOnClickListener(v -> {
            AudioMainActivity.startSelf(getContext(), fmAudio);
            ZhugeUtil.getInstance5().sendEvent("FM音频-悬浮条点击", new JSONObject());
        });
        audioTitle.setText(fmAudio.getTitle());
        GlideUtil.loadCirclePic(getContext(), fmAudio.getFmAlbumImage(), top_avatar);
        if (fmAudio.getFmAlbum() != null) {
            numberOfSubscriber.setVisibility(View.VISIBLE);
            numberOfSubscriber.setText(NumberFormatUtil.formatCount(fmAudio.getFmAlbum().getNumber_of_followers()) + "订阅");
        } else {
            numberOfSubscriber.setVisibility(View.GONE);
        }
        top_author.setText(fmAudio.getAudioParentTitle());
        numberOfPlays.setText(NumberFormatUtil.formatCount(fmAudio.getNumber_of_plays()));
        // time_published is in seconds and the formatter takes milliseconds. For example,
        // 1700000000 becomes 1700000000000.
        time.setText(DateFormatHelper.formatRelativeTime(fmAudio.getTime_published() * 1000L));
        moreAudio.setVisibility(View.VISIBLE);
        moreAudio.setOnClickListener(view -> {
            FmPageJumpUtil.gotoFmHomeFragment(getContext());
        });
        audioPlayer.initAudio(fmAudio);

        // These listeners keep the player widget and the indicator in step with background
        // playback. onDestroy removes them.
        BackgroundAudioManager.getInstance(getContext()).addAudioListener(audioListener);
        BackgroundAudioManager.getInstance(getContext()).addServiceListener(serviceListener);
        if (fmAudio.getAuthor() != null) {
            GlideUtil.loadCirclePic(getContext(), fmAudio.getAuthorAvatar(), avatar);
            VerifiedBadgeUtil.applyVBadgeToAvatar(avatar, fmAudio.getAuthor());
            VerifiedBadgeUtil.setAuthorNameSpan(authorName, fmAudio.getAuthor());
            SpannableStringBuilder builtName = VerifiedBadgeUtil.buildNameWithBadge("主播：" + fmAudio.getAuthor().username, fmAudio.getAuthor());
            authorName.setText(ImageSpanUtil.htmlToSpanned(getContext(), builtName.toString()));
            authorDescription.setText(fmAudio.getAuthor().signature);
            // For an author whose user_group_id is "340" the follow button is hidden. For all
            // other authors it shows the current following state.
            if ("340".equals(fmAudio.getAuthor().user_group_id)) {
                focus.setVisibility(View.GONE);
            } else {
                focus.setVisibility(View.VISIBLE);
                if (fmAudio.getAuthor().is_current_user_following()) {
                    focus.setImageResource(R.drawable.ic_focused);
                } else {
                    focus.setImageResource(R.drawable.ic_focus);
                }
            }
            webAuthorLayout.setVisibility(View.VISIBLE);
        } else {
            webAuthorLayout.setVisibility(View.GONE);
        }
        summary.setText(fmAudio.getDescription());
        // The document is rebuilt from scratch on each call. Head styles come from the app's
        // assets, followed by a body whose class reflects the text-size preference, the audio's
        // main HTML and article.js.
        cachedData = new StringBuilder();
        String css;
        // The stylesheet is chosen at build time, so a change of night mode only shows after the
        // page is rebuilt, which onChangeSkin does.
        if (NightModeManager.isNightModeOn()) {
            css = "main_night.css";
        } else {
            css = "main.css";
        }
        LogUtils.logDebug("css", css);
        cachedData.append("<!DOCTYPE html>\n" + "<html lang=\"zh_CN\">\n" + "  <head>\n" + "    <meta charset=\"utf-8\">\n"
                + "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n"
                + "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "   <link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">\n"
                + "   <link rel=\"stylesheet\" href=\"./index_files/css/common.css\">\n"
                + "   <link rel=\"stylesheet\" href=\"./index_files/css/" + css + "\">\n"
                + "  </head>"
        );
        // Example: preference "big" gives a body class of large_font, "small" gives small_font,
        // and any other value gives a plain body.
        if ("small".equals(AppPreferences.getInstance().getTextSize())) {
            cachedData.append("<body class=\"small_font\">");
        } else if ("big".equals(AppPreferences.getInstance().getTextSize())) {
            cachedData.append("<body class=\"large_font\">");
        } else {
            cachedData.append("<body>");
        }
        cachedData.append("<div class=\"article\" style=\"text-align:justify;\">\n");
        cachedData.append("<div class=\"inner\">" + fmAudio.getMain() + "</div></div>");
        cachedData.append("</body>\n" +
                "<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>");
        cachedData.append("</html>");
        cachedData.trimToSize();
        webView.loadDataWithBaseURL("file:///android_asset/", this.cachedData.toString(), "text/html", null, "http://www.baidu.com");
    }

    /**
     * The tab titles are filled only while fewer than two exist, so repeat calls from onChangeSkin
     * do not append duplicates. Example: 0 comments gives a bare comment title, and 12 comments
     * gives the comment title followed by 12 in parentheses. The count is fixed at the first call.
     */
    private void initSlidingTab() {
        if (titles.size() < 2) {
            titles.add("详情");
            if (fmAudio.getNumber_of_comments() == 0) {
                titles.add("评论");
            } else {
                titles.add("评论（" + fmAudio.getNumber_of_comments() + "）");
            }
        }
        // The listener is attached before init, so selections made during setup already reach
        // onTabSelectedListener. Init errors are only printed, leaving the tabs unset.
        slidingTabUtil.setOnTabSelectedListener(onTabSelectedListener);
        try {
            slidingTabUtil.init(slidingTab, viewpager, getContext(), getChildFragmentManager(), titles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hooks the activity scroll callback that switches the selected tab as the reader scrolls.
        monitorScroll();
    }

    /**
     * Reads fmAudio without a null check. Its caller clickCollect checks for null first. The
     * callback shows a toast, flips the cached state and redraws the count and icon from fmAudio.
     */
    public void collect() {
        UsuallyServiceUtil.bookmark(fmAudio.getGuid(), fmAudio.getNumber_of_bookmarks(), fmAudio, (id, vote) -> {
            ToastUtils2.showShortText2("收藏成功");
            fmAudio.setCollectState(true);
            TextViewUtils.setTextOrHide(numberOfCollect, fmAudio.getNumber_of_bookmarks());
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collected));
        });
    }

    /**
     * Reverse of collect, with the same precondition that fmAudio is already loaded.
     */
    public void cancelCollect() {
        UsuallyServiceUtil.cancelBookmark(fmAudio.getGuid(), fmAudio.getNumber_of_bookmarks(), fmAudio, (id, vote) -> {
            ToastUtils2.showShortText2("取消收藏");
            fmAudio.setCollectState(false);
            TextViewUtils.setTextOrHide(numberOfCollect, fmAudio.getNumber_of_bookmarks());
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect));
        });
    }

    @OnClick({R.id.upvote_layout})
    public void clickUpvote() {
        if (fmAudio == null) {
            return;
        }
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            if (!fmAudio.getIf_current_user_voted()) {
                upvote();
            } else {
                cancelUpvote();
            }
        } else if (DBManager.getInstance(getContext())
                .existsGuid("upvote", fmAudio.getAudioId() + "")) {
            cancelUpvote();
        } else {
            upvote();
        }
    }

    @OnClick(R.id.collect)
    public void clickCollect() {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
        } else {
            if (fmAudio == null) {
                return;
            }
            if (!fmAudio.getIf_current_user_bookmarked()) {
                collect();
            } else {
                cancelCollect();
            }
        }

    }

    /**
     * Inflates the share bar from its ViewStub and wires the three buttons. A ViewStub can be
     * inflated only once, and the isFirst guard in onProgressChanged keeps this method to a single
     * call.
     */
    void initShare() {
        View shareLayout = ((ViewStub) view.findViewById(R.id.share_viewstub)).inflate();
        View logo = shareLayout.findViewById(R.id.share_image);
        logo.setVisibility(View.GONE);
        TextView wechat = shareLayout.findViewById(R.id.share_wechat);
        TextView friend = shareLayout.findViewById(R.id.share_friends);
        TextView weibo = shareLayout.findViewById(R.id.share_weibo);
        View.OnClickListener listener = v -> {
            int id = v.getId();
            // A loading dialog is created on every tap and is dismissed only once the share image
            // is ready.
            dialog = LoadingDialogHelper.createLoadingDialog(getContext());
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            if (platformClass != null) {
                // The cover image is fetched through Glide, bypassing the memory cache, and serves
                // as both the large image and the thumbnail of a web-page share. The share and its
                // analytics event run once the bitmap is ready.
                Glide.with(this)
                        .asBitmap().load(fmAudio.getAudioImageUrl())
                        .apply(new RequestOptions().skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareContent shareContent = new ShareContent(fmAudio);
                        shareContent.setBigImage(resource);
                        shareContent.setThumb_image(resource);
                        shareContent.setType(ShareContent.WEB_PAGE);
                        shareContent.setAddition(getContext());
                        dialog.dismiss();
                        Platform platform = SocialComm.getPlatform(getContext(), platformClass);
                        platform.share(shareContent, new DefaultShareCallback(fmAudio, platformClass));
                        ShareAnalyticsKt.trackShareToAny(fmAudio, "音频详情", platform.getPlatformName());
                    }
                });
            }
        };
        wechat.setOnClickListener(listener);
        friend.setOnClickListener(listener);
        weibo.setOnClickListener(listener);
    }

    @OnClick(R.id.subscribe)
    public void clickFocus() {
        if (fmAudio == null || fmAudio.getFmAlbum() == null) {
            return;
        }
        FmAlbum fmAlbum = fmAudio.getFmAlbum();

        if (TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
            VerifyLoginUtil.loginWithSource(getContext(), "关注");
        } else if (!fmAlbum.is_current_user_following()) {
            focus(fmAlbum);
        } else {
            cancelFocus(fmAlbum);
        }
    }

    @OnClick(R.id.focus)
    public void clickAuthorFocus() {
        if (fmAudio == null || fmAudio.getAuthor() == null) {
            return;
        }
        if (fmAudio.getAuthor().is_current_user_following()) {
            cancelFocusAuthor();
        } else {
            focusAuthor();
        }
    }

    public void cancelFocusAuthor() {
        // The author follow and unfollow requests and the album subscribe and unsubscribe requests
        // change the icon and the cached flag only in onNext, so the displayed state moves only
        // after the server answers. RxLife ties each request to this fragment's lifecycle.
        Api.createRX(MineService.class)
                .unfocusUser(fmAudio.getAuthor().user_guid + "")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        focus.setImageResource(R.drawable.ic_focus);
                        fmAudio.getAuthor().set_current_user_following(false);
                        ToastUtils2.showShortCharSequence("取消关注");
                    }
                });
    }

    public void focus(FmAlbum fmAlbum) {
        // The subscription is keyed by the audio's parent id, and the passed album object only
        // receives the new following flag.
        Api.createRX(UsuallyService.class)
                .postSubscribe(fmAudio.getAudioParentId() + "")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        subscribe.setImageResource(R.drawable.ic_subscribed);
                        fmAlbum.set_current_user_following(true);
                        ToastUtils2.showShortCharSequence("关注成功");
                    }
                });
    }

    public void focusAuthor() {
        Api.createRX(MineService.class)
                .focusUser(fmAudio.getAuthor().user_guid + "")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        focus.setImageResource(R.drawable.ic_focused);
                        fmAudio.getAuthor().set_current_user_following(true);
                        ToastUtils2.showShortCharSequence("关注成功");
                    }
                });
    }

    public void cancelFocus(FmAlbum fmAlbum) {
        Api.createRX(UsuallyService.class)
                .deleteSubscribe(fmAudio.getAudioParentId() + "")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        subscribe.setImageResource(R.drawable.ic_subscribe);
                        fmAlbum.set_current_user_following(false);
                        ToastUtils2.showShortCharSequence("取消关注");
                    }
                });
    }

    /**
     * Collapses the app bar so only 44dp of the top layout stays visible, by setting the
     * behavior's offset directly. Example: with a 600px top layout and dpToPxInt(44) giving 132,
     * the offset becomes -468. Behaviors other than AppBarLayout.Behavior are left untouched.
     */
    public void scrollToTop() {
        int height = topLayout.getMeasuredHeight() - ScreenUtils2.dpToPxInt(44);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(-height);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The cache mode is picked once, at setup: normal loading when connected, otherwise cached
        // copies are preferred over the network.
        if (NetworkUtil2.getInstance().isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //适应屏幕并放大
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // File URLs may not read other file or web origins. The page's own assets still load
        // through the asset base URL.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        // Exposed to page scripts as window.js_callback, the name the injected scripts in handler3
        // and handler4 call.
        jsCallback = new JsCallback();

        // Add javascript interface
        webView.addJavascriptInterface(jsCallback, "js_callback");

        // The container, video frame and progress bar let the chrome client move HTML5 video into
        // full screen.
        webChromeClient = new VideoEnabledWebChromeClient(webViewContainer, videoView, new ProgressBar(getContext()), webView) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                return super.onConsoleMessage(cm);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress passing 30, then 45, then 80 fires once, at 45, and isFirst
                // blocks every later tick.
                if (isFirst) {
                    if (newProgress >= 40) {
                        handler5.sendEmptyMessageDelayed(0, 500);
                        isFirst = false;
                    }
                }
            }
        };
        // Entering or leaving full-screen video switches the activity's full-screen landscape
        // mode.
        webChromeClient.setOnToggledFullscreen(fullscreen -> FullScreenUtil.setFullScreenLandscape(getActivity(), fullscreen));
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient() {

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                WebResourceResponse imageResponse = shouldInterceptRequest(view, url);
                if (imageResponse != null) {
                    return imageResponse;
                }
                return getNewResponse(url, request.getRequestHeaders());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("png") || url.contains("jpg") || url.contains("jpeg")
                        || url.contains("gif") || url.contains("webp")) {
                    // Glide downloads or reuses a cached file, and get() blocks the WebView's
                    // request thread until it is done.
                    Future<File> file =
                            Glide.with(FmAudioDetailFragment.this)
                                    .asFile()
                                    .load(url)
                                    .submit();
                    try {
                        File imageFile = file.get();
                        FileInputStream fileInputStream = new FileInputStream(imageFile);
                        LogUtils.logDebug("webResourceResponse", "是否为空" + (webResourceResponse == null));
                        String mineType = AppCommonUtils.getMimeType(url);
                        webResourceResponse = new WebResourceResponse(mineType, "UTF-8", fileInputStream);
                    } catch (Exception e) {
                        // Any failure in download or file opening serves the bundled placeholder
                        // instead.
                        webResourceResponse = showPlaceHolder();
                    }
                    // The result goes through the shared webResourceResponse field, which the next
                    // intercepted image overwrites.
                    return webResourceResponse;
                } else {
                    // For non-image URLs the base client returns null, which sends the request
                    // overload on to getNewResponse.
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isFinished = true;
                webViewHeightHandler.sendEmptyMessage(0);
                if (NetworkUtil2.getInstance().isConnected()) {
                    loadMore();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // starttime marks the load start. Offline, the parent is asked to lay out again,
                // since cached content may arrive without further network callbacks.
                super.onPageStarted(view, url, favicon);
                starttime = System.currentTimeMillis();
                if (!NetworkUtil2.getInstance().isConnected()) {
                    view.getParent().requestLayout();
                }
            }

            @RequiresApi(api = 21)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only errors on the main document reload the page. A failed sub-resource such as
                // an image is left alone.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame())
                    webView.reload();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                if (getActivity() == null) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setMessage("ssl证书验证失败")
                        .setPositiveButton("继续", (dialog, which) -> handler.proceed())
                        .setNegativeButton("取消", (dialog, which) -> handler.cancel())
                        .setOnDismissListener(dialog -> handler.cancel())
                        .create().show();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") || url.endsWith(".gif")) {
                    return true;
                } else {
                    UrlRouter.openUrl(getContext(), url);
                }
                return true;
            }


        });
    }

    /**
     * Shared by all intercepted image requests. Each one replaces it before returning it.
     */
    WebResourceResponse webResourceResponse;

    /**
     * Wraps a local file path in a response with a MIME type picked by substring, checked in the
     * order png, jpg, jpeg. Any other extension, or a file that cannot be opened, yields null.
     */
    public WebResourceResponse loadLocalImg(String url1) {
        WebResourceResponse response = null;
        try {
            //将本地文件与响应流关联
            FileInputStream fileInputStream = new FileInputStream(url1);
            //判断图片格式

            if (url1.contains(".png")) {
                response = new WebResourceResponse("image/png", "UTF-8", fileInputStream);
            }
            //如果拿到的是jpg格式的流
            else if (url1.contains(".jpg")) {
                response = new WebResourceResponse("image/jpg", "UTF-8", fileInputStream);
            }
            //如果拿到的是jpeg格式的流
            else if (url1.contains(".jpeg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", fileInputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Serves default.png from the app assets as a PNG. Returns null if the asset cannot be opened.
     */
    public WebResourceResponse showPlaceHolder() {
        try {
            InputStream inputStream = BaseApplication.getInstance().getAssets().open("default.png");
            return new WebResourceResponse("image/png", "UTF-8", inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    NewComment newComment;
    NewCommentListAdapter commentAdapter;


    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>(4);
        map.put("limit", "10");
        map.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        map.put("offset", "" + offset);
        map.put("orderby", "mixed");
        Api.createV2RX(CommentService.class)
                .getNewCommentList(fmAudio.getAudioId(), map)
                .to(RxLife.to(FmAudioDetailFragment.this))
                .subscribe(new BaseSubscriber<TResult<NewComment>>() {
                    @Override
                    public void onNext(TResult<NewComment> result) {
                        super.onNext(result);
                        newComment = result.getResultData();
                        // The first page replaces the adapter's data and shows the comment header
                        // only when comments exist. Later pages append.
                        if (offset == 0) {
                            commentAdapter.setNewComment(newComment);
                            if (newComment.getCommentIds().size() == 0) {
                                leaveMessageLayout.setVisibility(View.GONE);
                            } else {
                                leaveMessageLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            commentAdapter.appendComments(newComment);
                        }
                        mRecyclerViewUtil.stopRefreshing();
                        commentAdapter.notifyDataSetChanged();
                        // Example: with 23 comments in total, the pages move offset to 10, 20 and
                        // then 23. 23 equals the total, so the third page also calls onLoadAll,
                        // which stops further loading.
                        offset += newComment.getCommentIds().size();
                        if (offset == result.getTotal()) {
                            onLoadAll();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The toComment jump waits for the first page to complete, so the list has
                        // height and a real top to scroll to. Clearing the flag first keeps it to
                        // one jump.
                        super.onComplete();
                        if (toComment) {
                            toComment = false;
                            handler.post(runnable);
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.onLoadComplete();
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Subscribe
    public void notifyCommentListChanged(CommentEvent commentEvent) {
        offset = 0;
        mRecyclerViewUtil.resetState();
        loadMore();
    }

    RecyclerViewUtil mRecyclerViewUtil;

    @Subscribe
    public void notifyDataChanged(ObjectEvent event) {
        if ("notify".equals(event.getType())) {
            HashMap map = (HashMap) event.getPayload();
            newComment.setComments(map);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface("js_callback");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            jsCallback = null;
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Pending messages are dropped because their handlers use webView or views that are gone
        // after this point.
        handler.removeCallbacks(runnable);
        webViewHeightHandler.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacksAndMessages(null);
        mRecyclerViewUtil = null;
        // Unregisters from the bus and the audio manager and removes the activity scroll listener,
        // so no later event reaches this destroyed fragment.
        EventBus.getDefault().unregister(this);
        BackgroundAudioManager.getInstance(getContext()).removeAudioListener(audioListener);
        BackgroundAudioManager.getInstance(getContext()).removeServiceListener(serviceListener);
        ((BaseActivity) getActivity()).removeOnScrollListener(mOnScrollListener);
        onTabSelectedListener = null;
        slidingTabUtil.detach();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The tab helper is detached here as well as in onDestroy.
        super.onDetach();
        slidingTabUtil.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginEvent loginEvent) {
        if ("login_success".equals(loginEvent.getAction()) || "logout_success".equals(loginEvent.getAction())) {
            Map<String, String> map = new HashMap<>(5);
            map.put("fields", "number_of_upvotes;number_of_reads;number_of_bookmarks;number_of_plays;number_of_comments;number_of_followers;number_of_audios;is_current_user_following;if_current_user_bookmarked;if_current_user_voted;show_tag_following;authors;tags;main;fm_albums;show_tag_following;full_size_images;featured_image;share_title;share_link;share_description;share_image");
            map.put("fm_album_fields", "number_of_followers;is_current_user_following");
            map.put("images_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.screenWidth()));
            map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
            map.put("featured_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(getContext(), 375.0F),
                    ScreenUtils2.dpToPxWithContext(getContext(), 165.0F)));
            map.put("reward_user_avatar_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.dpToPxInt(25)));
            Api.createRX(FmService.class)
                    .getFmAudioDetail(post_guid, map)
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResult<FmAudio>>() {
                        @Override
                        public void onNext(TResult<FmAudio> result) {
                            super.onNext(result);
                            fmAudio = result.getResultData();
                            LogUtils.logDebug("audio", "fmAudio:" + fmAudio.toString());
                            setBottomInfo();
                            setTopAuthorFocusState();
                            zhuge(fmAudio);
                        }
                    });
        }
    }

    @SuppressLint("HandlerLeak")
    final WeakReferenceHandler imageHandler = new WeakReferenceHandler(FmAudioDetailFragment.this) {
        @Override
        public void dealWithMessage(Message msg) {

            int position = msg.what;
            String image = msg.getData().getString("image");
            int width = ScreenUtils2.dpToPxInt(msg.arg1);
            int height = ScreenUtils2.dpToPxInt(msg.arg2);
            LogUtils.logDebug("imageHandler", "size:" + width + "_" + height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = ScreenUtils2.dpToPxInt(position);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            GlideUtil.loadPic(getContext(), image, imageView);
            LogUtils.logDebug("imageHandler", "imageView add：" + imageView.getWidth() + "_" + imageView.getHeight());
            webViewLayout.addView(imageView, params);
        }
    };

    /**
     * Bridge object exposed to page scripts. Its methods are called on the WebView's JavaScript
     * thread, so queryImagePositionResult passes its work to imageHandler instead of touching
     * views directly.
     */
    public class JsCallback {

        @JavascriptInterface
        public void queryAudioPlayerPositionResult(int x, int y, int width, int height) {
            Message msg = new Message();
            msg.what = y;
            msg.arg1 = width;
            msg.arg2 = height;
        }

        @JavascriptInterface
        public void queryImagePositionResult(int y, int width, int height, String path) {
            ToastUtils2.showShortText2("queryImagePositionResult");
            Message msg = new Message();
            msg.what = y;
            msg.arg1 = ScreenUtils2.screenWidth();
            msg.arg2 = ScreenUtils2.dpToPxInt(100);
            Bundle bundle = new Bundle();
            bundle.putString("image", path);
            msg.setData(bundle);
            LogUtils.logDebug("imageHandler", "queryImagePositionResult：" + width + "_" + height + ",url:" + path);
            imageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void viewPicture(int position) {
            List list = new ArrayList<>();
            if (!TextUtils.isEmpty(fmAudio.getFeaturedImageUrl())) {
                list.add(fmAudio.getFeaturedImageUrl());
            }
            list.addAll(Arrays.asList(fmAudio.getFull_size_images()));
            ImagePagerUtils.openImagePager((Activity) getContext(), list, position);
        }
    }

    /**
     * Adds one clickable TagView per tag, each with 10dp of right and bottom margin. Clicking a
     * tag opens its tag page. A null tag list leaves the layout as it is, and an empty list hides
     * it.
     */
    void initTags() {
        int pSpace = ScreenUtils2.dpToPxInt(10);
        List<Tag> tags = fmAudio.getTags();
        if (tags == null) {
            return;
        }
        if (tags.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                Tag gridDatum = tags.get(i);
                // A null tag, or a fragment no longer attached to a context, stops the loop,
                // leaving the tags added so far.
                if (gridDatum == null || getContext() == null) {
                    return;
                }
                TagView childLayout = new TagView(getContext());
                childLayout.setText(gridDatum.getTag());
                ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(0, 0, pSpace, pSpace);
                childLayout.setLayoutParams(layoutParams1);
                childLayout.setOnClickListener(v -> {
                    AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(gridDatum.getTag_guid()), "", "tag");
                    ((BaseActivity) getContext()).startFragment(fragment, AllTagFragment.class.getName());
                });
                tagLayout.addView(childLayout);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first tag marked as a special column and loads that column's card (cover, title,
     * summary, follower count and follow button). The return after the request means no later
     * column tag is fetched.
     */
    public void showTagMessage() {
        if (fmAudio.getTags() != null) {
            for (int i = 0; i < fmAudio.getTags().size(); i++) {
                Tag tag = fmAudio.getTags().get(i);
                if (tag.isIs_special_column()) {
                    Map<String, String> map = new HashMap<>(3);
                    map.put("tag", tag.getTag());
                    map.put("fields", "number_of_followers;is_current_user_following");
                    int width = ScreenUtils2.screenWidth();
                    // The cover size is the screen width by 11/25 of it. Example: width 1080 gives
                    // "1080_475", since 11880 / 25 truncates to 475.
                    map.put("special_column_cover_image_size", "[\"" + width + "_" + width * 11 / 25 + "\"]");
                    int avatarSize = ScreenUtils2.dpToPxInt(35);
                    map.put("author_image_size", ScreenUtils2.buildPairSpecOf(avatarSize, avatarSize));
                    Api.createRX(TagService.class)
                            .getSpecialColumn(String.valueOf(tag.getTag_guid()), map)
                            .to(RxLife.to(this))
                            .subscribe(new BaseSubscriber<TResult<SpecialColumn>>() {
                                @Override
                                public void onNext(TResult<SpecialColumn> result) {
                                    super.onNext(result);
                                    SpecialColumn column = result.getResultData();
                                    boolean isWifi = NetworkUtil2.getInstance().isWifi();
                                    // The cover is skipped only in save-data mode on a non-Wi-Fi
                                    // connection.
                                    if (!AppPreferences.getInstance().isSaveDataMode() || isWifi) {
                                        GlideUtil.loadPic(FmAudioDetailFragment.this, column.getColumnCoverImageUrl(), banner);
                                    }
                                    specialTitle.setText(column.getTitle());
                                    description.setText(column.getColumn_summary());
                                    tagNumberOfFollow.setText(NumberFormatUtil.formatCount(column.getNumber_of_followers())
                                            + getContext().getResources().getString(R.string.people_has_follow));
                                    if (!column.isIs_current_user_following()) {
                                        tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_upload));
                                    } else {
                                        tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_button_checked));
                                    }
                                    tagFollow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Follow and unfollow need login. On success, the
                                            // icon, the cached flag and the follower count change
                                            // together, with the count adjusted locally by one
                                            // instead of being re-read.
                                            if (AppCommonUtils.isLoggedIn()) {
                                                if (!column.isIs_current_user_following()) {
                                                    UserAnalyticsKt.trackSubscribeColumn(column.getTitle(), "音频内页");
                                                    HashMap<String, String> map1 = new HashMap<>(1);
                                                    Api.createRX(TagService.class)
                                                            .tagGuidFollow("" + column.getTag_guid(), map1)
                                                            .to(RxLife.to(FmAudioDetailFragment.this))
                                                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                                                @Override
                                                                public void onNext(TResult<Object> result1) {
                                                                    super.onNext(result1);
                                                                    ToastUtils2.showShortCharSequence("订阅成功");
                                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_button_checked));
                                                                    column.setIs_current_user_following(true);
                                                                    column.setNumber_of_followers(column.getNumber_of_followers() + 1);
                                                                    tagNumberOfFollow.setText(NumberFormatUtil.formatCount(column.getNumber_of_followers())
                                                                            + getContext().getResources().getString(R.string.people_has_follow));
                                                                }
                                                            });
                                                } else {
                                                    HashMap<String, String> map1 = new HashMap<>(1);
                                                    Api.createRX(TagService.class)
                                                            .cancelGuidTagFollow("" + column.getTag_guid(), map1)
                                                            .to(RxLife.to(FmAudioDetailFragment.this))
                                                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                                                @Override
                                                                public void onNext(TResult<Object> result1) {
                                                                    super.onNext(result1);
                                                                    ToastUtils2.showShortCharSequence("取消订阅");
                                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_video_upload));
                                                                    column.setIs_current_user_following(false);
                                                                    column.setNumber_of_followers(column.getNumber_of_followers() - 1);
                                                                    tagNumberOfFollow.setText(NumberFormatUtil.formatCount(column.getNumber_of_followers())
                                                                            + getContext().getResources().getString(R.string.people_has_follow));
                                                                }
                                                            });
                                                }
                                            } else {
                                                VerifyLoginUtil.loginWithSource(getContext(), "");
                                            }
                                        }
                                    });
                                    // Shows the column card that setAudioDetail hides, and makes
                                    // it open the column's page.
                                    authorLayout.setVisibility(View.VISIBLE);
                                    authorLayout.setOnClickListener(v -> {
                                        AllTagFragment fragment = AllTagFragment.createForGuid(String.valueOf(column.getTag_guid()), "",
                                                "specialColumn");
                                        ((BaseActivity) getContext()).startFragment(fragment, AllTagFragment.class.getName());
                                    });
                                }
                            });
                    return;
                }
            }
        }
    }

    private String playingPageName;
    /**
     * When the background service stops, the player resets to zero progress, shows paused and
     * hides the floating indicator.
     */
    BackgroundAudioManager.ServiceListener serviceListener = new BackgroundAudioManager.ServiceListener() {
        @Override
        public void onStopService() {
            audioPlayer.setProgress(0);
            audioPlayer.showPaused();
            gifImageView.setVisibility(View.GONE);
        }
    };
    /**
     * Mirrors background playback state on the player widget and the floating indicator. Only
     * PLAYING, PAUSED and STOPPED change anything.
     */
    BackgroundAudioManager.AudioListener audioListener = new BackgroundAudioManager.AudioListener() {
        @Override
        public void onProgressChange(float progress) {

        }

        @Override
        public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
            switch (state) {
                case PLAYING:
                    gifImageView.setVisibility(View.VISIBLE);
                    audioPlayer.showPlaying();
                    ImageLoadUtil.loadImage(gifImageView, R.drawable.word_play, true,getContext());
                    break;
                case PAUSED:
                    gifImageView.setVisibility(View.VISIBLE);
                    audioPlayer.showPaused();
                    ImageLoadUtil.loadImage(gifImageView, R.drawable.word_play, false,getContext());
                    break;
                case STOPPED:
                    audioPlayer.showPaused();
                    gifImageView.setVisibility(View.GONE);
                    break;
                default:
                    break;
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
     * The loaded audio detail. It stays null until getAudioDetail succeeds, and onLoginChanged
     * replaces it with a fresh copy.
     */
    FmAudio fmAudio;

    public void getAudioDetail() {
        // The fields list names every count, per-user flag, author and album field, and image size
        // the page renders. Image sizes are derived from screen metrics, with the featured image
        // at 375 by 165 dp.
        Map<String, String> map = new HashMap<>(6);
        map.put("fields", "number_of_upvotes;number_of_reads;number_of_bookmarks;number_of_plays;number_of_comments;number_of_followers;number_of_audios;is_current_user_following;if_current_user_bookmarked;if_current_user_voted;show_tag_following;authors;tags;main;fm_albums;show_tag_following;share_link;full_size_images;featured_image;share_title;share_link;share_description;share_image");
        map.put("fm_album_fields", "number_of_followers;is_current_user_following");
        map.put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        map.put("images_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.screenWidth()));
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        map.put("featured_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(getContext(), 375.0F),
                ScreenUtils2.dpToPxWithContext(getContext(), 165.0F)));
        map.put("reward_user_avatar_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.dpToPxInt(25)));
        Api.createRX(FmService.class)
                .getFmAudioDetail(post_guid, map)
                .to(RxLife.to(FmAudioDetailFragment.this))
                .subscribe(new BaseSubscriber<TResult<FmAudio>>() {
                    @Override
                    public void onNext(TResult<FmAudio> result) {
                        super.onNext(result);
                        fmAudio = result.getResultData();
                        LogUtils.logDebug("audio", "fmAudio:" + fmAudio.toString());
                        setAudioDetail();
                        // Records the visit in the local recent-read table, stamped with the
                        // current time.
                        DBManager.getInstance(getContext())
                                .saveRecentRead("recent_read_articles", RecentReadEntity.getFMRecentReadEntity(fmAudio, System.currentTimeMillis()));
                        // Autoplay starts playback only when the background player is not already
                        // on this audio, so opening the page of the playing item does not restart
                        // it.
                        if (autoPlay && BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId() != fmAudio.getAudioId()) {
                            FmPlayUtil.playFmAudio(fmAudio, getContext(), playingPageName);
                        }
                        // The comment header is shown from the detail's count here, and loadMore
                        // adjusts it again when the first page arrives.
                        if (fmAudio.getNumber_of_comments() > 0) {
                            leaveMessageLayout.setVisibility(View.VISIBLE);
                        } else {
                            leaveMessageLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMoreEvent(ActionEvent2 actionEvent) {
        if ("collect".equals(actionEvent.getAction()) && !isHidden()) {
            clickCollect();
        } else if ("share".equals(actionEvent.getAction()) && !isHidden()) {
            clickToShare();
        }
    }

    /**
     * Loads four audios ordered by time_published from offset 0 into the recommendation list, and
     * shows the block once data arrives or everything has loaded.
     */
    private void recommendAudios() {
        Map<String, String> map = new HashMap<>();
        map.put("orderby", "time_published");
        map.put("limit", "4");
        map.put("offset", "0");
        map.put("fields", "");
        guessYouLikeList.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        Api.createRX(FmService.class)
                .getFmAudioList(map)
                .to(RxLife.to(FmAudioDetailFragment.this))
                .subscribe(new BaseSubscriber<TResultList<FmAudio>>() {
                    @Override
                    public void onNext(TResultList<FmAudio> fmAudioTResultList) {
                        super.onNext(fmAudioTResultList);
                        List<FmAudio> audios = fmAudioTResultList.getResultData();
                        GuessYouLikeAudioRecyclerAdapter adapter = new GuessYouLikeAudioRecyclerAdapter(getActivity(), audios);
                        guessYouLikeList.setAdapter(adapter);
                        guessYouLikeLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        guessYouLikeLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Analytics source set through newInstance or setSourceZhuge. When it is empty, setAudioDetail
     * sends no article-viewed event.
     */
    private String sourceZhuge = null;

    public void zhuge(FmAudio fmAudio) {
        // The event carries the source, the title and the guid. A failure to build the JSON is
        // printed, and the event is still sent with whatever was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源", sourceZhuge);
            jsonObject.put("音频标题", fmAudio.getTitle());
            jsonObject.put("guid", fmAudio.getGuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance5().sendEvent("用户-点击查看FM音频", jsonObject);
    }

    public void setSourceZhuge(String paradigmContext) {
        sourceZhuge = paradigmContext;
    }

    public void setAudioDetail() {
        // Adds the WebView to webViewContainer only when it is detached and has no parent. Because
        // onChildCreateView already places it in webViewLayout, this normally does nothing.
        if (!ViewCompat.isAttachedToWindow(webView) && webViewContainer != null && webView.getParent() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webViewContainer.addView(webView, params);
        }
        // initArticleWebView sets top_author to the parent title. The next line replaces it with
        // the album name, so the order of these two calls decides what is shown.
        initArticleWebView();
        top_author.setText(fmAudio.getFmAlbumName());
        setTopAuthorFocusState();
        if (fmAudio.getAuthors() != null && !fmAudio.getAuthors().isEmpty()) {
            User author = fmAudio.getAuthors().get(0);
            if (author != null) {
                // The first listed author becomes the adapter's current-user guid. The avatar is a
                // fixed image for guid "0", a resource derived from the guid when no avatar is
                // set, and otherwise loaded from the author's avatar URL.
                commentAdapter.setCurrentUserGuid(author.user_guid);
                if ("0".equals(author.user_guid)) {
                    avatar.setImageResource(R.drawable.avatar_zero);
                } else if (TextUtils.isEmpty(author.getAvatarStr())) {
                    avatar.setImageResource(AppCommonUtils.getAvatarResId(author.user_guid));
                } else if (fmAudio.getAuthor() != null) {
                    GlideUtil.loadCirclePic(getContext(), fmAudio.getAuthor().getAvatarStr(), avatar);
                }
                GlideUtil.loadCirclePic(getContext(), fmAudio.getFmAlbumImage(), top_avatar);
                // Both the album title and the album image open the album page, keyed by the
                // audio's parent id.
                View.OnClickListener onClickListener = view -> {
                    FmAlbumDetailFragment fmAlbumFragment = FmAlbumDetailFragment.Companion.newInstance(fmAudio.getAudioParentId() + "");
                    ((BaseActivity) getContext()).startFragment(fmAlbumFragment, "FmAlbumDetailFragment");
                };
                top_author.setOnClickListener(onClickListener);
                top_avatar.setOnClickListener(onClickListener);
            }
        }
        setBottomInfo();

        // The column card stays hidden until showTagMessage finds a special-column tag.
        authorLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sourceZhuge)) {
            ArticleEventKt.trackArticleViewed(getContext(),
                    fmAudio.getAudioId(),
                    fmAudio.getTitle(),
                    sourceZhuge
            );
        }
    }

    private void setBottomInfo() {
        // For logged-in users, the upvote and bookmark icons follow the server flags. For
        // logged-out users, only the upvote icon is set, from the local "upvote" table, and the
        // bookmark icon keeps whatever it showed.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
            int upvoteRes = R.drawable.thumb_up;
            if (fmAudio.getIf_current_user_voted()) {
                upvoteRes = R.drawable.thumbed_up;
            }
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upvoteRes));
            int artcileRes;
            if (fmAudio.getIf_current_user_bookmarked()) {
                artcileRes = R.drawable.collected;
            } else {
                artcileRes = R.drawable.collect;
            }
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), artcileRes));
        } else {
            int upvoteRes = R.drawable.thumb_up;
            if (DBManager.getInstance(getContext())
                    .existsGuid("upvote", fmAudio.getAudioId() + "")) {
                upvoteRes = R.drawable.thumbed_up;
            }
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upvoteRes));
        }
        // A zero upvote or bookmark count is made INVISIBLE rather than GONE, so the bar keeps its
        // spacing. Bookmarks go through formatCapped instead of the raw number.
        if (fmAudio.getNumber_of_upvotes() != 0) {
            numberOfUpvote.setVisibility(View.VISIBLE);
            numberOfUpvote.setText(fmAudio.getNumber_of_upvotes() + "");
        } else {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        }
        // A comment count is written only when it is non-zero, and the view is not hidden
        // otherwise, so a previously shown count stays visible.
        if (fmAudio.getNumber_of_comments() != 0) {
            numberOfComment.setVisibility(View.VISIBLE);
            numberOfComment.setText(fmAudio.getNumber_of_comments() + "");
        }
        if (fmAudio.getNumber_of_bookmarks() > 0) {
            numberOfCollect.setVisibility(View.VISIBLE);
            numberOfCollect.setText(NumberFormatUtil.formatCapped(fmAudio.getNumber_of_bookmarks()));
        } else {
            numberOfCollect.setVisibility(View.INVISIBLE);
        }
    }

    private void setTopAuthorFocusState() {
        // Without an album the subscribe icon is left as it is.
        if (fmAudio.getFmAlbum() != null) {
            if (fmAudio.getFmAlbum().is_current_user_following()) {
                subscribe.setImageResource(R.drawable.ic_subscribed);
            } else {
                subscribe.setImageResource(R.drawable.ic_subscribe);

            }
        }
    }

    /**
     * Selects the comment tab once the reader has scrolled at least one screen and the comment
     * list's top lies within the visible range. Otherwise it selects the detail tab. Example: with
     * screenHeight 2000, scrollY 2500 and comment top 4000, 4500 is at least 4000, so tab 1 is
     * selected.
     */
    BaseActivity.OnScrollListener mOnScrollListener = ((v, state) -> {
        if (nestedScrollView.getScrollY() >= screenHeight
                && nestedScrollView.getScrollY() + screenHeight >= commentListLayout.getTop()) {
            slidingTabUtil.selectTab(1, false);
        } else {
            slidingTabUtil.selectTab(0, false);
        }
    });

    public void monitorScroll() {
        // The listener is attached only while an activity is present, and onDestroy removes it
        // through the same activity.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).addOnScrollListener(mOnScrollListener);
    }

    SlidingTabUtil.OnTabSelectedListener onTabSelectedListener = new SlidingTabUtil.OnTabSelectedListener() {
        @Override
        public void onTabSeleted(int position) {
            LogUtils.logDebug("audio", "onTabSeleted position:" + position);
            // The tab action is posted to the view's queue so it runs after the current layout
            // pass. It collapses the app bar, then moves to the body for tab 0 or to the comments
            // for any other tab.
            view.post(() -> {
                scrollToTop();
                clickToCommentListPart(position == 0 ? false : true);
            });

        }
    };

    public void jump(String url) {
        // Opens the given URL in a separate web view page.
        WebViewFragmentNew.newInstance(url).start(getContext());
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @Override
    public void onChangeSkin() {
        if (fmAudio != null) {
            initArticleWebView();
            initSlidingTab();
        }
        back.setImageResource(com.solrito.skin.SkinManager.getInstance().getDrawableId(R.drawable.back));
    }
}
