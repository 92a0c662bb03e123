/*
 * Shows a full-screen popup that shares one audio column through several channels. The constructor
 * inflates the layout and lets ButterKnife fill the button fields. It then copies the title,
 * description, image URL and link from the AudioColumn argument. Four social buttons go to a
 * listener that maps the button id to a Platform class and a channel name; the link-copy, browser,
 * system-chooser and QQ buttons go through onClick. A static flag on MainActivity is raised on
 * construction and cleared by the dismiss listener. After a successful platform share, the channel
 * is reported to the server and the popup closes.
 */
package com.evmerel.android.app.widget;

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
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.question.AudioColumn;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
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

/**
 * 分享
 */

public class BtShareColumnPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Both maps are keyed by the same four button ids. A button id missing from the class map
     * makes the share listener do nothing.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    private static SparseArray<String> shareButtonToName;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
        shareButtonToClass.append(R.id.share_alipay, AliPayPlatform.class);

        // These channel names are passed as the channel argument of postShare after a successful
        // share.
        shareButtonToName = new SparseArray<>();
        shareButtonToName.append(R.id.share_friends, "wechat_friend_circle");
        shareButtonToName.append(R.id.share_wechat, "wechat");
        shareButtonToName.append(R.id.share_weibo, "sina_weibo");
        shareButtonToName.append(R.id.share_alipay, "alipay");
    }

    /**
     * Filled by the generated ViewBinder from the inflated layout and set back to null on unbind.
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

    /**
     * These stay null unless the constructor's param is an AudioColumn, and every share path reads
     * them as they are.
     */
    private String mShareTitle;
    private String mShareDescription;
    private String mShareImgUrl;
    private String mShareUrl;

    private Context mContext;

    AudioColumn mAudioColumn;

    public BtShareColumnPopWindow(Context context, Object param, String url) {
        mContext = context;
        // Raised here and cleared in the dismiss listener set at the end of the constructor, so it
        // stays true from construction until dismissal.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_window_tag_share, null);
        // Binding must come before the setOnClickListener calls below, which dereference the bound
        // fields.
        ButterKnife.bind(this, view);
        setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background drawable is set so the focusable popup can be dismissed by touches outside
        // it and by the back key.
        this.setBackgroundDrawable(new BitmapDrawable());

        // The root view fills the screen, so a tap that no button consumes closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs before the listeners are attached, so the share fields are filled before any click
        // can read them.
        assignmentData(param, url);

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
     * For any other param type, all four share fields and mAudioColumn stay null, and shareUrl is
     * not stored either.
     */
    private void assignmentData(Object param, String shareUrl) {
        if (param instanceof AudioColumn) {
            mAudioColumn = (AudioColumn) param;
            mShareTitle = mAudioColumn.getShare_title();
            mShareDescription = mAudioColumn.getMain();
            mShareImgUrl = mAudioColumn.getAudioColumnImage();
            mShareUrl = shareUrl;
        }
    }

    /**
     * Shared by the four social buttons. The popup is closed only from share's callback, never
     * from here.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Example: tapping share_weibo yields WeiboPlatform.class and channel "sina_weibo",
            // because the same id drives both lookups.
            final int shareButtonId = v.getId();
            final Class<? extends Platform> aClass = shareButtonToClass.get(shareButtonId);
            final String channel = shareButtonToName.get(shareButtonId);
            final ShareContent shareContent = new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
            // The launcher icon, decoded through ImageUtil with 100 and 100 as the requested size,
            // is the default thumbnail; it is replaced only if the remote image loads.
            shareContent.setThumb_image(ImageUtil.decodeSampledBitmapFromResource(mContext.getResources(),
                    R.mipmap.ic_launcher, 100, 100));
            shareContent.setAddition(mContext);
            // Without a platform class the click ends here, and the ShareContent and thumbnail
            // built above are dropped.
            if (aClass != null) {
                if (TextUtils.isEmpty(mShareImgUrl)) {
                    // Type 0 is set only on the path with no image URL; the image path leaves
                    // ShareContent's type as constructed.
                    shareContent.setType(0);
                    share(aClass, shareContent, channel);
                } else {
                    // The share runs once the 100x100 bitmap arrives, or with the default
                    // thumbnail if the load fails. Skipping the memory cache forces a fresh decode
                    // each time.
                    Glide.with(mContext).load(mShareImgUrl).asBitmap().skipMemoryCache(true).into(
                            new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    shareContent.setThumb_image(resource);
                                    share(aClass, shareContent, channel);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // A failed load still shares, keeping the launcher-icon
                                    // thumbnail set earlier.
                                    share(aClass, shareContent, channel);
                                }
                            });
                }
            }
        }
    };

    /**
     * Gets the platform instance for clazz from SocialComm and shares through it. The callback
     * then decides the toast text, whether the share is reported and whether the popup closes.
     */
    public <T extends Platform> void share(Class<T> clazz, ShareContent shareContent, final String channel) {
        SocialComm.getPlatform(mContext, clazz).share(shareContent, new ShareCallback() {
            @Override
            public void callback(Platform.ErrCode errCode, String description) {
                Log.d("callback", errCode.name());
                Log.d("callbacK", "callback");
                // CANCEL and AUTH_ERROR show a toast but leave the popup open; SUCCESS and every
                // other code dismiss it.
                switch (errCode) {
                    case SUCCESS:
                        BtToast.makeText("分享成功");
                        //完成分享，添加积分
                        Api.createRX(UsuallyService.class).postShare(String.valueOf(mAudioColumn.getGuid()), channel)
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        super.onNext(objectResult);
                                        Log.i("tag", "添加积分");
                                    }
                                });
                        dismiss();
                        break;
                    case CANCEL:
                        BtToast.makeText("分享失败");
                        break;
                    case AUTH_ERROR:
                        BtToast.makeText("分享失败");
                        break;
                    default:
                        // Other codes show the enum name and the description joined by a colon,
                        // then close the popup.
                        BtToast.makeText(errCode.name() + ":" + description);
                        dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the four buttons that have no Platform class; any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.share_qq:
                shareToQQ();
                break;
            case R.id.copy_link:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the link; the label is metadata and is not part of the
                // pasted text.
                ClipData clip = ClipData.newPlainText("product_link", mShareUrl);
                cmb.setPrimaryClip(clip);
                BtToast.makeText("复制链接成功");
                dismiss();
                break;
            case R.id.more:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Lists every activity that accepts a plain-text send, so the chooser can be built
                // from one explicit intent per package.
                List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                // With no matching activity nothing happens and the popup stays open.
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (android.content.pm.ResolveInfo info : resInfo) {
                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        targetedShare.setType("text/plain");
                        ActivityInfo activityInfo = info.activityInfo;
                        // Matches from the two packages named here are skipped and never appear in
                        // the chooser.
                        if (activityInfo.packageName.equals("com.sina.weibo") || activityInfo.packageName.equals("com.tencent.mm")) {
                            continue;
                        }
                        // Each entry carries the title, a bracketed tag and the link joined into
                        // one text extra.
                        targetedShare.putExtra(Intent.EXTRA_TEXT, mShareTitle + "【钛媒体】" + mShareUrl);
                        targetedShare.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);

                    }
                    // If every match was skipped, the method returns without a chooser and the
                    // popup stays open.
                    if (targetedShareIntents.isEmpty()) {
                        return;
                    }
                    // The first intent becomes the chooser's main target and the rest go into
                    // EXTRA_INITIAL_INTENTS. With three targets, one is the main target and two
                    // are extras.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                    if (chooserIntent == null)
                        return;

                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    try {
                        mContext.startActivity(chooserIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        BtToast.makeText("不可以进行分享");
                    }
                    // Dismissal happens whether or not the chooser activity started.
                    dismiss();
                }
                break;
            case R.id.browser_open:
                // The view intent names no package, so the system picks the handler for the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(mShareUrl);
                intent.setData(content_url);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        // A new Tencent instance is created on every QQ share, using the app id from Constants.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareDescription);
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mShareImgUrl);
        params.putString("appName", mContext.getString(R.string.app_name));
        // The context is cast to MainActivity, so this path needs the popup to have been built
        // with that activity as its context.
        mTencent.shareToQQ((MainActivity) mContext, params, new BaseUiListener());

    }

    /**
     * The QQ share's results only show toasts. Unlike platform shares, none of them dismisses the
     * popup or reports the share to the server.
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
