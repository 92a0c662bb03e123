/*
 * Offers to share one album to several social platforms, and also to copy its link, open it in a
 * browser or use a further share menu. The constructor inflates layout_product_pop, has
 * ButterKnife bind views and click methods, and copies title, text and image URL from the album,
 * with the passed line as share URL. A platform tap looks up its Platform class in a static id
 * table, records a tracking id and builds ShareContent, loading the image with Glide first when a
 * URL exists. A successful share posts the album guid and tracking id to the server.
 * MainActivity.isPopWindowShowing is true from construction until onChildDismiss.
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
import com.evmerel.android.app.bean.Albumlist;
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

public class BtShareAlbumPopWindow extends BasePopWindow {

    //<editor-fold desc="fields">
    private Context context;
    /**
     * Set only by bindAlbum when the passed object is an Albumlist. The platform handler and
     * copyLink read its title and guid, so they rely on the constructor having received one.
     */
    private Albumlist album;
    /**
     * Overwritten on each platform tap; the share callback posts it with the album guid on
     * success.
     */
    String trackingId;
    private String shareImageUrl;
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    /**
     * Static, so every instance shares it, and it is filled once in the static block. It maps a
     * row's view id to its Platform class, e.g. R.id.share_qq to QqPlatform, and get() returns
     * null for any other id.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();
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
    @BindView(R.id.more_tv)
    TextView more;
    //</editor-fold>

    static {
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.share_qq, QqPlatform.class);
        platformClasses.append(R.id.share_dd, DingTalkPlatform.class);
    }

    public BtShareAlbumPopWindow(Context context, Object object, String line) {
        super(context);
        this.context = context;
        // Stays true until onChildDismiss clears it.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_product_pop, null);
        // Fills the @BindView fields and wires the @OnClick methods through
        // BtShareAlbumPopWindow_ViewBinding. It must run before the platform rows are used below.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // A tap on the root outside any child row dismisses the window.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs before any listener is attached, so the share fields are set before a click can
        // read them.
        bindAlbum(object, line);
        shareFriends.setOnClickListener(platformClickListener);
        shareWechat.setOnClickListener(platformClickListener);
        shareWeibo.setOnClickListener(platformClickListener);
        shareQQ.setOnClickListener(platformClickListener);
        shareDD.setOnClickListener(platformClickListener);
    }

    private void bindAlbum(Object object, String line) {
        // Any other object type leaves every share field null.
        if (object instanceof Albumlist) {
            album = (Albumlist) object;
            shareTitle = album.getShare_title();
            shareText = album.getMain();
            shareImageUrl = album.getShare_image();
            // The line argument, not a URL from the album, is what gets shared, copied and opened
            // in the browser.
            shareUrl = line;
        }
    }

    private View.OnClickListener platformClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            Class<? extends Platform> platformClass = platformClasses.get(id);
            // The report and the content are built before the null check, so a tap on an unmapped
            // id still reports but shares nothing.
            trackingId = StatisticsReporter.getInstance().reportPlatformEvent(
                    platformClass, album.getTitle(), album.getGuid(), "专辑-选择分享方式");
            final ShareContent content = new ShareContent(shareTitle, shareText, shareImageUrl, shareUrl);
            // The launcher icon is the default big and thumbnail image. It is sent as is when
            // there is no image URL, and the Glide result replaces it otherwise.
            content.setBigImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_2));
            content.setThumb_image(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_2));
            content.setAddition(context);
            if (platformClass != null) {
                // Without an image URL the content goes out at once as a web page. With one, no
                // type is set here and sharing waits for the bitmap.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    content.setType(ShareContent.WEB_PAGE);
                    share(platformClass, content, trackingId);
                    return;
                }

                // skipMemoryCache forces a fresh decode. Sharing happens only in onResourceReady;
                // a failed load shows a failure toast.
                Glide.with(context)
                        .asBitmap()
                        .load(shareImageUrl)
                        .apply(new RequestOptions()
                                .skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                content.setBigImage(resource);
                                content.setThumb_image(resource);
                                // trackingId is read from the field when the load finishes, so a
                                // second tap before then replaces the id this share reports.
                                share(platformClass, content, trackingId);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                ToastUtils.showShortToast("分享失败");
                            }
                        });
            }
        }
    };

    /**
     * Gets the Platform instance for clazz from SocialComm and shares content, then reacts to the
     * result code. SUCCESS and any unlisted code dismiss the window. CANCEL and AUTH_ERROR show a
     * failure toast and leave the window open.
     */
    public <T extends Platform> void share(Class<T> clazz, ShareContent content, final String trackingId) {
        Platform platform = SocialComm.getPlatform(context, clazz);
        platform.share(content, new ShareCallback() {
            @Override
            public void callback(Platform.ErrCode code, String msg) {
                Log.d("callback", code.name());
                Log.d("callbacK","callback");
                switch (code) {
                    case CANCEL:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    case SUCCESS:
                        ToastUtils.showShortToast("分享成功");
                        // Posts the album guid and the tap's tracking id through UsuallyService.
                        // onNext only logs after BaseSubscriber's own handling.
                        Api.createRX(UsuallyService.class).postShare(String.valueOf(album.getGuid()), trackingId).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> albumlist) {
                                super.onNext(albumlist);
                                Log.i("tag", "添加积分");
                            }
                        });
                        dismiss();
                        break;
                    case AUTH_ERROR:
                        ToastUtils.showShortToast("分享失败");
                        break;
                    default:
                        // Unlisted codes show the code name and the message joined by a colon.
                        ToastUtils.showShortToast(code.name() + ":" + msg);
                        dismiss();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.browser_open)
    public void browserOpen() {
        // Hands shareUrl to whichever app handles ACTION_VIEW for it, then closes the window.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shareUrl));
        context.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies shareUrl under the label product_link and reports the action; unlike the other
        // actions it leaves the window open.
        LinkUtil.copyToClipboard(context, "product_link", shareUrl);
        StatisticsReporter.getInstance().reportChannelEvent("复制链接", shareTitle, album.getGuid(), "专辑-选择分享方式");
    }

    @OnClick(R.id.more_tv)
    public void more() {
        // Passes this window, the title and the URL to LinkUtil.shareMore; the window is not
        // dismissed here.
        LinkUtil.shareMore(this, context, shareTitle, shareUrl);
    }

    @Override
    protected void onChildDismiss() {
        // Lowers the flag raised in the constructor right after the superclass handling, with no
        // delay.
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
