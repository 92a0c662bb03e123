/*
 * Share sheet for a web link. It inflates pop_share_wechat, binds its views with ButterKnife and
 * wires four buttons to social platforms, plus copy-link, open-in-browser, system share and
 * refresh actions. A share click maps the button id to a Platform class and loads the rp_share
 * drawable as a bitmap through Glide. Only in that callback is a WEB_PAGE ShareContent built and
 * handed to the platform, whose result then decides whether the popup closes.
 * MainActivity.isPopWindowShowing is true from construction until the base class's dismiss hook
 * reaches onChildDismiss.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

public class BtShareWebPopWindow2 extends BasePopWindow implements View.OnClickListener {
    @BindView(R.id.tv_share_friends)
    TextView shareFriends;

    @BindView(R.id.tv_share_wechat)
    TextView shareWechat;

    @BindView(R.id.tv_share_weibo)
    TextView shareWeibo;

    @BindView(R.id.tv_share_qq)
    TextView shareQQ;

    @BindView(R.id.tv_copy_link)
    TextView copyLink;

    @BindView(R.id.tv_refresh)
    TextView refresh;

    @BindView(R.id.tv_more)
    TextView more;

    /**
     * Static lookup from button view id to the platform class that handles it. The static block
     * fills it once with four entries, and every instance shares it.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();
    private String shareText;
    private String shareImageUrl;
    private String shareUrl;
    private String shareTitle;
    private Context activityContext;

    static {
        platformClasses.append(R.id.tv_share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.tv_share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.tv_share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.tv_share_qq, QqPlatform.class);
    }

    public BtShareWebPopWindow2(Context context, String title, String shareUrl) {
        super(context);
        activityContext = context;
        this.shareUrl = shareUrl;
        // The flag goes true when the popup is constructed, not when it is shown, and is reset
        // only in onChildDismiss.
        MainActivity.isPopWindowShowing = true;
        shareTitle = title;
        this.shareUrl = shareUrl;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_share_wechat, null);
        // Binding must run before the listener calls below. It assigns the TextView fields and
        // also attaches the copy-link, more and browser-open click handlers.
        ButterKnife.bind(this, view);
        setContentView(view);
        // A tap on the root content view that no child consumes closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareFriends.setOnClickListener(shareClickListener);
        shareWechat.setOnClickListener(shareClickListener);
        shareWeibo.setOnClickListener(shareClickListener);
        shareQQ.setOnClickListener(shareClickListener);
        // Refresh is routed through this class's onClick rather than a bound method.
        refresh.setOnClickListener(this);
    }

    @OnClick({R.id.tv_browser_open})
    public void browserOpen() {
        LinkUtil.openBrowser(this, activityContext, shareUrl);
    }

    @OnClick({R.id.tv_copy_link})
    public void copyLink() {
        LinkUtil.copyToClipboard(activityContext, "product_link", shareUrl);
    }

    @OnClick({R.id.tv_more})
    public void more() {
        LinkUtil.shareLink(this, activityContext, "", shareUrl);
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    @Override
    public void onClick(View v) {
        // Posts a MessageEvent carrying "refresh" on the default EventBus for its subscribers,
        // then closes the popup.
        if (v.getId() == R.id.tv_refresh) {
            EventBus.getDefault().post(new MessageEvent("refresh"));
            dismiss();
        }
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the four share ids are in the map; any other view yields null, and the click
            // does nothing.
            final Class<? extends Platform> platformClass = platformClasses.get(id);
            if (platformClass != null) {
                // The image is fetched on each click with the memory cache skipped. Sharing starts
                // only inside onResourceReady, so a load that never delivers a bitmap shares
                // nothing.
                Glide.with(activityContext)
                        .asBitmap()
                        .load(R.drawable.rp_share)
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // shareText and shareImageUrl are passed as they stand. The one
                                // loaded bitmap serves as both the big image and the thumbnail,
                                // and the activity context is attached as the addition.
                                ShareContent shareContent = new ShareContent(shareTitle, shareText, shareImageUrl, shareUrl);
                                shareContent.setBigImage(resource);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(ShareContent.WEB_PAGE);
                                shareContent.setAddition(activityContext);
                                Platform platform =  SocialComm.getPlatform(activityContext, platformClass);
                                platform.share(shareContent, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode code, String desc) {
                                        Log.d("callback", code.name());
                                        Log.d("callbacK", "callback");
                                        // SUCCESS toasts success and closes the popup. CANCEL and
                                        // AUTH_ERROR toast a failure but leave the popup open. Any
                                        // other code shows its name and description, e.g.
                                        // "X:desc", and then closes the popup.
                                        switch (code) {
                                            case SUCCESS:
                                                ToastUtils.showShortToast("分享成功");
                                                dismiss();
                                                break;
                                            case CANCEL:
                                                ToastUtils.showShortToast("分享失败");
                                                break;
                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast("分享失败");
                                                break;
                                            default:
                                                ToastUtils.showShortToast(code.name() + ":" + desc);
                                                dismiss();
                                                break;
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    };

}
