/*
 * Shows a bottom share sheet for one article and sends each button to an action. onInitView
 * inflates the layout, binds its views with ButterKnife, raises the static
 * MainActivity.isPopWindowShowing flag and points the six share buttons at onClick. The binding
 * wires copy link to copyLink and more to more. onClick maps the button id to a platform class,
 * records a tracking event, loads the thumbnail bitmap and only then builds the share content for
 * SocialComm. A successful share shows a toast, reports an event and calls addPoints with the
 * tracking id kept from the click; dismissing lowers the flag.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.DingTalkPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BtShareArticlePopWindow extends BasePopWindow implements View.OnClickListener {
    /**
     * Set in onInitView, not in the constructor, and read by copyLink, more and the Glide and
     * platform calls in onClick, so those rely on onInitView having run.
     */
    private Context context;
    View rootView;
    Article article;
    /**
     * Holds the id returned by the most recent reportPlatformEvent call in onClick, and addPoints
     * sends it. A second click before the first share reports back replaces the id that the first
     * share will send.
     */
    String shareTrackId;
    /**
     * Static and shared by every instance, and filled once by the static block below. An id with
     * no entry, such as bt_share_alipay, gives null from get.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    // share button id -> platform that handles it
    static {
        platformClasses.append(R.id.bt_share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.bt_share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.bt_share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.bt_share_qq, QqPlatform.class);
        platformClasses.append(R.id.bt_share_dd, DingTalkPlatform.class);
    }

    /**
     * Filled by ButterKnife.bind in onInitView and cleared to null by the binding's unbind.
     */
    @BindView(R.id.bt_share_friends)
    TextView shareFriends;
    @BindView(R.id.bt_share_wechat)
    TextView shareWechat;
    @BindView(R.id.bt_share_weibo)
    TextView shareWeibo;
    @BindView(R.id.bt_share_alipay)
    TextView shareAlipay;
    @BindView(R.id.bt_share_dd)
    TextView shareDD;
    @BindView(R.id.bt_action_copy_link)
    TextView copyLink;
    @BindView(R.id.bt_action_more)
    TextView more;
    @BindView(R.id.bt_share_qq)
    TextView shareQQ;

    /**
     * Keeps only the article. The context, the layout and the listeners are set up in onInitView.
     */
    public BtShareArticlePopWindow(Context context, Article article) {
        super(context);
        this.article = article;
    }

    /**
     * Posts the article guid with shareTrackId to the share endpoint. The result is only logged,
     * and errors are left to BaseSubscriber.
     */
    public void addPoints() {
        Api.createRX(UsuallyService.class)
                .postShare(String.valueOf(article.getPostGuid()), shareTrackId)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> o) {
                        super.onNext(o);
                        Log.i("tag", "添加积分");
                    }
                });
    }

    /**
     * The binding's debouncing listener calls this from the copy-link button. It copies the short
     * URL under the label "article_link" and then records a channel event for this article.
     */
    @OnClick(R.id.bt_action_copy_link)
    public void copyLink() {
        LinkUtil.copyToClipboard(context, "article_link", article.getShortUrl());
        StatisticsReporter.getInstance().reportChannelEvent("复制链接", article.getTitle(), String.valueOf(article.getPostGuid()), "文章-选择分享方式");
    }

    @OnClick(R.id.bt_action_more)
    public void more() {
        // Hands this pop window, the title and the short URL to LinkUtil for the system share
        // route.
        LinkUtil.shareWithSystem(this,context, article.getTitle(), article.getShortUrl());
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        // Lowers the static flag that onInitView raised, so it stays true only while a sheet built
        // here is up.
        MainActivity.isPopWindowShowing = false;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Looks up the platform by the clicked view's id. For the Alipay button, which has no
        // entry, this gives null.
        Class<? extends Platform> platformClass = platformClasses.get(resId);
        // The event is reported before the null check. A click with no platform is still tracked
        // and still overwrites shareTrackId, but it starts no share.
        shareTrackId = StatisticsReporter.getInstance().reportPlatformEvent(platformClass, article.getTitle(), String.valueOf(article.getPostGuid()), "文章-选择分享方式");
        if (platformClass != null) {
            // Sharing waits for the thumbnail bitmap, which is neither read from nor kept in the
            // memory cache. If the load fails, no share follows and a failure toast
            // shows.
            Glide.with(context)
                    .asBitmap()
                    .load(article.getThumbImageUrl())
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Takes title, summary, thumbnail URL and short URL from the article.
                            // The loaded bitmap is added below as both the big image and the
                            // thumbnail.
                            ShareContent content = new ShareContent(article.getTitle(),
                                    article.getSummary(),
                                    article.getThumbImageUrl(),
                                    article.getShortUrl());
                            content.setBigImage(resource);
                            content.setThumb_image(resource);
                            content.setType(ShareContent.WEB_PAGE);
                            // Passes the context along as extra data for the platform.
                            content.setAddition(context);
                            // SocialComm returns a handler for the chosen class, and the share
                            // result comes back through the callback below.
                            SocialComm.getPlatform(context, platformClass).share(content, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode state, String msg) {
                                    Log.d("callback", state.name());
                                    Log.d("callbacK", "callback");
                                    // Each outcome shows its own toast. Any code other than
                                    // SUCCESS, CANCEL or AUTH_ERROR shows its enum name joined to
                                    // the message, for example "NAME:msg".
                                    switch (state) {
                                        case SUCCESS:
                                            ToastUtils.showShortToast("分享成功");
                                            // Builds the success event payload with the article
                                            // title and guid as a string. A JSONException is only
                                            // printed, and the event is still sent.
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("文章标题", article.getTitle());
                                                jsonObject.put("guid", String.valueOf(article.getPostGuid()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Points are awarded only on SUCCESS, using the
                                            // shareTrackId set by the click that started this
                                            // share.
                                            addPoints();
                                            StatisticsReporter.getInstance().sendEvent("文章－分享成功",jsonObject);
                                            break;
                                        case CANCEL:
                                            ToastUtils.showShortToast("取消分享");
                                            break;
                                        case AUTH_ERROR:
                                            ToastUtils.showShortToast("授权被拒绝");
                                            break;
                                        default:
                                            ToastUtils.showShortToast(state.name() + ":" + msg);
                                            break;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ToastUtils.showShortToast("分享失败");
                        }
                    });
        }
    }

    @Override
    protected void onInitView(Context context) {
        super.onInitView(context);
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        // Inflates with a null parent, so the layout's root layout params are not applied. The
        // root becomes the content view before binding.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_bt_share_bottom, null);
        this.setContentView(rootView);
        // Binding here attaches the debounced copyLink and more handlers, and it must come before
        // the listener calls below because it fills the button fields.
        ButterKnife.bind(this, rootView);
        shareFriends.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);
        // The Alipay button also routes to onClick, where it finds no platform.
        shareAlipay.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareDD.setOnClickListener(this);
        // A tap on the root outside any button dismisses the sheet and so triggers onChildDismiss.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
