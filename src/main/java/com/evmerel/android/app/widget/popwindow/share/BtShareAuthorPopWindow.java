/*
 * Shows a share sheet for an author profile, built from a User and a share link given to the
 * constructor. The constructor inflates and binds the layout, copies the user's name, signature
 * and avatar URL into fields through bindUser, and attaches one listener to the five platform
 * views. A platform click records analytics and builds a ShareContent whose images start as the
 * bundled logo. When an avatar URL exists, Glide loads it and it replaces the logo before the
 * content goes to shareToPlatform. After a successful share, shareToPlatform posts a share record
 * with the analytics tag and closes the popup.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.evmerel.android.app.bean.User;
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
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

public class BtShareAuthorPopWindow extends BasePopWindow {

    @BindView(R.id.share_friends_text)
    TextView shareFriends;
    @BindView(R.id.share_wechat_text)
    TextView shareWechat;
    @BindView(R.id.share_weibo_text)
    TextView shareWeibo;
    @BindView(R.id.share_dd_text)
    TextView shareDD;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.share_qq_text)
    TextView shareQQ;

    /**
     * Set only by bindUser when the data is a User; copyLink, the platform listener and the
     * success branch of shareToPlatform all dereference it.
     */
    private User author;
    private String title;
    private String description;
    private String imageUrl;
    private String shareLink;

    private Context context;
    /**
     * Tag returned by reportPlatformEvent on the latest platform click, later sent to the server
     * by postShare.
     */
    String shareTag;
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
     * Copies shareLink under the clip label "product_link" and reports the title and the author's
     * user guid to analytics.
     */
    @OnClick(R.id.copy_link)
    public void copyLink() {
        LinkUtil.copyText(context, "product_link", shareLink);
        Analytics.getInstance().reportChannelEvent("复制链接",
                title,
                author.getUser_guid(),
                "作者-选择分享方式");

    }

    /**
     * Field initializers run after super(context) returns but before the constructor body, so this
     * listener already exists when the constructor registers it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the five mapped views get this listener, so the lookup here finds a class for
            // each of them.
            Class<? extends Platform> platformClass = BtShareAuthorPopWindow.platformClasses.get(viewId);
            shareTag = Analytics.getInstance().reportPlatformEvent(platformClass, author.getUsername(), author.getUser_guid(), "作者-选择分享方式");
            ShareContent shareContent = new ShareContent(title, description, imageUrl, shareLink);
            // The logo is decoded twice, giving two separate bitmaps as the default large image
            // and thumbnail; only a successful avatar load replaces them.
            shareContent.setBigImage(BitmapFactory.decodeResource(context.getResources(),R.drawable.share_bt_logo));
            shareContent.setThumb_image(BitmapFactory.decodeResource(context.getResources(),R.drawable.share_bt_logo));
            shareContent.setAddition(context);

            if (platformClass != null) {
                // With no avatar URL the content goes out at once as a web page with the logo.
                // Otherwise the avatar is fetched first, skipping Glide's memory cache, and the
                // share waits for the load result.
                if (TextUtils.isEmpty(imageUrl)) {
                    shareContent.setType(ShareContent.WEB_PAGE);
                    shareToPlatform(platformClass, shareContent, shareTag);
                } else {
                    Glide.with(context).asBitmap().load(imageUrl).apply(new RequestOptions()
                            .skipMemoryCache(true))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap>
                                        transition) {
                                    // Both images become the avatar bitmap; unlike the other two
                                    // paths, setType is not called here.
                                    shareContent.setBigImage(resource);
                                    shareContent.setThumb_image(resource);
                                    shareToPlatform(platformClass, shareContent, shareTag);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // Falls back to sharing with the logo already set above.
                                    shareContent.setType(ShareContent.WEB_PAGE);
                                    shareToPlatform(platformClass, shareContent, shareTag);
                                }
                            });
                }
            }
        }
    };

    /**
     * Shares through the platform instance from SocialComm and acts on the result code. SUCCESS
     * shows a toast, posts the author guid and shareTag to the server, and dismisses. CANCEL and
     * AUTH_ERROR show the same failure toast and leave the popup open for another try. Any other
     * code shows its name and message, then dismisses.
     */
    public <T extends Platform> void  shareToPlatform(Class<T> platformClass, ShareContent shareContent, final String shareTag) {
        SocialComm.getPlatform(context,platformClass).share(shareContent, new ShareCallback() {
            @Override
            public void callback(Platform.ErrCode errorCode, String msg) {
                Log.d("callback",errorCode.name());
                Log.d("callbacK","callback");
                switch (errorCode) {
                    case SUCCESS:
                        ToastUtils.showShortToast("分享成功");
                        // The server result is only logged in onNext, and dismiss below runs right
                        // after subscribing without waiting for the reply.
                        Api.createRX(UsuallyService.class)
                                .postShare(String.valueOf(author.getUser_guid()), shareTag)
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> result) {
                                        super.onNext(result);
                                        Log.i("tag", "添加积分");
                                    }
                                });
                        dismiss();
                        break;
                    case CANCEL:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    case AUTH_ERROR:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    default:
                        ToastUtils.showShortToast(errorCode.name() + ":" + msg );
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Unlike copyLink, this hands title and link to LinkUtil.share without reporting analytics.
     */
    @OnClick(R.id.more)
    public void more() {
        LinkUtil.share(this, context, title, shareLink);
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    /**
     * ButterKnife.bind must fill the TextView fields before the setOnClickListener calls, and
     * bindUser runs before any click can reach the listener. The flag raised here is lowered again
     * in onChildDismiss.
     */
    public BtShareAuthorPopWindow(Context context, Object data, String shareLink) {
        super(context);
        this.context = context;
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.popup_window_share_author, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });

        bindUser(data, shareLink);
        shareFriends.setOnClickListener(clickListener);
        shareWechat.setOnClickListener(clickListener);
        shareWeibo.setOnClickListener(clickListener);
        shareQQ.setOnClickListener(clickListener);
        shareDD.setOnClickListener(clickListener);
    }

    /**
     * Callers must pass a User. For any other object, including null, author, title, description,
     * imageUrl and shareLink all stay null.
     */
    private void bindUser(Object data, String shareLink) {
        if (data instanceof User) {
            author = (User) data;
            title = author.getUsername();
            description = author.getSignature();
            imageUrl = author.getAvatarStr();
            this.shareLink = shareLink;
        }
    }
}
