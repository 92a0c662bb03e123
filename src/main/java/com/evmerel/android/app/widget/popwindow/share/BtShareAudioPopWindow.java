/*
 * Shows a share sheet for one FM audio item, with link copying, a system share hand-off and five
 * social platforms chosen by view id. onInitView inflates and binds the layout and raises
 * MainActivity.isPopWindowShowing, which onChildDismiss lowers again. A platform click reports
 * analytics, then loads the item's cover with Glide. Only once the bitmap arrives does it build a
 * web-page ShareContent, hand it to the platform that SocialComm returns, and turn the result code
 * into a toast. The click handlers use the context that onInitView stores, so they depend on it
 * having run.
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
import com.evmerel.android.app.fm.FmAudio;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.DingTalkPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

public class BtShareAudioPopWindow extends BasePopWindow implements View.OnClickListener {

    /**
     * Item being shared; title, guid, share link, description and cover URL are read from it at
     * click time, not when the popup opens.
     */
    FmAudio audio;

    @BindView(R.id.share_friends_text)
    TextView shareFriends;
    @BindView(R.id.share_wechat_text)
    TextView shareWechat;
    @BindView(R.id.share_weibo_text)
    TextView shareWeibo;
    @BindView(R.id.share_alipay_text)
    TextView shareAlipay;
    @BindView(R.id.share_dd_text)
    TextView shareDD;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.share_qq_text)
    TextView shareQQ;

    View rootView;
    private Context context;
    String shareUrl;
    /**
     * Static map from a clickable view id to the Platform class used for it, filled once in the
     * static block. Only five ids have entries; share_alipay_text, copy_link and more do not, so
     * get returns null for them.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses;

    static {
        platformClasses = new SparseArray<>();
        platformClasses.append(R.id.share_friends_text, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat_text, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo_text, WeiboSharePlatform.class);
        platformClasses.append(R.id.share_qq_text, QqPlatform.class);
        platformClasses.append(R.id.share_dd_text, DingTalkPlatform.class);
    }

    /**
     * The item is stored only after super(context) returns, so code that runs inside the super
     * constructor would see audio as null.
     */
    public BtShareAudioPopWindow(Context context, FmAudio audio) {
        super(context);
        this.audio = audio;
    }

    /**
     * Runs through the generated binding's debounced listener. It copies the share link under the
     * clip label "article_link", then records a channel event with the item's title and guid.
     */
    @OnClick(R.id.copy_link)
    public void copyLink() {
        LinkUtil.copyText(context, "article_link", audio.getShare_link());
        Analytics.getInstance().reportChannelEvent("复制链接",
                audio.getTitle(),
                String.valueOf(audio.getGuid()),
                "FM音频-选择分享方式");
    }

    /**
     * Passes this popup, the title and the link to LinkUtil.share, then reports a channel event
     * shaped like the one in copyLink.
     */
    @OnClick(R.id.more)
    public void more() {
        LinkUtil.share(this, context, audio.getTitle(), audio.getShare_link());
        Analytics.getInstance().reportChannelEvent("更多",
                audio.getTitle(),
                String.valueOf(audio.getGuid()),
                "FM音频-选择分享方式");
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    /**
     * Shared listener for the six share_*_text views registered in onInitView. For
     * share_alipay_text the lookup yields null: analytics still gets the call with a null class,
     * and the null check below stops any share.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Class<? extends Platform> platformClass = platformClasses.get(viewId);
        shareUrl = Analytics.getInstance().reportPlatformEvent(platformClass, audio.getTitle(),
                String.valueOf(audio.getGuid()),
                "FM音频-选择分享方式");
        if (platformClass != null) {
            // Sharing starts only in onResourceReady. If the cover image fails to load, nothing
            // is shared and a failure toast appears. The memory cache is skipped, so every click fetches the
            // bitmap again.
            Glide.with(context).asBitmap().load(audio.getAudioImageUrl()).apply(new RequestOptions()
                    .skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap>
                                transition) {
                            // Built inside the load callback so the loaded bitmap can serve as
                            // both the large image and the thumbnail; the content is always typed
                            // WEB_PAGE and points at the share link.
                            ShareContent shareContent = new ShareContent(audio.getTitle(), audio.getDescription(), audio.getAudioImageUrl(),audio.getShare_link());
                            shareContent.setBigImage(resource);
                            shareContent.setThumb_image(resource);
                            shareContent.setType(ShareContent.WEB_PAGE);
                            shareContent.setAddition(context);
                            // SUCCESS shows a toast and sends a share-success event with an empty
                            // JSON object. AUTH_ERROR and CANCEL each show their own toast. Any
                            // other code shows its name and message joined by a colon. No branch
                            // dismisses the popup.
                            SocialComm.getPlatform(context,platformClass).share(shareContent, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode errorCode, String msg) {
                                    Log.d("callback",errorCode.name());
                                    Log.d("callbacK","callback");
                                    switch (errorCode) {
                                        case SUCCESS:
                                            ToastUtils.showShortToast("分享成功");
                                            Analytics.getInstance().sendEvent("FM音频-分享成功",new JSONObject());
                                            break;
                                        case AUTH_ERROR:
                                            ToastUtils.showShortToast("授权被拒绝");
                                            break;
                                        case CANCEL:
                                            ToastUtils.showShortToast("取消分享");
                                            break;
                                        default:
                                            ToastUtils.showShortToast(errorCode.name() + ":" + msg );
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_window_share_bt_audio, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        shareFriends.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);
        shareAlipay.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareDD.setOnClickListener(this);
        // Taps on the backdrop close the popup; child views with their own listeners consume their
        // taps, so those taps never reach this one.
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }
}
