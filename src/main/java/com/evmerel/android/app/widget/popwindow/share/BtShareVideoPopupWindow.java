/*
 * Shows a share sheet for one Video and routes each button to a share, bookmark or hand-off
 * action. The constructor runs ButterKnife.bind first, which fills the view fields and attaches
 * the @OnClick handlers. It then wires the WeChat timeline, WeChat and Weibo buttons to one
 * listener. That listener looks up a Platform class by view id, loads the banner as a Bitmap and
 * shares from the Glide callback. MainActivity.isPopWindowShowing is set true on construction and
 * set back to false in onChildDismiss.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.account.VerifyLoginUtil;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Video;
import app.share.DefaultShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.socialcomm.platform.WhatsAppPlatform;
import com.evmerel.android.app.socialcomm.platform.WhatsAppSender;
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.ShareIntentUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.PrivacyCheckPopWindow;
import com.evmerel.android.app.zhuge.ShareAnalyticsKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;

public class BtShareVideoPopupWindow extends PrivacyCheckPopWindow {

    public static final String KEY_VIDEO_DETAIL = "videoDetail";
    public static final String KEY_VIDEO_LIST = "videoList";
    private final Context context;
    private final Video video;
    private final String source;

    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_collect)
    TextView mShareCollect;
    @BindView(R.id.share_weitaidu)
    TextView mShareWeitaidu;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.share_speed)
    TextView mShareSpeed;

    /**
     * Optional; when it is null, clickSpeed only closes the window.
     */
    private ClickSpeedListener clickSpeedListener;
    /**
     * Kept across clicks: it is assigned only when the tapped id maps to a Platform, but
     * recordShareAction reads it on every pass through the shared listener.
     */
    private String shareChannel;

    public BtShareVideoPopupWindow(final Context context, final Video video, String source) {
        super(context);
        // Cleared again in onChildDismiss, so it stays true while this window is alive.
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        this.video = video;
        this.source = source;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is null because the view becomes the popup's content rather than a child of
        // an existing hierarchy.
        View mMenuView = inflater.inflate(R.layout.pop_window_share_video, null);
        // Must run before any field use below: it fills mShare* and cancel and attaches the
        // @OnClick listeners, and a view id missing from the layout throws here.
        ButterKnife.bind(this, mMenuView);

        setContentView(mMenuView);

        ShareAnalyticsKt.trackShareButtonClick(video);

        // A tap on the root that no child consumes closes the window.
        mMenuView.setOnClickListener(view -> dismiss());
        cancel.setOnClickListener(this::onCancelClicked);

        View.OnClickListener onClickListener = view -> {
            int id = view.getId();
            // Only ids appended to PLATFORM_CLASSES return a class; any other id yields null and
            // skips the share and the service report.
            Class<? extends Platform> platformClazz = PLATFORM_CLASSES.get(id);
            if (platformClazz != null) {
                shareChannel = ZhugeUtil.getInstance().platformNameOf(platformClazz);
                // The load is asynchronous, so the share runs after dismiss() below has already
                // closed the window; skipMemoryCache makes this request bypass Glide's in-memory
                // cache.
                Glide.with(context)
                        .asBitmap()
                        .load(video.getBannerUrl())
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Sent as a web page, with the one banner bitmap used as both big
                                // image and thumbnail; DefaultShareCallback receives the video and
                                // the platform class.
                                ShareContent content = new ShareContent(video);
                                content.setBigImage(resource);
                                content.setThumb_image(resource);
                                content.setType(ShareContent.WEB_PAGE);
                                content.setAddition(context);
                                SocialComm.getPlatform(context, platformClazz).share(content, new DefaultShareCallback(video, platformClazz));
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // If the banner fails to load, nothing is shared; only a short
                                // toast appears.
                                ToastUtils2.showShortText2("分享失败");
                            }
                        });
                // Reported as soon as the button is tapped, before the image loads or the share
                // finishes, using the PLATFORM_NAMES entry for the same id.
                UsuallyServiceUtil.share(video.getGuid(), PLATFORM_NAMES.get(view.getId()));
            }
            recordShareAction(shareChannel);
            dismiss();
        };
        mShareFriends.setOnClickListener(onClickListener);
        mShareWechat.setOnClickListener(onClickListener);
        mShareWeibo.setOnClickListener(onClickListener);

        // The initial icon reflects the bookmark flag carried by the video.
        if (video.getIf_current_user_bookmarked()) {
            setCollectedIcon();
        } else {
            setCollectIcon();
        }
    }

    /**
     * Flips the video's flag in place, then chooses the icon and toast from the new value.
     */
    private void toggleBookmark(long id, boolean isBookmart) {
        video.setIf_current_user_bookmarked(!video.getIf_current_user_bookmarked());
        if (video.getIf_current_user_bookmarked()) {
            setCollectedIcon();
            ToastUtils2.showShortCharSequence("收藏成功");
        } else {
            setCollectIcon();
            ToastUtils2.showShortCharSequence("取消收藏成功");
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.share_collect)
    public void clickCollect() {
        if (AppCommonUtils.isLoggedIn()) {
            String id = video.getGuid();
            // The lambda runs toggleBookmark when UsuallyServiceUtil calls back, which can be
            // after the window has closed, because dismiss() follows right away.
            UsuallyServiceUtil.setBookmark(id, video.getNumber_of_bookmarks(), video, video.getIf_current_user_bookmarked(), (id1, isBookmark) -> {
                toggleBookmark(id1, isBookmark);
            });
        } else {
            // Logged-out users are sent to login; dismiss() below also runs, so both paths end
            // with the window closed.
            this.dismiss();
            VerifyLoginUtil.loginWithSource(context, "");
        }
        dismiss();
    }

    @OnClick(R.id.share_whatsapp)
    public void clickShareWhatsApp() {
        // Goes straight to WhatsAppSender without the banner load that the shared listener
        // performs for the other platforms.
        ShareContent content = new ShareContent(video);
        WhatsAppSender.shareContent(context, content);
    }

    @OnClick(R.id.share_speed)
    public void clickSpeed() {
        // Closes first, then notifies the listener if one was set.
        dismiss();
        if (this.clickSpeedListener != null) {
            clickSpeedListener.clickSpeed();
        }
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies the share link, then records the action for analytics and reports it to the
        // service as copy_link.
        ShareIntentUtil.copyText(context, "video_link", video.getShare_link());
        recordShareAction("复制链接");
        UsuallyServiceUtil.share(video.getGuid(), "copy_link");
        dismiss();
    }


    public void setClickSpeedListener(ClickSpeedListener clickSpeedListener) {
        this.clickSpeedListener = clickSpeedListener;
    }

    /**
     * Casts context to BaseActivity, so the window must be created from one; the same drawable is
     * passed to updateSkinItem for the drawableTop attribute.
     */
    public void setCollectIcon() {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collect);
        mShareCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        ((BaseActivity) context).updateSkinItem(mShareCollect, "drawableTop", R.drawable.share_collect);
    }

    /**
     * Same BaseActivity precondition as setCollectIcon, using the collected drawable.
     */
    public void setCollectedIcon() {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collected);
        mShareCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        ((BaseActivity) context).updateSkinItem(mShareCollect, "drawableTop", R.drawable.share_collected);
    }

    @OnClick(R.id.more)
    public void more() {
        // Passes this window, the share title and the link to ShareIntentUtil, then reports the
        // channel as more.
        ShareIntentUtil.shareLink(this, context, video.getShare_title(), video.getShare_link());
        UsuallyServiceUtil.share(video.getGuid(), "more");
        dismiss();
    }

    /**
     * Forwards the video and a channel label to ShareAnalyticsKt; the share, copy-link and square
     * paths in this class call it.
     */
    public void recordShareAction(String shareChannel) {
        ShareAnalyticsKt.trackShareDialogClick(video, shareChannel);
    }

    /**
     * Resets the flag set in the constructor after the parent's dismiss handling.
     */
    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    @OnClick(R.id.share_weitaidu)
    public void shareToWeitaidu() {
        // Starts PublishAttitudeActivity with this video before recording the action and closing.
        PublishAttitudeActivity.start(context, video, true, null);
        recordShareAction("转发到广场");
        dismiss();
    }

    /**
     * Maps view ids to Platform classes; the static blocks fill it at class initialisation, before
     * any instance exists, so the shared listener can read it at click time.
     */
    private static final SparseArray<Class<? extends Platform>> PLATFORM_CLASSES = new SparseArray<>();

    static {
        PLATFORM_CLASSES.append(R.id.share_friends, WeChatTimelinePlatform.class);
        PLATFORM_CLASSES.append(R.id.share_wechat, WeChatPlatform.class);
        PLATFORM_CLASSES.append(R.id.share_weibo, WeiboSharePlatform.class);
        PLATFORM_CLASSES.append(R.id.share_whatsapp, WhatsAppPlatform.class);
    }

    /**
     * Uses the same keys as PLATFORM_CLASSES and gives the channel name sent to
     * UsuallyServiceUtil.share; for example, a tap on share_weibo sends sina_weibo.
     */
    private static final SparseArray<String> PLATFORM_NAMES = new SparseArray<>();

    static {
        PLATFORM_NAMES.append(R.id.share_friends, "wechat_friend_circle");
        PLATFORM_NAMES.append(R.id.share_wechat, "wechat");
        PLATFORM_NAMES.append(R.id.share_weibo, "sina_weibo");
        PLATFORM_NAMES.append(R.id.share_whatsapp, "whatsapp");
    }

    /**
     * The caller implements it and registers it with setClickSpeedListener.
     */
    public interface ClickSpeedListener {
        void clickSpeed();
    }
}
