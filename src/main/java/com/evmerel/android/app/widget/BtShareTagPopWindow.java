/*
 * Shows a full-screen popup for sharing one item, whose title, description, image URL and link are
 * copied from an Auction, TagSpecial or Tag passed to the constructor. The four platform buttons
 * go through mShareButtonClickListener, which takes a Platform class from the static id map,
 * builds a ShareContent with a thumbnail (the launcher icon or an image loaded by Glide) and hands
 * it to SocialComm. The qq, copyLink, browserOpen and more buttons go through onClick. The
 * constructor sets MainActivity.isPopWindowShowing and the dismiss listener clears it, so the flag
 * follows the popup's lifetime.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.AliPayPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.ImageUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class BtShareTagPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Maps a button's view id to the Platform class to share through. Only the four ids appended
     * in the static block are present, so get returns null for any other id.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    /**
     * These fields are filled by ButterKnife.bind in the constructor and nulled by the binder's
     * unbind. The binder assigns them directly, so they must not be private.
     */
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

    @BindView(R.id.browser_open)
    TextView browserOpen;

    @BindView(R.id.more)
    TextView more;

    @BindView(R.id.share_qq)
    TextView qq;


    private Context mContext;

    /**
     * The share data is copied once from the constructor argument. All four fields stay null when
     * the argument is not an Auction, TagSpecial or Tag, and every share path then passes those
     * nulls on.
     */
    private String mShareTitle;
    private String mShareDescription;
    private String mShareImgUrl;
    private String mShareUrl;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
        shareButtonToClass.append(R.id.share_alipay, AliPayPlatform.class);
    }

    public BtShareTagPopWindow(Context context, Object object) {
        this.mContext = context;
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_window_tag_share, null);
        // Binding has to run before the setOnClickListener calls below, because the button fields
        // are null until it does.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background is set so the focusable PopupWindow can handle touches and the
        // back key itself.
        BitmapDrawable dw = new BitmapDrawable();
        setBackgroundDrawable(dw);
        // The popup fills the screen, so a tap on the root view outside the buttons closes it.
        // Buttons with their own listeners consume their taps instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtShareTagPopWindow.this.dismiss();
            }
        });


        assignmentData(object);

        // The four platform buttons share one listener that resolves the platform through
        // shareButtonToClass. The remaining buttons go to this class's onClick switch.
        shareFriends.setOnClickListener(mShareButtonClickListener);

        shareAlipay.setOnClickListener(mShareButtonClickListener);

        shareWechat.setOnClickListener(mShareButtonClickListener);

        shareWeibo.setOnClickListener(mShareButtonClickListener);

        copyLink.setOnClickListener(this);
        browserOpen.setOnClickListener(this);
        more.setOnClickListener(this);
        qq.setOnClickListener(this);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
    }

    /**
     * 整理数据
     * @param object
     */
    private void assignmentData(Object object){
        // Any other type, including null, matches no branch and leaves all four share fields null.
        if (object instanceof Auction) {
            Auction auction = (Auction) object;
            mShareTitle = auction.getTitle();
            // Only the Auction summary goes through Html.fromHtml, which strips markup to plain
            // text. TagSpecial and Tag descriptions are taken as they are.
            mShareDescription = Html.fromHtml(auction.getSummary()).toString();
            mShareImgUrl = auction.getHeroImageUrl();
            mShareUrl = auction.getShare_link();
        } else if (object instanceof TagSpecial) {
            TagSpecial special = (TagSpecial) object;
            mShareTitle = special.getTag();
            mShareDescription = special.getDescription();
            mShareImgUrl = special.getTag_image();
            mShareUrl = special.getShare_link();
        } else if (object instanceof Tag) {
            Tag special = (Tag) object;
            mShareTitle = special.getTag();
            mShareDescription = special.getDescription();
            mShareImgUrl = special.getTagImageUrl();
            mShareUrl = special.getShare_link();
        }
    }

    @Override
    public void onClick(View v) {
        // Only share_qq, copy_link, more and browser_open are handled. Any other id does nothing
        // and leaves the popup open.
        switch (v.getId()) {
            case R.id.share_qq:
                shareToQQ();
                break;

            case R.id.copy_link:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only mShareUrl goes to the clipboard, under a fixed label. A toast follows, and
                // then the popup closes.
                ClipData clip = ClipData.newPlainText("product_link", mShareUrl);
                cmb.setPrimaryClip(clip);

                BtToast.makeText("复制链接成功");

                this.dismiss();
                break;

            case R.id.more:
                // This branch builds one ACTION_SEND text intent per resolving activity and pins
                // each one to its package. The chooser therefore lists every sharing activity
                // except those in the two excluded packages.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                //gets the list of intents that can be loaded.
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
                if (!resInfo.isEmpty()){
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (ResolveInfo info : resInfo) {
                        Intent targeted = new Intent(Intent.ACTION_SEND);
                        targeted.setType("text/plain");
                        ActivityInfo activityInfo = info.activityInfo;

                        // Weibo and WeChat are left out of the chooser
                        if (activityInfo.packageName.equals("com.sina.weibo"))
                            continue;
                        if (activityInfo.packageName.equals("com.tencent.mm"))
                            continue;
                        // Every target gets the same text: the title, a fixed bracketed label,
                        // then the link. For example, title "A" and URL "u" give "A【示例资讯】u".
                        targeted.putExtra(Intent.EXTRA_TEXT, mShareTitle + "【示例资讯】" + mShareUrl);
                        targeted.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                    // If every resolved activity was excluded, the list is empty. Breaking here
                    // skips the chooser and keeps the popup open.
                    if (targetedShareIntents.isEmpty()) {
                        break;
                    }
                    // The first intent becomes the chooser's main target and is removed from the
                    // list, so the rest, passed as EXTRA_INITIAL_INTENTS, do not repeat it. Three
                    // intents give one main target plus two initial ones.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                    if (chooserIntent != null) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                        try {
                            mContext.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException ex) {
                            BtToast.makeText("不可以进行分享");
                        }
                        // The popup closes whether startActivity succeeded or the failure toast
                        // was shown.
                        this.dismiss();
                    }
                }

                break;

            case R.id.browser_open:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens mShareUrl in whatever activity handles ACTION_VIEW for it, then closes the
                // popup.
                Uri content_url = Uri.parse(mShareUrl);
                intent.setData(content_url);
                mContext.startActivity(intent);
                this.dismiss();
                break;
        }
    }

    /**
     * Ids with no mapped class are ignored. With no image URL, the thumbnail is the launcher icon
     * and the share starts at once. Otherwise Glide loads the image first and the share starts
     * only in onResourceReady. Both paths build the same ShareContent and handle results the same
     * way.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            if (platformClass != null) {

                // TextUtils.isEmpty treats both null and "" as empty, so either one takes the
                // launcher-icon path.
                if (TextUtils.isEmpty(mShareImgUrl)) {

                    ShareContent content = new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
                    // The launcher icon is decoded at a 100 by 100 request, the same size the
                    // Glide path asks for below.
                    content.setThumb_image(ImageUtil.decodeSampledBitmapFromResource(mContext.getResources(), R.mipmap.ic_launcher, 100, 100));
                    content.setType(0);
                    content.setAddition(mContext);

                    SocialComm.getPlatform(mContext, platformClass)
                            .share(content, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode code, String others) {
                                    Log.d("callback", code.name());
                                    Log.d("callbacK", "callback");
                                    // SUCCESS, and any code other than the three named here, close
                                    // the popup. CANCEL and AUTH_ERROR show a toast but leave the
                                    // popup open. The default case appends others to the code
                                    // name, so code X with others "msg" shows "X:msg".
                                    switch (code) {
                                        case SUCCESS:
                                            BtToast.makeText("分享成功");
                                            BtShareTagPopWindow.this.dismiss();
                                            break;
                                        case CANCEL:
                                            BtToast.makeText("分享失败");
                                            break;
                                        case AUTH_ERROR:
                                            BtToast.makeText("分享失败");
                                            break;
                                        default:
                                            BtToast.makeText(code.name() + ":" + others);
                                            BtShareTagPopWindow.this.dismiss();
                                            break;
                                    }
                                }
                            });
                } else {
                    // skipMemoryCache(true) makes Glide bypass its in-memory cache for this image.
                    // The SimpleTarget requests a 100 by 100 bitmap and delivers it to
                    // onResourceReady.
                    Glide.with(mContext).load(mShareImgUrl).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            ShareContent content = new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
                            content.setThumb_image(resource);
                            content.setType(0);
                            content.setAddition(mContext);

                            SocialComm.getPlatform(mContext, platformClass)
                                    .share(content, new ShareCallback() {
                                        @Override
                                        public void callback(Platform.ErrCode code, String others) {
                                            Log.d("callback", code.name());
                                            Log.d("callbacK", "callback");
                                            // The result handling matches the launcher-icon path:
                                            // only SUCCESS and the default case close the popup.
                                            switch (code) {
                                                case SUCCESS:
                                                    BtToast.makeText("分享成功");
                                                    BtShareTagPopWindow.this.dismiss();
                                                    break;
                                                case CANCEL:
                                                    BtToast.makeText("分享失败");
                                                    break;
                                                case AUTH_ERROR:
                                                    BtToast.makeText("分享失败");
                                                    break;
                                                default:
                                                    BtToast.makeText(code.name() + ":" + others);
                                                    BtShareTagPopWindow.this.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed image load shows a toast and leaves the popup open; no
                            // share is attempted without the image.
                            BtToast.makeText("分享失败");
                        }
                    });
                }
            }
        }
    };


    //QQ好友
    private void shareToQQ() {
        // A new Tencent instance is created from Constants.QQ_APP_ID on every tap, and all four
        // share fields go into the bundle. Unlike the other share paths, this one never closes the
        // popup.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        Bundle bundle = new Bundle();
//分享类型：默认图文分享
        bundle.putInt("req_type", 1);
//分享的标题。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
        bundle.putString("title", mShareTitle);
//分享的摘要
        bundle.putString("summary", mShareDescription);
//这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", mShareUrl);
//分享的图片URL
        bundle.putString("imageUrl", mShareImgUrl);
//标识该消息的来源应用，值为应用名称。
        bundle.putString("appName", mContext.getString(R.string.app_name));
        // The cast requires mContext to be a MainActivity; any other context throws
        // ClassCastException here.
        mTencent.shareToQQ((MainActivity) mContext, bundle, new BaseUiListener());
    }


    /**
     * Receives the result of shareToQQ. Each of the three outcomes only shows a toast, and none
     * closes the popup.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            BtToast.makeText("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("分享失败");
        }

        @Override
        public void onCancel() {
            BtToast.makeText("分享取消");
        }
    }

}
