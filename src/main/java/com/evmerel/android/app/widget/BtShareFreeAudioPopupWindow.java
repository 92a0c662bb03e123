/*
 * Shows a full-screen popup for sharing one audio item. The constructor inflates and binds the
 * layout and works out the title, summary, image URL and link from the Audio. Every share path
 * then reads these fields. The timeline, WeChat and Weibo buttons share one listener that maps the
 * button id to a platform class and channel name, loads the image as a bitmap thumbnail and passes
 * a ShareContent to that platform; a successful share is also posted to the server. QQ, copy link
 * and "more" have their own handlers, attached by the generated binder.
 * MainActivity.isPopWindowShowing is set true on construction and false on dismiss.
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
import android.os.Bundle;
import android.os.Parcelable;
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
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.ZhugeUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BtShareFreeAudioPopupWindow extends PopupWindow {

    /**
     * Button id to platform class. Only the three buttons handled by mShareButtonClickListener are
     * entries, so a lookup for any other id returns null and the listener does nothing.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    /**
     * Button id to the channel name sent with a successful share. share_alipay has a name here but
     * no platform class, so the listener would skip it.
     */
    private static SparseArray<String> shareButtonToName;
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;
    private Context mContext;
    private View mView;
    private Audio mAudio;

    private String mShareTitle;
    private String mShareSummary;
    private String mShareImgUrl;
    private String mShareLink;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);

        shareButtonToName = new SparseArray<>();
        shareButtonToName.append(R.id.share_friends, "wechat_friend_circle");
        shareButtonToName.append(R.id.share_wechat, "wechat");
        shareButtonToName.append(R.id.share_weibo, "sina_weibo");
        shareButtonToName.append(R.id.share_alipay, "alipay");
    }

    /**
     * Preconditions: audio must have a topic with a non-null type, and a "72_question" audio needs
     * at least one respondent. The context must be a MainActivity, or shareToQQ fails on its cast.
     */
    public BtShareFreeAudioPopupWindow(Context context, Audio audio) {
        super(context);
        MainActivity.isPopWindowShowing = true;
        mContext = context;
        mAudio = audio;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_window_course_share, null);
        // The binder fills the annotated fields and attaches the QQ, copy-link and more handlers,
        // so the listener calls below must come after it.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen, so taps outside the buttons land on mView, whose
        // listener dismisses the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable is set together with focusable so that back presses and outside
        // touches can close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        mShareWeibo.setOnClickListener(mShareButtonClickListener);


        if (Constants.DEBUG) {
            mShareLink = "http://test.audioshare.example/try/audio/" + mAudio.getGuid();
        } else {
            mShareLink = "http://www.audioshare.example/try/audio/" + mAudio.getGuid();
        }
        mShareTitle = mAudio.getShare_title();
        // "72_question" audios use the first respondent's avatar and the audio summary; all other
        // types use the topic cover and its main text. The title always comes from the audio.
        if (mAudio.getTopic().getTopic_type().equals("72_question")) {
            mShareImgUrl = mAudio.getRespondent().get(0).getAvatar();
            mShareSummary = mAudio.getSummary();
        } else {
            mShareImgUrl = mAudio.getTopic().getTopicCoverImageUrl();
            mShareSummary = mAudio.getTopic().getMain();
        }

        // Buttons with their own click listeners consume their taps, so only taps on the rest of
        // the content close the popup.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This is the only place the flag is reset, so it runs however the popup is dismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;

            }
        });

    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The popup stays open after copying; only a toast confirms it.
        ClipData clipData = ClipData.newPlainText("course_link", mShareLink);
        cmb.setPrimaryClip(clipData);
        BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));

    }

    @OnClick(R.id.share_qq)
    public void shareToQQ() {
        // A new Tencent instance is created on every tap. Sharing needs the context to be a
        // MainActivity.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareSummary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareLink);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShareImgUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                mContext.getResources().getString(R.string.app_name));
        // Only onComplete records the analytics event. None of the three callbacks dismisses the
        // popup.
        mTencent.shareToQQ(((MainActivity) mContext), params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                ZhugeUtil.getInstance().usualEvent("每天5分钟-分享成功", new JSONObject());
            }

            @Override
            public void onError(UiError uiError) {
                BtToast.makeText(mContext.getResources().getString(R.string.share_failure));

            }

            @Override
            public void onCancel() {
                BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));

            }
        });
    }

    @OnClick(R.id.more)
    public void more() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Finds every activity that accepts a plain-text ACTION_SEND.
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);

        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;


                // Weibo and WeChat are left out because the popup already has its own buttons for
                // them.
                if (!activityInfo.packageName.equals("com.sina.weibo") &&
                        !activityInfo.packageName.equals("com.tencent.mm")) {  //排除微博和微信
                    // Each target app gets the audio title, a fixed tag and the link as one text
                    // extra.
                    targeted.putExtra(android.content.Intent.EXTRA_TEXT,
                            mAudio.getTitle() + "【示例媒体】 " + mShareLink);
                    targeted.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
            }
            // If every app was excluded, nothing opens and the popup stays open.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first targeted intent becomes the chooser's main intent and the rest go in as
            // initial intents. For example, 3 apps give 1 main intent and 2 extras.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");

            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                try {
                    mContext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }
                // Dismisses even when the chooser failed to start.
                dismiss();
            }
        }
    }

    /**
     * Handles the timeline, WeChat and Weibo buttons. The id picks both the platform class and the
     * channel name, so the two arrays must be keyed the same way.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            final String channel = shareButtonToName.get(id);
            // A null class means the id is not a mapped share button, and the click is ignored.
            if (platformClass != null) {
                // The share image is decoded to a 100x100 bitmap for the thumbnail, skipping the
                // memory cache. If loading fails, a toast is shown and nothing is shared.
                Glide.with(mContext).load(mShareImgUrl)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                BtToast.makeText("分享失败");
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The content carries the full image URL as well as the decoded
                                // thumbnail.
                                ShareContent shareContent = new ShareContent(mShareTitle, mShareSummary,
                                        mShareImgUrl, mShareLink);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);
                                shareContent.setAddition(mContext);
                                // SocialComm supplies the platform instance for the chosen class.
                                // The callback runs with the platform's result code.
                                SocialComm.getPlatform(mContext, platformClass).share(shareContent,
                                        new ShareCallback() {
                                            @Override
                                            public void callback(Platform.ErrCode errCode, String msg) {
                                                switch (errCode) {
                                                    case SUCCESS:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_success));

                                                        // Success also posts the audio guid and channel to
                                                        // the server. For example, the WeChat button sends
                                                        // "wechat". onNext only logs; other outcomes are
                                                        // left to BaseSubscriber.
                                                        Api.createRX(UsuallyService.class)
                                                                .postShare(String.valueOf(mAudio.getGuid()), channel)
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> objectResult) {
                                                                        super.onNext(objectResult);
                                                                        Log.i("tag", "添加积分");
                                                                    }
                                                                });
                                                        break;
                                                    case AUTH_ERROR:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                                        break;
                                                    case CANCEL:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                                                        break;
                                                    default:
                                                        // Any other code is shown raw as the enum name and
                                                        // the platform's message.
                                                        BtToast.makeText(errCode.name() + ":" + msg);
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
