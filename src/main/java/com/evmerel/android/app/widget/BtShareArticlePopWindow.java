/*
 * Shows a full-screen popup for sharing an Article. Four platform buttons go through a shared
 * listener that finds a Platform class by view id; QQ, copy link and the system share sheet go
 * through the window's own onClick. Every button except more records an analytics event through
 * zhuge, which also stores the channel name. After a successful platform share, that stored
 * channel is sent with the points request. Platform shares load the article thumbnail with Glide
 * before building ShareContent, while QQ shares pass the thumbnail URL to the Tencent SDK.
 * MainActivity.isPopWindowShowing is true from construction until dismissal.
 */
package com.evmerel.android.app.widget;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.AliPayPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.ZhugeUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章分享弹窗.
 */

public class BtShareArticlePopWindow extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    @BindView(R.id.share_alipay)
    TextView shareAlipay;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.share_qq)
    TextView qq;
    private Context mContext;
    /**
     * Holds four entries. share_qq, copy_link and more are absent from it and are handled by
     * onClick instead.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    Article article;
    View view;
    /**
     * Holds the last channel passed to zhuge. The points request reads it after a successful
     * platform share.
     */
    String channel;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
        shareButtonToClass.append(R.id.share_alipay, AliPayPlatform.class);
    }

    public BtShareArticlePopWindow(Context context, Article mArticle) {
        // Cleared straight away in the dismiss listener below, with no delay.
        MainActivity.isPopWindowShowing = true;
        article = mArticle;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.article_pop_window_share, null);
        // Must run before the listener assignments below, because it fills every TextView field
        // they use.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //点击外部和系统退出响应该函数
        setBackgroundDrawable(new BitmapDrawable());

        // Buttons that share through a Platform use the shared listener. The remaining three
        // buttons go to this class's onClick.
        shareFriends.setOnClickListener(mShareButtonClickListener);
        shareWechat.setOnClickListener(mShareButtonClickListener);
        shareWeibo.setOnClickListener(mShareButtonClickListener);
        shareAlipay.setOnClickListener(mShareButtonClickListener);
        copyLink.setOnClickListener(this);
        more.setOnClickListener(this);
        qq.setOnClickListener(this);
        // The content fills the screen, so a tap on the backdrop reaches this root view and closes
        // the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qq:
                shareToQQ();
                zhuge("QQ");
                break;
            // Copies the article's short URL and records the event. The popup stays open
            // afterwards.
            case R.id.copy_link:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("product_link", article.getShort_url());
                cmb.setPrimaryClip(clip);

                BtToast.makeText("复制链接成功");
                zhuge("复制链接");
                break;
            case R.id.more:
                // Builds one ACTION_SEND text intent for each app that handles text/plain,
                // skipping the two listed packages. For example, if the resolved apps are A,
                // com.sina.weibo, B and C, the list becomes A, B and C; A becomes the chooser's
                // main intent and B and C go into EXTRA_INITIAL_INTENTS.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // Set appropriate mime type
                shareIntent.setType("text/plain");
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                // If nothing resolves, or every match is skipped, nothing happens and the popup
                // stays open.
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<>();
                    for (ResolveInfo info : resInfo) {
                        Intent targeted = new Intent(Intent.ACTION_SEND);
                        targeted.setType("text/plain");
                        ActivityInfo activityInfo = info.activityInfo;
                        if (activityInfo.packageName.equals("com.sina.weibo")
                                || activityInfo.packageName.equals("com.tencent.mm")) {
                            continue;
                        }
                        targeted.putExtra(Intent.EXTRA_TEXT, article.getTitle() + "【钛媒体】 " + article.getShort_url());
                        targeted.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }

                    if (!targetedShareIntents.isEmpty()) {
                        // remove(0) takes the first intent out of the list, so the toArray call
                        // below does not list it a second time.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                        if (chooserIntent != null) {
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                            try {
                                // If no activity is found, a toast is shown; the window is
                                // dismissed either way.
                                mContext.startActivity(chooserIntent);
                            } catch (ActivityNotFoundException ex) {
                                BtToast.makeText("不可以进行分享");
                            }
                            dismiss();
                        }
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * Shares through the Tencent SDK using the QQ app id, with the article's title, summary, short
     * URL and thumbnail URL. The results are reported by BaseUiListener.
     */
    private void shareToQQ() {
        final Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", article.getTitle());
        params.putString("summary", article.getSummary());
        params.putString("targetUrl", article.getShort_url());
        params.putString("imageUrl", article.getThumbImageUrl());
        params.putString("appName", mContext.getString(R.string.app_name));
        // Casts mContext to MainActivity, so the window must be built with a MainActivity for the
        // QQ button to work.
        mTencent.shareToQQ((MainActivity) mContext, params, new BaseUiListener());
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor attaches it.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Records the chosen channel before sharing, which also sets this.channel for the
            // points request on success. Ids not listed here log nothing.
            switch (id) {
                case R.id.share_friends:
                    zhuge("朋友圈");
                    break;
                case R.id.share_wechat:
                    zhuge("微信");
                    break;
                case R.id.share_weibo:
                    zhuge("微博");
                    break;
                case R.id.share_alipay:
                    zhuge("支付宝");
                    break;
            }
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            // An unmapped id stops here after the switch above.
            if (platformClass != null) {
                // The article thumbnail is loaded as a 100x100 bitmap, skipping the memory cache.
                // The share starts only after the bitmap arrives; a failed image load shares
                // nothing and shows the failure toast.
                Glide.with(mContext)
                        .load(article.getThumbImageUrl())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                BtToast.makeText("分享失败");
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                    glideAnimation) {
                                // The thumbnail is passed both as a URL and as the loaded bitmap.
                                ShareContent shareContent = new ShareContent(article.getTitle(),
                                        article.getSummary(), article.getThumbImageUrl(), article.getShort_url());
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);
                                shareContent.setAddition(mContext);
                                SocialComm.getPlatform(mContext, platformClass).share(
                                        shareContent, new ShareCallback() {
                                            @Override
                                            public void callback(Platform.ErrCode code, String msg) {
                                                Log.d("callback", code.name());
                                                Log.d("callbacK", "callback");
                                                // No branch dismisses the window, so it stays open
                                                // after any share result.
                                                switch (code) {
                                                    case SUCCESS:
                                                        BtToast.makeText("授权成功");
                                                        // The analytics payload carries the title and guid.
                                                        // A JSON error is only printed, and the event is
                                                        // still sent.
                                                        JSONObject object = new JSONObject();
                                                        try {
                                                            object.put("文章标题", article.getTitle());
                                                            object.put("guid", String.valueOf(article.getPost_guid()));

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // 分享的时候增加积分
                                                        Api.createRX(UsuallyService.class)
                                                                .postShare(String.valueOf(article.getPost_guid())
                                                                        , channel)
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> objectResult) {
                                                                        super.onNext(objectResult);
                                                                        Log.i("tag", "添加积分");
                                                                    }
                                                                });
                                                        // Sent right after the points request is subscribed,
                                                        // without waiting for its response.
                                                        ZhugeUtil.getInstance().usualEvent("文章－分享成功", object);
                                                        break;
                                                    case CANCEL:
                                                        BtToast.makeText("授权取消");
                                                        break;
                                                    case AUTH_ERROR:
                                                        BtToast.makeText("授权被拒绝");
                                                        break;
                                                    default:
                                                        BtToast.makeText(code.name() + ":" + msg);
                                                        break;

                                                }
                                            }
                                        });
                            }
                        });
            }
        }
    };

    /**
     * Sends a "choose share method" event with the title, guid and channel, and stores the channel
     * in this.channel as a side effect. A null title is recorded as the text "null" through
     * String.valueOf.
     */
    public void zhuge(String channel) {
        JSONObject object = new JSONObject();
        try {
            object.put("文章标题", String.valueOf(article.getTitle()));
            object.put("guid", String.valueOf(article.getPost_guid()));
            object.put("渠道", channel);
            this.channel = channel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().usualEvent("文章－选择分享方式", object);
    }

    /**
     * Turns the three QQ share outcomes into toasts; none of them dismisses the window.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            BtToast.makeText("qq分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("qq分享失败");
        }

        @Override
        public void onCancel() {
            BtToast.makeText("qq分享取消");

        }
    }
}
