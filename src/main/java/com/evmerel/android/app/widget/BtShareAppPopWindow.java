/*
 * Shows a full-screen popup that shares an app download link to three social platforms or copies
 * the link to the clipboard. The constructor inflates the layout, binds the views and routes all
 * three share buttons through one listener. That listener finds a Platform class by view id in a
 * static SparseArray. A share first loads the launcher icon as a 100x100 bitmap with Glide, then
 * builds a ShareContent and hands it to SocialComm. The share callback shows a toast and dismisses
 * the window. MainActivity.isPopWindowShowing is set true during construction and set back to
 * false one second after dismissal.
 */
package com.evmerel.android.app.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;

/**
 * 应用分享弹窗.
 */

public class BtShareAppPopWindow extends PopupWindow {

    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    private Context mContext;
    private View view;
    private String mShareUrl = "http://www.newsapp.example/apps";
    private String mShareTitle = "邀你一起，发现钛媒体，72问新生机！";
    private String mShareContent = "重新定义媒体，重新定义问答";

    /**
     * Maps share button ids to the Platform class each one uses. All instances share this map, and
     * the static block fills it once. A clicked id that is not in the map leads to no share.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
    }

    public BtShareAppPopWindow(Context context) {
        mContext = context;
        // Raised before the window is shown; only the dismiss listener below resets it.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window_app_share, null);
        // Must run before the setOnClickListener calls below, because it is what fills
        // shareFriends, shareWechat and shareWeibo. It also wires copy_link to copyLink.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //点击外部和系统退出响应该函数
        setBackgroundDrawable(new BitmapDrawable());

        // The content covers the whole screen, so a tap on the backdrop reaches this root view and
        // closes the window. The share buttons handle their own clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareFriends.setOnClickListener(mShareButtonClickListener);
        shareWechat.setOnClickListener(mShareButtonClickListener);
        shareWeibo.setOnClickListener(mShareButtonClickListener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The flag stays true for one second after dismissal, so during that second
                // MainActivity still sees a popup as showing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MainActivity.isPopWindowShowing = false;
                    }
                }, 1000);

            }
        });
    }


    /**
     * Copies mShareUrl to the clipboard, shows a toast and closes the window.
     */
    @OnClick(R.id.copy_link)
    public void copyLink() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("app_link", mShareUrl);
        cmb.setPrimaryClip(clip);

        BtToast.makeText("复制链接成功");
        dismiss();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener is already set
     * when the constructor attaches it, even though it is declared further down.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int id = v.getId();

            // Returns null for any id that is not in shareButtonToClass.
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            // The icon load starts for every clicked id. The null check on platformClass happens
            // only after the bitmap arrives, so an unmapped id loads the image and then does
            // nothing.
            Glide.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            // The loaded icon becomes the thumbnail; the link and texts come from
                            // the fields above.
                            if (platformClass != null) {
                                ShareContent shareContent = new ShareContent(mShareTitle, mShareContent,
                                        "", mShareUrl);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);

                                shareContent.setAddition(mContext);
                                // Gets the platform for the mapped class and starts the share; the
                                // outcome comes back through the callback.
                                SocialComm.getPlatform(mContext, platformClass).share(
                                        shareContent, new ShareCallback() {
                                            @Override
                                            public void callback(Platform.ErrCode code, String msg) {
                                                Log.d("callback", code.name());
                                                Log.d("callbacK", "callback");
                                                // Every branch dismisses the window. CANCEL and
                                                // AUTH_ERROR show the same failure toast. Any other
                                                // code shows its name, a colon, then msg.
                                                switch (code) {
                                                    case SUCCESS:
                                                        BtToast.makeText("分享成功");
                                                        dismiss();
                                                        break;
                                                    case CANCEL:
                                                        BtToast.makeText("分享失败");
                                                        dismiss();
                                                        break;
                                                    case AUTH_ERROR:
                                                        BtToast.makeText("分享失败");
                                                        dismiss();
                                                        break;
                                                    default:
                                                        BtToast.makeText(code.name() + ":" + msg);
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


}
