/*
 * Shows a popup that fills its parent and lets the user share one Audio item to several
 * destinations. The constructor inflates the layout, binds its views, builds the share link from
 * the audio's guid and routes the WeChat timeline, WeChat and Weibo buttons to one shared
 * listener, while QQ, copy-link and more reach their methods through the click annotations. The
 * shared listener first loads the cover image as a bitmap, then builds a ShareContent and passes
 * it to the platform found for the clicked button's id. MainActivity.isPopWindowShowing is set
 * when the popup is built and cleared when it is dismissed.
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
import android.text.Html;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BtShareSectionAudioPopupWindow extends PopupWindow {

    /**
     * Every share path reads title, guid, summary or cover from this, and the constructor already
     * reads its guid, so it must be non-null when the popup is created.
     */
    private Audio mAudio;
    /**
     * Supplies system services, resources, image loading and activity starts; shareToQQ casts it
     * to MainActivity, so QQ sharing requires the popup to be built with that activity.
     */
    private Context mContext;
    private View mView;
    /**
     * Built once in the constructor; the same link is used by every share path, the clipboard copy
     * and the chooser text.
     */
    private String mShareLink;
    /**
     * Rewritten on each click of one of the three SDK buttons and read back only through the
     * per-click copy.
     */
    private String channel;

    /**
     * Static map from button id to the Platform class that handles it, filled once at class load;
     * only the three ids appended below have entries.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat,  WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo,  WeiboPlatform.class);
    }

    /**
     * Shared by the three SDK-backed buttons; the cover bitmap is fetched first because it becomes
     * the share thumbnail, and if it fails to load nothing is shared.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sets the channel before the platform lookup. A copy is kept for the success
            // callback, which runs after the cover has loaded, so it holds the button clicked
            // for this share.
            switch (view.getId()){
                case R.id.share_friends:
                    channel = "wechat_friend_circle";
                    break;
                case R.id.share_wechat:
                    channel = "wechat";
                    break;
                case R.id.share_weibo:
                    channel = "sina_weibo";
                    break;
            }
            final String shareChannel = channel;
            // Null for any id not in shareButtonToClass, in which case the click only updates
            // channel and does nothing else.
            final Class<? extends Platform> platformClass = shareButtonToClass.get(view.getId());
            if (platformClass != null) {
                // The cover is requested at 100x100 as the thumbnail and bypasses Glide's memory
                // cache, so each click decodes it again.
                Glide.with(mContext)
                        .load(mAudio.getAudio_vertical_cover_image())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                BtToast.makeText("分享失败");
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // For a column titled X and an audio titled Y the title becomes
                                // 【72问·X】Y; summary, cover URL and share link complete the
                                // content.
                                ShareContent shareContent = new ShareContent("【72问·" + mAudio.getAudio_column().getTitle()
                                        + "】" + mAudio.getTitle(), mAudio.getSummary(), mAudio.getAudio_vertical_cover_image(), mShareLink);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);
                                shareContent.setAddition(mContext);
                                // The callback receives the outcome of this platform's share and
                                // maps each error code to a toast.
                                SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {
                                    public void callback(Platform.ErrCode status, String message) {
                                        switch (status) {
                                            case SUCCESS:
                                                BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                                                // Only a success reports to the server, sending the
                                                // audio guid with the channel captured at click
                                                // time; the response is only logged.
                                                Api.createRX(UsuallyService.class)
                                                        .postShare(String.valueOf(mAudio.getGuid()), shareChannel)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> objectResult) {
                                                                super.onNext(objectResult);
                                                                Log.i("tag", "添加积分");
                                                            }
                                                        });
                                                ZhugeUtil.getInstance().usualEvent("每天5分钟-分享成功", new JSONObject());
                                                break;
                                            case CANCEL:
                                                BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                                                break;
                                            case AUTH_ERROR:
                                                BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                                break;
                                            default:
                                                // Any other code is shown raw as its enum name, a
                                                // colon and the message.
                                                BtToast.makeText(status.name() + ":" + message);
                                                break;
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    };

    /**
     * Filled from mView by ButterKnife.bind in the constructor; the first three get
     * mShareButtonClickListener there, the last three are wired to the annotated methods.
     */
    @BindView(R.id.share_friends) TextView mShareFriends;
    @BindView(R.id.share_wechat) TextView mShareWechat;
    @BindView(R.id.share_weibo) TextView mShareWeibo;
    @BindView(R.id.share_qq) TextView mShareQQ;
    @BindView(R.id.copy_link) TextView mCopyLink;
    @BindView(R.id.more) TextView mMore;

    @OnClick(R.id.copy_link)
    public void copyLink(){
        //文字复制到剪贴板
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; what gets pasted is mShareLink.
        ClipData clipData = ClipData.newPlainText("course_link",mShareLink);
        cmb.setPrimaryClip(clipData);
        BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));
    }

    @OnClick(R.id.share_qq)
    public void shareToQQ(){
        // A new Tencent instance is created on every click, using the app id from Constants.
        Tencent mTencent= Tencent.createInstance(Constants.QQ_APP_ID,mContext);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mAudio.getTitle());
        // The audio's main text is parsed as HTML and flattened to plain text for the QQ summary.
        params.putString("summary", Html.fromHtml(mAudio.getMain()).toString());
        params.putString("targetUrl", mShareLink);
        params.putString("imageUrl", mAudio.getAudio_vertical_cover_image());
        params.putString("appName", mContext.getResources().getString(R.string.app_name));
        // Results arrive through IUiListener; a QQ success shows a toast and logs the event but,
        // unlike the other SDK shares, sends no postShare request.
        mTencent.shareToQQ((MainActivity) mContext, params, new IUiListener() {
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
    public void more(){
        // Queries every activity that accepts plain-text ACTION_SEND, then builds one intent per
        // app pinned to its package so individual apps can be left out.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if(!resInfo.isEmpty()){
            List<Intent> targetedShareIntents = new ArrayList<>();
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;

                // Entries from these two packages are skipped and never appear in the chooser.
                if (activityInfo.packageName.equals("com.sina.weibo")||activityInfo.packageName.equals("com.tencent.mm"))
                    continue;
                targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, mAudio.getTitle() + "【新闻客户端】 "+mShareLink);
                targetedShare.setPackage(activityInfo.packageName);
                targetedShareIntents.add(targetedShare);
            }

            // If every match was filtered out, the method returns and the popup stays open.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first intent becomes the chooser's base and the rest become initial intents;
            // with three apps left, one is removed here and two go into EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                try {
                    // If no activity can take the chooser a toast is shown; the popup is dismissed
                    // either way.
                    mContext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }
                dismiss();
            }
        }
    }

    public BtShareSectionAudioPopupWindow(Context context, Audio audio) {
        super(context);
        // Cleared only by the dismiss listener below, so it stays true while this popup is open.
        MainActivity.isPopWindowShowing = true;
        mContext = context;
        mAudio = audio;
        mView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_window_course_share, null);
        // Binding must come before the setOnClickListener calls below, which dereference the bound
        // fields.
        ButterKnife.bind(this,mView);
        //设置view
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background together with focusability lets the window react to the back key
        // and touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
        //设置监听器
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        mShareWeibo.setOnClickListener(mShareButtonClickListener);
        // Constants.DEBUG picks the test host; either way the link ends with the guid, so guid 42
        // gives a link ending in /audio/42.
        if (Constants.DEBUG) {
            mShareLink = "http://test.sharehost.example/audio/" + mAudio.getGuid();
        } else {
            mShareLink = "http://www.sharehost.example/audio/" + mAudio.getGuid();
        }
        //点击弹窗外部，取消弹窗
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs for every dismissal, including the one in more(), so the flag is reset however the
        // popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
    }
}
