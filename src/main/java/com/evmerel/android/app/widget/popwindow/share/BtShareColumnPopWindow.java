/*
 * Share sheet for an audio column. The constructor inflates the layout, binds the buttons, and
 * copies the title, description, image URL and link out of the column into fields that every
 * handler reads. A tap on one of the five platform buttons looks up the platform class by the
 * button's id, reports the choice to analytics, builds the share content, and may wait for the
 * cover image to load. It then hands off to shareToPlatform(), whose callback reports a successful
 * share to the server. The window raises the shared MainActivity.isPopWindowShowing flag while
 * open and lowers it in onChildDismiss().
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.evmerel.android.app.bean.question.AudioColumn;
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

public class BtShareColumnPopWindow extends BasePopWindow {
    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    @BindView(R.id.share_qq)
    TextView shareQQ;
    @BindView(R.id.share_dd)
    TextView shareDD;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.browser_open)
    TextView browserOpen;
    @BindView(R.id.more)
    TextView more;

    /**
     * These four stay null unless the object passed to the constructor is an AudioColumn.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    private String shareLink;

    private Context context;
    /**
     * Dereferenced by the platform listener, shareToPlatform() and copyLink(); it is only set when
     * the constructor receives an AudioColumn.
     */
    AudioColumn column;
    /**
     * Overwritten on every platform tap with the id returned by the analytics report, and sent
     * along with the server share record.
     */
    String trackId;
    // share button id -> platform to share with
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    static {
        // Keys are view ids, so the listener resolves any of the five buttons with one lookup; an
        // id not added here makes get() return null.
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.share_qq, QqPlatform.class);
        platformClasses.append(R.id.share_dd, DingTalkPlatform.class);
    }

    public BtShareColumnPopWindow(final Context context, Object object, String url) {
        super(context);
        this.context = context;
        // Shared static flag; onChildDismiss() resets it when the window closes.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popup_window_share_column, null);
        // Binding fills the @BindView fields and wires the copy, browser and more buttons to their
        // @OnClick methods; the fields are null before this call.
        ButterKnife.bind(this, view);
        this.setContentView(view);
        // Tapping the content view outside any button closes the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initShareData(object, url);
        // platformClickListener is already non-null here because instance field initializers run
        // before the constructor body.
        shareFriends.setOnClickListener(platformClickListener);
        shareWechat.setOnClickListener(platformClickListener);
        shareWeibo.setOnClickListener(platformClickListener);
        shareQQ.setOnClickListener(platformClickListener);
        shareDD.setOnClickListener(platformClickListener);
    }

    private void initShareData(Object object, String url) {
        // Only an AudioColumn is recognized; any other object leaves the share fields and column
        // unset.
        if (object instanceof AudioColumn) {
            column = (AudioColumn) object;
            shareTitle = column.getShare_title();
            shareDesc = column.getMain();
            shareImageUrl = column.getAudioColumnImage();
            shareLink = url;
        }
    }

    /**
     * Example: tapping share_qq resolves to the class stored for share_qq. If the column has no
     * image URL, the content is shared at once as a web page with the bundled icon; otherwise
     * Glide fetches the image first.
     */
    private View.OnClickListener platformClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            final Class<? extends Platform> platformClass = platformClasses
                    .get(id);
            // The returned id is kept in trackId for the server share record sent after a
            // successful share.
            trackId = Analytics.getInstance().reportPlatformEvent(platformClass, column.getTitle(), column.getGuid(), "栏目-选择分享方式");
            final ShareContent shareContent = new ShareContent(shareTitle,
                    shareDesc, shareImageUrl, shareLink);
            // The bundled icon is the default for both images, and it is what gets shared when no
            // image URL is set or the download fails.
            shareContent.setBigImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_icon));
            shareContent.setThumb_image(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_icon));
            shareContent.setAddition(context);
            if (platformClass != null) {
                // A null or empty image URL means no download is needed, so sharing happens
                // synchronously inside onClick.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareContent.setType(ShareContent.WEB_PAGE);
                    shareToPlatform(platformClass, shareContent, trackId);
                } else {
                    // skipMemoryCache forces a fresh decode instead of reusing an in-memory
                    // bitmap; the share then runs from a Glide callback after onClick has
                    // returned.
                    Glide.with(context).asBitmap()
                            .load(shareImageUrl)
                            .apply(new RequestOptions().skipMemoryCache(true))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The downloaded bitmap replaces both default images.
                                    shareContent.setBigImage(resource);
                                    shareContent.setThumb_image(resource);
                                    shareToPlatform(platformClass, shareContent, trackId);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // Falls back to the bundled default image already set above.
                                    shareToPlatform(platformClass, shareContent, trackId);
                                }
                            });
                }
            }
        }
    };

    /**
     * Gets the platform instance from SocialComm and starts the share; the outcome arrives later
     * through the callback, which decides whether the window closes.
     */
    public <T extends Platform> void shareToPlatform(Class<T> platformClass, final ShareContent shareContent, final String trackId) {
        Platform platform = SocialComm.getPlatform(context, platformClass);
        platform.share(shareContent, new ShareCallback() {
            @Override
            public void callback(Platform.ErrCode code, String message) {
                Log.d("callback", code.name());
                Log.d("callbacK", "callback");
                switch (code) {
                    case SUCCESS:
                        ToastUtils.showShortToast("分享成功");
                        // Records the share on the server with the column guid and the analytics
                        // id; the result is only logged, and errors are left to BaseSubscriber's
                        // handling.
                        Api.createRX(UsuallyService.class)
                                .postShare(String.valueOf(column.getGuid()), trackId)
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> result) {
                                        super.onNext(result);
                                        Log.i("tag", "添加积分");
                                    }
                                });
                        BtShareColumnPopWindow.this.dismiss();
                        break;
                    // Cancel and auth errors leave the window open; only success and the default
                    // branch dismiss it.
                    case CANCEL:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    case AUTH_ERROR:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    default:
                        // Any other code shows its enum name and the platform's message, then
                        // closes the window.
                        ToastUtils.showShortToast(code.name() + ":" + message);
                        dismiss();
                        break;
                }
            }
        });

    }


    @OnClick(R.id.browser_open)
    public void browserOpen() {
        // Opens shareLink with an app that handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none can.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shareLink));
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies the link under a fixed clip label and records the copy in analytics; the window
        // stays open.
        LinkUtil.copyToClipboard(context, "product_link", shareLink);
        Analytics.getInstance().reportChannelEvent("复制链接", shareTitle, column.getGuid(), "栏目-选择分享方式");
    }

    @OnClick(R.id.more)
    public void more() {
        // Hands this window, the title and the link to LinkUtil, which handles the rest.
        LinkUtil.showMoreShare(this, context, shareTitle, shareLink);
    }

    @Override
    protected void onChildDismiss() {
        // Lowers the flag raised in the constructor.
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
