/*
 * Lets the user share a fixed invitation to the app on three platforms or copy the app link.
 * Title, description and link are fixed field values, and the picture is the ic_bt_news mipmap,
 * decoded through Glide on each platform tap. A static id table picks the Platform class for the
 * tapped row. Every share result, success or not, shows a toast and closes the window.
 * MainActivity.isPopWindowShowing is set on construction and cleared one second after dismissal.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.widget.ToastUtils;

public class BtShareAppPopWindow extends BasePopWindow {

    //<editor-fold desc="fields">
    private Context context;
    /**
     * Holds the bt_pop_news layout inflated in the constructor.
     */
    private View contentView;
    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    /**
     * The same link is sent as the web-page URL when sharing and put on the clipboard by copyLink.
     */
    private String appLink = "http://www.newsportal.example/apps";
    private String shareTitle = "邀你一起，发现示例资讯，72问新生机！";
    private String shareDescription = "重新定义媒体，重新定义问答";
    //</editor-fold>

    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    static {
        // Only three rows are mapped; get() returns null for any other id.
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
    }

    private View.OnClickListener platformClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            final Class<? extends Platform> platformClass = platformClasses.get(id);
            // The image is decoded before the null check, so a tap on an unmapped id still loads
            // the icon but shares nothing.
            Glide.with(context)
                    .asBitmap()
                    .load(R.mipmap.ic_bt_news)
                    .apply(new RequestOptions()
                            .skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (platformClass != null) {
                                // An empty image URL is passed; the decoded bitmap set just below
                                // supplies both the big image and the thumbnail.
                                final ShareContent content = new ShareContent(shareTitle,
                                        shareDescription,
                                        "",
                                        appLink);
                                content.setBigImage(resource);
                                content.setThumb_image(resource);
                                // Always sent as a web page pointing at appLink.
                                content.setType(ShareContent.WEB_PAGE);
                                content.setAddition(context);
                                SocialComm.getPlatform(context, platformClass).share(content, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode code, String msg) {
                                        Log.d("callback", code.name());
                                        Log.d("callbacK", "callback");
                                        // Every branch dismisses; they differ only in the toast.
                                        // CANCEL and AUTH_ERROR show the failure text, SUCCESS the
                                        // success text, and any other code its name and message.
                                        switch (code) {
                                            case CANCEL:
                                                ToastUtils.showShortToast("分享失败");
                                                dismiss();
                                                break;
                                            case SUCCESS:
                                                ToastUtils.showShortToast("分享成功");
                                                dismiss();
                                                break;
                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast("分享失败");
                                                dismiss();
                                                break;
                                            default:
                                                ToastUtils.showShortToast(code.name() + ":" + msg);
                                                dismiss();
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    };

    public BtShareAppPopWindow(Context context) {
        super(context);
        this.context = context;
        // Lowered by onChildDismiss only after a delay.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.bt_pop_news, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Tapping the backdrop outside a row dismisses the window.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the platform rows share this listener; copy_link is wired to copyLink by the
        // binding class.
        shareFriends.setOnClickListener(platformClickListener);
        shareWechat.setOnClickListener(platformClickListener);
        shareWeibo.setOnClickListener(platformClickListener);
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Puts appLink on the system clipboard as plain text labelled app_link, confirms with a
        // toast, then closes.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("app_link", appLink));
        ToastUtils.showShortToast("复制链接成功");
        dismiss();
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        // new Handler() binds to the calling thread's Looper, so dismissal must happen on a thread
        // that has one. The flag then stays true for 1000 ms: dismissed at t=0, it reads false
        // only from about t=1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.isPopWindowShowing = false;
            }
        }, 1000);
    }
}
