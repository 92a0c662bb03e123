/*
 * Shows a full-screen popup with share options for one Video. The ButterKnife binding fills in
 * three platform TextViews and hooks copy link, more and QQ. The constructor then gives those
 * three TextViews a shared listener. A platform button loads the video banner as a bitmap through
 * Glide, shares through SocialComm, and on success reports the share with
 * UsuallyService.postShare. QQ goes through the Tencent SDK, and more opens a system chooser.
 * MainActivity.isPopWindowShowing is true from construction until dismiss. The platform buttons
 * and copyLink send an analytics event through zhuge, whose name depends on zhugeSource.
 */
package com.evmerel.android.app.widget;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import com.evmerel.android.app.bean.Video;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BtShareVideoPopupWindow extends PopupWindow {

    /**
     * Values callers pass as zhugeSource. zhuge and the success handler compare zhugeSource with
     * videoList to choose between the list and detail event names.
     */
    public static String videoList = "videoList";
    public static String videoDetail = "videoDetail";

    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;

    private View mView;

    private Context mContext;
    private Video mVideo;

    /**
     * Maps each of the three platform button ids to the Platform class used for sharing. Any other
     * id gets null, so the click shares nothing and is only logged.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    private String zhugeSource;
    private String zhugeChannel;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
    }

    public BtShareVideoPopupWindow(Context context, Video video,String zhugeSource) {
        // The flag is set when the popup is built, not when it is shown. Only the dismiss listener
        // below clears it.
        MainActivity.isPopWindowShowing = true;
        this.mContext = context;
        this.mVideo = video;
        this.zhugeSource = zhugeSource;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.article_pop_window_share, null);
        // Binding has to come before the setOnClickListener calls below, because it is what
        // assigns mShareFriends, mShareWechat and mShareWeibo.
        ButterKnife.bind(this,mView);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // The content is MATCH_PARENT in both directions, so a tap on the root view outside the
        // buttons dismisses the popup.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
        // These three buttons use one shared listener instead of @OnClick, and the listener
        // branches on the view id.
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        mShareWeibo.setOnClickListener(mShareButtonClickListener);
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // channel is the name sent to postShare, and zhugeChannel is the label sent to
            // analytics. For an id not listed here, channel is an empty string.
            final String channel;
            switch (v.getId()){
                case R.id.share_friends:
                    zhugeChannel = "朋友圈";
                    channel = "wechat_friend_circle";
                    break;
                case R.id.share_wechat:
                    zhugeChannel = "微信";
                    channel = "wechat";
                    break;
                case R.id.share_weibo:
                    zhugeChannel = "微博";
                    channel = "sina_weibo";
                    break;
                default:
                    channel = "";
                    break;
            }

            // The id picks both labels above and the platform here. For example, share_wechat
            // gives "wechat" and WeChatPlatform.
            final Class<? extends Platform> platformClass = shareButtonToClass.get(v.getId());
            if (platformClass != null) {
                // Sharing starts only in onResourceReady, once the banner has loaded as a 100x100
                // thumbnail. If the load fails, this path shares nothing and shows the failure toast.
                Glide.with(mContext)
                        .load(mVideo.getBanner())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(100,100) {
                            // A failed banner load only shows a toast. The popup stays open and
                            // nothing is shared.
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                BtToast.makeText("分享失败");
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The ShareContent carries the video's title, main text, banner
                                // URL and share link, with the freshly loaded 100x100 bitmap as
                                // its thumbnail. setAddition passes the Context along.
                                ShareContent shareContent = new ShareContent(mVideo.getTitle(),mVideo.getMain(),mVideo.getBanner(),mVideo.getShare_link());
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);
                                shareContent.setAddition(mContext);

                                // Only SUCCESS reports the share to the server and logs a success
                                // event. It uses the channel captured when the button was clicked.
                                // CANCEL, AUTH_ERROR and any other code only show a toast.
                                SocialComm.getPlatform(mContext,platformClass).share(shareContent, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode code, String msg) {
                                        switch (code){
                                            case SUCCESS:
                                                BtToast.makeText("分享成功");
                                                // Sends the video guid and the channel name. This
                                                // subscriber only overrides onNext, where it logs,
                                                // and adds nothing for errors.
                                                Api.createRX(UsuallyService.class).postShare(String.valueOf(mVideo.getGuid()),channel).subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> objectResult) {
                                                        super.onNext(objectResult);
                                                        Log.i("tag", "添加积分");
                                                    }
                                                });

                                                // The guid goes in as a String here, while zhuge
                                                // puts the raw value from getGuid.
                                                JSONObject json = new JSONObject();
                                                try {
                                                    json.put("视频标题", mVideo.getTitle());
                                                    json.put("guid", String.valueOf(mVideo.getGuid()));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Same rule as in zhuge: the videoList source gets
                                                // the list event name, and anything else gets the
                                                // detail one.
                                                if (zhugeSource == videoList){
                                                    ZhugeUtil.getInstance().usualEvent("视频分享-分享成功",json);
                                                } else {
                                                    ZhugeUtil.getInstance().usualEvent("视频详情-分享成功",json);
                                                }
                                                break;
                                            case CANCEL:
                                                BtToast.makeText("分享取消");
                                                break;
                                            case AUTH_ERROR:
                                                BtToast.makeText("授权被拒绝");
                                                break;
                                            default:
                                                BtToast.makeText(code.name()+":"+msg);
                                                break;
                                        }
                                    }
                                });
                            }
                        });
            }
            // Runs right away on every click, before the asynchronous banner load finishes. The
            // choice is therefore logged even if the share later fails or is cancelled.
            zhuge(zhugeChannel);
        }
    };

    @OnClick(R.id.copy_link)
    public void copyLink(){
        // Replaces the clipboard's primary clip with the share link as plain text labelled
        // video_link. The popup stays open afterwards.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("video_link", mVideo.getShare_link());
        cmb.setPrimaryClip(clip);
        BtToast.makeText("复制链接成功");

        //诸葛统计
        zhugeChannel = "复制链接";
        zhuge(zhugeChannel);
    }
    @OnClick(R.id.more)
    public void more(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        PackageManager pm = mContext.getPackageManager();
        // Lists every installed activity that accepts a plain-text ACTION_SEND. If there are none,
        // the method does nothing and does not dismiss.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        if(!resInfo.isEmpty()){
            List<Intent> targetedShareIntents = new ArrayList<>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;
                // Weibo and WeChat have their own share buttons
                if (activityInfo.packageName.equals("com.sina.weibo")
                        || activityInfo.packageName.equals("com.tencent.mm")) {
                    continue;
                }
                // Each intent carries the title, a fixed tag and the share link as one text.
                // setPackage limits the intent to that one app.
                targeted.putExtra(Intent.EXTRA_TEXT, mVideo.getTitle() + "【钛媒体】 " + mVideo.getShare_link());
                targeted.setPackage(activityInfo.packageName);
                targetedShareIntents.add(targeted);
            }
            // Every handler was skipped, so the method returns without a chooser and without
            // dismissing.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first targeted intent becomes the chooser's main intent, and remove(0) keeps it
            // out of the extras. With four apps left, for example, one is the main intent and
            // three go into EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));

                try{
                    mContext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }
                // Dismisses whether startActivity succeeded or hit the ActivityNotFoundException
                // branch.
                dismiss();
            }
        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ(){
        shareToQQ();
    }

    private void shareToQQ(){
        // Creates a new Tencent instance on each QQ share, keyed by Constants.QQ_APP_ID.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        final Bundle params = new Bundle();
        // Default share type, filled from the same Video fields the platform path uses, plus the
        // app name from resources.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mVideo.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mVideo.getMain());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mVideo.getShare_link());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mVideo.getBanner());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
        // Casts mContext to MainActivity, so a popup built with any other Context throws
        // ClassCastException here.
        mTencent.shareToQQ((MainActivity) mContext, params, new BaseUiListener());
    }

    /**
     * Receives the QQ SDK result. onComplete reports the share with the fixed channel "qq", like
     * the platform path does, but sends no analytics event. Errors and cancels only show toasts.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            BtToast.makeText("qq分享成功");
            Api.createRX(UsuallyService.class).postShare(String.valueOf(mVideo.getGuid()),"qq").subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    super.onNext(objectResult);
                    Log.i("tag", "添加积分");
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("qq分享失败");
        }

        @Override
        public void onCancel() {
            BtToast.makeText("qq分享取消");
        }
    }

    /**
     * Records which share option was picked. The title, guid and channel go into a JSON object. If
     * put throws, the exception is printed and the event is still sent with whatever was added
     * before the failure.
     */
    public void zhuge(String channel){
        JSONObject json = new JSONObject();
        try {
            json.put("视频标题", mVideo.getTitle());
            json.put("guid", mVideo.getGuid());
            json.put("渠道", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (zhugeSource == videoList){
            ZhugeUtil.getInstance().usualEvent("视频列表-选择分享方式",json);
        } else {
            ZhugeUtil.getInstance().usualEvent("视频详情-选择分享方式",json);
        }
    }
}
