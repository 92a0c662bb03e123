/*
 * Shows one article as an HTML page in a web view, surrounded by native author, vote, bookmark,
 * share, ad, tag, reward, recommendation and comment views. onCreate reads the post id and options
 * from the arguments. onChildCreateView then shows a locally stored copy at once and refreshes it
 * from the server, or shows a loader until the first fetch arrives. The web view client drives the
 * rest through small handlers: on first paint they measure the page height, ask page script for
 * the audio placeholder position and hide the loader, and one second later, once only, they add
 * the reward, share, tag and recommendation sections. onPageFinished then loads the column header
 * and the first comment page, page script answers through JsBridge, and EventBus events keep the
 * comment count and list in step with dialogs opened elsewhere.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.BaseApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.CommentEvent2;
import com.evmerel.android.app.event.Message2;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.GuessYouLikeAdapter;
import com.evmerel.android.app.adapter.NewCommentListAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.bean.Original;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.recommend.RecommendArticle;
import com.evmerel.android.app.prefs.ArticleRecord;
import com.evmerel.android.app.prefs.VoteStore;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.nightmode.NightModeHelper;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.AdService;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.QingLanRecommendService;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.AppInfoUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.CommentUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.EventTracker;
import com.evmerel.android.app.util.FontUtil;
import com.evmerel.android.app.util.ImagePagerLauncher;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.RecommendReporterKt;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.TextSizeManager;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.util.VerifyLoginUtil;
import com.evmerel.android.app.util.ViewAnimationUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.AudioPlayer2;
import com.evmerel.android.app.widget.ListViewEx;
import com.evmerel.android.app.widget.RoundImageViewSet3;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.TagView;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.UrlRouter;
import com.evmerel.android.app.widget.popwindow.BtArticleNightModePopWindow;
import com.evmerel.android.app.widget.popwindow.CreateCommentDialogFragement;
import com.evmerel.android.app.widget.popwindow.ReportPopWindow;
import com.evmerel.android.app.widget.popwindow.share.BtShareArticlePopWindow;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Implements LoadFunction so LoadMoreHelper can call loadMore when the comment list needs another
 * page, SkinCallback so the skin manager can call onChangeSkin, and the text-size listener so the
 * night-mode popup opened here can call onTextSizeChange and trigger a page rebuild.
 */
public class ArticleContentFragment extends BaseFragment implements LoadFunction, SkinCallback,
        TextSizeManager.OnTextSizeChangeListener {
    
    /**
     * Maps each share button's view id to the platform class that performs the share. initShare
     * looks up the clicked view's id here, so these ids must be the same ones the share stub
     * layout uses for its three buttons; an id that is not in the map yields null and no share is
     * started.
     */
    private static SparseArray<Class<? extends Platform>> sharePlatformClasses;

    static {
        sharePlatformClasses = new SparseArray<>();
        sharePlatformClasses.append(R.id.wechat_timeline, WeChatTimelinePlatform.class);
        sharePlatformClasses.append(R.id.wechat, WeChatPlatform.class);
        sharePlatformClasses.append(R.id.weibo, WeiboPlatform.class);
    }

    /**
     * Current article: first the copy read from VoteStore in onChildCreateView, then replaced by
     * the server copy in getArticle. Many click handlers return early while it is null, and most
     * page building reads it directly.
     */
    Article article;
    Audio audio;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_more)
    ImageView rightMore;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.videoView)
    FrameLayout videoView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_avatar)
    ImageView top_avatar;
    @BindView(R.id.top_author)
    TextView top_author;
    @BindView(R.id.focus)
    TextView focus;
    @BindView(R.id.top_description)
    TextView top_description;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.upvoteLayout)
    LinearLayout upvoteLayout;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.numberOfUpvote)
    TextView numberOfUpvote;
    @BindView(R.id.numberOfComment)
    TextView numberOfComment;
    @BindView(R.id.numberOfCollect)
    TextView numberOfCollect;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.webViewContainer)
    CoordinatorLayout webViewContainer;
    @BindView(R.id.layout_ad_top)
    RelativeLayout layoutAdTop;

    @BindView(R.id.loader)
    FrameLayout loader;

    @BindView(R.id.layout_ad_bottom)
    RelativeLayout layoutAdBottom;
    @BindView(R.id.mTopAd)
    ImageView mTopAd;
    @BindView(R.id.mBottomAd)
    ImageView mBottomAd;
    @BindView(R.id.top_close)
    ImageView topClose;
    @BindView(R.id.bottom_close)
    ImageView bottomClose;

    @BindView(R.id.commentListLayout)
    LinearLayout commentListLayout;
    @BindView(R.id.guessYouLikeLayout)
    LinearLayout guessYouLikeLayout;
    public WebChromeClient webChromeClient;
    @BindView(R.id.webViewParent)
    FrameLayout webViewParent;

    /**
     * When true, onChangeSkin leaves the page stylesheet alone and only repaints the web view
     * background; clickRightMore resets it to false before showing the report popup.
     */
    boolean isToggleFullScreen = false;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    @BindView(R.id.guessYouLikeList)
    ListViewEx guessYouLikeList;
    @BindView(R.id.clickToComment)
    TextView clickToComment;
    @BindView(R.id.leaveMessage)
    TextView leaveMessage;
    @BindView(R.id.leaveAMessage)
    ImageView leaveAMessage;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.leaveMessageLayout)
    RelativeLayout leaveMessageLayout;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tag_follow)
    ImageView tagFollow;
    @BindView(R.id.tag_number_of_follow)
    TextView tagNumberOfFollow;
    @BindView(R.id.authorLayout)
    LinearLayout authorLayout;
    @BindView(R.id.webViewLayout)
    FrameLayout webViewLayout;

    NewCommentListAdapter commentAdapter;

    /**
     * Article id taken from the arguments in onCreate. It keys the server fetch, the local store
     * lookups, the recommendation request and the comment adapter's target id, and it is read
     * before the article itself has loaded.
     */
    int post_guid;


    WebResourceResponse webResourceResponse;
    View view;


    /**
     * Builds a script that walks the page's images and reports each one's offset, size and source
     * through js_callback.queryImagePositionResult. From KitKat on it runs through
     * evaluateJavascript with an empty result callback; on older versions the script text is
     * passed to loadUrl, so results arrive only through the bridge.
     */
    @SuppressLint("HandlerLeak")
    private final WeakFragmentHandler handler4 = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
            StringBuilder sb = new StringBuilder();
            sb.append("(function queryImagePosition() {\n");
            sb.append("    var images = document.getElementsByTagName('img');\n");
            sb.append("    for(image in images){" +
                    "        var width = image.clientWidth;\n" +
                    "        var height = image.clientHeight;\n" +
                    "        var y = image.offsetTop;\n" +
                    "        y = y + document.documentElement.scrollTop;\n" +
                    "        window.js_callback.queryImagePositionResult(y,width,height,image.src)\n" +
                    "  }})();\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            } else {
                webView.loadUrl(sb.toString());
            }

        }
    };

    /**
     * Asks the page for the position and size of the element with id audio-player, which
     * initArticleWebView emits only for articles with audio. The script adds the document scroll
     * offsets, so x and y are document coordinates rather than viewport ones, and it reports back
     * through js_callback.queryAudioPlayerPositionResult; the ValueCallback here only logs what
     * evaluateJavascript returns.
     */
    @SuppressLint("HandlerLeak")
    private final WeakFragmentHandler handler3 = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
            Log.e("handler", "handler3");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("(function queryAudioPlayerPosition() {\n" +
                                "    var audio_player = document.getElementById('audio-player');\n" +
                                "    var width = audio_player.offsetWidth;\n" +
                                "    var height = audio_player.offsetHeight;\n" +
                                "    var x = audio_player.getBoundingClientRect().left;\n" +
                                "    var y = audio_player.offsetTop;\n" +
                                "    x = x + document.documentElement.scrollLeft;\n" +
                                "    y = y + document.documentElement.scrollTop;\n" +
                                "    window.js_callback.queryAudioPlayerPositionResult(x,y,width,height)\n" +
                                "})();\n",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.e("handler", "handler3 onReceiveValue:" + value);
                            }
                        });

            } else {
                webView.loadUrl("(function queryAudioPlayerPosition() {\n" +
                        "    var audio_player = document.getElementById('audio-player');\n" +
                        "    var width = audio_player.offsetWidth;\n" +
                        "    var height = audio_player.offsetHeight;\n" +
                        "    var x = audio_player.getBoundingClientRect().left;\n" +
                        "    var y = audio_player.offsetTop;\n" +
                        "    x = x + document.documentElement.scrollLeft;\n" +
                        "    y = y + document.documentElement.scrollTop;\n" +
                        "    window.js_callback.queryAudioPlayerPositionResult(x,y,width,height)\n" +
                        "})();\n");
            }


        }
    };

    /**
     * Sizes the web view to its content in passes. Each pass reads document.body.clientHeight;
     * while the value differs from the last read, the view height is pinned to ScreenUtils.dp2px
     * of it and confirmHeight stays false. When two reads agree, confirmHeight is set and the view
     * returns to WRAP_CONTENT. Example: reads 800, 1250, 1250 pin 800 then 1250 and then confirm.
     * Only runs on KitKat and later.
     */
    @SuppressLint("HandlerLeak")
    private final WeakFragmentHandler handler2 = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StringBuilder sb = new StringBuilder();
                sb.append("(function() {\n");
                sb.append("  return document.body.clientHeight;\n");
                sb.append("})();\n");
                webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.logInfo("ArticleContentFragment", "document.body.clientHeight:" + value);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
                        try {
                            // evaluateJavascript hands the result back as a string; a non-numeric
                            // result such as null makes parseFloat throw, which the catch below
                            // absorbs without changing the size.
                            float height2 = Float.parseFloat(value);

                            if (height != height2) {
                                params.height = ScreenUtils.dp2px(height2);
                                webView.setLayoutParams(params);
                                height = height2;
                                confirmHeight = false;
                            } else {
                                confirmHeight = true;
                            }
                            if (confirmHeight) {
                                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                webView.setLayoutParams(params2);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }
    };
    /**
     * Lets handler5 run only after the first page commit. The reward and share sections come from
     * ViewStubs that can be inflated only once, so a later page rebuild after a text-size change
     * must not send handler5 again.
     */
    boolean isFirst = true;
    /**
     * Runs one second after the first page commit: adds the reward block only when the article
     * allows rewards, then the share row, the tag views and the recommendation request, so these
     * native sections are built below a page that is already painted.
     */
    @SuppressLint("HandlerLeak")
    private final WeakFragmentHandler handler5 = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
            if(article.isReward()){
                initMoneyPart();
            }
            initShare();
            initTags();
            loadRecommendations();
        }
    };
    /**
     * Hides the full-height loader if it is still visible; onPageCommitVisible sends it at the
     * same time it makes the web view visible.
     */
    @SuppressLint("HandlerLeak")
    private final WeakFragmentHandler handler6 = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
            if (loader.getVisibility() == View.VISIBLE) {
                loader.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Last body height, in page units, read by handler2. It starts at 0 and each new read is
     * compared with it to decide whether the content size has settled.
     */
    float height = 0f;
    /**
     * Set once two height reads agree. While false, web page progress above 50 sends handler2
     * again so the height keeps following the content as it loads.
     */
    boolean confirmHeight = false;
    /**
     * Loading dialog shown while the share thumbnail loads; it is dismissed when the image fails
     * or when the share callback returns.
     */
    Dialog dialog;
    /**
     * Channel value returned by trackShare for the most recent share tap; postShare sends it to
     * the server together with the post id.
     */
    String channel;
    /**
     * When true, the first completed comment request schedules a scroll to the comment list after
     * 500 ms, then clears the flag so it happens once per fragment.
     */
    boolean toComment = false;
    /**
     * Time of the tap that opened clickToTop's two-second double-tap window; 0 until the first
     * tap.
     */
    private long clickTime = 0;
    /**
     * Scroll offset saved just before clickToCommentListPart jumps down to the comments, so the
     * next tap can return the reader to the same place.
     */
    int readPosition = 0;
    /**
     * Plain handler used to delay runnable after the first comment page; onDestroy removes that
     * callback so no scroll runs after destruction.
     */
    private final WeakFragmentHandler handler = new WeakFragmentHandler(this);
    /**
     * Source label attached to the article-view tracking event; it must be set before setArticle
     * runs, because setArticle sends the event only when it is non-empty.
     */
    private String sourceZhuge = null;
    /**
     * One map instance passed to every comment and reply dialog opened from this fragment, so all
     * of those dialogs read and write the same map across openings.
     */
    private final Map<String, String> lastCommentMap = new HashMap<>();
    /**
     * Count of comment ids loaded so far. It is the offset of the next page request, it decides
     * whether a page replaces or appends data, and it is compared with the server total to detect
     * the end.
     */
    int offset = 0;
    LoadMoreHelper mRecyclerViewUtil;

    /**
     * Full HTML of the current page; initArticleWebView discards it and rebuilds it from scratch
     * on each call.
     */
    StringBuilder cachedData;
    /**
     * Text size key read once from preferences when the fragment is constructed and changed by
     * onTextSizeChange; small and big select a body class in the page, any other value leaves the
     * body plain.
     */
    String textSize = AppPreferences.getInstance().getTextSize();
    /**
     * Recommendation context and type, supplied only by the three-argument newInstance. Every
     * reportAction call here is skipped unless both this and paradigmType are non-empty.
     */
    private String paradigmContext;
    private String paradigmType;
    /**
     * Script embedded in every page so onChangeSkin can call changeCSS later: it replaces the link
     * element at the given index with a new stylesheet link. Index 0 is the stylesheet link
     * written in the page head, which is the page's first link element.
     */
    String changeCssJS = "function changeCSS(cssFile, cssLinkIndex) {\n" +
            "    var oldlink = document.getElementsByTagName(\"link\").item(cssLinkIndex);\n" +
            "    var newlink = document.createElement(\"link\");\n" +
            "    newlink.setAttribute(\"rel\", \"stylesheet\");\n" +
            "    newlink.setAttribute(\"type\", \"text/css\");\n" +
            "    newlink.setAttribute(\"href\", cssFile);\n" +
            "    document.getElementsByTagName(\"head\").item(0).replaceChild(newlink, oldlink);\n" +
            "}";

    /**
     * Script embedded in every page so getArticle can update the read count in the first element
     * with class tmt_watch without rebuilding the page.
     */
    String changeReadNumber = "function changeReadNumber(number) {\n" +
            "    var tmt_watch = document.getElementsByClassName(\"tmt_watch\");\n" +
            "    tmt_watch[0].innerText=\"阅读\"+number;" +
            "}";
    /**
     * Link and sync id of each ad, filled in by the ad responses. The ad click listeners are
     * installed before the responses arrive and read these fields at click time.
     */
    String mTopAdUrl;
    String mBottomAdUrl;
    String mTopAdSyncLink;
    String mBottomSyncLink;

    /**
     * True until the audio position query has been sent for the current page build.
     * onTextSizeChange sets it again, because the rebuilt page moves the placeholder and the
     * native player must follow it.
     */
    boolean needAddAudioPlayer = true;

    /**
     * Start time in milliseconds for the load timing logs; set when the page is built and again in
     * onPageStarted.
     */
    long starttime = 0;

    /**
     * Native player laid over the page's audio placeholder. It is created on the first position
     * report and only moved on later reports; onDestroy and onHiddenChanged pause it.
     */
    AudioPlayer2 audioPlayer;
    /**
     * Screen height read in onCreate; clickToCommentListPart adds it to the scroll position to
     * test whether the top of the comment list is already on screen.
     */
    int screenHeight;
    private String commentCancelStash;
    NewComment newComment;
    LinearLayout money;
    boolean isFinished = false;
    ConstraintLayout moneyLayout;

    /**
     * Opens the article without jumping to the comment list.
     */
    public static ArticleContentFragment newInstance(int post_guid) {
        return newInstance(post_guid, false);
    }

    /**
     * Stores the id and the comment-jump flag with putSerializable. onCreate still reads them with
     * getInt and getBoolean because the boxed values are Integer and Boolean.
     */
    public static ArticleContentFragment newInstance(int post_guid, boolean toComment) {
        ArticleContentFragment pageFragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post_guid", post_guid);
        bundle.putSerializable("toComment", toComment);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Variant that carries recommendation type and context. It stores no toComment value, so
     * onCreate reads false and the comment jump never happens.
     */
    public static ArticleContentFragment newInstance(int post_guid, String type, String context) {
        ArticleContentFragment pageFragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("post_guid", post_guid);
        bundle.putString("paradigmType", type);
        bundle.putString("paradigmContext", context);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Requests up to five related articles for this post, sending the device id and IP with an
     * empty referer. onNext puts the result in a new adapter, marked with this post's id, and
     * shows the section; onLoadAll, reached through BaseSubscriber, hides the section.
     */
    private void loadRecommendations() {
        Map<String, String> params = new HashMap<>(5);
        params.put("itemId", String.valueOf(post_guid));
        params.put("deviceId", AppInfoUtils.getDeviceId());
        params.put("referer", "");
        params.put("ip", AppInfoUtils.getIpAddress());
        params.put("limit", String.valueOf(5));
        Api.createRX(QingLanRecommendService.class).getRecommendArticle(params)
                .subscribe(new BaseSubscriber<ResultList<RecommendArticle>>() {

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        guessYouLikeLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResultList<RecommendArticle> recommendArticleResult) {
                        super.onNext(recommendArticleResult);
                        List<RecommendArticle> data = recommendArticleResult.getResultData();
                        GuessYouLikeAdapter adapter = new GuessYouLikeAdapter(getActivity(), data);
                        adapter.setPosition(post_guid);
                        guessYouLikeList.setAdapter(adapter);
                        guessYouLikeLayout.setVisibility(View.VISIBLE);

                    }
                });

    }
    
    /**
     * Places the native audio player over the page placeholder, only when the article has audio.
     * Width and top offset arrive in page units and are converted with ScreenUtils.dp2px. The
     * player is centred horizontally, pushed down by the top margin, and its height wraps.
     * Example: y 300 and width 340 give topMargin dp2px(300) and width dp2px(340). The first
     * report creates the player and adds it to webViewLayout; later ones only change its
     * topMargin. A creation error is logged and reported, and no player is added.
     */
    public void addAudioPlayer(int y, int width, int height) {
        Log.e("handler", "article.haveAudio():" + article.haveAudio());
        Log.e("handler", "y:" + y);
        Log.e("handler", "widthDp:" + width);
        Log.e("handler", "heightDp:" + height);
        int widthPx=0;
        int heightPx=0;
        int topPx=0;
        if (article.haveAudio()) {
            widthPx = ScreenUtils.dp2px(width);
            heightPx=ScreenUtils.dp2px(height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, FrameLayout.LayoutParams.WRAP_CONTENT);
            topPx=ScreenUtils.dp2px(y);
            params.topMargin = topPx;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            if(audioPlayer!=null){
                FrameLayout.LayoutParams params2= (FrameLayout.LayoutParams) audioPlayer.getLayoutParams();
                params2.topMargin=ScreenUtils.dp2px(y);
            }else{
                try {
                    audioPlayer = new AudioPlayer2(webViewLayout.getContext(), webViewLayout, params);
                    audioPlayer.setAudioInfo(article.getTitle(), article.getAudioUrl(), article.getPostGuid(), article.getDuration());
                    webViewLayout.addView(audioPlayer, params);
                }catch(Exception e){
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(),"ArticleContentFragment_AudioPlayer2："+e.getMessage());
                }

            }
        }
    }

    /**
     * For an article not yet in the recent-read table, builds a record from the article and
     * inserts it on an io thread, also removing the id from the down_article_guid table; the
     * subscriber ignores results and errors. For an article already recorded, only the recent-read
     * entry is updated, on the calling thread.
     */
    public void addToRecentRead() {
        boolean exists = VoteStore.getInstance(getContext()).exists("recent_read_articles", String.valueOf(post_guid));
        if (!exists) {
            Observable.create(subscriber -> {
                ArticleRecord articleRecord = new ArticleRecord();
                articleRecord.setPostGuid(article.getPostGuid());
                articleRecord.setTitle(article.getTitle());
                articleRecord.setThumbImageUrl(article.getThumbImageUrl());
                articleRecord.setAuthorName(article.getAuthor().getUsername());
                articleRecord.setTimePublished(article.getTimePublished());
                articleRecord.setNumberOfReads(article.getNumberOfReads());
                VoteStore.getInstance(getContext()).insertRecord("recent_read_articles", articleRecord);

                VoteStore.getInstance(getContext()).delete("down_article_guid", String.valueOf(article.getPostGuid()));
                subscriber.onNext(new Object());
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new rx.Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                }
            });
        } else {
            VoteStore.getInstance(getContext()).updateRecentRead(article.getPostGuid());
        }
    }

    /**
     * Closes this fragment through dismiss.
     */
    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    /**
     * Removes the bookmark on the server. Only a successful response changes the icon, the
     * article's bookmarked state, the stored copy and the shown bookmark count. The tracking event
     * is sent straight away, whatever the request's outcome.
     */
    public void cancelCollect() {
        Api.createRX(ArticleService.class).cancelCollect(article.getPostGuid()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                ToastUtils.showToast("取消收藏");
                collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect_unselected));
                article.setCollectState(false);
                updateDbArticle(article);
                TextViewUtils.setCount(numberOfCollect, article.getNumberOfBookmarks());
            }
        });
        StatisticsReporter.getInstance().track("文章－点击取消收藏", new JSONObject());
    }

    /**
     * Unfollows the author on the server. On success it restores the follow button look, records
     * the author as not followed on the article, saves the article, and posts update_focus and
     * refresh_interested for other screens. The stored follow count is floored at zero: 5 becomes
     * 4, while 1 and 0 both become 0.
     */
    public void cancelFocus(User author) {
        Api.createRX(MineService.class).unfocusUser(author.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> my_follow_result) {
                super.onNext(my_follow_result);
                focus.setText(getActivity().getResources().getString(R.string.follow));
                focus.setTextColor(ContextCompat.getColor(getContext(), R.color.button_color));
                ((BaseActivity) getActivity()).updateSkinItem(focus, "textColor", R.color.button_color);
                focus.setBackgroundResource(R.drawable.textview_background);
                author.setIs_current_user_following(false);
                article.setAuthor(author);
                if (AppPreferences.getInstance().getFollowCount() > 1) {
                    AppPreferences.getInstance().setFollowCount(AppPreferences.getInstance().getFollowCount() - 1);
                } else {
                    AppPreferences.getInstance().setFollowCount(0);
                }
                updateDbArticle(article);
                ToastUtils.showCenterToast("取消关注");
                EventBus.getDefault().post(new MessageEvent("update_focus"));
                EventBus.getDefault().post(new MessageEvent("refresh_interested"));
            }
        });
    }

    /**
     * Disables the upvote area until the request ends, so repeated taps cannot send overlapping
     * requests; success and error both re-enable it. On success the count drops by one and is
     * hidden at zero, the article is saved, and the id is removed from the local upvote set that
     * logged-out state relies on. A dislike action is reported at once when recommendation context
     * is present.
     */
    public void cancelUpvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            Api.createRX(ArticleService.class).cancelUpvote(article.getPostGuid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    super.onNext(objectResult);
                    upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.upvote_unselected));
                    article.setCurrentUserVoted(false);
                    article.setNumberOfUpvotes(article.getNumberOfUpvotes() - 1);
                    numberOfUpvote.setText(article.getNumberOfUpvotes() + "");
                    if (article.getNumberOfUpvotes() == 0) {
                        numberOfUpvote.setVisibility(View.INVISIBLE);
                    }
                    updateDbArticle(article);
                    VoteStore.getInstance(getContext()).delete("upvote", article.getPostGuid() + "");

                    upvoteLayout.setClickable(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    upvoteLayout.setClickable(true);
                }
            });

            if (!TextUtils.isEmpty(paradigmType) && !TextUtils.isEmpty(paradigmContext)) {
                RecommendReporterKt.reportAction(paradigmType,
                        String.valueOf(article.getPostGuid()),
                        paradigmContext,
                        "dislike");
            }
        }
    }

    /**
     * Without a login token it starts the login flow; with one it bookmarks or removes the
     * bookmark according to the article's current bookmarked flag.
     */
    @OnClick(R.id.collect)
    public void clickCollect() {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            VerifyLoginUtil.instance.startVerifyLogin(getContext(), "");
        } else {
            if (article == null) {
                return;
            }
            if (!article.isCurrentUserBookmarked()) {
                collect();
            } else {
                cancelCollect();
            }
        }
    }

    /**
     * Uses the stored user guid, not the token, as its login check, then follows or unfollows the
     * author according to the author's following flag.
     */
    @OnClick(R.id.focus)
    public void clickFocus() {
        if (null == article || null == article.getAuthor()) {
            return;
        }
        User user = article.getAuthor();
        if (TextUtils.isEmpty(AppPreferences.getInstance().getUserGuid())) {
            VerifyLoginUtil.instance.startVerifyLogin(getContext(), "关注");
            return;
        }

        if (!user.is_current_user_following()) {
            focus(user);
        } else {
            cancelFocus(user);
        }

    }

    /**
     * Shows the report popup anchored under the more button.
     */
    @OnClick(R.id.right_more)
    public void clickRightMore() {
        if (article == null) {
            return;
        }
        isToggleFullScreen = false;
        new ReportPopWindow(getContext(), article).showAsDropDown(rightMore);
    }

    /**
     * Opens the article comment dialog with this post id and the shared draft map.
     */
    @OnClick(R.id.clickToComment)
    public void clickToComment() {
        if (article != null) {
            CommentUtil.showCommentDialog(view, String.valueOf(article.getPostGuid()), CreateCommentDialogFragement.TYPE_ARTICLE, lastCommentMap);
        }
    }

    /**
     * Toggles between the article text and the comment list once the article has loaded.
     */
    @OnClick(R.id.clickToCommentList)
    public void clickToCommentList() {
        if (article != null) {
            clickToCommentListPart();
        }
    }

    /**
     * If the bottom of the screen (scroll plus screenHeight) is already past the top of the
     * comment list, it jumps back to the saved reading position and swaps the icon; otherwise it
     * saves the current position and smooth-scrolls to the comments. Example: scroll 0, screen
     * 1920 and list top 5000 give 1920 < 5000, so it saves 0 and scrolls to 5000; the next tap at
     * 5000 gives 6920 > 5000 and returns to 0.
     */
    public void clickToCommentListPart() {
        int y1 = nestedScrollView.getScrollY();
        int mustScroll = webView.getMeasuredHeight();
        int y2 = commentListLayout.getTop();
        if (y1 + screenHeight > y2) {
            nestedScrollView.scrollTo(0, readPosition);
            comment.setImageResource(R.drawable.sixview);
            EventTracker.getInstance().onEvent("comment_click_to_article_content");
            StatisticsReporter.getInstance().track("文章－点击查看正文", new JSONObject());
        } else {
            readPosition = nestedScrollView.getScrollY();
            nestedScrollView.smoothScrollTo(0, y2);
            comment.setImageResource(R.drawable.comment);
            EventTracker.getInstance().onEvent("article_click_to_comment_list");
            StatisticsReporter.getInstance().track("文章－点击查看评论", new JSONObject());
        }
    }

    /**
     * Opens the share popup over the whole fragment view, tracks the tap with the title and guid,
     * and reports a share action when recommendation context is present.
     */
    @OnClick(R.id.share)
    public void clickToShare() {
        if (article == null) {
            return;
        }
        BtShareArticlePopWindow window = new BtShareArticlePopWindow(getContext(), article);
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        JSONObject properties = new JSONObject();
        try {
            properties.put("文章标题", article.getTitle());
            properties.put("guid", String.valueOf(article.getPostGuid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().track("文章－点击分享", properties);

        if (!TextUtils.isEmpty(paradigmType) && !TextUtils.isEmpty(paradigmContext)) {
            RecommendReporterKt.reportAction(paradigmType,
                    String.valueOf(article.getPostGuid()),
                    paradigmContext,
                    "share");
        }
    }

    /**
     * Opens the night-mode and text-size popup with this fragment as its text-size listener, so a
     * size choice there calls onTextSizeChange and rebuilds the page.
     */
    public void clickToShowNightModeSetting() {
        BtArticleNightModePopWindow window = new BtArticleNightModePopWindow(getContext());
        window.setOnTextSizeChangeListener(this);
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Double tap to scroll to the top: a tap more than 2000 ms after the recorded time only
     * records it, while a tap inside that window scrolls. Example: taps at 10000 and 11500 ms give
     * a gap of 1500, so the second tap scrolls; the scrolling tap does not update clickTime.
     */
    @OnClick(R.id.top)
    public void clickToTop() {
        if (System.currentTimeMillis() - clickTime > 2000) {
            clickTime = System.currentTimeMillis();
        } else {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Logged-in users toggle according to the server's voted flag; logged-out users toggle
     * according to whether the id is in the local upvote set, so votes without an account are
     * tracked only on the device.
     */
    @OnClick(R.id.upvoteLayout)
    public void clickUpvote() {
        if (article == null) {
            return;
        }
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            if (!article.isCurrentUserVoted()) {
                upvote();
            } else {
                cancelUpvote();
            }
        } else {
            boolean hasVoted = VoteStore.getInstance(getContext()).exists("upvote", article.getPostGuid() + "");
            if (!hasVoted) {
                upvote();
            } else {
                cancelUpvote();
            }
        }
    }

    /**
     * Bookmarks on the server; only a successful response selects the icon, sets the bookmarked
     * state, saves the article and refreshes the count. Tracking and the collect action report are
     * sent at once.
     */
    public void collect() {
        Api.createRX(ArticleService.class).collect(article.getPostGuid()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                ToastUtils.showToast("收藏成功");
                collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect_selected));
                article.setCollectState(true);
                updateDbArticle(article);
                TextViewUtils.setCount(numberOfCollect, article.getNumberOfBookmarks());
            }
        });
        StatisticsReporter.getInstance().track("文章－点击收藏", new JSONObject());
        if (!TextUtils.isEmpty(paradigmType) && !TextUtils.isEmpty(paradigmContext)) {
            RecommendReporterKt.reportAction(paradigmType,
                    String.valueOf(article.getPostGuid()),
                    paradigmContext,
                    "collect");
        }
    }

    /**
     * Acts only on events whose type is REPLY_COMMENT: the key is the target id and the data is
     * the Comment replied to, and the reply dialog is opened addressed to that comment's author.
     * notifyDataChanged receives the same event class but tests the key instead of the type.
     */
    @Subscribe
    public void createComment(CommentEvent2 commentEvent2) {
        if (CommentEvent2.REPLY_COMMENT.equals(commentEvent2.getType())) {
            String targetId = commentEvent2.getKey();
            Comment comment = (Comment) commentEvent2.getData();
            String commentId = String.valueOf(comment.getComment_id());
            String username = comment.getUser().getUsername();
            CommentUtil.showExtendedCommentDialog(view, targetId, commentId, username, CreateCommentDialogFragement.TYPE_ARTICLE, lastCommentMap);
        }
    }

    /**
     * For type 0 events, adds one comment to the shown count, the label and the article, then
     * saves it. Both texts are built from the old count plus one before the article is updated, so
     * 4 comments show 5. notifyCommentListChanged also receives every CommentEvent and reloads the
     * list.
     */
    @Subscribe
    public void createCommentSuccess(CommentEvent commentEvent) {
        if (commentEvent.getType() == 0) {
            String comment_count = article.getNumberOfComments() + 1 + "";
            numberOfComment.setText(NumberFormatUtil.formatCount(article.getNumberOfComments() + 1));
            numberOfComment.setVisibility(View.VISIBLE);
            leaveMessage.setText("留言（" + comment_count + "）");
            article.setNumberOfComments(article.getNumberOfComments() + 1);
            updateDbArticle(article);
        }

    }

    /**
     * Follows the author on the server; on success switches the button to its followed look,
     * records the author as followed, saves the article, raises the stored follow count by one and
     * posts the same two refresh events as cancelFocus. The follow is tracked at once.
     */
    public void focus(User user) {
        Api.createRX(MineService.class).focusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> my_follow_result) {

                super.onNext(my_follow_result);
                focus.setText(getActivity().getResources().getString(R.string.followed));
                focus.setTextColor(ContextCompat.getColor(getContext(), R.color.background));
                ((BaseActivity) getActivity()).updateSkinItem(focus, "textColor", R.color.background);
                focus.setBackgroundResource(R.drawable.textview_background0);
                user.setIs_current_user_following(true);
                article.setAuthor(user);
                updateDbArticle(article);
                AppPreferences.getInstance().setFollowCount(AppPreferences.getInstance().getFollowCount() + 1);
                ToastUtils.showCenterToast("关注成功");
                EventBus.getDefault().post(new MessageEvent("update_focus"));
                EventBus.getDefault().post(new MessageEvent("refresh_interested"));
            }
        });
        StatisticsReporter.getInstance().trackFollow(user.getUsername(), "文章详情顶部");
    }

    /**
     * Fetches the article and rebuilds the page when the response arrives.
     */
    public void getArticle() {
        getArticle(false);
    }

    /**
     * Requests the bottom ad with an image size of screen width by width times 100 over 640, in
     * integer math: width 1080 asks for 1080 by 168. The section is hidden on error or when the
     * response has no image URL. The click and close listeners are installed before the response
     * returns and read the link fields at click time.
     */
    public void getBottomAd() {
        Map<String, String> params = new HashMap<>(2);
        params.put("position_type", "android_inside_bottom");
        int width = ScreenUtils.getScreenWidth();
        params.put("ad_image_size", ScreenUtils.imageSize(width, width * 100 / 640));
        Api.createRX(AdService.class).getAd(params).subscribe(new BaseSubscriber<Result<OpenAd>>() {
            @Override
            public void onError(Throwable e) {
                layoutAdBottom.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Result<OpenAd> result) {
                super.onNext(result);
                OpenAd openAd = result.getResultData();
                String url = openAd.getAd_image();
                mBottomAdUrl = openAd.getAd_link();
                mBottomSyncLink = openAd.getAd_guid();
                if (url == null) {
                    layoutAdBottom.setVisibility(View.GONE);
                } else {
                    layoutAdBottom.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(url).into(mBottomAd);
                }
            }
        });

        mBottomAd.setOnClickListener(v -> {
            jump(mBottomAdUrl);
            StatisticsReporter.getInstance().track("广告－android内页底部", new JSONObject());
            NetworkUtil.syncAdClick(mBottomSyncLink);
        });

        bottomClose.setOnClickListener(v -> layoutAdBottom.setVisibility(View.GONE));
    }

    /**
     * Same flow as getBottomAd for the top ad slot, with its own fields, tracking event and close
     * button.
     */
    public void getTopAd() {
        Map<String, String> params = new HashMap<>(2);
        params.put("position_type", "android_inside_top");
        int width = ScreenUtils.getScreenWidth();
        params.put("ad_image_size", ScreenUtils.imageSize(width, width * 100 / 640));
        Api.createRX(AdService.class).getAd(params).subscribe(new BaseSubscriber<Result<OpenAd>>() {
            @Override
            public void onError(Throwable e) {
                layoutAdTop.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Result<OpenAd> result) {
                super.onNext(result);
                OpenAd openAd = result.getResultData();
                String url = openAd.getAd_image();
                mTopAdUrl = openAd.getAd_link();
                mTopAdSyncLink = openAd.getAd_guid();
                if (url == null) {
                    layoutAdTop.setVisibility(View.GONE);
                } else {
                    layoutAdTop.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(url).into(mTopAd);
                }
            }
        });

        mTopAd.setOnClickListener(v -> {
            jump(mTopAdUrl);
            StatisticsReporter.getInstance().track("广告－android内页顶部", new JSONObject());
            NetworkUtil.syncAdClick(mTopAdSyncLink);
        });

        topClose.setOnClickListener(v -> layoutAdTop.setVisibility(View.GONE));

    }

    public void initArticleWebView() {

        starttime = System.currentTimeMillis();
        webView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background));
        cachedData = new StringBuilder();
        String cssName = "main.css";
        if (NightModeHelper.isNightModeEnabled()) {
            cssName = "main_night.css";
        }
        Log.e("css", cssName);
        cachedData.append("<!DOCTYPE html>\n" +
                "<html lang=\"zh_CN\">\n" +
                "  <head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "   <link rel=\"stylesheet\" href=\"./index_files/css/" + cssName + "\">\n" +
                "  </head>");
        if ("small".equals(textSize)) {
            cachedData.append("<body class=\"small_font\">");
        } else if ("big".equals(textSize)) {
            cachedData.append("<body class=\"large_font\">");
        } else {
            cachedData.append("<body>");
        }
        String hero_img = this.article.getFeaturedImageUrl();
        if (!TextUtils.isEmpty(hero_img)) {
            cachedData.append("<img src=" + "\"" + TextUtils.htmlEncode(hero_img) + "\"" + " class=\"hero_img\">");
        }

        cachedData.append("<div class=\"article\">\n" +
                " <h1 class=\"title\">" + htmlText(this.article.getTitle()) + "</h1>");
        {
            //文章图标
            cachedData.append("<div class=\"info\">");
            // Pro members always see the pro icon. For others the limited icon shows only while
            // publish time plus limited time is still after now, in seconds. Example: published
            // 1000, limited 3600, now 2000 gives 4600 > 2000, so limited.png; a limited time of 0
            // always gives pro.png.
            if ("pro".equals(this.article.getAccess())) {
                if(AppPreferences.getInstance().isProMember()){
                    cachedData.append("<span class=\"time\"><img id=\"pro-icon\"" +
                            "  src=" + "\"file:///android_asset/index_files/images/pro.png\"" + " height=\"14px\"/></span>");
                }else{
                    int limited = this.article.getLimitedTime();
                    long article_time = this.article.getTimePublished();
                    if (limited == 0 || limited + article_time <= DateUtil.currentSeconds()) {
                        cachedData.append("<span class=\"time\"><img id=\"pro-icon\"" +
                                "  src=" + "\"file:///android_asset/index_files/images/pro.png\"" + " height=\"14px\"/></span>");
                    } else {
                        cachedData.append("<span class=\"time\"><img id=\"pro-icon\"" +
                                " src=" + "\"file:///android_asset/index_files/images/limited.png\"" + " height=\"14px\"/></span>");
                    }
                }
            }
            //文章发布时间
            String money_time = DateUtil.formatDate(this.article.getTimePublished() * 1000);
            // The publish time above is multiplied by 1000 because the article stores seconds
            // while formatDate takes milliseconds.
            cachedData.append("<span class=\"time\" >" + money_time + "</span>");
            //文章阅读次数
            String read_number = NumberFormatUtil.formatThousands(this.article.getNumberOfReads());
            cachedData.append("<span class=\"tmt_watch\">阅读" + read_number + "</span>");
            //中英文版本链接
            if (0 != this.article.getRelatedEnglishPostGuid()) {
                cachedData.append("<a href=\"file:///" + this.article.getRelatedEnglishPostGuid() + "\" " +
                        "title=\"英文版\" class=\"type\">英文版</a>");
            } else if (0 != this.article.getRelatedChinesePostGuid()) {
                cachedData.append("<a href=\"file:///" + this.article.getRelatedChinesePostGuid() + "\" " +
                        "title=\"中文版\" class=\"type\">中文版</a>");
            }
            cachedData.append("</div>");
            //文章摘要
        }
        this.article.getSummary();
        cachedData.append("      <div class=\"summary-part\">\n" +
                "        <div class=\"summary\">\n" +
                "          <p class=\"s_cont\">" + htmlText(this.article.getSummary()) + "</p>\n" +
                "        </div>\n" +
                "      </div>");

        //文章添加音乐播放器
        if (this.article.haveAudio()) {
            // Empty placeholder that handler3 measures; the native audio player is laid over it,
            // so its id must stay audio-player for the position script to find it.
            cachedData.append("<div class=\"audio-player\" id=\"audio-player\" " +
                    "style=\"background:#000000\"></div>");
        }

        // The main body is inserted unencoded because it is HTML itself. The article script tags
        // follow the body, and changeCSS and changeReadNumber are defined here so later
        // javascript: calls can reach them.
        cachedData.append("<div class=\"inner\">" + this.article.getMain() + "</div>" +
                "</div>");
        cachedData.append("</body>\n");

        cachedData.append("<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>");
        cachedData.append("<script language=\"javascript\">" + changeCssJS + "</script>");
        cachedData.append("<script language=\"javascript\">" + changeReadNumber + "</script>");
        cachedData.append("</html>");
        cachedData.trimToSize();
        if (null != webView) {
            webView.loadDataWithBaseURL("file:///android_asset/", cachedData.toString(), "text/html", null, "http://www.newsportal.example/" + this.article.getPostGuid() + ".html");
        }
        Log.e("ArticleContentFragment", "initArticle：" + (System.currentTimeMillis() - starttime) / 1000f + "s");
        Log.e("ArticleContentFragment", "html size：" + cachedData.length());
    }

    /**
     * Encodes HTML special characters, mapping null to an empty string so a missing title or
     * summary does not print the word null.
     */
    private static String htmlText(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * Inflates the reward stub, which works only once per view; handler5's isFirst guard keeps
     * this to one call. The reward list request sends no parameters. A total of 0 hides the count
     * and avatars; otherwise the count is shown with at most the first six avatars, so ten entries
     * show entries 0 to 5. Taps on the count or avatars open RewardListFragment, and taps on the
     * reward button open the reward dialog for this article.
     */
    void initMoneyPart() {
        ViewStub stub = view.findViewById(R.id.moneyviewstub);
        View 打赏views = stub.inflate();
        LinearLayout layout = 打赏views.findViewById(R.id.money);
        TextView 人名=打赏views.findViewById(R.id.name);
        RoundImageViewSet3 headset = 打赏views.findViewById(R.id.headset);
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardListFragment f=new RewardListFragment();
                f.show(((BaseActivity)getContext()).getFragmentManager(),"RewardListFragment");
                StatisticsReporter.getInstance().track("赞赏-更多赞赏",new JSONObject());
            }
        };
        人名.setOnClickListener(lis);
        headset.setOnClickListener(lis);
        HashMap<String, String> params = new HashMap<>();
        Api.createRX(ArticleService.class).getRewardList(params).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResultList<Article> articles) {
                super.onNext(articles);
                List<Article> data = articles.getResultData();
                int total =articles.getTotal();
                if(total==0){
                    人名.setVisibility(View.GONE);
                    headset.setVisibility(View.GONE);
                }else{
                    人名.setVisibility(View.VISIBLE);
                    headset.setVisibility(View.VISIBLE);
                    人名.setText(NumberFormatUtil.formatThousands(total)+"人已赞赏");
                    List<Article> data2=new ArrayList<>();
                    if(data.size()>6){
                        data2=data.subList(0,6);
                    }else{
                        data2=data;
                    }
                    headset.setImages(data2,getContext());
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardDialogFragment.Companion.show(getFragmentManager(),article.getPostGuid()+"",article.getTitle());
                StatisticsReporter.getInstance().trackWithProperty("文章-赞赏", "文章标题", article.getTitle());
            }
        });
    }

    /**
     * Inflates the share row once and gives its three buttons one listener. A tap shows a loading
     * dialog, resolves the platform from the button id, tracks the tap and keeps the returned
     * channel, then loads the thumbnail as a bitmap without the memory cache. Only when the bitmap
     * is ready does it build the share content, using that bitmap as both the big image and the
     * thumb. The share callback dismisses the dialog and shows a message for each result code,
     * tracking success.
     */
    void initShare() {
        ViewStub stub = view.findViewById(R.id.stub_share);
        View inflateView = stub.inflate();
        TextView wechat = inflateView.findViewById(R.id.wechat);
        TextView wechatTimeline = inflateView.findViewById(R.id.wechat_timeline);
        TextView weibo = inflateView.findViewById(R.id.weibo);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                dialog = LoadingDialogUtil.showLoadingDialog(getContext());
                Class<? extends Platform> platformClass = sharePlatformClasses.get(id);
                String title = article.getTitle();
                channel = StatisticsReporter.getInstance().trackShare(platformClass, title, String.valueOf(article.getPostGuid()), "文章-选择分享方式");
                if (platformClass != null) {
                    Glide.with(ArticleContentFragment.this)
                            .asBitmap()
                            .load(article.getThumbImageUrl())
                            .apply(new RequestOptions()
                                    .skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            ShareContent shareContent = new ShareContent(
                                    article.getTitle(),
                                    article.getSummary(),
                                    article.getThumbImageUrl(),
                                    article.getShortUrl());
                            shareContent.setBigImage(bitmap);
                            shareContent.setThumb_image(bitmap);
                            shareContent.setType(0);
                            shareContent.setAddition(getContext());
                            SocialComm.getPlatform(getContext(), platformClass).share(shareContent,
                                    new ShareCallback() {
                                        @Override
                                        public void callback(Platform.ErrCode errCode, String data) {
                                            Log.d("callback", errCode.name());
                                            Log.d("callbacK", "callback");
                                            dialog.dismiss();
                                            switch (errCode) {
                                                case SUCCESS:
                                                    ToastUtils.showToast("分享成功");
                                                    JSONObject properties = new JSONObject();
                                                    try {
                                                        properties.put("文章标题", article.getTitle());
                                                        properties.put("guid", String.valueOf(article.getPostGuid()));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    StatisticsReporter.getInstance().track("文章－分享成功", properties);
                                                    break;
                                                case CANCEL:
                                                    ToastUtils.showToast("取消分享");
                                                    break;
                                                case AUTH_ERROR:
                                                    ToastUtils.showToast("授权被拒绝");
                                                    break;
                                                default:
                                                    ToastUtils.showToast(errCode.name() + ":" + data);
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        };
        wechat.setOnClickListener(listener);
        wechatTimeline.setOnClickListener(listener);
        weibo.setOnClickListener(listener);
    }

    /**
     * Adds one TagView per tag with 10dp right and bottom margins into the tag layout. A null tag
     * or a detached fragment ends the loop, so no tags after that point are added. Each tag view
     * opens the tag page for its guid.
     */
    void initTags() {
        int spacing = ScreenUtils.dp2px(10F);
        List<Tag> tagList = article.getTags();
        for (int position = 0; position < tagList.size(); position++) {
            Tag tag = tagList.get(position);
            if (tag == null || getContext() == null) {
                break;
            }

            TextView tagView = new TagView(getContext());
            tagView.setText(tag.getTag());
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    );
            params.setMargins(0, 0, spacing, spacing);
            tagView.setLayoutParams(params);

            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllTagFragment f = AllTagFragment.createForGuid(String.valueOf(tag.getTagGuid()),
                            "", "tag");
                    ((BaseActivity) getContext()).startFragment(f, AllTagFragment.class.getName());
                }
            });
            tagLayout.addView(tagView);
        }
    }

    /**
     * Configures the web view before any page loads: mixed content allowed from Lollipop on, cache
     * first when offline and default caching when online, JavaScript on, and JsBridge exposed as
     * js_callback, the name every page script here calls. When the X5 extension is present it also
     * sets video parameters, then installs the client whose callbacks send the handlers.
     */
    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        if (NetworkStateHelper.getInstance().isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 告诉WebView开启页面适应功能
        // 当页面宽度小于或大于手机屏幕宽度时页面自适应
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.addJavascriptInterface(new JsBridge(), "js_callback");

        // Chrome client that sends handler2 again once progress passes 50, but only while the
        // height is unconfirmed, so the view height tracks content that grows during loading.
        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (!confirmHeight && newProgress > 50) {
                    handler2.sendEmptyMessage(0);
                }
            }
        };
        if (webView.getX5WebViewExtension() != null) {
            // X5 视频播放参数
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putInt("DefaultVideoScreen", 1);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        webView.setWebViewClient(new WebViewClient() {


            // Runs when the page first paints: measures height, sends the audio position query
            // once per build, hides the loader and shows the web view if the loader was still up,
            // and schedules handler5 for 1000 ms later on the first page only. The work goes
            // through handlers so it runs on the main thread.
            @Override
            public void onPageCommitVisible(WebView view, String s) {
                super.onPageCommitVisible(view, s);

                handler2.sendEmptyMessage(0);
                if(needAddAudioPlayer){
                    handler3.sendEmptyMessage(0);
                    needAddAudioPlayer=false;
                }
                if (loader.getVisibility() == View.VISIBLE) {
                    handler6.sendEmptyMessage(0);
                    webView.setVisibility(View.VISIBLE);
                }
                if (isFirst) {
                    handler5.sendEmptyMessageDelayed(0, 1000);
                    isFirst = false;
                }
                Log.e("ArticleContentFragment", "onPageCommitVisible：" + (System.currentTimeMillis() - starttime) / 1000f + "s");
            }

            // Marks the page finished and measures the height again. The column header and the
            // first comment page are loaded only when a network connection is present; offline
            // neither is requested.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                isFinished = true;
                handler2.sendEmptyMessage(0);
                Log.e("ArticleContentFragment", "isFinished：" + isFinished);
                Log.e("ArticleContentFragment", "onPageStart-onPageFinished：" + (System.currentTimeMillis() - starttime) / 1000f + "s");
                if (NetworkStateHelper.getInstance().isConnected()) {
                    showTagMessage();
                    loadMore();
                }
            }

            // Restarts the timer used by the load timing logs.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                starttime = System.currentTimeMillis();
            }

            // Reloads only when the main document fails; errors on sub-resources such as images
            // are left alone.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                    webView.reload();
                }

            }

            // Asks the user how to handle a certificate error: the positive button proceeds, while
            // the negative button or releasing the back key cancels the load and closes the
            // dialog.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                AlertDialog.Builder sslErrorDialog = new AlertDialog.Builder(getActivity());
                sslErrorDialog.setMessage("ssl证书验证失败");
                sslErrorDialog.setPositiveButton("继续", (dialog, which) -> handler.proceed());
                sslErrorDialog.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                sslErrorDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                final AlertDialog dialog = sslErrorDialog.create();

                dialog.show();

            }

            // Computes a rewritten image URL and hands it to the superclass. Any URL containing
            // thumbnail first gets /format/webp inserted before the first /thumbnail. A gif URL
            // that also contains thumbnail/ is then cut at .gif and given the fixed query suffix.
            // Example: h/p.gif?m/thumbnail/600 becomes h/p.gif?m/format/webp/thumbnail/600, then
            // h/p.gif? followed by the suffix.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("thumbnail")) {
                    url = url.replaceFirst("/thumbnail", "/format/webp/thumbnail");
                }
                if (url.contains("gif") && url.contains("thumbnail/")) {
                    url = url.split(".gif")[0] + ".gif?" + "imageMogr2/strip/interlace/1/quality/85/format" +
                            "/webp";
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Returns true on every path, so the web view never navigates by itself: URLs ending
            // in jpg, png, jpeg or gif are ignored, and all others, including the language-version
            // links, go to UrlRouter.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") ||
                        url.endsWith(".gif")) {
                } else {
                    Log.e("url", url);
                    UrlRouter.openUrl(getContext(), url);
                }
                return true;
            }


        });

    }

    /**
     * Opens the given URL in a WebViewFragment through the hosting activity.
     */
    public void jump(String url) {
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
        ((BaseActivity) getContext()).startFragment(webViewFragment, webViewFragment.getClass().getName());
    }

    /**
     * Wraps a local file as a response whose MIME type comes from the first of .png, .jpg or .jpeg
     * found in the path. Any other path, or a failure to open the file, returns null.
     */
    public WebResourceResponse loadLocalImg(String path) {
        WebResourceResponse response = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            if (path.contains(".png")) {
                response = new WebResourceResponse("image/png", "UTF-8", fis);
            } else if (path.contains(".jpg")) {
                response = new WebResourceResponse("image/jpg", "UTF-8", fis);
            } else if (path.contains(".jpeg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", fis);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Loads the next ten comments in mixed order from offset. Offset 0 replaces the adapter's data
     * and later pages append. Offset grows by the ids received, and reaching the server total
     * marks the list fully loaded. Example: a total of 23 loads 10, then 20, then 23, and calls
     * onLoadAll. The reply bar is hidden whenever a page returns no ids.
     */
    @Override
    public void loadMore() {
        commentListLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>(3);
        params.put("limit", "10");
        params.put("offset", offset + "");
        params.put("orderby", "mixed");
        if (article == null) {
            return;
        }
        Api.createV2RX(CommentService.class).getNewCommentList(article.getPostGuid(), params)
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After opening with toComment, the first completed request scrolls to the
                        // comments after 500 ms; clearing the flag first keeps later pages from
                        // scrolling.
                        if (toComment) {
                            toComment = false;
                            handler.postDelayed(runnable, 500);
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.setLoadAll();
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Result<NewComment> newCommentResult) {
                        super.onNext(newCommentResult);
                        newComment = newCommentResult.getResultData();
                        if (offset == 0) {
                            commentAdapter.setNewComment(newComment);
                        } else {
                            commentAdapter.appendComments(newComment);
                        }
                        mRecyclerViewUtil.loadFinished();
                        if (newComment.getCommentIds().size() == 0) {
                            leaveMessageLayout.setVisibility(View.GONE);
                        } else {
                            leaveMessageLayout.setVisibility(View.VISIBLE);
                        }
                        commentAdapter.notifyDataSetChanged();
                        offset += newComment.getCommentIds().size();
                        if (offset == newCommentResult.getTotal()) {
                            onLoadAll();
                        }
                    }
                });
    }

    /**
     * Any CommentEvent restarts paging from the first page and resets the load-more helper, so a
     * new comment appears in the reloaded list.
     */
    @Subscribe
    public void notifyCommentListChanged(CommentEvent commentEvent) {
        offset = 0;
        mRecyclerViewUtil.reset();
        loadMore();
    }

    /**
     * For events keyed COMMENT_CHANGED, the data is a map of comments that replaces the comments
     * held by the current page data. It relies on loadMore having set newComment first.
     */
    @Subscribe
    public void notifyDataChanged(CommentEvent2 commentEvent2) {
        if (CommentEvent2.COMMENT_CHANGED.equals(commentEvent2.getKey())) {
            HashMap commentHashMap = (HashMap) commentEvent2.getData();
            newComment.setComments(commentHashMap);
            commentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Skin callback registered in onCreate. It repaints the web view background and, unless
     * isToggleFullScreen is set or the fragment is detached, calls the page's changeCSS to swap
     * link 0 to the day or night stylesheet without rebuilding the page.
     */
    @Override
    public void onChangeSkin() {
        Log.e("tag", "onChangeSkin");
        if (null != webView) {
            webView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background));
        }
        if (!isToggleFullScreen && getContext() != null) {
            Log.e("tag", "isToggleFullScreen：" + isToggleFullScreen);
            String cssName = "main.css";
            if (NightModeHelper.isNightModeEnabled()) {
                cssName = "main_night.css";
            }
            String url = "./index_files/css/" + cssName;
            webView.loadUrl("javascript:changeCSS(\"" + url + "\",0)");
        }
    }

    /**
     * Binds views, registers for EventBus, and sizes the loader to the screen height minus 200 px.
     * Nested scrolling is off on the comment list so the outer NestedScrollView scrolls it. The
     * web view is configured before any page loads. A stored article is shown at once and
     * refreshed with getArticle(true), which skips the rebuild; otherwise the loader shows until
     * getArticle fetches. Ads and recommendation reporting are requested only when online.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_article_content, container, false);
        ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);

        int loader_height = ScreenUtils.getScreenHeight() - 200;
        loader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                loader_height));

        commentAdapter = new NewCommentListAdapter(getContext(), "commentArticle");
        commentAdapter.setTargetId(post_guid + "");
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentList.setAdapter(commentAdapter);
        // Every touch on the comment list is passed to the load-more helper; returning false
        // leaves normal touch handling in place.
        commentList.setOnTouchListener((v, event) -> {
            mRecyclerViewUtil.onListTouched();
            return false;
        });
        mRecyclerViewUtil = new LoadMoreHelper(null, commentList, this);
        commentAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

        initWebView();
        article = VoteStore.getInstance(getContext()).getArticle(post_guid + "");
        if (article != null) {
            loader.setVisibility(View.GONE);
            setArticle();
            addToRecentRead();
            getArticle(true);
        } else {
            loader.setVisibility(View.VISIBLE);
            getArticle();
        }

        FontUtil.applyFont(focus);
        if (!(NetworkStateHelper.getInstance().isConnected())) {
            return view;
        }
        getTopAd();
        getBottomAd();
        uluGetInfo();
        return view;
    }

    /**
     * Reads the values stored by newInstance, so the fragment must be created through one of them;
     * getArguments would be null otherwise. It also registers for skin changes before any view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post_guid = getArguments().getInt("post_guid");
        toComment = getArguments().getBoolean("toComment");
        screenHeight = ScreenUtils.getScreenHeight();
        paradigmContext = getArguments().getString("paradigmContext");
        paradigmType = getArguments().getString("paradigmType");
        SkinManager.getInstance().addCallback(this);
    }

    /**
     * Pauses the audio player, removes pending handler work so no delayed scroll, measurement or
     * position update touches views after destruction, and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        pauseAudioPlayer();
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        audioPlayerHandler.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pauses audio when another fragment hides this one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseAudioPlayer();
        }
    }

    /**
     * Passes the fragment pause to the web view so it can pause its own page activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Passes the fragment resume to the web view.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Maps the chosen size to the key initArticleWebView understands, anything but BIG or SMALL
     * becoming normal, and rebuilds the page. needAddAudioPlayer is set first so the rebuilt page
     * sends the audio position query again.
     */
    @Override
    public void onTextSizeChange(TextSizeManager.TextSize textSize) {
        Log.e("textSize","onTextSizeChange:"+textSize.name());
        if (textSize == TextSizeManager.TextSize.BIG) {
            this.textSize = "big";
        } else if (textSize == TextSizeManager.TextSize.SMALL) {
            this.textSize = "small";
        } else {
            this.textSize = "normal";
        }
        needAddAudioPlayer=true;
        initArticleWebView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Pauses the native player if one was created.
     */
    public void pauseAudioPlayer(){
        if(audioPlayer!=null){
            audioPlayer.pause();
        }
    }

    /**
     * Sends the post id and the channel kept from the last share tap to the server.
     */
    public void postShare() {
        Api.createRX(UsuallyService.class).postShare(String.valueOf(article.getPostGuid()), this.channel).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                Log.i("tag", "添加积分");
            }
        });

    }

    /**
     * Runs on the main thread and maps the collect, share and show messages to the bookmark
     * toggle, the share popup and the night-mode popup; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMoreEvent(Message2 message) {
        if ("collect".equals(message.getMessage())) {
            clickCollect();
        } else if ("share".equals(message.getMessage())) {
            clickToShare();
        } else if ("show".equals(message.getMessage())) {
            clickToShowNightModeSetting();
        }
    }

    /**
     * Walks img tags in match order and reads the image entry with the same index, so the article
     * must have at least as many image entries as matched tags or the list access throws.
     */
    public String replaceImageTag(String html) {
        List<Original> data = article.getImages();
        Matcher m_image = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(html);

        int index = 0;
        while (m_image.find()) {
            int backgroundSize = data.get(index).getHeight();
            int height = data.get(index).getHeight();

            // 替换结果未被使用，返回原始 html
            m_image.group().replace("/>", "onload=\"this.src='../images/default.png'\" " +
                    "style=\" background:url(\"../images/default.png\"); background-size:" + backgroundSize + "px " +
                    "height:" + height + "px;\"/>");
            index++;
        }
        return html;
    }

    /**
     * Rebuilds the page, then fills the native views. When the article has an author it sets the
     * comment adapter's author guid, picks the avatar source, sets name and signature, styles the
     * follow button, and opens the author page on avatar tap.
     */
    public void setArticle() {
        initArticleWebView();
        User author = article.getAuthor();
        if (author != null) {
            commentAdapter.setCurrentUserGuid(author.getUser_guid());
            // An author guid of 0 shows the app icon; an empty avatar URL shows a default avatar
            // derived from the guid; otherwise the avatar is loaded as a circle.
            if ("0".equals(author.getUser_guid())) {
                top_avatar.setImageResource(R.drawable.app_icon);
            } else if (TextUtils.isEmpty(author.getAvatar())) {
                top_avatar.setImageResource(AvatarUtil.getDefaultAvatar(author.getUser_guid()));
            } else {
                GlideUtil.loadCirclePic(getContext(), author.getAvatar(), top_avatar);
            }
            top_author.setText(author.getUsername());
            top_description.setText(author.getSignature());
            if (author.is_current_user_following()) {
                focus.setText(getResources().getString(R.string.followed));
                focus.setTextColor(ContextCompat.getColor(getContext(), R.color.background));
                ((BaseActivity) getActivity()).updateSkinItem(focus, "textColor", R.color.background);
                focus.setBackgroundResource(R.drawable.textview_background0);
            } else {
                focus.setText(getResources().getString(R.string.follow));
                focus.setTextColor(ContextCompat.getColor(getContext(), R.color.button_color));
                ((BaseActivity) getActivity()).updateSkinItem(focus, "textColor", R.color.button_color);
                focus.setBackgroundResource(R.drawable.textview_background);
            }
            top_avatar.setOnClickListener(view -> {
                AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(author.getUser_guid());
                authorFragment.setSourceZhuge("文章顶部");
                ((BaseActivity) getContext()).startFragment(authorFragment, "AuthorFragment");
            });
        }

        // Logged-in users see the server's voted and bookmarked flags. Logged-out users see the
        // upvote state from the local upvote set, and the bookmark icon is left unchanged.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            int upVoteResId = R.drawable.upvote_unselected;
            if (article.isCurrentUserVoted()) {
                upVoteResId = R.drawable.upvote_selected;
            }
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upVoteResId));

            int collectResId = R.drawable.collect_unselected;
            if (article.isCurrentUserBookmarked()) {
                collectResId = R.drawable.collect_selected;
            }
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), collectResId));
        } else {
            boolean hasVoted = VoteStore.getInstance(getContext()).exists("upvote", article.getPostGuid() + "");
            int upVoteResId = R.drawable.upvote_unselected;
            if (hasVoted) {
                upVoteResId = R.drawable.upvote_selected;
            }
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upVoteResId));
        }

        // A zero upvote or bookmark count is made INVISIBLE, which keeps its space, while zero
        // comments hides the whole reply bar.
        if (article.getNumberOfUpvotes() != 0) {
            numberOfUpvote.setVisibility(View.VISIBLE);
            numberOfUpvote.setText(article.getNumberOfUpvotes() + "");
        } else {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        }
        if (article.getNumberOfComments() != 0) {
            numberOfComment.setVisibility(View.VISIBLE);
            numberOfComment.setText(NumberFormatUtil.formatCount(article.getNumberOfComments()));
            leaveMessage.setText("留言（" + article.getNumberOfComments() + "）");
        } else {
            leaveMessageLayout.setVisibility(View.GONE);
        }
        if (article.getNumberOfBookmarks() > 0) {
            numberOfCollect.setVisibility(View.VISIBLE);
            numberOfCollect.setText(NumberFormatUtil.formatCount(article.getNumberOfBookmarks()));
        } else {
            numberOfCollect.setVisibility(View.INVISIBLE);
        }
        // The author section stays hidden until showTagMessage finds a special column for this
        // article.
        authorLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sourceZhuge)) {
            StatisticsReporter.getInstance().trackArticleView(article.getPostGuid(), article.getTitle(), sourceZhuge);
        }
    }

    /**
     * Must be called before setArticle runs for the view event to be tracked.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    /**
     * Sets the status bar for this fragment with webViewContainer as the view passed in, then sets
     * the status bar text color.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this, true, webViewContainer);
        StatusBarUtil.setStatusBarTextColor(getActivity());
    }

    /**
     * Inflates the guide mask once per install: the preference flag is set as soon as it is shown,
     * and a tap on the mask hides it. A missing stub, as after an earlier inflation, does nothing.
     */
    @Deprecated
    public void showGuidMask() {
        if (!AppPreferences.getInstance().getBoolean("showGuidMask")) {
            ViewStub stub = (ViewStub) view.findViewById(R.id.guid_mask_stub);
            if (stub != null) {
                View guidMaskLayout = stub.inflate();
                TextView guidBtn = (TextView) guidMaskLayout.findViewById(R.id.guid_btn);
                guidMaskLayout.setOnClickListener(v -> {
                    guidMaskLayout.setVisibility(View.GONE);
                });

                AppPreferences.getInstance().putBoolean("showGuidMask", true);
            }
        }

    }

    /**
     * Returns the default.png asset as a PNG response, or null if it cannot be opened.
     */
    public WebResourceResponse showPlaceHolder() {
        try {
            InputStream stream = BaseApplication.getInstance().getAssets().open("default.png");
            WebResourceResponse response = new WebResourceResponse("image/png", "UTF-8", stream);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("HandlerLeak")
    final WeakFragmentHandler audioPlayerHandler = new WeakFragmentHandler(this) {
        @Override
        public void handleFragmentMessage(Message msg) {
            super.handleFragmentMessage(msg);
        }
    };

    /**
     * Overrides handleMessage directly. It adds a centred image view over the page: what is the
     * top offset, arg1 and arg2 the width and height, each converted with ScreenUtils.dp2px, and
     * the image URL travels in the data bundle under the key image.
     */
    @SuppressLint("HandlerLeak")
    final WeakFragmentHandler imageHandler = new WeakFragmentHandler(this) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int topMargin=0;
            Bundle data=msg.getData();
            topMargin = msg.what;
            String image=data.getString("image");
            int width = ScreenUtils.dp2px(msg.arg1);
            int height = ScreenUtils.dp2px(msg.arg2);
            Log.e("imageHandler","size:"+width+"_"+height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = ScreenUtils.dp2px(topMargin);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            GlideUtil.loadPic(getContext(), image, imageView);
            Log.e("imageHandler","imageView add："+imageView.getWidth()+"_"+imageView.getHeight());
            webViewLayout.addView(imageView, params);
        }
    };

    /**
     * Loads header data for the first special-column tag only, then stops. It asks for the
     * follower count and following flag, a cover sized width by width times 11 over 25, and a 35dp
     * author image. Example: width 1080 gives ["1080_475"]. Articles without tags return at once.
     */
    public void showTagMessage() {
        if (article == null || article.getTags() == null) {
            return;
        }
        for (int i = 0; i < article.getTags().size(); i++) {
            Tag tag = article.getTags().get(i);
            if (tag.isSpecialColumn()) {
                Map<String, String> properties = new HashMap<>(3);
                properties.put("tag", article.getTags().get(i).getTag());
                properties.put("fields", "number_of_followers;is_current_user_following");
                int width = ScreenUtils.getScreenWidth();
                properties.put("special_column_cover_image_size", "[\"" + width + "_" + (width * 11 / 25) + "\"]");
                int tagIconWidth = ScreenUtils.dp2px(35F);
                properties.put("author_image_size", ScreenUtils.imageSize(tagIconWidth, tagIconWidth));
                Api.createRX(TagService.class)
                        .getSpecialColumn(String.valueOf(article.getTags().get(i).getTagGuid()), properties)
                        .subscribe(new BaseSubscriber<Result<SpecialColumn>>() {
                            @Override
                            public void onNext(Result<SpecialColumn> specialColumnResult) {
                                super.onNext(specialColumnResult);
                                SpecialColumn specialColumn = specialColumnResult.getResultData();
                                boolean wifi = NetworkStateHelper.getInstance().isWifi();
                                boolean isSavingFlow = AppPreferences.getInstance().isSavingFlow();
                                // The cover is loaded unless saving-flow mode is on and the device
                                // is not on wifi; the title, summary and follower count are set in
                                // every case.
                                if (!isSavingFlow || wifi) {
                                    GlideUtil.loadPic(ArticleContentFragment.this, specialColumn.getColumnCoverImageUrl(), banner);
                                }
                                title.setText(specialColumn.getColumn_title());
                                description.setText(specialColumn.getColumn_summary());
                                tagNumberOfFollow.setText(NumberFormatUtil.formatThousands(specialColumn.getNumber_of_followers()) + getContext().getResources().getString(R.string.follow_number_unit));
                                if (!specialColumn.is_current_user_following()) {
                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.follow_selected));
                                } else {
                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.follow_unselected));
                                }
                                // The follow button checks login on each tap, then subscribes or
                                // unsubscribes based on the column's current flag. Each success
                                // swaps the icon, flips the flag and moves the follower count by
                                // one.
                                tagFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AvatarUtil.checkLogin()) {
                                            if (!specialColumn.is_current_user_following()) {
                                                StatisticsReporter.getInstance().trackSubscribe(specialColumn.getColumn_title(), "文章内页");
                                                HashMap<String, String> params = new HashMap<>(1);
                                                Api.createRX(TagService.class)
                                                        .tagGuidFollow(specialColumn.getColumn_guid() + "", params)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> booleanResult) {
                                                                super.onNext(booleanResult);
                                                                ToastUtils.showCenterToast("订阅成功");
                                                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.follow_unselected));
                                                                specialColumn.setIs_current_user_following(true);
                                                                specialColumn.setNumber_of_followers(specialColumn.getNumber_of_followers() + 1);
                                                                tagNumberOfFollow.setText(NumberFormatUtil.formatThousands(specialColumn.getNumber_of_followers()) + getContext().getResources().getString(R.string.follow_number_unit));
                                                            }
                                                        });
                                            } else {
                                                HashMap<String, String> params = new HashMap<>(1);
                                                Api.createRX(TagService.class)
                                                        .cancelGuidTagFollow(specialColumn.getColumn_guid() + "", params)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> booleanResult) {
                                                                super.onNext(booleanResult);
                                                                ToastUtils.showCenterToast("取消订阅");
                                                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.follow_selected));
                                                                specialColumn.setIs_current_user_following(false);
                                                                specialColumn.setNumber_of_followers(specialColumn.getNumber_of_followers() - 1);
                                                                tagNumberOfFollow.setText(NumberFormatUtil.formatThousands(specialColumn.getNumber_of_followers()) + getContext().getResources().getString(R.string.follow_number_unit));
                                                            }
                                                        });
                                            }
                                        } else {
                                            VerifyLoginUtil.instance
                                                    .startVerifyLogin(getContext(), "");
                                        }
                                    }
                                });
                                // Shown only here, once column data has arrived; a tap opens the
                                // column page.
                                authorLayout.setVisibility(View.VISIBLE);
                                authorLayout.setOnClickListener(v -> {
                                    AllTagFragment f = AllTagFragment.createForGuid(String.valueOf(specialColumn.getColumn_guid()),
                                            "", "specialColumn");
                                    ((BaseActivity) getContext()).startFragment(f, AllTagFragment.class.getName());
                                });
                            }
                        });
                break;
            }
        }
    }

    /**
     * Reports this post id to the recommendation service as a post view.
     */
    public void uluGetInfo() {
        RecommendReporterKt.reportRecommendInfo("post", String.valueOf(post_guid));
    }

    /**
     * Saves the article to the local store under its post id, so the next opening of this article
     * shows the updated state straight away.
     */
    public void updateDbArticle(Article a) {
        VoteStore.getInstance(getContext()).updateArticle(a.getPostGuid() + "", a);
    }

    /**
     * Mirror of cancelUpvote. The upvote area is disabled until the request ends. On success it
     * animates the icon, shows and raises the count, saves the article and adds the id to the
     * local upvote set. A like action is reported at once when recommendation context is present.
     */
    public void upvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            Api.createRX(ArticleService.class).upvote(article.getPostGuid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    super.onNext(objectResult);
                    upvoteAnimate();
                    numberOfUpvote.setVisibility(View.VISIBLE);
                    article.setCurrentUserVoted(true);
                    article.setNumberOfUpvotes(article.getNumberOfUpvotes() + 1);
                    numberOfUpvote.setText(article.getNumberOfUpvotes() + "");
                    updateDbArticle(article);
                    VoteStore.getInstance(getContext()).insert("upvote", article.getPostGuid() + "");
                    upvoteLayout.setClickable(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    upvoteLayout.setClickable(true);
                }
            });
            if (!TextUtils.isEmpty(paradigmType) && !TextUtils.isEmpty(paradigmContext)) {
                RecommendReporterKt.reportAction(paradigmType,
                        String.valueOf(article.getPostGuid()),
                        paradigmContext,
                        "like");
            }
        }
    }

    /**
     * Pivots the icon at its bottom-left corner, rotates it through angles 0, -15 and 0 with an
     * accelerating interpolator, and selects the upvoted icon.
     */
    public void upvoteAnimate() {
        upvote.setPivotX(0);
        upvote.setPivotY(upvote.getBottom());
        ViewAnimationUtil.rotateViewWithInterpolator(upvote, new AccelerateInterpolator(), 0, -15, 0);
        upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.upvote_selected));
    }

    /**
     * Opens the comment dialog once the article has loaded; it does no login check of its own.
     */
    @OnClick(R.id.writeComment)
    public void writeComment() {
        if (article == null) {
            return;
        }
        CommentUtil.showCommentDialog(view, String.valueOf(article.getPostGuid()), CreateCommentDialogFragement.TYPE_ARTICLE, lastCommentMap);
    }

    /**
     * Fetches the article with the listed fields and image sizes sized to this screen. On success
     * it replaces the article, updates the read count on the current page, stores the article
     * locally and records the read. With fromCache true, the page built from the stored copy is
     * kept instead of being rebuilt.
     */
    public void getArticle(boolean fromCache) {
        Map<String, String> params = new HashMap<>(5);
        params.put("fields", "related_english_post_guid;related_chinese_post_guid;tags;summary;thumb_image;authors;number_of_upvotes;number_of_bookmarks;number_of_comments;if_current_user_voted;if_current_user_bookmarked;full_size_images;featured_image;number_of_reads;access;limited_time;audio;duration;is_reward");
        params.put("images_size", ScreenUtils.singleImageSize(ScreenUtils.getScreenWidth()));
        params.put("thumb_image_size", ScreenUtils.thumbImageSize(getContext()));
        params.put("featured_image_size", ScreenUtils.imageSize(ScreenUtils.dip2px(getContext(), 375F), ScreenUtils.dip2px(getContext(), 165F)));
        params.put("reward_user_avatar_size", ScreenUtils.singleImageSize(ScreenUtils.dp2px(25F)));
        Api.createRX(ArticleService.class).getArticleContent(post_guid, params).subscribe(new BaseSubscriber<Result<Article>>() {
            @Override
            public void onNext(Result<Article> articleResult) {
                super.onNext(articleResult);
                article = articleResult.getResultData();
                String read_number = NumberFormatUtil.formatThousands(article.getNumberOfReads());
                // Calls the page's own changeReadNumber script, so on a page built from the stored
                // copy only the read count changes.
                webView.loadUrl("javascript:changeReadNumber(\"" + read_number + "\")");
                VoteStore.getInstance(getContext()).insertArticle("down_load_articles", article.getPostGuid() + "", article);
                addToRecentRead();
                // 已从本地缓存展示过时不再重建页面
                if (!fromCache) {
                    setArticle();
                }
            }
        });
    }

    /**
     * Tracks the tap, then opens the reply dialog for the given comment when logged in, or starts
     * the login flow otherwise.
     */
    public void clickToComment(Comment comment) {
        if (article == null) {
            return;
        }
        StatisticsReporter.getInstance().track("文章－点击评论输入框", new JSONObject());
        if (AppPreferences.getInstance().isLoggedIn()) {
            CommentUtil.showReplyDialog(view, comment, article.getPostGuid() + "");
        } else {
            VerifyLoginUtil.instance.startVerifyLogin(getContext(), "评论时");
        }
    }

    /**
     * Object exposed to page script as window.js_callback. Only its JavascriptInterface methods
     * are reachable from the page, and the web view calls them off the main thread, so view work
     * is handed to a handler or posted to a view.
     */
    public class JsBridge {

        /**
         * Passes the reported offset to imageHandler together with the screen width and dp2px(100)
         * as the size; the width and height reported by the page are only logged.
         */
        @JavascriptInterface
        public void queryImagePositionResult(int offSet, int width, int height, String url) {
            ToastUtils.showToast("queryImagePositionResult");
            Message message=new Message();
            message.what=offSet;
            message.arg1=ScreenUtils.getScreenWidth();
            message.arg2=ScreenUtils.dp2px(100);
            Bundle bundle=new Bundle();
            bundle.putString("image",url);
            message.setData(bundle);
            Log.e("imageHandler","queryImagePositionResult："+width+"_"+height+",url:"+url);
            imageHandler.sendMessage(message);
        }

        /**
         * Opens the image pager at the given index in a list that starts with the featured image
         * when there is one, followed by the full-size images, so page indexes must count the
         * featured image first.
         */
        @JavascriptInterface
        public void viewPicture(int index) {
            List<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(article.getFeaturedImageUrl())) {
                images.add(article.getFeaturedImageUrl());
            }
            images.addAll(Arrays.asList(article.getFullSizeImages()));
            ImagePagerLauncher.launch((Activity) getContext(), images, index);
        }

        /**
         * Posts to webViewLayout so addAudioPlayer runs on the main thread, which owns the view
         * hierarchy it changes.
         */
        @JavascriptInterface
        public void queryAudioPlayerPositionResult(int x, int y, int width, int height) {
            Message message = new Message();
            message.what = y;
            message.arg1 = width;
            message.arg2 = height;
            webViewLayout.post(new Runnable() {
                @Override
                public void run() {
                    addAudioPlayer(y,width,height);
                }
            });
        }
    }

    /**
     * Static handler that holds the fragment only through a weak reference and calls
     * handleFragmentMessage only while that reference is still set; subclasses put their work in
     * handleFragmentMessage.
     */
    private static class WeakFragmentHandler extends Handler {
        public final WeakReference<Fragment> fragmentRef;

        WeakFragmentHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Fragment f = fragmentRef.get();
            if (f != null) {
                handleFragmentMessage(msg);
            }

        }

        /**
         * Default does nothing; each subclass supplies its own work.
         */
        void handleFragmentMessage(Message msg) {

        }

    }

    /**
     * Scrolls between article and comments; posted with a delay after the first comment page when
     * the fragment was opened with toComment.
     */
    final Runnable runnable = () -> clickToCommentListPart();

}
