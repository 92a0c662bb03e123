/*
 * Share popup for a free audio item. The constructor inflates the layout, binds its views, and
 * derives the share link, title, image and summary from the Audio once, so every share action
 * reuses the same values. Three platform buttons share one listener: it looks the clicked id up in
 * a static id-to-platform table, loads the image as a bitmap, hands a web-page share to that
 * platform, and reports a success to the server. QQ, copy link and more each have their own click
 * methods. A static flag on MainActivity is set while the popup exists and is cleared on dismiss.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.widget.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BtShareFreeAudioPopupWindow extends BasePopWindow {
    /**
     * Keyed by view id. Only these three ids resolve, so any other id gets null and the listener
     * shares nothing.
     */
    private static SparseArray<Class<? extends Platform>> platformMap = new SparseArray<>();

    static {
        platformMap.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformMap.append(R.id.share_wechat, WeChatPlatform.class);
        platformMap.append(R.id.share_weibo, WeiboSharePlatform.class);
    }

    private Context context;
    private Audio audio;
    /**
     * Written on each platform click and read later inside the asynchronous share callback, so
     * when a result arrives it holds the name from the latest click.
     */
    String platformName;
    private String shareUrl;
    private String shareTitle;
    private String imageUrl;
    private String summary;

    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;

    private View view;

    public BtShareFreeAudioPopupWindow(Context context, Audio audio) {
        super(context);
        // Shared static flag that stays true until onChildDismiss resets it.
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        this.audio = audio;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window_free_audio_share, null);
        // Fills the @BindView fields and attaches the @OnClick handlers; the listener calls below
        // depend on those fields already being non-null.
        ButterKnife.bind(this, view);
        setContentView(view);

        // Only the three table-backed buttons use the shared listener; QQ, copy link and more get
        // their handlers from the binding.
        mShareFriends.setOnClickListener(shareClickListener);
        mShareWechat.setOnClickListener(shareClickListener);
        mShareWeibo.setOnClickListener(shareClickListener);

        // The link host depends on the debug preference read once at construction; both variants
        // end with the audio guid.
        if (Preferences.getInstance().isDebugMode()) {
            shareUrl = "http://test.sitehost.example/try/audio/" + audio.getGuid();
        } else {
            shareUrl = "http://www.sitehost.example/try/audio/" + audio.getGuid();
        }

        shareTitle = audio.getShare_title();

        // For the 72_question topic type the image is the first respondent's avatar, so that list
        // needs at least one entry; any other type uses the topic cover and main text.
        if ("72_question".equals(audio.getTopic().getTopic_type())) {
            imageUrl = audio.getRespondent().get(0).getAvatarStr();
            summary = audio.getSummary();
        } else {
            imageUrl = audio.getTopic().getTopicCoverImageUrl();
            summary = audio.getTopic().getMain();
        }

        // Taps that reach the root view, rather than being consumed by a child button, dismiss the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // SparseArray.get returns null for an unmapped id, which is why the null check
            // follows.
            Class<? extends Platform> platform = platformMap.get(id);
            platformName = Analytics.getInstance().getPlatformName(platform);
            // The bitmap is fetched first because the share content needs it. skipMemoryCache
            // makes Glide bypass its memory cache for this load. If the load fails, only a toast
            // is shown and nothing is shared.
            if (platform != null) {
                // 分享 title, main, logo, url
                Glide.with(context).asBitmap().load(imageUrl)
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The text fields are the values fixed in the constructor; the
                                // loaded bitmap serves as both big image and thumbnail.
                                ShareContent shareContent = new ShareContent(shareTitle, summary, imageUrl, shareUrl);
                                shareContent.setBigImage(resource);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(ShareContent.WEB_PAGE);
                                shareContent.setAddition(context);
                                Platform platformInstance = SocialComm.getPlatform(context, platform);
                                // The result code is mapped to a toast. Only SUCCESS also posts
                                // the share to the server with the audio guid and platform name,
                                // and that request's result is only logged.
                                platformInstance.share(shareContent, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode code, String message) {
                                        // toast
                                        switch (code) {
                                            case SUCCESS:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_success));
                                                Api.createRX(UsuallyService.class).postShare(String.valueOf(audio.getGuid()), platformName)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> result) {
                                                                super.onNext(result);
                                                                Log.i("tag", "添加积分");
                                                            }
                                                        });

                                                break;
                                            case CANCEL:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_cancel));
                                                break;
                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_fail));
                                                break;
                                            // Any unlisted code shows its enum name and the
                                            // platform's message joined by a colon.
                                            default:
                                                ToastUtils.showShortToast(code.name() + ":" + message);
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
    };

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies the same URL the platform shares use, then reports the copy with the share title
        // and audio guid.
        LinkUtil.copyToClipboard(context, "audio_link", shareUrl);
        Analytics.getInstance().reportChannelEvent("复制链接", shareTitle, audio.getGuid(), "免费音频-选择分享方式");
    }

    @OnClick(R.id.more)
    public void more() {
        // Passes the audio title, not the share title used by the other actions, together with the
        // share link.
        LinkUtil.shareBySystem(this, context, audio.getTitle(), shareUrl);
    }

    @OnClick(R.id.share_qq)
    public void shareToQQ() {
        // QQ shares skip the bitmap load and pass the image as a URL string. The context must be
        // an Activity because of the cast below.
        Tencent tencent = Tencent.createInstance(Constants.QQ_APP_ID, context);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // 分享 title, main, logo, url
        params.putString("title", shareTitle);
        params.putString("summary", summary);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", context.getResources().getString(R.string.app_name));
        tencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Unlike the platform path, a QQ success sends an analytics event rather than
                // posting the share to the server.
                ToastUtils.showShortToast(context.getResources().getString(R.string.share_success));
                Analytics.getInstance().sendEvent("每天5分钟-分享成功", new JSONObject());
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showShortToast(context.getResources().getString(R.string.share_fail));
            }

            @Override
            public void onCancel() {
                ToastUtils.showShortToast(context.getResources().getString(R.string.share_cancel));
            }
        });
    }
}
