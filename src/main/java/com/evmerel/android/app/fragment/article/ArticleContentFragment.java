/*
 * Shows a single article. It fetches the article by id from the network, or reads the stored copy
 * when offline. It then binds the header, paywall, ads, audio entry and stock sections, and
 * renders the body as HTML built here inside an X5 WebView whose height is set to fit its content.
 * When the page first becomes visible, deferred work loads tags, rewards, share buttons, comments
 * and recommendations below the body. The WebView height comes from a script query of the body
 * height, re-run after page events, payments and login. Several WeakReferenceHandler instances
 * carry work from script callbacks and timers back into the fragment, and EventBus events for
 * comments, payment and login trigger reloads.
 */
package com.evmerel.android.app.fragment.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.GuessYouLikeAdapter;
import com.evmerel.android.app.audioservice.AudioListLoader;
import com.evmerel.android.app.audioservice.AudioSettings;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.netwatch.BaseNetWatchFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.Original;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.ad.AdToDetail;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.pro.ProPayment;
import com.evmerel.android.app.bean.pro.ProRight2;
import com.evmerel.android.app.bean.stock.BigConceptPlate;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.comment.CommentListDialogFragment;
import com.evmerel.android.app.comment.base.CommonCommentListAdapter;
import com.evmerel.android.app.comment.network.CommentService;
import com.evmerel.android.app.comment.util.CommentCache;
import com.evmerel.android.app.comment.util.CommentUtil;
import com.evmerel.android.app.comment.v4.V4CommentListAdapter;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.CommentEvent;
import com.evmerel.android.app.event.MoreActionEvent;
import com.evmerel.android.app.event.ObjectEvent;
import com.evmerel.android.app.event.ResultEvent;
import com.evmerel.android.app.fragment.RewardDialogFragment;
import com.evmerel.android.app.fragment.RewardListFragment;
import com.evmerel.android.app.fragment.VideoEnabledWebChromeClientX5;
import com.evmerel.android.app.fragment.nightmode.NightModeManager;
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiV4;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.AdService;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.network.service.RecommendMoreService;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.question.QuestionService;
import com.evmerel.android.app.payment.PayOrderFragment;
import com.evmerel.android.app.payment.StockColumnPayOrderFragment;
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnArticleListAdapter;
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment;
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService;
import com.evmerel.android.app.pro.adapter.ProRightAdapter;
import com.evmerel.android.app.pro.fragment.ProBuyFragment;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.sqlitehelper.RecentReadEntity;
import com.evmerel.android.app.stock.adapter.StockAdapter;
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment;
import com.evmerel.android.app.stock.network.StockService;
import com.evmerel.android.app.stock.util.StockRefreshUtil;
import com.evmerel.android.app.stock.util.StockStyleUtil;
import com.evmerel.android.app.util.AnimationHelper;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarLoader;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.GreyThemeUtil;
import com.evmerel.android.app.util.ImageLoadUtil;
import com.evmerel.android.app.util.ImagePagerUtils;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.PrivacyPopUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.TargetHandler;
import com.evmerel.android.app.util.TextSizeManager;
import com.evmerel.android.app.util.TextViewUtils;
import com.evmerel.android.app.util.Watermark;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.ViewUtil;
import com.evmerel.android.app.util.WeakReferenceHandler;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.span.ImageSpanUtil;
import com.evmerel.android.app.widget.DividerFactory;
import com.evmerel.android.app.widget.FloatAdUtil;
import com.evmerel.android.app.widget.FloatAdWidget;
import com.evmerel.android.app.widget.GridSpacingItemDecoration;
import com.evmerel.android.app.widget.ListViewEx;
import com.evmerel.android.app.widget.RelatedBigPlateLayout;
import com.evmerel.android.app.widget.RelatedTagLayout;
import com.evmerel.android.app.widget.RoundImageViewSet3;
import com.evmerel.android.app.widget.ShareCardHelper;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.UserInfoView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.popwindow.BtArticleNightModePopWindow;
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow;
import com.evmerel.android.app.zhuge.AdEventKt;
import com.evmerel.android.app.zhuge.ArticleEventKt;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layout.PaySpecialListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.router.UrlRouter;
import app.share.DefaultShareCallback;

/**
 * Fragment behind the article detail page. It reacts to skin changes, to text size changes from
 * the night mode popup and to background audio state through the interfaces it implements. It
 * serves as the LoadFunction for the comment RecyclerViewUtil, whose loadMore pages comments two
 * at a time.
 */
public class ArticleContentFragment extends BaseNetWatchFragment implements LoadFunction,
        SkinCallback, TextSizeManager.OnTextSizeChangeListener, BackgroundAudioManager.AudioListener {

    /**
     * This script is appended to every generated page. onChangeSkin calls changeCSS with index 2,
     * which points at the theme stylesheet only because initArticleWebView writes it as the third
     * link tag, after font_size.css and common.css. Adding or reordering link tags in the head
     * would make the skin swap replace the wrong stylesheet.
     */
    static final String CHANGE_CSS_SCRIPT = "function changeCSS(cssFile, cssLinkIndex) {" +
            //Get the <link> tag

            "    var oldlink = document.getElementsByTagName(\"link\").item(cssLinkIndex);" +
            "    var newlink = document.createElement(\"link\");" +

            "    newlink.setAttribute(\"rel\", \"stylesheet\");" +
            "    newlink.setAttribute(\"type\", \"text/css\");" +
            "    newlink.setAttribute(\"href\", cssFile);" +

            //Set the new <link> tag, thus simulating a CSS change
            "    document.getElementsByTagName(\"head\").item(0).replaceChild(newlink, oldlink);" +
            "}";
    /**
     * Maps the ids of the three share buttons inflated in initShare to the platform class that
     * onShareTargetClick shares through. A lookup with any other view id gives null.
     */
    private static final SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    static {
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
    }

    /**
     * Count of live instances of this screen, shared by the class. onCreate increments it and
     * onDestroy decrements it, and the shared night mode popup reference is cleared once the count
     * falls to zero or below.
     */
    static int activeInstanceCount = 0;

    /**
     * Static, so one popup reference is shared by every open article screen.
     * showNightModePopWindow replaces it, and onDestroy detaches its text size listener before the
     * count check.
     */
    static BtArticleNightModePopWindow nightModePopWindow;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.audio_player)
    ImageView audioPlayer;
    @BindView(R.id.audio_player_layout)
    FrameLayout audioPlayerLayout;
    @BindView(R.id.author_layout)
    LinearLayout authorLayout;
    @BindView(R.id.author_space)
    Space authorSpace;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.big_concept_plate_layout)
    LinearLayout bigConceptPlateLayout;
    @BindView(R.id.big_plate_arrow)
    ImageView bigPlateArrow;
    @BindView(R.id.big_plate_desc)
    ExpandableTextView bigPlateDesc;
    @BindView(R.id.big_plate_name)
    TextView bigPlateName;
    @BindView(R.id.big_plate_rate)
    TextView bigPlateRate;
    @BindView(R.id.big_plate_recyclerview)
    RecyclerView bigPlateRecyclerView;
    @BindView(R.id.big_plate_see_more)
    TextView bigPlateSeeMore;
    @BindView(R.id.bottom_close)
    ImageView bottomClose;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.buy)
    TextView buy;

    @BindView(R.id.buy_layout)
    LinearLayout buyLayout;
    @BindView(R.id.category_publicize_image)
    ImageView categoryPublicizeImage;
    @BindView(R.id.click_to_comment)
    TextView clickToComment;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @BindView(R.id.content_author_layout)
    UserInfoView contentAuthorLayout;
    @BindView(R.id.content_author_layout2)
    UserInfoView contentAuthorLayout2;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.disclaimer)
    TextView disclaimer;
    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView emptyOrNetErrorView;
    @BindView(R.id.english)
    TextView english;
    @BindView(R.id.floating_ad_widget)
    FloatAdWidget floatingAdWidget;
    @BindView(R.id.guess_you_like_layout)
    LinearLayout guessYouLikeLayout;
    @BindView(R.id.guess_you_like_list)
    ListViewEx guessYouLikeList;
    @BindView(R.id.hide_mask)
    ImageView hideMask;
    @BindView(R.id.is_original)
    ImageView isOriginal;
    @BindView(R.id.layout_ad_bottom)
    RelativeLayout layoutAdBottom;
    @BindView(R.id.layout_ad_top)
    RelativeLayout layoutAdTop;
    @BindView(R.id.layout_pro_special_column_top)
    ConstraintLayout layoutProSpecialColumnTop;
    @BindView(R.id.leave_a_message)
    ImageView leaveAMessage;
    @BindView(R.id.leave_message)
    TextView leaveMessage;
    @BindView(R.id.leave_message_layout)
    RelativeLayout leaveMessageLayout;
    @BindView(R.id.loader)
    FrameLayout loader;
    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.banner_ad_bottom)
    ImageView mBottomAd;
    @BindView(R.id.banner_ad_top)
    ImageView mTopAd;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.number_of_collect)
    TextView numberOfCollect;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;
    @BindView(R.id.number_of_plays)
    TextView numberOfPlays;
    @BindView(R.id.number_of_plays_two)
    TextView numberOfPlaysTwo;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;

    @BindView(R.id.pay_special_column_buy_layout)
    PaySpecialBuyBottomBar paySpecialColumnBuyLayout;
    @BindView(R.id.pay_special_column_layout)
    LinearLayout paySpecialColumnLayout;
    @BindView(R.id.pay_special_column_list)
    RecyclerView paySpecialColumnList;
    @BindView(R.id.pay_special_column_list_number)
    TextView paySpecialColumnListNumber;
    @BindView(R.id.pay_special_column_list_title)
    TextView paySpecialColumnListTitle;
    @BindView(R.id.pay_special_column_title)
    TextView paySpecialColumnTitle;
    @BindView(R.id.plates)
    RelatedBigPlateLayout platesLayout;
    @BindView(R.id.pro_buy_layout)
    LinearLayout proBuyLayout;
    @BindView(R.id.pro_price)
    TextView proPrice;
    @BindView(R.id.pro_red_words)
    TextView proRedWords;
    @BindView(R.id.pro_rights_grid_layout)
    LinearLayout proRightsGridLayout;
    @BindView(R.id.pro_rights_layout)
    LinearLayout proRightsLayout;
    @BindView(R.id.pro_rights_rv)
    RecyclerView proRightsRv;
    @BindView(R.id.pro_top)
    ImageView proTop;
    @BindView(R.id.pro_words)
    TextView proWords;
    @BindView(R.id.pro_words2)
    TextView proWords2;
    /**
     * Article id read from the arguments in onCreate. It keys the article request, the comment
     * adapter, the saved scroll position and the recent-read checks, and it is set before article
     * itself exists.
     */
    int postGuid;

    /**
     * Null until fetchArticle delivers a result or the offline path reads a stored copy, which may
     * itself be null. bindArticleData and most click handlers return early on null.
     */
    Article article;

    @BindView(R.id.relative_pay_special_columns_article_list_layout)
    LinearLayout relativePaySpecialColumnsArticleListLayout;
    @BindView(R.id.relative_pay_special_columns_article_list)
    RecyclerView relativePaySpecialColumnsArticleRecyclerView;
    @BindView(R.id.right_more)
    ImageView rightMore;
    /**
     * Rebuilt from scratch on each initArticleWebView call, so a text size change or a reload
     * renders the whole page again, not a patch of the old one.
     */
    StringBuilder htmlBuilder;
    @BindView(R.id.scroll_content_layout)
    LinearLayout scrollContentLayout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.special_column_layout)
    ConstraintLayout specialColumnLayout;
    @BindView(R.id.stock_fold)
    ImageView stockFold;
    @BindView(R.id.stock_layout)
    LinearLayout stockLayout;
    @BindView(R.id.stock_list)
    RecyclerView stockList;
    @BindView(R.id.tag_follow)
    ImageView tagFollow;
    @BindView(R.id.tags)
    RelatedTagLayout tagLayout;
    @BindView(R.id.tag_number_of_follow)
    TextView tagNumberOfFollow;
    @BindView(R.id.time_and_read_number)
    TextView timeAndReadNumber;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_author_layout)
    UserInfoView topAuthorLayout;
    @BindView(R.id.top_author_layout2)
    LinearLayout topAuthorLayout2;
    @BindView(R.id.top_center_layout)
    LinearLayout topCenterLayout;
    @BindView(R.id.top_close)
    ImageView topClose;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.upvote_layout)
    RelativeLayout upvoteLayout;
    @BindView(R.id.user_avatar3)
    RoundedImageView userAvatar;
    @BindView(R.id.user_avatar2)
    RoundedImageView userAvatar2;
    @BindView(R.id.user_v3)
    ImageView userV;
    @BindView(R.id.user_v2)
    ImageView userV2;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.webview_container)
    LinearLayout webViewContainer;
    @BindView(R.id.webview_layout)
    FrameLayout webViewLayout;
    @BindView(R.id.webview_parent)
    FrameLayout webViewParent;
    /**
     * Created in code in onChildCreateView instead of being bound from the layout, then destroyed
     * and set to null in onDestroy. Script results and delayed posts can arrive after that, which
     * is why several callbacks check for null.
     */
    public WebView webView;
    JsCallback jsCallback;
    ConstraintLayout constraintLayout;
    LinearLayout linearLayout;
    CommonCommentListAdapter commentAdapter;
    RecyclerViewUtil recyclerViewUtil;
    int screenHeight;
    View rootView;
    OpenAd topAd;
    OpenAd bottomAd;

    public VideoEnabledWebChromeClientX5 videoChromeClient;
    List<Stock> stocks;
    /**
     * onChangeSkin swaps the page stylesheet only while this is false; clickRightMore resets it
     * before opening the report popup.
     */
    boolean isToggleFullScreen = false;
    ProRightAdapter proRightAdapter;
    ArticleBigPlateStockAdapter bigPlateAdapter;
    StockAdapter stockAdapter;
    PaySpecialListAdapter paySpecialAdapter;
    String htmlContent;
    String extraText;
    /**
     * Time of the last tap on the top bar. clickToTop uses it to detect a second tap that comes
     * within two seconds of the first.
     */
    private long lastTopClickTime = 0L;
    List<Comment> comments = new ArrayList<>();
    int scrollOffset = 0;
    /**
     * Scroll offset read from the local database in onChildCreateView and restored shortly after
     * the page first becomes visible. Zero means nothing is restored.
     */
    int savedScrollY = 0;
    /**
     * General-purpose handler for delayed posts: restoring the scroll position, revealing the
     * WebView after load and saving the fetched article to the database.
     */
    private final WeakReferenceHandler targetHandler = new TargetHandler<>(this);
    private String sourceZhuge = null;
    /**
     * Number of comments already fetched. loadMore sends it as the offset and adds each page's
     * size to it; comment events other than a new comment or a reply set it back to 0 before
     * reloading.
     */
    int commentOffset = 0;
    /**
     * Thumbnail downloaded only for the WeChat share when the article has a thumb image URL, then
     * handed to the share content as the mini-app image. Other platforms pass whatever value it
     * already holds, null until the first such download.
     */
    Bitmap shareBitmap = null;

    /**
     * Asks the page for document.body.clientHeight and passes the result string to
     * onArticleHeightReceived. Messages are sent when the page first becomes visible, when it
     * finishes at full progress, and after payment, login or Pro purchase reloads, because the
     * body height changes whenever content is unlocked.
     */
    @SuppressLint("HandlerLeak") private final WeakReferenceHandler webHeightHandler = new WeakReferenceHandler(this) {
        @Override
        public void dealWithMessage(Message msg) {
            if (webView != null) {
                webView.evaluateJavascript("(function() {" +
                        "  return document.body.clientHeight;"
                        + "})();", value -> onArticleHeightReceived(value));
            }
        }
    };

    /**
     * Holds "small", "big" or "normal". It selects the body class in initArticleWebView, starts
     * from the stored preference and is updated by onTextSizeChange.
     */
    String textSizeSetting = AppPreferences.getInstance().getTextSize();
    boolean stockFolded = true;
    /**
     * Height the stock grid is clipped to while folded; it applies only when there are more than
     * six stocks.
     */
    int stockCollapsedHeight = ScreenUtils2.dpToPx(120.0F);
    /**
     * Makes bindArticleData report the source-tagged view event once, even though reloads bind the
     * data again.
     */
    boolean firstSourceReport = true;
    /**
     * Loads the content below the article body once the page first becomes visible, so the top of
     * the page is not held up by it. Tags, concept plates and the reward section appear only for
     * available posts that are not paid-column posts. Comments and the special column card need a
     * network connection, and recommendations are skipped for paid-column posts.
     */
    @SuppressLint("HandlerLeak") private final WeakReferenceHandler bottomContentHandler = new WeakReferenceHandler(this) {
        @Override public void dealWithMessage(Message msg) {
            LogUtils.d("ArticleContentFragment", "handler5 加载底部话题、打赏、分享、评论、猜你喜欢");
            if (NetworkUtil2.getInstance().isConnected()) {
                showTagMessage();
            }
            if (article.isAvailable() && !article.isPaidSpecialColumnPost()) {
                initTags();
                initPlates();
                if (article.isReward()) {
                    initRewardPart();
                }
            }
            initShare();

            if (NetworkUtil2.getInstance().isConnected()) {
                // 加载评论
                loadMore();
            }
            if (!article.isPaidSpecialColumnPost()) {
                loadGuessYouLike();
            }
        }
    };

    /**
     * Polls live stock quotes every five seconds. Each run merges fresh quotes into the adapter
     * and schedules the next run at the end, whether or not there were stocks. setStocks starts
     * the loop and onDestroy stops it by clearing the handler's messages.
     */
    WeakReferenceHandler stockRefreshHandler = new WeakReferenceHandler<BaseFragment>(this) {
        @Override public void dealWithMessage(Message msg) {
            if (stocks != null && stocks.size() > 0) {
                StockRefreshUtil.refreshStocks(stocks, stockList -> {
                    for (int i = 0; i < stockList.size(); i++) {
                        Stock newStock = stockList.get(i);
                        for (int j = 0; j < stocks.size(); j++) {
                            Stock oldStock = stocks.get(j);
                            // 刷新时关注和实时数据分开请求的，要合并关注状态到结果里面
                            if (newStock.getStockcode().equals(oldStock.getStockcode())) {
                                newStock.setCurrentUserFollowing(oldStock.isCurrentUserFollowing());
                                break;
                            }
                        }
                    }

                    article.setStock_list(stockList);
                    // 更新数据
                    stockAdapter.getMList().clear();
                    stockAdapter.getMList().addAll(stockList);
                    stockAdapter.notifyDataSetChanged();
                });
            }
            stockRefreshHandler.sendEmptyMessageDelayed(0, 5000L);
        }
    };
    /**
     * Ensures the article-enter event is reported only for the first successful fetch, not for the
     * reloads after login or payment.
     */
    boolean firstTrack = true;
    /**
     * Furthest distance the top bar's centre layout scrolls. At that point the header author strip
     * is fully swapped in, see onScrollChanged.
     */
    int topCenterOffset = ScreenUtils2.dpToPx(52.0F);
    long requestStartTime = 0L;
    long createTime = 0L;
    /**
     * Item list backing the Pro rights adapter. It is final, so loadProRights adds to this same
     * instance that initProRights already handed to the adapter.
     */
    final List<Object> proRightItems = new ArrayList<>();
    /**
     * Latches after the first read-to-bottom report, so scrolling back and forth reports it once
     * per screen.
     */
    boolean readToBottomTracked = false;
    /**
     * Latches after the bottom ad's show event is reported on first scroll into view. The top ad
     * reports its show as soon as it loads instead.
     */
    boolean adTracked = false;
    CommentListDialogFragment commentDialog;
    /**
     * Query parameters for the article request, built once in the constructor and reused by every
     * fetchArticle call. They list the fields and image sizes the server should return.
     */
    Map<String, String> requestFields;
    long loadStartTime;
    boolean pageFinished;
    /**
     * True until the first onPageCommitVisible; the deferred bottom content is therefore started
     * once per screen, not on every re-render.
     */
    boolean firstWebLoad;
    boolean heightConfirmed;
    /**
     * Last body height received from the page, in the units the script returned. A new layout
     * height is applied only when a received value is non-zero and differs from this.
     */
    float webViewHeight;
    /**
     * Opens the full-screen image viewer for a tap reported by the page script. The featured
     * image, when present, is put first, followed by the full-size images, and arg1 is the start
     * index in that combined list. For example, with a featured image and three body images, index
     * 2 opens the second body image.
     */
    @SuppressLint("HandlerLeak") final WeakReferenceHandler imageViewerHandler = new WeakReferenceHandler(this) {
        @Override
        public void dealWithMessage(Message msg) {
            if (msg.what == 0) {
                int arg = msg.arg1;
                List<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(article.getFeaturedImageUrl())) {
                    imageUrls.add(article.getFeaturedImageUrl());
                }
                imageUrls.addAll(Arrays.asList(article.getFullSizeImages()));
                ImagePagerUtils.openViewer((Activity) getContext(), imageUrls, arg);
            }
        }
    };

    /**
     * Overlays an image on the WebView area at a vertical offset reported by the page script.
     * msg.what carries that offset, treated as dp for the top margin. arg1 and arg2 carry the
     * size, which queryImagePositionResult fills with screen width by 100dp. The ImageView is
     * centred horizontally and added on top of the WebView in webViewLayout.
     */
    @SuppressLint("HandlerLeak") final WeakReferenceHandler imageInsertHandler = new WeakReferenceHandler(this) {
        @Override
        public void dealWithMessage(Message msg) {
            int y = msg.what;
            String imageUrl = msg.getData().getString("image");
            int width = msg.arg1;
            int height = msg.arg2;
            LogUtils.v("imageHandler", "size:" + width + "_" + height);
            LogUtils.v("ArticleContentFragment", "audioPlayer.setLayoutParams2");
            FrameLayout.LayoutParams layoutParams2;
            layoutParams2 = new FrameLayout.LayoutParams(width, height);
            layoutParams2.topMargin = ScreenUtils2.dpToPxInt(y);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams2);
            GlideUtil.loadPic(getContext(), imageUrl, imageView);
            LogUtils.v("imageHandler", "imageView add：" + imageView.getWidth() + "_" + imageView.getHeight());
            LogUtils.v("ArticleContentFragment", "imageHandler.setLayoutParams");

            webViewLayout.addView(imageView, layoutParams2);
        }
    };

    /**
     * Comment count reported by the latest comment page. loadMore resets it to 0 before each
     * request, so onLoadAll can hide the comment entry when no page reported any comments.
     */
    int commentNum = 0;

    /**
     * Builds the request fields once per instance. The image size specs are derived from the
     * screen width when the fragment is constructed, so they do not follow later configuration
     * changes.
     */
    public ArticleContentFragment() {
        requestFields = new HashMap<>(7);
        requestFields.put("fields",
                "publish_side;topic;address;glance_list;is_grey_theme;is_original;categories;paid_special_column_later_post_list;paid_special_column;post_type;post_special_column;is_paid_special_column_post;available;related_english_post_guid;related_chinese_post_guid;tags;summary;thumb_image;authors;number_of_upvotes;number_of_bookmarks;number_of_comments;number_of_plays;if_current_user_voted;if_current_user_bookmarked;full_size_images;featured_image;number_of_reads;access;limited_time;audio;duration;is_reward;disclaimer;big_plate;stock_list;share_title;share_link;share_image;share_description;share_miniapp_path;read_reminder_text;is_pro_post");
        requestFields.put("concept_plate_fields", "topic_shares_list;description");
        requestFields.put("category_fields", "category_publicize_image");
        requestFields.put("author_fields",
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification");
        requestFields.put("paid_special_column_fields",
                "post_price;post_button_copy;special_column_button_copy;available;status;default_vip;vip;is_buy;number_of_posts;number_of_update_posts;is_pro_exclusive;update_status;cover_image;purchase_and_payment");
        // The body images are requested at full screen width, and the featured image at 375 by 165
        // dp converted to pixels.
        requestFields.put("images_size", ScreenUtils2.buildBracketedSpec(ScreenUtils2.screenWidth()));
        requestFields.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        requestFields.put("featured_image_size",
                ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(getContext(), 375.0F),
                        ScreenUtils2.dpToPxWithContext(getContext(), 165.0F)));
        loadStartTime = 0L;
        pageFinished = false;
        firstWebLoad = true;
        heightConfirmed = false;
        webViewHeight = 0.0F;
        commentNum = 0;
    }

    /**
     * Helper in the shape of a dialog button listener that lets the pending SSL error proceed.
     */
    private static void proceedSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    /**
     * Helper in the shape of a dialog button listener that cancels the pending SSL error.
     */
    private static void cancelSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }

    /**
     * Helper in the shape of a dialog cancel listener that also cancels the pending SSL error.
     */
    private static void cancelSslDialog(SslErrorHandler handler, DialogInterface dialog) {
        handler.cancel();
    }

    /**
     * Hides the top ad slot and reports the close for the ad that loadTopAd stored.
     */
    private void onTopAdClose(View v) {
        layoutAdTop.setVisibility(View.GONE);
        AdEventKt.trackAdClose(topAd, null);
    }

    private void onTopAdClick(View v) {
        AdToDetail.toAdDetail(getContext(), topAd);
    }

    private void onBottomAdClick(View v) {
        AdToDetail.toAdDetail(getContext(), bottomAd);
    }

    private void onBottomAdClose(View v) {
        layoutAdBottom.setVisibility(View.GONE);
        AdEventKt.trackAdClose(bottomAd, null);
    }

    /**
     * Shared click handler for the three share buttons; it looks up the target platform from the
     * clicked view id.
     */
    private void onShareTargetClick(View v) {
        int id = v.getId();
        Class<? extends Platform> platformClass = platformClasses.get(id);

        // Nothing is shared or tracked until the privacy agreement has been accepted; the dialog
        // is shown instead.
        if (!AppPreferences.getInstance().isPrivacyAgreed()) {
            PrivacyPopUtil.showPrivacyDialog(getContext());
            return;
        }
        if (platformClass != null) {
            // The share image is loaded as a bitmap with the memory cache skipped. The WeChat
            // share additionally waits for the thumbnail download before sharing, so shareBitmap
            // is filled by then.
            Glide.with(this).asBitmap().load(article.getShareImgUrl())
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (id == R.id.share_wechat && !TextUtils.isEmpty(article.getThumbImageUrl())) {
                        if (getContext() != null)
                            GlideUtil.downloadImage(getContext(), article.getThumbImageUrl(), thumb -> {
                                shareBitmap = thumb;
                                shareWithPlatform(resource, platformClass);
                                return null;
                            });
                    } else {
                        shareWithPlatform(resource, platformClass);
                    }
                }
            });
        }
        // The platform name for tracking comes from a throwaway instance of the platform class.
        try {
            ArticleEventKt.trackArticleShare(article, platformClass.newInstance().getPlatformName());
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two buy tabs of the paid-column bar differ only in the boolean passed to the order
     * dialog; both require login first.
     */
    private void onLeftBuyClick() {
        if (AppCommonUtils.isLogin()) {
            StockColumnPayOrderFragment.newArticleInstance(article, true, null)
                .show(getChildFragmentManager(), "");
        } else {
            VerifyLoginUtil.Companion.login(getContext());
        }
    }

    private void onRightBuyClick() {
        if (AppCommonUtils.isLogin()) {
            StockColumnPayOrderFragment.newArticleInstance(article, false, null)
                .show(getChildFragmentManager(), "");
        } else {
            VerifyLoginUtil.Companion.login(getContext());
        }
    }

    /**
     * Stores the id under "post_guid", which onCreate reads back with getInt, so instances must be
     * built through this factory for onCreate to find an argument bundle.
     */
    public static ArticleContentFragment newInstance(int postGuid) {
        ArticleContentFragment ARTICLE_CONTENT_FRAGMENT = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post_guid", postGuid);
        ARTICLE_CONTENT_FRAGMENT.setArguments(bundle);
        return ARTICLE_CONTENT_FRAGMENT;
    }

    /**
     * Shows every concept plate stock by taking the adapter out of its collapsed mode; the arrow
     * is hidden for good, so the list cannot be folded again.
     */
    private void onBigPlateArrowClick(View v) {
        bigPlateArrow.setVisibility(View.GONE);
        bigPlateAdapter.setCollapsed(false);
        bigPlateAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the related English or Chinese version of the article as a new article screen on top
     * of this one.
     */
    private void onEnglishClick(View v) {
        newInstance(article.getRelatedEnglishPostGuid()).start(getContext());
    }

    private void onChineseClick(View v) {
        newInstance(article.getRelatedChinesePostGuid()).start(getContext());
    }

    /**
     * Closes the screen, then reports the back click with the current article, which may still be
     * null.
     */
    @OnClick(R.id.back)
    public void back() {
        dismiss();
        ArticleEventKt.trackBackButtonClick(article);
    }

    /**
     * Plays the article audio from the header entry or from either play counter. Taps are ignored
     * when no article is loaded, when the entry is hidden, or when the counter for the current
     * layout is hidden. numberOfPlaysTwo serves articles that have a related language version,
     * numberOfPlays serves the rest.
     */
    @OnClick({R.id.audio_player_layout, R.id.number_of_plays, R.id.number_of_plays_two})
    public void clickAudioPlayer() {
        if(article == null) {
            return;
        }
        if (audioPlayerLayout != null && audioPlayerLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if(article.getRelatedEnglishPostGuid() != 0 || article.getRelatedChinesePostGuid()!= 0) {
            if(numberOfPlaysTwo != null && numberOfPlaysTwo.getVisibility() != View.VISIBLE) {
                return;
            }
        } else {
            if(numberOfPlays != null && numberOfPlays.getVisibility() != View.VISIBLE) {
                return;
            }
        }
        // Starting audio for a different article sets up the global audio state, plays this
        // article as a single item, loads the first page of the audio list and shows the app-level
        // player.
        if (BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId() != article.getPostGuid()) {
            AudioSettings.setCurrentTitle(ArticleContentFragment.class.getName());
            BackgroundAudioManager.getInstance(getContext()).setSourceUrl(ArticleContentFragment.class.getName());
            article.generateAudioObject();
            AudioSettings.setCurrentType("articleNewest");
            AudioSettings.currentId = String.valueOf(article.getPostGuid());
            AudioSettings.setEnabled(false);
            EntitiesTable.setSingleAudio(article);
            BackgroundAudioManager.getInstance(getContext()).playAudio(article);
            AudioListLoader.getInstance().loadFirstPage(getContext(), article.getPostGuid());
            AppLevelViewUtil.showAudioPlayer(getContext());
        } else {
            // When this article's audio is already current and was started from this screen,
            // playing state calls play() and paused state calls resume().
            if (AudioSettings.getCurrentTitle().equals(ArticleContentFragment.class.getName())) {
                if (BackgroundAudioManager.getInstance(getContext()).isPlaying()) {
                    BackgroundAudioManager.getInstance(getContext()).play();
                } else if (BackgroundAudioManager.getInstance(getContext()).isPaused()) {
                    BackgroundAudioManager.getInstance(getContext()).resume();
                }
            }
        }
    }

    /**
     * A missing token sends the user to login. Otherwise the tap toggles the bookmark according to
     * the article's current flag.
     */
    @OnClick(R.id.collect)
    public void clickCollect() {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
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
     * Opens the report popup anchored below the more button. Paid-column posts get the variant
     * flagged by the third argument.
     */
    @OnClick(R.id.right_more)
    public void clickRightMore() {
        if (article == null) {
            return;
        }
        isToggleFullScreen = false;
        new BtReportPopWindow(getContext(), article, article.isPaidSpecialColumnPost()).showAsDropDown(rightMore);
        ArticleEventKt.trackMoreMenuClick(article);
    }

    /**
     * Opens the comment dialog straight at the compose box.
     */
    @OnClick(R.id.click_to_comment)
    public void clickToComment() {
        if (article != null) {
            openCommentDialog(true);
            ArticleEventKt.trackCommentInputClick(article);
        }
    }

    /**
     * Opens the comment list dialog. It goes straight to the compose box only when the article has
     * no comments yet.
     */
    @OnClick(2131362455)
    public void clickToCommentList() {
        if (article != null) {
            openCommentDialog(article.getNumberOfComments() == 0);
            ArticleEventKt.trackCommentButtonClick(article);
        }
    }

    @OnClick(R.id.share)
    public void clickToShare() {
        share();
    }

    /**
     * Scrolls to the top on a double tap. For example, a tap at t=0 records the time and a tap at
     * t=1500 ms scrolls. The scroll does not update the stored time, so a third tap at t=2500 ms
     * records a new first tap.
     */
    @OnClick(2131361962)
    public void clickToTop() {
        if ((System.currentTimeMillis() - lastTopClickTime) > 2000L) {
            lastTopClickTime = System.currentTimeMillis();
        } else {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Logged-in users toggle according to the server's voted flag. Logged-out users toggle
     * according to whether the article id is stored in the local "upvote" table, which upvote and
     * cancel keep in step.
     */
    @OnClick(R.id.upvote)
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
            // 未登录
            if (!DBManager.getInstance(getContext()).existsGuid("upvote", "" + article.getPostGuid())) {
                upvote();
            } else {
                cancelUpvote();
            }
        }
    }

    /**
     * Applied after the cancel request returns; the result arguments are not read. The count is
     * decremented locally, the stored copy updated, the local upvote record removed, and the
     * button made clickable again after cancelUpvote disabled it.
     */
    private void onCancelUpvoteResult(long result, boolean failed) {
        if (getContext() != null) {
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumb_up));
        }
        article.setCurrentUserVoted(false);
        article.setNumberOfUpvotes(article.getNumberOfUpvotes() - 1);
        TextViewUtils.setTextOrHide(numberOfUpvote, article.getNumberOfUpvotes());
        updateArticleCache(article);
        DBManager.getInstance(getContext()).deleteByGuid("upvote", "" + article.getPostGuid());
        upvoteLayout.setClickable(true);
    }

    /**
     * Opens the detail page of the paid column that the article list header belongs to.
     */
    private void onPaySpecialColumnClick(PaySpecialColumn paySpecialColumn, View view) {
        ArticleEventKt.trackBottomPaidColumnTotalClick(article);
        PaySpecialColumnDetailFragment.newInstance(paySpecialColumn.getGuid()).start(getContext());
    }

    /**
     * Opens the order dialog for the paid column at its general price. A successful payment
     * reloads the article so the unlocked content is rendered; errors and cancellations are
     * ignored.
     */
    private void showPayOrder(PaySpecialColumn paySpecialColumn) {
        PayOrderFragment.createWithListeners(paySpecialColumn.getGuid(), paySpecialColumn.getTitle(), paySpecialColumn.getGeneral_price(),
            object -> ignorePayResult(object),
            new PayOrderFragment.PayResultListener() {
                @Override public void paySuccess(@NonNull JSONObject order) {
                    reloadArticle();
                }
                @Override public void payError(@NonNull JSONObject order) {
                }
                @Override public void payCancel(@NonNull JSONObject order) {
                }
            })
                           .show(getChildFragmentManager(), PayOrderFragment.class.getName());
    }

    private static void ignorePayResult(JSONObject e) {}

    /**
     * The top banner of a paid-column post opens that column's detail page, and does nothing when
     * the post has no column.
     */
    private void onProSpecialColumnTopClick(View v) {
        if (article.getPaid_special_column() != null) {
            ArticleEventKt.trackTopPaidColumnEntryClick(article);
            PaySpecialColumnDetailFragment.newInstance(this.article.getPaid_special_column().getGuid()).start(getContext());
        }
    }

    /**
     * Toggles the subscription to a special column through its tag id. Each success updates the
     * icon and adjusts the displayed follower count by one locally, without refetching. Logged-out
     * users are sent to login instead.
     */
    private void followSpecialColumn(SpecialColumn column) {
        if (AppCommonUtils.isLogin()) {
            if (!column.isIs_current_user_following()) {
                UserAnalyticsKt.trackSubscribeColumn(column.getTitle(), "文章内页");
                Map<String, String> params = new HashMap<>(1);
                Api.createRX(TagService.class)
                        .tagGuidFollow("" + column.getTag_guid(), params)
                        .to(RxLife.to(this))
                        .subscribe(new BaseSubscriber<TResult<Object>>() {
                            @Override
                            public void onNext(TResult<Object> result) {
                                super.onNext(result);
                                ToastUtils2.showShortText2("订阅成功");
                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                        R.drawable.ic_radio_button_checked));
                                column.setIs_current_user_following(true);
                                column.setNumber_of_followers(column.getNumber_of_followers() + 1);
                                tagNumberOfFollow.setText(NumberFormatUtil.formatCount(column.getNumber_of_followers())
                                        + getContext().getResources().getString(R.string.people_has_follow));
                            }
                        });
            } else {
                Map<String, String> params = new HashMap<>(1);
                Api.createRX(TagService.class)
                        .cancelGuidTagFollow("" + column.getTag_guid(), params)
                        .to(RxLife.to(this))
                        .subscribe(new BaseSubscriber<TResult<Object>>() {
                            @Override
                            public void onNext(TResult<Object> result) {
                                super.onNext(result);
                                ToastUtils2.showShortText2("取消订阅");
                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                        R.drawable.ic_video_upload));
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

    /**
     * Fills the author area. Paid-column posts and a missing article hide both author rows. Two or
     * more authors show the first two side by side with avatars and hide their follow buttons. A
     * single author also fills the top bar author strip.
     */
    public void initAuthorLayout() {
        LogUtils.d("ArticleContentFragment", "initAuthorLayout()");
        if (article == null || article.isPaidSpecialColumnPost()) {
            authorLayout.setVisibility(View.GONE);
            topAuthorLayout.setVisibility(View.GONE);
            return;
        }
        if (article.authors.size() > 1) {
            contentAuthorLayout2.setVisibility(View.VISIBLE);
            authorSpace.setVisibility(View.VISIBLE);
            User author = article.authors.get(0);
            User author2 = article.authors.get(1);
            initAuthorAvatars(author, author2);
            if (author != null) {
                bindAuthorView(contentAuthorLayout, author);
            }
            if (author2 != null) {
                bindAuthorView(contentAuthorLayout2, author2);
            }
            contentAuthorLayout.getBinding().focus.setVisibility(View.GONE);
            contentAuthorLayout2.getBinding().focus.setVisibility(View.GONE);
        } else {
            contentAuthorLayout2.setVisibility(View.GONE);
            authorSpace.setVisibility(View.GONE);
            User author = article.getAuthor();
            if (author != null) {
                initTopAuthor(author);
                bindAuthorView(contentAuthorLayout, author);
            }
        }
    }

    /**
     * Binds a user row with the user's signature and reports a click through the article
     * analytics.
     */
    public void bindAuthorView(UserInfoView view, User user) {
        view.setUserDetail(user, user.signature, false, false);
        view.setItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleEventKt.trackAuthorInfoClick(article);
            }
        });
    }

    /**
     * Bridge object exposed to the page script as "js_callback". Its methods only package
     * arguments into messages for the handlers, so any view work happens in those handlers, not in
     * the script callback.
     */
    public class JsCallback {
        /**
         * Called by the page script with the index of the tapped image; imageViewerHandler
         * resolves the index against the featured image plus the full-size image list.
         */
        @JavascriptInterface
        public void viewPicture(final int pos) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = pos;
            LogUtils.v("ArticleContentFragment", "viewPicture："+ pos);
            imageViewerHandler.sendMessage(msg);
        }

        /**
         * The id parameter becomes the message's what field, which imageInsertHandler uses as a
         * vertical offset in dp. The left and top values are only logged, and the size is fixed at
         * screen width by 100dp.
         */
        @JavascriptInterface
        public void queryImagePositionResult(int id, int left, int top, String url) {
            Message msg = new Message();
            msg.what = id;
            msg.arg1 = ScreenUtils2.screenWidth();
            msg.arg2 = ScreenUtils2.dpToPxInt(100);
            Bundle bundle = new Bundle();
            bundle.putString("image", url);
            msg.setData(bundle);
            LogUtils.v("ArticleContentFragment", "queryImagePositionResult：" + left + "_" + top + ",url:" + url);
            imageInsertHandler.sendMessage(msg);
        }
    }

    /**
     * Renders the title row and builds the full HTML page for the article body, then loads it into
     * the WebView. Calling it again, on a text size change or after a reload, rebuilds and reloads
     * the entire page.
     */
    public void initArticleWebView() {
        LogUtils.d("ArticleContentFragment", "initArticleWebView()");

        if (article.isPaidSpecialColumnPost()) {
            // Paid-column posts get the VIP badge drawn into the title. Other posts get their Pro
            // badge when getProBigRes returns a resource, and -1 means plain text.
            ImageSpanUtil.appendDrawable(R.drawable.ic_pay_special_vip_big_and_medium, article.getTitle(), contentTitle,
                Gravity.START, 1.0f);
        } else {
            if (article.getProBigRes() != -1) {
                ImageSpanUtil.appendDrawable(article.getProBigRes(), article.getTitle(), contentTitle,
                        Gravity.START, 1.0f);
            } else {
                contentTitle.setText(article.getTitle());
            }
        }

        if (article.isOriginal()) {
            isOriginal.setVisibility(View.VISIBLE);
        } else {
            isOriginal.setVisibility(View.GONE);
        }

        // The meta line joins the publish time, the optional source address and, for posts outside
        // paid columns, the formatted read count with middle dots. The published time is
        // multiplied by 1000, so it is stored in seconds and formatted in milliseconds.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DateFormatHelper.formatTime(article.getTimePublished() * 1000L));
        if (!TextUtils.isEmpty(article.getAddress())) {
            stringBuilder.append("·");
            stringBuilder.append("来自" + article.getAddress());
        }

        if (!article.isPaidSpecialColumnPost()) {
            stringBuilder.append("·");
            stringBuilder.append(NumberFormatUtil.formatCount(article.getNumberOfReads()));
            stringBuilder.append("阅读");
        }

        timeAndReadNumber.setText(stringBuilder);

        loadStartTime = System.currentTimeMillis();
        if (webView != null) {
            webView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
        }

        // end of title
        htmlBuilder = new StringBuilder();
        // The theme stylesheet chosen here is the third link tag, which is the index that the
        // CHANGE_CSS_SCRIPT swap relies on.
        String currentCss = NightModeManager.isNightModeOn() ? "main_article_night.css" : "main.css";
        LogUtils.v("css", currentCss);
        htmlBuilder.append("<!DOCTYPE html>");
        htmlBuilder.append("<html lang=\"zh_CN\">");
        htmlBuilder.append("<head>");
        htmlBuilder.append("<meta charset=\"utf-8\">");
        htmlBuilder.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">");
        htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"./index_files/css/common.css\">");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"./index_files/css/").append(currentCss).append("\">");
        htmlBuilder.append("</head>");

        // Text size is applied through a body class. Any value other than "small" or "big" leaves
        // the default size.
        if ("small".equals(textSizeSetting)) {
            htmlBuilder.append("<body class=\"small_font\">");
        } else if ("big".equals(textSizeSetting)) {
            htmlBuilder.append("<body class=\"large_font\">");
        } else {
            htmlBuilder.append("<body>");
        }
        // 头图
        String featuredImageUrl = article.getFeaturedImageUrl();
        if (!TextUtils.isEmpty(featuredImageUrl)) {
            htmlBuilder.append("<img src=\"")
                    .append(featuredImageUrl)
                    .append("\" class=\"hero_img\">");
        }

        // 英文版文章

        if ("en".equals(article.publish_side)) {
            // 文章正文
            htmlBuilder.append("<div class=\"article\">");
        } else {
            // 文章正文
            htmlBuilder.append("<div class=\"article\" style=\"text-align:justify;\">");
        }
        htmlBuilder.append("<div class=\"info\">");
        // showAvailablePart switches the native paywall views while the info block is still open;
        // no markup comes from it.
        showAvailablePart(article.isAvailable());
        // Only one language switch is shown: an English link takes precedence when both related
        // ids are set. The button stays in whatever state it had when neither is set.
        if (article.getRelatedEnglishPostGuid() != 0) {
            english.setVisibility(View.VISIBLE);
            english.setText("English");
            english.setOnClickListener(v -> onEnglishClick(v));
        } else if(article.getRelatedChinesePostGuid() != 0) {
            english.setVisibility(View.VISIBLE);
            english.setText("中文版");
            english.setOnClickListener(v -> onChineseClick(v));
        }
        htmlBuilder.append("</div>");

        if (!TextUtils.isEmpty(article.getSummary())) {
            // 摘要
            htmlBuilder.append("<div class=\"summary-part\">")
                    .append(" <div class=\"summary\">")
                    .append(" <p class=\"s_cont\">")
                    .append(article.getSummary())
                    .append("</p>")
                    .append("</div>")
                    .append("</div>");
        }
        // The body markup is inserted as returned by the server, inside the article container
        // opened above.
        htmlBuilder.append("<div class=\"inner\">")
                .append(article.getMain())
                .append("</div>")
                .append("</div>");

        htmlBuilder.append("</body>");

        // The scripts are appended after the closing body tag. The extra long-click script is
        // included only for paid-column posts.
        htmlBuilder.append("<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>");
        if (article.isPaidSpecialColumnPost()) {
            htmlBuilder.append("<script src=\"file:///android_asset/index_files/js/longclick.js\" charset=\"utf-8\"></script>");
        }

        htmlBuilder.append("<script language=\"javascript\">");
        htmlBuilder.append(CHANGE_CSS_SCRIPT);
        htmlBuilder.append("</script>");
        htmlBuilder.append("</html>");

        // Trimming frees the builder's spare capacity before the string copy, since the builder
        // stays referenced by the field.
        htmlBuilder.trimToSize();

        htmlContent = htmlBuilder.toString();

        if (webView != null) {
            // The relative stylesheet and script paths resolve against the app assets base URL,
            // while the last argument sets the history URL to a page named after the article id.
            webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html",
                    null, "http://www.newsportal.example/" + article.getPostGuid() + ".html");
        }

        LogUtils.v("ArticleContentFragment", "initArticle：" + (System.currentTimeMillis() - loadStartTime) + "ms");
        LogUtils.v("ArticleContentFragment", "html size：" + htmlBuilder.length());
    }

    /**
     * Adds a default-image onload handler and a background style to each self-closing img tag. The
     * n-th matched tag is paired with the n-th entry of the article's image list for its width and
     * height. Tags without "/>" match the pattern but are left unchanged by the replace.
     */
    public String replaceImagesSize(String htmlCode) {
        List<Original> images = article.getImages();
        String pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(htmlCode);

        int a = 0;
        while(matcher.find()) {
            String imgSRC = matcher.group();
            double wi = images.get(a).getWidth();
            double he = images.get(a).getHeight();

            imgSRC = imgSRC.replace("/>", "onload=\"this.src='../images/default.png'\" style=\" background:url(\"../images/default.png\"); background-size:"+wi+"px height:"+he+"px;\" />");
            htmlCode = htmlCode.replace(matcher.group(), imgSRC);
            a++;
        }

        return htmlCode;
    }

    /**
     * A ViewStub inflates once and then leaves the hierarchy, so a repeated call finds null and
     * returns. The share buttons are therefore wired only the first time the deferred content
     * runs.
     */
    void initShare() {
        LogUtils.d("ArticleContentFragment", "initShare()");
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.share_viewstub);
        if (stub == null) {
            return;
        }
        View stubView = stub.inflate();
        TextView shareWechat = (TextView) stubView.findViewById(R.id.share_wechat);
        TextView shareFriends = (TextView) stubView.findViewById(R.id.share_friends);
        TextView shareWeibo = (TextView) stubView.findViewById(R.id.share_weibo);
        TextView shareImage = (TextView) stubView.findViewById(R.id.share_image);

        // Poster sharing is hidden for paid-column posts, while the three platform buttons stay
        // available.
        if (article.isPaidSpecialColumnPost()) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
        }
        shareImage.setOnClickListener(v -> onShareImageClick(v));
        View.OnClickListener shareTargetBtnClickListener = v -> onShareTargetClick(v);
        shareWechat.setOnClickListener(shareTargetBtnClickListener);
        shareFriends.setOnClickListener(shareTargetBtnClickListener);
        shareWeibo.setOnClickListener(shareTargetBtnClickListener);
    }

    private void onShareImageClick(View v) {
        if (getContext() != null) {
            ArticleEventKt.trackArticleShare(article, "海报分享");
            shareArticleCard();
        }
    }

    /**
     * Builds web page share content with the loaded image as both the big image and the thumbnail.
     * shareBitmap and the mini-app path are added for platforms that use them, and the result goes
     * to the platform instance with the default callback.
     */
    private void shareWithPlatform(Bitmap resource, Class<? extends Platform> platformClass) {
        ShareContent shareContent = new ShareContent(article);
        shareContent.setBigImage(resource);
        shareContent.setThumb_image(resource);
        shareContent.setType(ShareContent.WEB_PAGE);
        shareContent.setAddition(getContext());

        shareContent.setMiniAppImgBitmap(shareBitmap);
        shareContent.setMiniAppPath(article.getShareMiniAppUrl());
        SocialComm.getPlatform(getContext(), platformClass).share(shareContent,
                new DefaultShareCallback(article, platformClass));
    }

    /**
     * Fills the related tag row and reports tag clicks; the click handling done inside the tag
     * layout is not changed here.
     */
    void initTags() {
        LogUtils.d("ArticleContentFragment", "initTags()");
        tagLayout.setTags(article);
        tagLayout.setOnTagClickListener(tag -> onTagClick(tag));
    }

    private void onTagClick(Tag tag) {
        ArticleEventKt.trackTagClick(tag, article);
    }

    /**
     * Configures the WebView created in onChildCreateView. It must run before the first load,
     * because the clients installed here drive height measuring, deferred content and link
     * routing.
     */
    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {
        // Mode 0 lets pages served over https load http resources.
        webView.getSettings().setMixedContentMode(0); // 允许加载混合内容(http和https)
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // Offline, cached resources are preferred over the network, which lets a stored article
        // show its images.
        if (NetworkUtil2.getInstance().isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge is kept in a field so onDestroy can drop it; onDestroyView removes it from
        // the page under the same name.
        jsCallback = new JsCallback();
        webView.addJavascriptInterface(jsCallback, "js_callback");

        // The X5 video parameters apply only when the extension object is available.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);// 【仅在标准全屏的时候使用】1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // Video full screen moves playback into videoView and hides webViewContainer through this
        // client; the progress override only defers to the parent.
        videoChromeClient = new VideoEnabledWebChromeClientX5(webViewContainer, videoView, new ProgressBar(getContext()), webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

        };

        webView.setWebChromeClient(videoChromeClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                LogUtils.d("文章时间", "onPageCommitVisible");
                ZhugeUtil.getInstance().endTimer("【文章加载总时间】", "名称", article.getTitle(), "ID", "" + article.getPostGuid());
                ZhugeUtil.getInstance().endTimer("【文章网页渲染时间】", "名称", article.getTitle(), "ID", "" + article.getPostGuid());

                // The height query runs as soon as content is committed, so the WebView stops
                // using its full-screen match_parent height.
                webHeightHandler.sendEmptyMessage(0);

                // The scroll restore waits 100 ms so the new WebView height has been laid out
                // before scrolling.
                if (savedScrollY != 0) {
                    targetHandler.postDelayed(() -> scrollToSavedPosition(), 100L);
                }

                // Deferred bottom content is started on the first visible page only; later
                // re-renders after a text size change or reload skip it.
                if (firstWebLoad) {
                    bottomContentHandler.sendEmptyMessageDelayed(0, 0L);
                    firstWebLoad = false;
                }

                // The WebView is revealed and the loader hidden 200 ms later, and only while the
                // loader is still showing.
                targetHandler.postDelayed(() -> showWebViewAfterLoad(), 200L);
                LogUtils.d("ArticleContentFragment", "onPageCommitVisible：" +
                        (System.currentTimeMillis() - loadStartTime) + "ms,progress=" + webView.getProgress());
            }

            private void scrollToSavedPosition() {
                nestedScrollView.scrollTo(0, savedScrollY);
            }

            private void showWebViewAfterLoad() {
                if (loader.getVisibility() == View.VISIBLE) {
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
            }

            // Rewrites image URLs before the request goes to the parent implementation. The first
            // "/thumbnail" becomes "/format/webp/thumbnail". For example, "x/a.jpg?thumbnail/600"
            // becomes "x/a.jpg?format/webp/thumbnail/600".
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("thumbnail")) {
                    String postfix = "/format/webp/thumbnail";
                    url = url.replaceFirst("/thumbnail", postfix);
                }

                // Animated thumbnails are rebuilt from the part before ".gif" with a fixed query,
                // so any earlier thumbnail parameters, including the rewrite above, are dropped.
                if (url.contains("gif") && url.contains("thumbnail/")) {
                    String first = url.split(".gif")[0];
                    url = first + ".gif?imageMogr2/strip/interlace/1/quality/85/format/webp";
                }

                return super.shouldInterceptRequest(view, url);
            }

            // Returns true in every case, so the WebView itself never navigates away from the
            // article. Stock links open the stock page, image links are ignored, and other links
            // go to the app router.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("stock/")) {
                    String stockCode = url.split("stock/")[1];
                    StockDetailFragment.launch(getContext(), stockCode);
                    return true;
                }
                if (!url.endsWith(".jpg") && !url.endsWith(".png") && !url.endsWith(".jpeg") && !url.endsWith(".gif")) {
                    LogUtils.v("url", url);
                    UrlRouter.openUrl(getContext(), url);
                }

                return true;
            }

            // Restarts the render timer and the load clock that the commit-visible and finished
            // logs measure against.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d("文章时间", "onPageStarted");
                ZhugeUtil.getInstance().startTimer("【文章网页渲染时间】");
                loadStartTime = System.currentTimeMillis();
            }

            // The height query is repeated here only when the page reports full progress, since
            // images loaded after the first commit change the body height.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("文章时间", "onPageFinished");
                pageFinished = true;
                LogUtils.v("ArticleContentFragment", "onPageFinished()，刷新页面高度");
                if (view.getProgress() == 100) {
                    webHeightHandler.sendEmptyMessage(0);
                }
                LogUtils.v("ArticleContentFragment", "isFinished：" + pageFinished);
                LogUtils.d("ArticleContentFragment", "onPageStart-onPageFinished：" +
                        (System.currentTimeMillis() - loadStartTime) + "ms,progress:" + webView.getProgress());
            }

            // A main-frame error reloads the page; failures of sub-resources such as single images
            // are left alone.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    webView.reload();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    /**
     * Requests the bottom ad sized to the screen width, with the ad height derived from the width.
     * The slot stays hidden when the response has no image URL or the request fails. The show
     * event is reported from onScrollChanged once the slot scrolls into view.
     */
    public void loadBottomAd() {
        LogUtils.d("ArticleContentFragment", "getBottomAd()");
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("position_type", "android_inside_bottom");
        int width = ScreenUtils2.screenWidth();
        // 根据原图宽高比以及当前的屏幕宽度，计算出合适的广告图
        int height = width * 100 / 640;
        // For example, a 1080-pixel-wide screen gives 1080 * 100 / 640 = 168 after integer
        // division, so the spec is built from 1080 and 168.
        params.put("ad_image_size", ScreenUtils2.buildPairSpecOf(width, height));
        Api.createRX(AdService.class)
                .getAd(params)
                .to(RxLife.to(ArticleContentFragment.this))
                .subscribe(new BaseSubscriber<TResult<OpenAd>>() {
                    @Override
                    public void onNext(TResult<OpenAd> result) {
                        super.onNext(result);
                        OpenAd openAd = result.getResultData();
                        String url = openAd.getAdImgUrl();
                        // The ad is stored even without an image, since the click and close
                        // handlers and the scroll tracking read this field.
                        bottomAd = openAd;
                        if (url == null) {
                            layoutAdBottom.setVisibility(View.GONE);
                        } else {
                            layoutAdBottom.setVisibility(View.VISIBLE);
                            GlideUtil.loadPic(getContext(), url, mBottomAd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutAdBottom.setVisibility(View.GONE);
                    }
                });
        mBottomAd.setOnClickListener(view -> onBottomAdClick(view));

        bottomClose.setOnClickListener(view -> onBottomAdClose(view));
    }

    /**
     * Fills the Pro buy bar from the first "Pro_payment_bar" copy entry. Its main text is JSON
     * with "first", "second" and "third" keys, and the price view is hidden when "third" is empty.
     */
    public void loadProBuyCopyWriting() {
        LogUtils.d("ArticleContentFragment", "getProBuyCopyWriting()");
        Api.createRX(UsuallyService.class)
                .getCopyWriting("Pro_payment_bar")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<CopyWriting>>() {
                    @Override
                    public void onNext(@NonNull TResultList<CopyWriting> results) {
                        super.onNext(results);
                        List<CopyWriting> list = results.getResultData();
                        if (list.size() > 0) {
                            CopyWriting copyWriting;
                            copyWriting = list.get(0);
                            if (copyWriting != null && copyWriting.getMain() != null) {
                                String first;
                                String second;
                                String third;
                                try {
                                    // getString throws when a key is missing. Nothing after the
                                    // missing key is applied, and the exception is caught and only
                                    // printed.
                                    JSONObject jsonObject = new JSONObject(copyWriting.getMain());
                                    first = jsonObject.getString("first");
                                    second = jsonObject.getString("second");
                                    third = jsonObject.getString("third");
                                    proWords.setText(first);
                                    proWords2.setText(second);
                                    if (TextUtils.isEmpty(third)) {
                                        proPrice.setVisibility(View.GONE);
                                    } else {
                                        proPrice.setVisibility(View.VISIBLE);
                                        proPrice.setText(third);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fills the Pro red link text from the first "Pro_posts_payment_copy" entry. For paid-column
     * posts loadSpecialColumnBuyCopyWriting writes to the same view, so the response that arrives
     * last decides the text.
     */
    public void loadProCopyWriting() {
        LogUtils.d("ArticleContentFragment", "getProCopyWriting()");
        Api.createRX(UsuallyService.class)
                .getCopyWriting("Pro_posts_payment_copy")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<CopyWriting>>() {
                    @Override
                    public void onNext(@NonNull TResultList<CopyWriting> results) {
                        super.onNext(results);
                        List<CopyWriting> list = results.getResultData();
                        if (list.size() > 0) {
                            CopyWriting copyWriting;
                            copyWriting = list.get(0);
                            if (copyWriting != null) {
                                proRedWords.setText(copyWriting.getMain());
                            }
                        }
                    }
                });
    }

    /**
     * Removes the bookmark through the shared service helper, which receives the current count.
     * The UI update happens in onCancelCollectSuccess.
     */
    public void cancelCollect() {
        UsuallyServiceUtil.cancelBookmark(article.getItemId(), article.getNumberOfBookmarks(), article, (result, failed) -> {
            onCancelCollectSuccess(result, failed);
        });
    }

    /**
     * The upvote area stays unclickable until onCancelUpvoteResult re-enables it, so a second tap
     * cannot start another request meanwhile.
     */
    public void cancelUpvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            UsuallyServiceUtil.cancelUpvote(article.getItemId(), article.getNumberOfUpvotes(), article,
                    (result, failed) -> onCancelUpvoteResult(result, failed));
        }
    }

    /**
     * Resets the icon and stores the new bookmark state. The count shown is read back from the
     * article after setCollectState.
     */
    private void onCancelCollectSuccess(long result, boolean failed) {
        ToastUtils2.showShortText2("取消收藏成功");
        if (getContext() != null) {
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect));
        }
        article.setCollectState(false);
        updateArticleCache(article);
        TextViewUtils.setTextOrHide(numberOfCollect, article.getNumberOfBookmarks());
    }

    /**
     * Keeps the comment preview and counters in step with comment actions from elsewhere. New
     * comments and replies are inserted locally and bump the count. Deletions lower the count, and
     * any other event type reloads the first comment page from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCommentSuccess(CommentEvent commentEvent) {
        switch (commentEvent.getType()) {
            // A new top-level comment is added to the preview, and the list is shown in case it
            // was hidden as empty.
            case 0:
                updateCommentCount(article.getNumberOfComments() + 1);
                commentAdapter.addNewComment2(commentEvent.getComment());
                if (commentListLayout.getVisibility() == View.GONE) {
                    commentListLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                updateCommentCount(article.getNumberOfComments() + 1);
                LogUtils.v("comment", "ArticleContentFragment: commentAdapter.addReplyComment()");
                commentAdapter.addReplyComment(commentEvent.getComment());
                break;
            // Deletion clears the paging state and refetches, since the preview holds only two
            // comments and the removed one may be among them.
            case 8:
                updateCommentCount(article.getNumberOfComments() - 1);
                commentOffset = 0;
                recyclerViewUtil.resetState();
                loadMore();
                break;
            default:
                commentOffset = 0;
                recyclerViewUtil.resetState();
                loadMore();
                break;
        }
    }

    /**
     * Loads up to five other paid columns, excluding the one this post belongs to. The section is
     * shown only when at least one column has a latest post, see filterColumnsWithLatestPost.
     */
    public void loadRelatedPaySpecialColumns() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", "0");
        params.put("limit", "5");
        params.put("exclude_guid", article.getPaid_special_column().getGuid());
        params.put("fields", "latest_post");
        Api.createRX(PaySpecialColumnService.class)
                .getPaySpecialColumnList(params)
                .map(response -> filterColumnsWithLatestPost(response))
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<PaySpecialColumn>>() {
                    @Override
                    public void onNext(@NonNull TResultList<PaySpecialColumn> paySpecialColumnTResultList) {
                        super.onNext(paySpecialColumnTResultList);
                        if (paySpecialColumnTResultList.getResultData().size() > 0) {
                            relativePaySpecialColumnsArticleListLayout.setVisibility(View.VISIBLE);
                            paySpecialAdapter.setList(paySpecialColumnTResultList.getResultData());
                            paySpecialAdapter.notifyDataSetChanged();
                        } else {
                            relativePaySpecialColumnsArticleListLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Keeps only columns whose latest post exists and has a non-zero id, then writes the filtered
     * list back into the same response object. For example, three columns where one has no latest
     * post become two.
     */
    private static TResultList<PaySpecialColumn> filterColumnsWithLatestPost(final TResultList<PaySpecialColumn> response) throws Throwable {
        List<PaySpecialColumn> latestPostColumnList = new ArrayList<>();
        List<PaySpecialColumn> list = response.getResultData();
        for (PaySpecialColumn column : list) {
            Article latestPost = column.getLatest_post();
            if (latestPost != null && latestPost.getPostGuid() != 0) {
                latestPostColumnList.add(column);
            }
        }
        response.setResultData(latestPostColumnList);
        return response;
    }

    /**
     * Replaces the Pro red text with paid-column copy. A tap on it opens the column's order dialog
     * and reports the link text.
     */
    public void loadSpecialColumnBuyCopyWriting() {
        LogUtils.d("ArticleContentFragment", "getSpecialColumnBuyCopyWriting()");
        Api.createRX(UsuallyService.class)
                .getCopyWriting("PaidColumn_posts_payment_copy")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<CopyWriting>>() {
                    @Override
                    public void onNext(@NonNull TResultList<CopyWriting> results) {
                        super.onNext(results);
                        List<CopyWriting> list = results.getResultData();
                        if (list.size() > 0) {
                            CopyWriting copyWriting;
                            copyWriting = list.get(0);
                            if (copyWriting != null) {
                                if (copyWriting.getMain() != null) {
                                    proRedWords.setText(copyWriting.getMain());
                                    proRedWords.setOnClickListener(view -> onCopyWritingClick(copyWriting, view));
                                }
                            }
                        }
                    }

                    private void onCopyWritingClick(CopyWriting copyWriting, View v) {
                        if (article.getPaid_special_column() != null) {
                            ArticleEventKt.trackPaidColumnLinkClick(copyWriting.getMain(), article);
                            showPayOrder(article.getPaid_special_column());
                        }
                    }
                });
    }

    /**
     * Requests the top ad the same way as the bottom ad. The show event is reported here as soon
     * as the image is set, since the slot sits at the top of the page.
     */
    public void loadTopAd() {
        LogUtils.d("ArticleContentFragment", "getTopAd()");
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("position_type", "android_inside_top");
        int width = ScreenUtils2.screenWidth();
        // 根据原图宽高比以及当前的屏幕宽度，计算出合适的广告图
        int height = width * 100 / 640;
        params.put("ad_image_size", ScreenUtils2.buildPairSpecOf(width, height));
        Api.createRX(AdService.class)
                .getAd(params)
                .to(RxLife.to(ArticleContentFragment.this))
                .subscribe(new BaseSubscriber<TResult<OpenAd>>() {
                    @Override
                    public void onNext(TResult<OpenAd> result) {
                        super.onNext(result);
                        OpenAd openAd = result.getResultData();
                        String url = openAd.getAdImgUrl();
                        topAd = openAd;
                        if (url == null) {
                            layoutAdTop.setVisibility(View.GONE);
                        } else {
                            layoutAdTop.setVisibility(View.VISIBLE);
                            Glide.with(mTopAd).load(url).into(mTopAd);
                            AdEventKt.trackAdShow(topAd, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutAdTop.setVisibility(View.GONE);
                    }
                });

        mTopAd.setOnClickListener(v -> onTopAdClick(v));
        topClose.setOnClickListener(v -> onTopAdClose(v));
    }

    /**
     * Fetches follow states for every stock in one request and writes them into the same Stock
     * objects the adapter shows. Empty or null lists send no request.
     */
    public void loadStockSubscribeStatus(List<Stock> stocks, StockAdapter stockListAdapter) {
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        // Codes are joined with semicolons and no trailing separator. For example, "600000" and
        // "000001" become "600000;000001".
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < stocks.size(); i++) {
            if (i != stocks.size() - 1) {
                codes.append(stocks.get(i).getStockcode());
                codes.append(";");
            } else {
                codes.append(stocks.get(i).getStockcode());
            }
        }

        Api.createRX(StockService.class)
                .getStockCompanySubscribeStatus(codes.toString())
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<Map<String, Boolean>>>() {
                    @Override
                    public void onNext(TResult<Map<String, Boolean>> result) {
                        super.onNext(result);
                        Map<String, Boolean> data = result.getResultData();
                        for (Stock stock : stocks) {
                            // Stocks missing from the response map keep their current following
                            // flag.
                            Boolean following = data.get(stock.getStockcode());
                            if (following != null)
                                stock.setCurrentUserFollowing(following);
                        }
                        stockListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Applies the body height returned by the page script as the WebView's layout height, so the
     * nested scroll view scrolls the whole page as one. The value arrives as a string and may be
     * empty or the literal "null" before the body exists, and those cases are ignored.
     */
    public void onArticleHeightReceived(String valueStr) {
        LogUtils.v("ArticleContentFragment", "js获取的文章高度：document.body.clientHeight:" + valueStr);
        if (webView == null || TextUtils.isEmpty(valueStr) || ("null".equals(valueStr))) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        try {
            float valueFloat = Float.parseFloat(valueStr);
            // Zero and an unchanged height are only logged. The block below acts only when the
            // value is non-zero and new.
            if (valueFloat == 0) {
                LogUtils.v("ArticleContentFragment", "value是0，不设置layoutParams");
            } else if (valueFloat == webViewHeight) {
                LogUtils.v("ArticleContentFragment", "value和上次一样，不重复设置layoutParams");
            }
            if (valueFloat != 0 && valueFloat != webViewHeight) {
                LogUtils.v("ArticleContentFragment", "value不空继续执行刷新,webViewHeight:" + webViewHeight + ",valueFloat:" + valueFloat);
                heightConfirmed = webViewHeight == valueFloat;
                // The script height is treated as dp. For example, a body height of 1200 on a
                // screen with density 3.0 gives a layout height of 3600 pixels.
                layoutParams.height = ScreenUtils2.dpToPx(valueFloat);
                webView.setLayoutParams(layoutParams);
                LogUtils.v("ArticleContentFragment", "设置webview高度:" + layoutParams.height);
                webViewHeight = valueFloat;
                LogUtils.v("ArticleContentFragment", "confirmHeight:" + heightConfirmed);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the concept plate card for paid-column posts whose topic has a guid, and hides it
     * otherwise. The comment list is hidden whenever the card is shown.
     */
    public void initBigConceptPlate() {
        BigConceptPlate plates = null;
        if (article != null) {
            plates = article.topic;
            if (plates == null || TextUtils.isEmpty(plates.getGuid())) {
                bigConceptPlateLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            bigConceptPlateLayout.setVisibility(View.GONE);
            return;
        }
        commentList.setVisibility(View.GONE);
        String priceLimit = article.topic.getPriceLimit();
        // The rate is coloured by sign through StockStyleUtil and shown with a percent suffix; an
        // empty limit hides it.
        if (!TextUtils.isEmpty(priceLimit)) {
            bigPlateRate.setVisibility(View.VISIBLE);
            StockStyleUtil.setRateColor(bigPlateRate, article.topic.getPriceLimit());
            bigPlateRate.setText(article.topic.getPriceLimit() + "%");
        } else {
            bigPlateRate.setVisibility(View.GONE);
        }
        bigConceptPlateLayout.setVisibility(View.VISIBLE);
        BigConceptPlate item = article.topic;
        // The expand arrow appears only when there are more than three stocks; the adapter starts
        // in its own collapsed mode until the arrow is tapped.
        if (item.getShares_list() != null && item.getShares_list().size() > 3) {
            bigPlateArrow.setVisibility(View.VISIBLE);
            bigPlateArrow.setOnClickListener(v -> onBigPlateArrowClick(v));
        } else {
            bigPlateArrow.setVisibility(View.GONE);
        }

        bigPlateName.setText(item.getTitle());
        // The description is set after layout through post, which gives the expandable text view
        // its width before it measures the collapsed text.
        bigPlateDesc.post(() -> setBigPlateDesc(item));

        // Each call adds another divider decoration to the same RecyclerView, unlike setStocks
        // which checks the decoration count first.
        bigPlateRecyclerView.addItemDecoration(DividerFactory.createDividerWithPosition(getContext(), 1));

        bigPlateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bigPlateAdapter = new ArticleBigPlateStockAdapter();
        bigPlateRecyclerView.setAdapter(bigPlateAdapter);
        bigPlateAdapter.setList(item.getShares_list());
        bigPlateAdapter.notifyDataSetChanged();
    }

    private void setBigPlateDesc(BigConceptPlate item) {
        bigPlateDesc.setText(item.getDescription());
    }

    /**
     * Binds a loaded article to every section in a fixed order. Ads and logo come first, then
     * audio, authors, paid column, category image, the HTML body, stocks, the bottom bar, the
     * floating ad and the poster ad preload. commentAdapter must already exist, which
     * onChildCreateView guarantees by calling initCommentList before any fetch.
     */
    public void bindArticleData() {
        if (article == null) {
            return;
        }

        // Ads are requested only when online and never for paid-column posts, whose slots are
        // hidden.
        if (NetworkUtil2.getInstance().isConnected()) {
            if (article.isPaidSpecialColumnPost()) {
                layoutAdTop.setVisibility(View.GONE);
                layoutAdBottom.setVisibility(View.GONE);
            } else {
                // 加载文章顶部广告
                loadTopAd();
                // 加载文章底部广告
                loadBottomAd();
            }
        }

        if (article.isPaidSpecialColumnPost()) {
            logo.setImageResource(R.drawable.ic_logo_kegu_vip);
        } else {
            logo.setImageResource(R.drawable.ic_logo);
        }

        if (article.haveAudio() && !article.isPaidSpecialColumnPost()) {
            // 显示入口
            audioPlayerLayout.setVisibility(View.VISIBLE);

            // The counter next to the language button is used when the article has a related
            // version; otherwise the standalone counter is used.
            if(article.getRelatedEnglishPostGuid() == 0 && article.getRelatedChinesePostGuid() == 0) {
                numberOfPlaysTwo.setVisibility(View.GONE);
                numberOfPlays.setVisibility(View.VISIBLE);
            } else {
                numberOfPlaysTwo.setVisibility(View.VISIBLE);
                numberOfPlays.setVisibility(View.GONE);
            }


            // A positive play count shows how many people listened; zero or less shows the listen
            // prompt in the counter picked above.
            if (article.getNumber_of_plays() > 0) {
                if(numberOfPlaysTwo.getVisibility() == View.VISIBLE) {
                    numberOfPlaysTwo.setText(article.getNumber_of_plays() + "人听过");
                } else if(numberOfPlays.getVisibility() == View.VISIBLE) {
                    numberOfPlays.setText(article.getNumber_of_plays() + "人听过");
                }
            } else {
                if(numberOfPlaysTwo.getVisibility() == View.VISIBLE) {
                    numberOfPlaysTwo.setText("听全文");
                } else if(numberOfPlays.getVisibility() == View.VISIBLE) {
                    numberOfPlays.setText("听全文");
                }
            }
        } else {
            audioPlayerLayout.setVisibility(View.INVISIBLE);
            numberOfPlays.setVisibility(View.GONE);
            numberOfPlaysTwo.setVisibility(View.GONE);
        }
        // If this article's audio is already playing from this screen, for example after reopening
        // it, the animated icon is restored immediately, without waiting for a state change
        // callback.
        if (BackgroundAudioManager.getInstance(getContext()).isPlaying()
                && ArticleContentFragment.class.getName()
                    .equals(BackgroundAudioManager.getInstance(getContext()).getSourceUrl())
                && BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId() == article.getPostGuid()) {
            ImageLoadUtil.loadGif(audioPlayer,
                    R.drawable.word_play, true, getContext());
        }

        LogUtils.d("ArticleContentFragment", "setArticle()");
        initAuthorLayout();

        initPaySpecialColumn();
        initCategoryPublicizeImage();

        // The HTML body is rendered after the paywall views are set, because showAvailablePart,
        // called from inside, decides which Pro sections are visible.
        initArticleWebView();
        specialColumnLayout.setVisibility(View.GONE);
        disclaimer.setText(article.getDisclaimer());

        if (article.isPaidSpecialColumnPost()) {
            stockLayout.setVisibility(View.GONE);
        } else {
            setStocks();
        }

        initBottomLayout();

        // 悬浮广告设置
        if (getContext() != null) {
            FloatAdUtil.loadAdWithExtra(getContext(), floatingAdWidget, article);
        }

        ShareCardHelper.preloadAds("android_post-share-background-ad", getContext());

        // Reported once per screen and only when a source was set through setSourceZhuge before
        // binding.
        if (!TextUtils.isEmpty(sourceZhuge) && firstSourceReport) {
            firstSourceReport = false;
            ArticleEventKt.trackArticleViewed(getContext(), article.getPostGuid(), article.getTitle(), sourceZhuge);
        }
        // Tells the comment adapter which user wrote the article, set on each bind because reloads
        // can replace the article.
        commentAdapter.setAuthorGuid(article.getUserGuid());
    }


    /**
     * Single-author case. The second top strip is hidden and the first is filled without a
     * signature; the author parameter itself is not read here.
     */
    public void initTopAuthor(User author) {
        topAuthorLayout2.setVisibility(View.GONE);
        setTopAuthorSignature();
        topAuthorLayout.setItemOnClickListener(v -> onAuthorInfoTopClick(v));
    }

    private void onAuthorInfoTopClick(View v) {
        ArticleEventKt.trackAuthorInfoClick(article);
    }

    /**
     * Fills the top bar strip from article.getAuthor() with an empty signature and hides the
     * signature view as well.
     */
    public void setTopAuthorSignature() {
        LogUtils.d("ArticleContentFragment", "setTopAuthorSignature()");
        if (article != null) {
            User author = article.getAuthor();
            topAuthorLayout.setUserDetail(author, "", false, false);
            topAuthorLayout.getSignatureText().setVisibility(View.GONE);
        }
    }

    void initPlates() {
        LogUtils.d("ArticleContentFragment", "initPlates()");
        platesLayout.setBigPlates(article.getBig_plate());
    }

    /**
     * The category banner is shown only for posts outside paid columns that have a category image,
     * and a tap opens the first category that has an image. Otherwise the view keeps its layout
     * visibility.
     */
    public void initCategoryPublicizeImage() {
        LogUtils.d("ArticleContentFragment", "initCategoryPublicizeImage()");
        if (!article.isPaidSpecialColumnPost() && ((article.getCategoryImageUrl() != null) && (getContext() != null))) {
            categoryPublicizeImage.setVisibility(View.VISIBLE);
            GlideUtil.loadPic(getContext(), article.getCategoryImageUrl(), categoryPublicizeImage);
            Category category = article.getFirstCategoryHasImage();
            categoryPublicizeImage.setOnClickListener(view -> onCategoryClick(category, view));
        }
    }

    private void onCategoryClick(Category category, View view) {
        HomeCategoryFragment.newInstanceFull(category.getGuid(),
            category.getTitle(), category.is_special_feed(), Boolean.FALSE).start(getContext());
    }

    /**
     * Sets the upvote, bookmark and comment counters on the bottom bar. Logged-in users see server
     * flags; logged-out users see an upvote state from the local table, and the bookmark icon is
     * left as it is. Nothing is set while the fragment has no context.
     */
    public void initBottomLayout() {
        LogUtils.d("ArticleContentFragment", "initBottomLayout()");
        if (getContext() != null) {
            if(!TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                int upvoteDrawable = article.isCurrentUserVoted()?R.drawable.thumbed_up:R.drawable.thumb_up;
                upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upvoteDrawable));
                int collectDrawable = article.isCurrentUserBookmarked()?R.drawable.collected:R.drawable.collect;
                collect.setImageDrawable(ContextCompat.getDrawable(getContext(), collectDrawable));
            } else {
                int upvoteDrawable = DBManager.getInstance(getContext()).existsGuid("upvote", ""
                        + article.getPostGuid()) ? R.drawable.thumbed_up : R.drawable.thumb_up;
                upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), upvoteDrawable));
            }
            TextViewUtils.setTextOrHide(numberOfUpvote, article.getNumberOfUpvotes());

            TextViewUtils.setTextOrHide(numberOfComment, article.getNumberOfComments());

            // The "comments (n)" header above the preview is shown only when the count is
            // non-zero.
            if (article.getNumberOfComments() != 0) {
                commentAdapter.setCommentCount("" + article.getNumberOfComments());
                leaveMessageLayout.setVisibility(View.VISIBLE);
                leaveMessage.setText("评论（" + article.getNumberOfComments() + "）");
            } else {
                leaveMessageLayout.setVisibility(View.GONE);
            }
            TextViewUtils.setTextOrHide(numberOfCollect,article.getNumberOfBookmarks());
        }
    }

    /**
     * Updates the comment header and counter from a count reported by the comment list. Zero hides
     * the header and resets its label.
     */
    public void updateCommentEntry(int number) {
        if(number == 0) {
            leaveMessageLayout.setVisibility(View.GONE);
            leaveMessage.setText("评论");
        } else {
            leaveMessageLayout.setVisibility(View.VISIBLE);
            leaveMessage.setText("评论（" + number + "）");
        }
        TextViewUtils.setTextOrHide(numberOfComment,number);
    }

    public void collect() {
        UsuallyServiceUtil.bookmark(article.getItemId(), article.getNumberOfBookmarks(), article, (result, failed) -> onCollectSuccess(result, failed));
    }

    // 收藏
    private void onCollectSuccess(long result, boolean failed) {
        ToastUtils2.showShortText2("收藏成功");
        if (getContext() != null) {
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collected));
        }
        article.setCollectState(true);
        updateArticleCache(article);
        TextViewUtils.setTextOrHide(numberOfCollect,article.getNumberOfBookmarks());
    }

    /**
     * The directCreate flag makes the dialog open with the compose box active instead of only
     * listing comments.
     */
    public void openCommentDialog(boolean directCreate) {
        if (article != null) {
            CommentListDialogFragment.show(getContext(), new CommentListDialogFragment.Builder()
                    .withType("article")
                     .withEntityGuid(article.getPostGuid())
                     .withAuthorGuid(article.getUserGuid())
                     .withOpenCreateComment(directCreate));
        }
    }

    /**
     * Sets up the two-comment preview under the article. The adapter starts in loading state with
     * a header, and its max count of 2 matches the page size loadMore requests. Tapping "see all"
     * opens the full dialog, and tapping a comment opens a reply to it.
     */
    public void initCommentList() {
        commentAdapter = new CommonCommentListAdapter(getActivity(), "" + postGuid, "article", article);
        commentAdapter.setEmptyLayoutId(R.layout.item_empty_comment_with_author_bar);
        commentAdapter.setShowHeader(true);
        commentAdapter.setLoading(true);
        commentAdapter.setEntityGuid("" + postGuid);
        commentAdapter.setEntity(article);
        commentAdapter.setMaxCount(2);
        commentAdapter.setOnClickLookAllCommentListener(view -> onLookAllCommentsClick(view));

        ((V4CommentListAdapter) commentAdapter.getCommentAdapter()).setOnClickCommentListener(comment -> onCommentItemClick(comment));

        // Nested scrolling is off so the nested scroll view scrolls the preview together with the
        // article.
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        commentList.setAdapter(commentAdapter);
    }

    private void onLookAllCommentsClick(View v) {
        openCommentDialog(false);
    }

    private void onCommentItemClick(Comment comment) {
        CommentUtil.showCommentDialogForEntity(getContext(), new CommentUtil.CommentParams().setEntityGuidInt(postGuid).setFatherCommentIdInt
                (comment.getComment_id()).setUserName(comment.getUserName()));
    }

    private void onFirstAuthorClick(User author, View view) {
        AuthorFragment.openAuthorUser(getContext(), author);
    }

    private void onSecondAuthorClick(User author, View view) {
        AuthorFragment.openAuthorUser(getContext(), author);
    }

    /**
     * Loads five recommended articles unless the "recommend_switch" preference, true when unset,
     * turns recommendations off. An empty result hides the section.
     */
    private void loadGuessYouLike() {
        LogUtils.d("ArticleContentFragment", "recommendArticles()");
        if (AppPreferences.getInstance().getBoolean("recommend_switch", true)) {
            Map<String, String> params = new HashMap<>(5);
            params.put("item", String.valueOf(postGuid));
            params.put("limit", String.valueOf(5));
            params.put("post_fields", "summary;available;is_paid_special_column_post;paid_special_column");
            Api.createRX(RecommendMoreService.class)
                    .getTmtRecommendArticle(params)
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriberV2<TResultList<Article>>() {
                        @Override
                        public void onSuccess(TResultList<Article> result) {
                            super.onSuccess(result);
                            List<Article> list = result.getResultData();
                            GuessYouLikeAdapter adapter = new GuessYouLikeAdapter(getActivity(), list);
                            adapter.setReferrerArticle(article);
                            guessYouLikeList.setAdapter(adapter);
                            guessYouLikeLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onEmpty() {
                            super.onEmpty();
                            guessYouLikeLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Fetches one page of at most two comments, starting at commentOffset, ordered "mixed".
     * Paid-column posts have no comment section, so the method returns before touching any view.
     */
    @Override public void loadMore() {
        if (article.isPaidSpecialColumnPost()) {
            return;
        }
        LogUtils.d("ArticleContentFragment", "loadMore()：加载评论");
        commentListLayout.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>(4);
        params.put("limit", "2");
        params.put("author_fields",
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level");
        params.put("offset", "" + commentOffset);

        params.put("orderby", "mixed");

        if (article == null) {
            return;
        }


        // Reset before each request so onLoadAll can tell whether any page reported a comment
        // count.
        commentNum = 0;
        ApiV4.createRX(CommentService.class)
            .getCommentList(article.getPostGuid(), params)
            .to(RxLife.to(this))
            .subscribe(new BaseSubscriber<TResultList<Comment>>() {

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                // Runs when the base subscriber reports the end of the data and when the offset
                // reaches the total below. A zero comment count from the pages hides the comment
                // entry.
                @Override
                public void onLoadAll() {
                    super.onLoadAll();
                    recyclerViewUtil.onLoadComplete();
                    commentAdapter.notifyDataSetChanged();
                    if(commentNum == 0){
                        updateCommentEntry(0);
                    }
                }

                @Override
                public void onNext(TResultList<Comment> result) {
                    super.onNext(result);
                    // An empty page hides the comment block and leaves the offset unchanged.
                    if (result.getResultData().size() == 0) {
                        commentListLayout.setVisibility(View.GONE);
                        return;
                    }
                    commentListLayout.setVisibility(View.VISIBLE);
                    // The preview is replaced, not appended, so it always shows only the latest
                    // page.
                    commentAdapter.getComments().clear();
                    commentAdapter.setLoading(false);
                    commentAdapter.setShowFooter(true);
                    commentAdapter.setShowFooter(true);
                    commentAdapter.setData(result.getResultData());
                    commentAdapter.setCommentCount("" + article.getNumberOfComments());
                    recyclerViewUtil.stopRefreshing();
                    commentNum = result.getCommentNum();

                    commentAdapter.notifyDataSetChanged();
                    // For example, a total of 2 with a page of 2 brings the offset to 2, which
                    // equals the total and triggers onLoadAll.
                    commentOffset += result.getResultData().size();
                    if (commentOffset == result.getTotal()) {
                        onLoadAll();
                    }

                    int commentCount = result.getCommentNum();
                    updateCommentEntry(commentCount);
                }
            });
    }

    /**
     * Shows the related stock grid for available articles that list stocks, then starts the
     * follow-state request and the five-second quote polling. For unavailable articles nothing
     * here changes, and showAvailablePart has already hidden the section.
     */
    public void setStocks() {
        LogUtils.d("ArticleContentFragment", "setStocks()");
        if (article.isAvailable()) {
            stocks = article.getStock_list();

            if (stocks != null && stocks.size() > 0) {
                // The spacing decoration is added only once, because this method runs again on
                // each bind.
                if (stockList.getItemDecorationCount() == 0) {
                    stockList.addItemDecoration(
                            new GridSpacingItemDecoration(2, ScreenUtils2.TEN_DP, false));
                }
                stockList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                LogUtils.v("ArticleContentFragment", "stockList.setLayoutParams");

                // More than six stocks start folded at the collapsed height with the fold icon.
                // For example, seven stocks in two columns need four rows but show about the first
                // three until the icon is tapped.
                if (stocks.size() > 6) {
                    stockList.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, stockCollapsedHeight));
                    stockFold.setVisibility(View.VISIBLE);
                    stockFold.setImageResource(R.drawable.ic_stock_fold);
                } else {
                    stockList.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    stockFold.setVisibility(View.GONE);
                }

                stockFold.setOnClickListener(v -> onStockFoldClick(v));

                stockLayout.setVisibility(View.VISIBLE);
                stockAdapter = new StockAdapter(stocks);
                stockList.setAdapter(stockAdapter);

                loadStockSubscribeStatus(stocks, stockAdapter);
                stockRefreshHandler.sendEmptyMessage(0);
            } else {
                stockLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles between full height and the collapsed height; the icon shows the action the next tap
     * performs.
     */
    private void onStockFoldClick(View v) {
        if (stockFolded) {
            // 展开
            stockFold.setImageResource(R.drawable.ic_stock_unfold);
            stockList.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // 收回
            stockFold.setImageResource(R.drawable.ic_stock_fold);
            stockList.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, stockCollapsedHeight));
        }
        stockFolded = !stockFolded;
    }

    /**
     * Sets up the list of related paid columns; loadRelatedPaySpecialColumns fills it and shows
     * its section.
     */
    public void initRelatedPaySpecialColumns() {
        relativePaySpecialColumnsArticleRecyclerView.setLayoutManager(
            new MyLinearLayoutManager(getContext(),
            RecyclerView.VERTICAL, false));
        paySpecialAdapter = new PaySpecialListAdapter(getContext());
        relativePaySpecialColumnsArticleRecyclerView.setAdapter(paySpecialAdapter);
        relativePaySpecialColumnsArticleRecyclerView.addItemDecoration(
                DividerFactory.createDividerWithPosition(getContext(), 1));
    }

    /**
     * Fills the list of later posts in the same paid column and its header. The header shows
     * "updated n posts" while the column is updating and "n posts in total" otherwise; both use
     * the update count.
     */
    public void initPaySpecialColumnList() {
        LogUtils.d("ArticleContentFragment", "initPaySpecialColumnList()");
        List<Article> list = article.getPaid_special_column_later_post_list();
        if (list != null) {
            paySpecialColumnList.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            PaySpecialColumnArticleListAdapter adapter = new PaySpecialColumnArticleListAdapter();
            adapter.setData(article, list);
            paySpecialColumnList.setAdapter(adapter);
        }

        PaySpecialColumn paySpecialColumn = article.getPaid_special_column();

        if (paySpecialColumn != null) {
            paySpecialColumnListTitle.setText(paySpecialColumn.getTitle());
            String text = null;
            if (paySpecialColumn.isUpdating()) {
                text = "已更新" + paySpecialColumn.getNumber_of_update_posts() + "篇";
            } else {
                text = "共" + paySpecialColumn.getNumber_of_update_posts() + "篇";
            }

            paySpecialColumnListNumber.setText(text);
        }

        // The listener is set even without a column, so the click handler receives whatever column
        // value was read above.
        paySpecialColumnListNumber.setOnClickListener(v -> onPaySpecialColumnClick(paySpecialColumn, v));
    }

    /**
     * Switches the page between paid-column and regular mode. Paid-column posts get a watermark,
     * concept plates, related columns and, when not yet bought, the buy bar in place of the bottom
     * action bar.
     */
    public void initPaySpecialColumn() {
        LogUtils.d("ArticleContentFragment", "initPaySpecialColumn()");
        initPaySpecialColumnTop();
        initPaySpecialColumnList();
        if (article.isPaidSpecialColumnPost()) {
            // The watermark text is the VIP label, with the user's phone added when the post is
            // available and the user is logged in.
            String userPhone;
            if (!article.isAvailable()) {
                userPhone = "科股宝VIP";
            } else {
                if (AppCommonUtils.isLogin()) {
                    userPhone = "科股宝VIP " + AppPreferences.getInstance().getUserPhone();
                } else {
                    userPhone = "科股宝VIP";
                }
            }
            ViewGroup parentLoadMore = (ViewGroup) rootView.findViewById(R.id.scroll_content_layout_parent);
            Watermark.getInstance().show(parentLoadMore, userPhone);
            initBigConceptPlate();
            initRelatedPaySpecialColumns();
            loadRelatedPaySpecialColumns();

            if (article.isAvailable()) {
                paySpecialColumnBuyLayout.setVisibility(View.GONE);
            } else {
                paySpecialColumnBuyLayout.setVisibility(View.VISIBLE);
                paySpecialColumnBuyLayout.setPaySpecial(article.getPaid_special_column());
                paySpecialColumnBuyLayout.setLeftLayoutOnClickTabListener(() -> onLeftBuyClick());
                paySpecialColumnBuyLayout.setRightLayoutOnClickTabListener(() -> onRightBuyClick());
            }
            bottomLayout.setVisibility(View.GONE);
        } else {
            paySpecialColumnBuyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initPaySpecialColumnTop() {
        LogUtils.d("ArticleContentFragment", "initPaySpecialColumnTop()");
        if (article.isPaidSpecialColumnPost()) {
            layoutProSpecialColumnTop.setVisibility(View.VISIBLE);
            paySpecialColumnLayout.setVisibility(View.VISIBLE);
            if (article.getPaid_special_column() != null) {
                paySpecialColumnTitle.setText(article.getPaid_special_column().getTitle());
            }
            layoutProSpecialColumnTop.setOnClickListener(v -> onProSpecialColumnTopClick(v));
        } else {
            layoutProSpecialColumnTop.setVisibility(View.GONE);
            paySpecialColumnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the article id from the arguments set by newInstance and counts this instance toward
     * activeInstanceCount.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = "文章详情";
        Bundle bundle = getArguments();
        postGuid = bundle.getInt("post_guid");
        screenHeight = ScreenUtils2.screenHeight();
        synchronized (this) {
            activeInstanceCount++;
        }
    }

    /**
     * Opens the comment dialog at the compose box from the comment list's write button and reports
     * the click.
     */
    @OnClick(2131363553)
    public void writeComment() {
        openCommentDialog(true);
        ArticleEventKt.trackCommentListWriteClick(article);
    }

    /**
     * Stops every message loop and pending delayed message on the named handlers, drops the script
     * bridge, and destroys the WebView before the base class teardown. webView is null afterwards,
     * which the null checks in late callbacks rely on.
     */
    @Override
    public void onDestroy() {
        webHeightHandler.removeCallbacksAndMessages(null);
        imageViewerHandler.removeCallbacksAndMessages(null);
        imageInsertHandler.removeCallbacksAndMessages(null);
        stockRefreshHandler.removeCallbacksAndMessages(null);
        jsCallback = null;
        webView.destroy();
        webView = null;
        EventBus.getDefault().unregister(this);
        // The popup is static and may have been opened by this instance, so its listener is
        // detached here so it no longer points at this fragment.
        if (nightModePopWindow != null) {
            nightModePopWindow.setOnTextSizeChangeListener(null);
        }
        synchronized (this) {
            activeInstanceCount--;
            if (activeInstanceCount <= 0) {
                nightModePopWindow = null;
            }
        }
        BackgroundAudioManager.getInstance(getContext()).removeAudioListener(this);
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.applyActivityStatusBar(getActivity(), true, webViewContainer);
        StatusBarUtil.applyStatusIconMode(getActivity());
    }

    /**
     * Resumes the WebView's timers and media and sets CommentCache.enabled, which openCommentPage
     * reads to decide how to handle reply events.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

        CommentCache.enabled = true;
    }

    /**
     * Stores the current scroll offset under the article id; the next open of the same article
     * restores it once the page is visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        webView.onPause();
        DBManager.getInstance(getContext()).saveScrollPosition("" + postGuid, nestedScrollView.getScrollY());
    }

    /**
     * Applies a new comment count to the counter, the header, the article object and the stored
     * copy in one step.
     */
    public void updateCommentCount(int commentNum) {
        updateCommentCountText(commentNum);
        updateLeaveMessage(commentNum);
        article.setNumberOfComments(commentNum);
        updateArticleCache(article);
    }

    public void updateCommentCountText(int commentNum) {
        TextViewUtils.setTextOrHide(numberOfComment, commentNum);
    }

    /**
     * The header label is set even when the count is zero, but the header is hidden in that case.
     */
    public void updateLeaveMessage(int commentNum) {
        leaveMessage.setText("评论（" + commentNum + "）");
        if(commentNum == 0) {
            commentAdapter.setCommentCount("" + commentNum);
            leaveMessageLayout.setVisibility(View.GONE);
        } else {
            commentAdapter.setCommentCount("" + commentNum);
            leaveMessageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the script bridge and both WebView clients before the view is destroyed, so page
     * callbacks no longer reach this fragment through them. The browse event is reported here with
     * the article.
     */
    @Override
    public void onDestroyView() {
        webView.removeJavascriptInterface("js_callback");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        super.onDestroyView();
        ArticleEventKt.trackArticleBrowse(article);
    }

    /**
     * Opens the app's share sheet for the article in its default mode.
     */
    public void share() {
        if (article == null) {
            return;
        }
        if (getContext() != null) {
            ShareCardHelper.shareArticleWithMode(getContext(), rootView, article);
        }
    }

    /**
     * Opens the poster card share; the extra true argument selects the card mode of the same
     * helper.
     */
    public void shareArticleCard() {
        if (article == null) {
            return;
        }
        if (getContext() != null) {
            ShareCardHelper.shareArticleWithMode(getContext(), rootView, article, true);
        }
    }

    /**
     * Finds the first tag marked as a special column, loads that column's card and returns. At
     * most one request is sent, and articles with no such tag send none.
     */
    public void showTagMessage() {
        if (article != null && article.getTags() != null) {
            for (int i = 0; i < article.getTags().size(); i++) {
                if (article.getTags().get(i).isIs_special_column()) {
                    Map<String, String> params = new HashMap<>(3);
                    params.put("tag", article.getTags().get(i).getTag());
                    params.put("fields", "number_of_followers;is_current_user_following;description");
                    int width = ScreenUtils2.screenWidth();
                    // The cover is requested at a 16:9 ratio of the screen width; for example,
                    // width 1080 gives "1080_607".
                    params.put("special_column_cover_image_size", "[\"" + width + "_" + width * 9 / 16 + "\"]");
                    int avatarSize = ScreenUtils2.dpToPxInt(35);
                    ScreenUtils2.buildPairSpecOf(avatarSize, avatarSize);
                    Api.createRX(TagService.class)
                            .getSpecialColumn(String.valueOf(article.getTags().get(i).getTag_guid()), params)
                            .to(RxLife.to(this))
                            .subscribe(new BaseSubscriber<TResult<SpecialColumn>>() {
                                @Override
                                public void onNext(TResult<SpecialColumn> result) {
                                    super.onNext(result);
                                    SpecialColumn column = result.getResultData();
                                    boolean wifi = NetworkUtil2.getInstance().isWifi();
                                    // The cover image is skipped in no-image mode unless the
                                    // device is on Wi-Fi.
                                    if (!AppPreferences.getInstance().isNoImageMode() || wifi) {
                                        GlideUtil.loadPic(ArticleContentFragment.this, column.getColumnCoverImageUrl(), banner);
                                    }
                                    title.setText(column.getTitle());
                                    description.setText(column.getColumn_summary());
                                    tagNumberOfFollow.setText(NumberFormatUtil.formatCount(column.getNumber_of_followers())
                                            + getContext().getResources().getString(R.string.people_has_follow));
                                    if (!column.isIs_current_user_following()) {
                                        tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                                R.drawable.ic_video_upload));
                                    } else {
                                        tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                                R.drawable.ic_radio_button_checked));
                                    }
                                    tagFollow.setOnClickListener(view -> followSpecialColumn(column));
                                    // The card is shown only for available posts outside paid
                                    // columns; its click and follow handlers are bound in every
                                    // case.
                                    if (article.isAvailable() && !article.isPaidSpecialColumnPost()) {
                                        specialColumnLayout.setVisibility(View.VISIBLE);
                                    }
                                    specialColumnLayout.setOnClickListener(view -> openSpecialColumn(column, view));
                                }

                                private void openSpecialColumn(SpecialColumn column, View view) {
                                    AllTagFragment fragment = AllTagFragment.createForGuid(
                                            String.valueOf(column.getTag_guid()), "", "specialColumn");
                                    ((BaseActivity) getContext()).startFragment(fragment, AllTagFragment.class.getName());
                                }
                            });
                    return;
                }
            }
        }
    }

    /**
     * Disables the upvote area until onUpvoteSuccess re-enables it, so repeated taps cannot send
     * overlapping requests.
     */
    public void upvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            UsuallyServiceUtil.upvote(article.getItemId(), article.getNumberOfUpvotes(), article,
                    (result, failed) -> onUpvoteSuccess(result, failed));
        }
    }

    /**
     * Runs after the request returns; the result arguments are not read. It animates the icon,
     * increments the count locally, stores the article, and records the id in the local "upvote"
     * table used for logged-out users.
     */
    private void onUpvoteSuccess(long result, boolean failed) {
        upvoteAnimate();
        numberOfUpvote.setVisibility(View.VISIBLE);
        article.setCurrentUserVoted(true);
        article.setNumberOfUpvotes(article.getNumberOfUpvotes() + 1);
        TextViewUtils.setTextOrHide(numberOfUpvote, article.getNumberOfUpvotes());

        updateArticleCache(article);
        DBManager.getInstance(getContext()).addIfAbsent("upvote", "" + article.getPostGuid());
        upvoteLayout.setClickable(true);
    }

    /**
     * Tilts the thumb icon from 0 to -15 degrees and back around its bottom-left corner, then
     * swaps in the filled icon.
     */
    public void upvoteAnimate() {
        upvote.setPivotX(0.0F);
        upvote.setPivotY(upvote.getBottom());
        AnimationHelper.rotateWithInterpolator(upvote, new AccelerateInterpolator(), 0.0F, -15.0F,
                0.0F);
        if (getContext() != null) {
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
        }
    }

    /**
     * Writes the article back into the downloaded-article store, keyed by its id, so offline opens
     * see the latest counters and flags.
     */
    public void updateArticleCache(Article a) {
        DBManager.getInstance(getContext()).updateDownloadedArticle("" + a.getPostGuid(), a);
    }

    /**
     * Adds the article to recent reads on an io thread when it is not yet recorded. Otherwise only
     * the read time of the existing entry is updated.
     */
    public void addToRecentRead() {
        LogUtils.d("ArticleContentFragment", "addToRecentRead()");
        if (!DBManager.getInstance(getContext()).existsGuid("recent_read_articles", String.valueOf(postGuid))) {
            Observable.create(emitter -> saveRecentRead(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .to(RxLife.to(this))
                    .subscribe(new AbstractSubscriber<Object>() {});
        } else {
            DBManager.getInstance(getContext()).updateRecentReadTime(article.getPostGuid());
        }
    }

    /**
     * Saves the recent-read entry and deletes the id from the "down_article_guid" table before
     * completing the observable.
     */
    private void saveRecentRead(ObservableEmitter e) throws Throwable {
        RecentReadEntity recentReadEntity = RecentReadEntity.getArticleRecentReadEntity(article, System.currentTimeMillis());
        DBManager.getInstance(getContext()).saveRecentRead("recent_read_articles", recentReadEntity);
        DBManager.getInstance(getContext()).deleteByGuid("down_article_guid", String.valueOf(article.getPostGuid()));
        e.onNext(new Object());
        e.onComplete();
    }

    /**
     * Replaces the shared popup with a new one listening to this fragment, so the most recent
     * article screen receives text size changes.
     */
    public void showNightModePopWindow() {
        nightModePopWindow = new BtArticleNightModePopWindow(getContext());
        nightModePopWindow.setOnTextSizeChangeListener(this);
        nightModePopWindow.showAtLocation(rootView, 0, 0, 0);
    }

    /**
     * Switches the paywall views. Paid-column posts hide all Pro sections. Locked Pro posts show
     * the rights grid, buy bar, red link and fade mask, and hide stocks, tags, plates and the
     * column card. Unlocked posts hide the paywall and show tags and plates.
     */
    public void showAvailablePart(boolean isAvailable) {
        LogUtils.d("ArticleContentFragment", "showAvailablePart():" + isAvailable);

        // Any paid column with a guid wins over the availability flag, so paid-column posts never
        // show the Pro paywall.
        if (article.getPaid_special_column() != null && article.getPaid_special_column().getGuid() != null) {
            proRightsGridLayout.setVisibility(View.GONE);
            proBuyLayout.setVisibility(View.GONE);
            proRedWords.setVisibility(View.GONE);
            specialColumnLayout.setVisibility(View.GONE);
        } else {
            if (!isAvailable) {
                proRightsLayout.setVisibility(View.VISIBLE);
                proRightsGridLayout.setVisibility(View.VISIBLE);
                proBuyLayout.setVisibility(View.VISIBLE);
                proRedWords.setVisibility(View.VISIBLE);
                hideMask.setVisibility(View.VISIBLE);
                stockLayout.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                platesLayout.setVisibility(View.GONE);
                specialColumnLayout.setVisibility(View.GONE);

                proRedWords.setOnClickListener(v -> onProRedWordsClick(v));
                proRightsGridLayout.setOnClickListener(v -> onProRightsClick(v));
                buyLayout.setOnClickListener(v -> onBuyLayoutClick(v));
            } else {

                proRightsLayout.setVisibility(View.GONE);
                proBuyLayout.setVisibility(View.GONE);
                hideMask.setVisibility(View.GONE);

                tagLayout.setVisibility(View.VISIBLE);
                platesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onProRedWordsClick(View v) {
        showProPayment();
        ArticleEventKt.trackArticleClick("开通Pro购买链接", article);
    }

    private void onProRightsClick(View v) {
        new ProBuyFragment().start(getContext());
        ArticleEventKt.trackArticleClick("会员权益区域", article);
    }

    private void onBuyLayoutClick(View v) {
        showProPayment();
        ArticleEventKt.trackArticleClick("Pro购买悬浮条", article);
    }

    /**
     * Fetches Pro payment details and opens the order dialog. Each payment step is reported with
     * the article title and id. Without a token, the user is sent to login instead.
     */
    private void showProPayment() {
        if(TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            VerifyLoginUtil.loginWithSource(getContext(), "");
            return;
        }
        Api.createRX(QuestionService.class).getProPayment("rechargepro")
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<ProPayment>>() {
                    @Override
                    public void onNext(TResult<ProPayment> result) {
                        super.onNext(result);
                        ProPayment proPayment = result.getResultData();
                        PayOrderFragment.createWithListeners(proPayment.getGoodsGuid(),
                                proPayment.getTitle(),
                                proPayment.getProPrice(),
                                new PayOrderFragment.ZhugeInfoListener() {
                                    @Override
                                    public void clickPayNow(@NonNull JSONObject e) {
                                        if (article != null) {
                                            try {
                                                e.put("文章标题", article.getTitle());
                                                e.put("文章ID", String.valueOf(article.getPostGuid()));
                                                ZhugeUtil.getInstance()
                                                        .track("【文章】文章详情页-支付弹窗-点击立即支付", e);
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    }
                                },
                                new PayOrderFragment.PayResultListener() {
                                    @Override
                                    public void paySuccess(@NonNull JSONObject e) {
                                        if (article != null) {
                                            reloadArticle();
                                            // A successful payment reloads the article and asks
                                            // for the body height again, since the unlocked body
                                            // is longer.
                                            webHeightHandler.sendEmptyMessage(0);
                                            LogUtils.i("ArticleContentFragment", "支付成功，刷新页面高度");
                                            try {
                                                e.put("文章标题", article.getTitle());
                                                e.put("文章ID", String.valueOf(article.getPostGuid()));
                                                ZhugeUtil.getInstance()
                                                        .track("【文章】文章详情页-支付弹窗-支付状态", e);
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void payError(@NonNull JSONObject e) {
                                        if (article != null) {
                                            try {
                                                e.put("文章标题", article.getTitle());
                                                e.put("文章ID", String.valueOf(article.getPostGuid()));
                                                ZhugeUtil.getInstance()
                                                        .track("【文章】文章详情页-支付弹窗-支付状态", e);
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void payCancel(@NonNull JSONObject e) {
                                        if (article != null) {
                                            try {
                                                e.put("文章标题", article.getTitle());
                                                e.put("文章ID", String.valueOf(article.getPostGuid()));
                                                ZhugeUtil.getInstance()
                                                        .track("【文章】文章详情页-支付弹窗-支付状态", e);
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    }
                                }).show(getChildFragmentManager(), PayOrderFragment.class.getName());
                    }
                });
    }


    /**
     * Sets up the Pro rights list on the shared item list, then loads its content.
     */
    public void initProRights() {
        LogUtils.d("ArticleContentFragment", "initProRights()");
        proRightsRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        proRightAdapter = new ProRightAdapter(getContext());
        proRightAdapter.setList(proRightItems);
        proRightsRv.setAdapter(proRightAdapter);
        loadProRights();
    }

    /**
     * Loads the Pro rights. For logged-in users it also refreshes the stored Pro status before
     * showing them; the list is refreshed in any case.
     */
    public void loadProRights() {
        LogUtils.d("ArticleContentFragment", "getProList()");
        Map<String, String> params = new HashMap<>();
        params.put("fields", "pro_free;respondent");
        Api.createRX(ProService.class)
                .getProRights()
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<ProRight2>>() {

                    @Override
                    public void onNext(TResultList<ProRight2> result) {
                        super.onNext(result);
                        // The whole result list is added as a single element, so the adapter
                        // receives one item that holds all rights.
                        proRightItems.add(result.getResultData());

                        if (AppCommonUtils.isLogin()) {
                            Map<String, String> params = new HashMap<>(1);
                            params.put("fields", "tmtpro_status");
                            Api.createRX(LoginService.class)
                                    .getPublicInfo(AppPreferences.getInstance().getUserGuid(), params)
                                    .to(RxLife.to(ArticleContentFragment.this))
                                    .subscribe(new BaseSubscriber<TResult<User>>() {
                                        @Override
                                        public void onNext(TResult<User> result) {
                                            super.onNext(result);
                                            User user = result.getResultData();
                                            // Only a response with a Pro status updates the stored
                                            // end time and status and announces the change. Other
                                            // responses leave the rights list unrefreshed, unlike
                                            // the error path.
                                            if (user.getTmtpro_status() != null) {
                                                AppPreferences.getInstance().setProTimeEnd(user.getTmtpro_status().getTimeEnd());
                                                AppPreferences.getInstance().setProStatus(user.getTmtpro_status().getStatus());
                                                proRightAdapter.setList(proRightItems);
                                                proRightAdapter.notifyDataSetChanged();
                                                EventBus.getDefault().post(new ActionEvent("updateProStatus"));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            proRightAdapter.setList(proRightItems);
                                            proRightAdapter.notifyDataSetChanged();
                                        }
                                    });
                        } else {
                            proRightAdapter.setList(proRightItems);
                            proRightAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Login, logout or a Pro purchase can change which parts are available, so the article is
     * refetched and its height measured again.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event.isAuthChange() || "buy_pro_success".equals(event.getAction())) {
            LogUtils.v("article_refresh", "event.isLoginOrLogout()");
            reloadArticle();
            webHeightHandler.sendEmptyMessage(0);
            LogUtils.i("ArticleContentFragment", "登录或者购买pro，刷新页面高度");
        }
    }

    /**
     * Refetches only when the connection is on Wi-Fi and no article was loaded yet, for example
     * after an offline open that had no stored copy.
     */
    @Override
    public void onNetConnected(boolean isWifi) {
        super.onNetConnected(isWifi);
        if (isWifi) {
            if(article == null) {
                reloadArticle();
            }
        }
    }

    public void reloadArticle() {
        fetchArticle(false);
    }

    /**
     * Fetches the article with the prepared request fields. A result binds the page, saves the
     * article on the main handler, reports the first entry and applies the grey filter when the
     * article asks for it. The refresh argument is not read.
     */
    public void fetchArticle(boolean refresh) {
        LogUtils.d("ArticleContentFragment", "getArticle()");
        Api.createRX(ArticleService.class)
                .getArticleContent(postGuid, requestFields)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriberV2<TResult<Article>>() {
                    @Override
                    public void onNext(TResult<Article> result) {
                        super.onNext(result);
                        article = result.getResultData();
                        emptyOrNetErrorView.setVisibility(View.GONE);
                        bindArticleData();
                        LogUtils.d("ArticleContentFragment", "设置文章时间-无缓存:"
                                + (System.currentTimeMillis() - requestStartTime) + "ms");
                        // Saving is posted to run after the current binding work finishes, not
                        // during it.
                        targetHandler.post(() -> saveArticleToDb());
                        if (firstTrack) {
                            ArticleEventKt.trackArticleEnter(article);
                            firstTrack = false;
                        }
                        if (article.getIs_grey_theme()) {
                            GreyThemeUtil.setGrayFilter(rootView);
                        }
                    }

                    private void retry() {
                        reloadArticle();
                    }

                    private void saveArticleToDb() {
                        DBManager.getInstance(getContext()).saveRecentRead("recent_read_articles",
                                RecentReadEntity.getArticleRecentReadEntity(article, System.currentTimeMillis()));
                        DBManager.getInstance(getContext())
                                .saveArticle("down_load_articles", "" + article.getPostGuid(), article);
                        addToRecentRead();
                    }

                    // A "post no found" message shows the deleted-content view with a back button.
                    // Returning true for every message is passed back to the base subscriber.
                    @Override
                    public boolean onLoadError(String message) {
                        if ("post no found".equals(message)) {
                            emptyOrNetErrorView.setVisibility(View.VISIBLE);
                            emptyOrNetErrorView.showBackButton(new EmptyOrNetErrorView.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    dismiss();
                                }
                            }, "该内容已删除");
                        }
                        return true;
                    }

                    // The full network error view is shown only when nothing is displayed yet; a
                    // failed reload keeps the current article on screen.
                    @Override
                    public void onNetError() {
                        super.onNetError();
                        if (article == null) {
                            emptyOrNetErrorView.setVisibility(View.VISIBLE);
                            emptyOrNetErrorView.showNetErrorFull(0, () -> retry(), ArticleContentFragment.this::dismiss);
                        }
                    }
                });
    }

    /**
     * Re-applies themed resources after a skin change. The page stylesheet is swapped in place
     * with the script instead of re-rendering, so the scroll position and loaded images are kept.
     */
    @Override
    public void onChangeSkin() {
        LogUtils.i("ArticleContentFragment", "onChangeSkin");
        super.onChangeSkin();
        if (article.isPaidSpecialColumnPost()) {
            logo.setImageResource(R.drawable.ic_logo_kegu_vip);
        } else {
            logo.setImageResource(R.drawable.ic_logo);
        }
        if (webView != null) {
            webView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
        }

        if (!isToggleFullScreen && getContext() != null) {
            LogUtils.v("tag", "isToggleFullScreen：" + isToggleFullScreen);
            boolean nightMode = NightModeManager.isNightModeOn();
            String first = "./index_files/css/";
            String second = nightMode ? "main_article_night.css" : "main.css";
            String url;
            url = first + second;
            // Index 2 targets the theme link written third in initArticleWebView.
            webView.loadUrl("javascript:changeCSS(\"" + url + "\",2)");
        }

        if (comments.size() > 2) {
            commentAdapter.notifyItemChanged(2);
        }

        back.setImageResource(R.drawable.back);
        rightMore.setImageResource(R.drawable.more);
        hideMask.setImageResource(R.drawable.white_gradient_mask);
        lock.setImageResource(R.drawable.ic_lock);
        proTop.setImageResource(R.drawable.pro_top);
        initAuthorLayout();
    }

    /**
     * Two-author case. It hides the single-author top strip and binds both header avatars, their
     * verification badges and author page links. A zero badge id leaves that badge view unchanged.
     */
    public void initAuthorAvatars(User author, User author2) {
        topAuthorLayout.setVisibility(View.GONE);

        AvatarLoader.loadUserAvatar(userAvatar, author, getContext());

        int id = VerifiedBadgeUtil.getBadgeResId(author);
        if (id != 0) {
            userV.setImageResource(id);
        }
        userAvatar.setOnClickListener(view -> onFirstAuthorClick(author, view));

        AvatarLoader.loadUserAvatar(userAvatar2, author2, getContext());

        id = VerifiedBadgeUtil.getBadgeResId(author2);
        if (id != 0) {
            userV2.setImageResource(id);
        }
        userAvatar2.setOnClickListener(view -> onSecondAuthorClick(author2, view));
    }

    /**
     * Routes scroll events of the nested scroll view to onScrollChanged, which drives analytics
     * and the top bar animation.
     */
    public void initScrollListener() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(view, scrollX,
                        scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Reports reading to the bottom and the bottom ad show once each, when their views come within
     * one screen height below the current scroll. It also slides the top bar centre to the author
     * strip as the author row scrolls past. A view top of 0 means it has not been laid out yet and
     * is skipped.
     */
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX,
                                 int oldScrollY) {

        // For example, with the comments at top 5000 and a screen height of 2000, the report fires
        // once scrollY reaches 3000.
        if ((commentListLayout.getTop() != 0) &&
                (scrollY + ScreenUtils2.SCREEN_HEIGHT) >= commentListLayout.getTop()) {
            // 滑动到评论区
            if (article != null && !readToBottomTracked) {
                // 只上报一次
                readToBottomTracked = true;
                ArticleEventKt.trackReadToBottom(article);
            }
        }

        if ((layoutAdBottom.getTop() != 0) && (scrollY + ScreenUtils2.SCREEN_HEIGHT) >=
                layoutAdBottom.getTop() && !adTracked) {
            AdEventKt.trackAdShow(bottomAd, null);
            adTracked = true;
        }

        if (!article.isPaidSpecialColumnPost()) {
            // While the author row crosses the top, the bar scrolls by the distance past the row's
            // top. For example, with the row at 400 to 556 and scrollY at 420, the bar scrolls to
            // 20; past the row it is clamped to topCenterOffset, and above the row it returns to
            // 0.
            if (scrollY >= authorLayout.getTop() && scrollY <= authorLayout.getBottom()) {
                topCenterLayout.scrollTo(0, scrollY - authorLayout.getTop());
            } else if (scrollY >= authorLayout.getBottom()) {
                if (topCenterLayout.getScrollY() != topCenterOffset) {
                    topCenterLayout.scrollTo(0, topCenterOffset);
                }
            } else if (scrollY < authorLayout.getTop()) {
                if (topCenterLayout.getScrollY() != 0) {
                    topCenterLayout.scrollTo(0, 0);
                }
            }
        }
    }


    /**
     * Maps the chosen size to the body class and re-renders the page; the deferred bottom content
     * is not reloaded.
     */
    @Override
    public void onTextSizeChange(TextSizeManager.TextSize mTextSize) {
        LogUtils.v("textSize", "onTextSizeChange:" + mTextSize.name());
        if (mTextSize == TextSizeManager.TextSize.BIG) {
            textSizeSetting = "big";
        } else if (mTextSize == TextSizeManager.TextSize.SMALL) {
            textSizeSetting = "small";
        } else {
            textSizeSetting = "normal";
        }
        initArticleWebView();
    }

    /**
     * Inflates the reward section once, as in initShare, and loads the list of rewarders. No
     * rewarders hides the count and avatars; otherwise at most the first six avatars are shown.
     */
    public void initRewardPart() {
        LogUtils.d("ArticleContentFragment", "initMoneyPart()");
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.give_money_part);
        if (stub == null) {
            return;
        }

        // 给我打赏
        View masterView = stub.inflate();
        TextView moneyBtn = (TextView) masterView.findViewById(R.id.money);
        TextView numberOfMoneyPerson =
            (TextView) masterView.findViewById(R.id.number_of_money_person);
        RoundImageViewSet3 roundImageViewSet =
            (RoundImageViewSet3) masterView.findViewById(R.id.round_image_set);

        View.OnClickListener onClickListener = v -> onRewardListClick(v);
        numberOfMoneyPerson.setOnClickListener(onClickListener);
        roundImageViewSet.setOnClickListener(onClickListener);

        Map<String, String> params = new HashMap<>();
        Api.createRX(ArticleService.class)
                .getRewardList(params)
                .to(RxLife.to(ArticleContentFragment.this))
                .subscribe(new BaseSubscriber<TResultList<Article>>() {
                    @Override
                    public void onNext(TResultList<Article> result) {
                        super.onNext(result);
                        List<Article> list = result.getResultData();
                        int total = result.getTotal();
                        if (total == 0) {
                            numberOfMoneyPerson.setVisibility(View.GONE);
                            roundImageViewSet.setVisibility(View.GONE);
                        } else {
                            numberOfMoneyPerson.setVisibility(View.VISIBLE);
                            roundImageViewSet.setVisibility(View.VISIBLE);
                            numberOfMoneyPerson.setText(NumberFormatUtil.formatCount(total) + "人已赞赏");
                            if (list.size() > 6) {
                                list = list.subList(0, 6);
                            }
                            if ((roundImageViewSet != null) && (getContext() != null)) {
                                roundImageViewSet.showRewardAvatars(list, getContext());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        moneyBtn.setOnClickListener(view -> onRewardClick(view));
    }

    /**
     * Opens the reward dialog for this article with its id and title.
     */
    private void onRewardClick(View view) {
        RewardDialogFragment.show(getParentFragmentManager(), "" + article.getPostGuid(), article.getTitle());
        ArticleEventKt.trackRewardButtonClick(article);
    }

    /**
     * Opens the full list of rewarders through the hosting activity's fragment manager.
     */
    private void onRewardListClick(View v) {
        if (getContext() != null) {
            new RewardListFragment().show(((BaseActivity)getContext()).getFragmentManager(), "RewardListFragment");
        }
        ArticleEventKt.trackViewAllRewards(article);
    }

    /**
     * Builds the view and starts loading. The WebView is added behind the loader, the comment
     * preview is prepared before any binding needs it, the saved scroll position is read, and the
     * WebView is configured before the article is fetched. Offline, the stored copy is bound
     * directly and the loader hidden; online, the fetch result binds later.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("文章时间", "onChildCreateView");
        ZhugeUtil.getInstance().startTimer("【文章加载总时间】");
        rootView = inflater.inflate(R.layout.fragment_article_content, container, false);
        ButterKnife.bind(this, rootView);

        EventBusHelper.registerSafely(this);
        BackgroundAudioManager.getInstance(getContext()).addAudioListener(this);

        createTime = System.currentTimeMillis();

        // WebView
        webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webViewLayout.addView(webView, 0);
        // The loader covers the screen minus the 52dp top bar. For example, a 2340-pixel screen at
        // density 3.0 gives 2340 - 156 = 2184 pixels.
        int loaderHeight = ScreenUtils2.screenHeight() - ScreenUtils2.dpToPxInt(52);
        loader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, loaderHeight));

        initCommentList();
        // The utility gets this fragment as its LoadFunction, so its paging calls come back to
        // loadMore.
        recyclerViewUtil = new RecyclerViewUtil(null, commentList, this);

        savedScrollY = DBManager.getInstance(getContext()).getScrollPosition("" + postGuid);
        initScrollListener();

        ViewUtil.expandTouchArea(back, 10);

        initWebView();

        requestStartTime = System.currentTimeMillis();
        if (NetworkUtil2.getInstance().isConnected()) {
            reloadArticle();
        } else {
            article = DBManager.getInstance(getContext()).getDownloadedArticle("" + postGuid);
            LogUtils.d("ArticleContentFragment", "读取数据库时间:" + (System.currentTimeMillis() - requestStartTime) + "ms");
            bindArticleData();
            loader.setVisibility(View.GONE);
            LogUtils.d("ArticleContentFragment", "设置文章时间-有缓存:" + (System.currentTimeMillis() - requestStartTime) +
                    "ms");
        }

        // Pro rights and both copy texts load whether or not the article turns out to be a Pro
        // post.
        initProRights();
        loadProBuyCopyWriting();
        loadProCopyWriting();
        ViewUtil.expandTouchArea(back, 10);

        ArticleEventKt.trackArticlePageView();

        GreyThemeUtil.applyGrayMode(rootView);

        return rootView;
    }

    /**
     * Handles the system back key the same way as the back button, but reports a different event.
     */
    public void onSystemBack() {
        dismiss();
        ArticleEventKt.trackSystemBackClick(article);
    }


    @Override
    public void onGetAudioName(String chapter) {

    }

    @Override
    public void onProgressChange(float percentage) {

    }

    @Override
    public void onGetAudioDuration(long current) {

    }

    /**
     * Shows the animated icon only while this article's audio, started from this screen, is
     * playing; any other state or source shows the static icon.
     */
    @Override
    public void onAudioStateChange(BackgroundAudioManager.AudioState newState) {
        if (article == null) {
            return;
        }
        if (ArticleContentFragment.class.getName().equals(BackgroundAudioManager.getInstance(getContext()).getSourceUrl())
                && (article.getPostGuid() == BackgroundAudioManager.getInstance(getContext()).getCurrentAudioId())) {
            if (BackgroundAudioManager.AudioState.PLAYING == newState) {
                ImageLoadUtil.loadGif(audioPlayer,
                        R.drawable.word_play, true, getContext());
            } else {
                audioPlayer.setImageResource(R.drawable.one_click_icon);
            }
        } else {
            audioPlayer.setImageResource(R.drawable.one_click_icon);
        }
    }

    /**
     * Reports a browse when the screen is hidden and a page view when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ArticleEventKt.trackArticleBrowse(article);
        } else {
            ArticleEventKt.trackArticlePageView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A result code of 0 reloads the article and measures the body height again, as after a
     * successful payment.
     */
    @Subscribe
    public void onPayEvent(ResultEvent resultEvent) {
        if (resultEvent.getCode() == 0) {
            reloadArticle();
            webHeightHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Replaces an updated comment in the preview when the list holds an equal comment, then
     * refreshes the list in every case.
     */
    @Subscribe
    public void notifyDataChanged(ObjectEvent objectEvent) {
        if ("notify".equals(objectEvent.getType())) {
            Comment myAnswer = (Comment)objectEvent.getPayload();
            int index = commentAdapter.getComments().indexOf(myAnswer);
            if (index >= 0) {
                commentAdapter.getComments().set(index, myAnswer);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles reply requests while no companion comment dialog is active and this screen's own
     * dialog is not showing. The "only create" type, or any reply while CommentCache.enabled is
     * true, which holds between onResume and onPause, posts directly through the compose helper.
     * Other replies open the full dialog focused on that comment.
     */
    @Subscribe
    public void openCommentPage(ObjectEvent objectEvent) {
        if (CommentListDialogFragment.isCompanionActive()) {
            return;
        }
        if ("reply_comment".equals(objectEvent.getType())
               || "reply_comment_only_create".equals(objectEvent.getType())) {
            if (commentDialog != null && commentDialog.getDialog() != null
                    && commentDialog.getDialog().isShowing()) {
                return;
            }
            Comment comment = (Comment)objectEvent.getPayload();
            String commentId = String.valueOf(comment.getComment_id());
            String replyUsername = comment.getUser().username;
            if (getActivity() != null) {
                if (!"reply_comment_only_create".equals(objectEvent.getType()) && !CommentCache.enabled) {
                    CommentListDialogFragment.show(getContext(),
                            new CommentListDialogFragment.Builder()
                                    .withEntityGuidString("" + article.getPostGuid())
                                    .withType("article")
                                    .withCommentIdString(commentId)
                                    .withName(replyUsername));
                } else {
                    CommentUtil.postCommentForView(rootView, "" + article.getPostGuid(),
                            commentId, replyUsername, "article");
                }
            }
        }
    }

    /**
     * Dispatches actions from the shared more menu: bookmarking, sharing when this screen is not
     * hidden, and opening the night mode popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMoreEvent(MoreActionEvent event) {
        if ("collect".equals(event.getAction())) {
            clickCollect();
        } else if ("share".equals(event.getAction())) {
            if (!isHidden()) {
                clickToShare();
            }
        } else if ("show".equals(event.getAction())) {
            showNightModePopWindow();
        }
    }

    /**
     * Clears CommentCache.enabled, which onResume set, so reply events received while paused open
     * the full dialog.
     */
    @Override
    public void onPause() {
        super.onPause();

        CommentCache.enabled = false;
    }

    /**
     * Source label for the one-time view report in bindArticleData; it must be set before the
     * article is bound to be reported.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
