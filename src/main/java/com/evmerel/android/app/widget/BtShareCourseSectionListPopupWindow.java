/*
 * Shows a full-screen, focusable popup that shares one course through several channels. Three
 * buttons go through a shared listener that loads the course image with Glide and passes a
 * ShareContent to the matching SocialComm platform. QQ goes through the Tencent SDK, copy link
 * writes the link to the clipboard, and more opens the system chooser. The constructor works out
 * imgUrl and mShareLink once from the Course, and every action reads them. The channel field is
 * written by the click listener and read later in the share callback to report a successful share.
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
import com.evmerel.android.app.bean.question.Course;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class BtShareCourseSectionListPopupWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private Course mCourse;
    private String mShareLink; // 分享链接
    private String imgUrl; // 分享图片路径
    private String channel;  // 分享渠道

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

    /**
     * Maps each of the three share button ids to the Platform class used for sharing; the listener
     * returns early for any id not found here.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
    }

    /**
     * course and its topic type must be non-null, since both are dereferenced below.
     */
    public BtShareCourseSectionListPopupWindow(Context context, Course course) {
        super(context);
        // Set as soon as the popup is constructed, not when it is shown; the dismiss listener
        // below is the only place here that clears it.
        MainActivity.isPopWindowShowing = true;
        mContext = context;
        mCourse = course;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_course_share, null);
        // Binding must come before the setOnClickListener calls below, since it assigns the
        // TextView fields they use.
        ButterKnife.bind(this, mView);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // With a background set and focus enabled, a tap outside the content or the back key
        // dismisses the popup. Because the window fills the screen, the click listener on mView
        // below also closes it.
        setBackgroundDrawable(new BitmapDrawable());

        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        mShareWeibo.setOnClickListener(mShareButtonClickListener);

        // For any other topic type imgUrl stays null, and every share path then receives null as
        // the image.
        if (mCourse.getTopic_type().equals("72_question")) {
            imgUrl = mCourse.getTopicImageUrl();
        } else if (mCourse.getTopic_type().equals("classic_course")) {
            imgUrl = mCourse.getTopicCoverImageUrl();
        }
        // Only the host depends on the DEBUG flag. For example, a course with guid 42 gets a link
        // ending in /try/askcourse/42 on either host.
        if (Constants.DEBUG) {
            mShareLink = "http://test.sharehost.example/try/askcourse/" + mCourse.getGuid();
        } else {
            mShareLink = "http://www.sharehost.example/try/askcourse/" + mCourse.getGuid();
        }

        // 点击 PopWindow 外部关闭 PopWindow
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
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // channel is set before the platform check so that the async share callback can report
            // it. For an id outside the switch it keeps its previous value.
            final int viewId = view.getId();
            switch (viewId) {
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

            final Class<? extends Platform> platformClass = shareButtonToClass.get(viewId);
            if (platformClass == null) {
                return;
            }

            // The image is decoded as a 100 by 100 thumbnail, bypassing the memory cache, so each
            // tap fetches it again. The share starts only after the load succeeds; a failed load
            // shows the failure toast and shares nothing.
            Glide.with(mContext)
                    .load(imgUrl)
                    .asBitmap()
                    .skipMemoryCache(true) // 跳过内存缓存
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The content carries both the image URL and the loaded bitmap as its
                            // thumbnail.
                            ShareContent shareContent = new ShareContent(mCourse.getTitle(), mCourse.getMain(), imgUrl, mShareLink);
                            shareContent.setThumb_image(resource);
                            shareContent.setType(0);
                            shareContent.setAddition(mContext);
                            SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode errCode, String errMsg) {
                                    switch (errCode) {
                                        case SUCCESS:
                                            BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                                            // Only a successful share reports the guid and channel
                                            // to the server, and the subscriber merely logs the
                                            // result.
                                            Api.createRX(UsuallyService.class).postShare(String.valueOf(mCourse.getGuid()), channel)
                                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                                        @Override
                                                        public void onNext(Result<Object> objectResult) {
                                                            super.onNext(objectResult);
                                                            Log.i("tag", "添加积分");
                                                        }
                                                    });
                                            break;
                                        case CANCEL:
                                            BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                                            break;
                                        case AUTH_ERROR:
                                            BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                            break;
                                        default:
                                            // Any other error code is shown as is, for example
                                            // NAME:message.
                                            BtToast.makeText(errCode.name() + ":" + errMsg);
                                            break;
                                    }
                                }
                            });
                        }
                    });
        }
    };

    /**
     * 点击复制按钮
     */
    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies the same link that every share path uses, under the label course_link.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("course_link", mShareLink);
        cmb.setPrimaryClip(clipData);
        BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));
    }

    /**
     * 分享到QQ聊天
     */
    @OnClick(R.id.share_qq)
    public void shareToQQ() {
        Tencent mTencent;
        // A new Tencent instance is created on each tap. Unlike the three platform buttons, this
        // path only shows toasts and reports nothing to the server.
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mCourse.getTitle());
        params.putString("summary", mCourse.getMain());
        params.putString("imageUrl", imgUrl);
        params.putString("targetUrl", mShareLink);
        params.putString("appName", mContext.getResources().getString(R.string.app_name));
        // The cast requires the popup to have been built with a MainActivity context; any other
        // Context throws ClassCastException here.
        mTencent.shareToQQ((MainActivity) mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                BtToast.makeText(mContext.getResources().getString(R.string.share_success));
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

    /**
     * 点击 more按钮  系统分享
     */
    @OnClick(R.id.more)
    public void more() {
        // Builds one text/plain ACTION_SEND intent for each matching app except the two excluded
        // packages. The first becomes the chooser's main intent and the rest are passed as initial
        // intents.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // 获取可以分享的 App 集合
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
        // When no app handles a text/plain send, nothing happens and the popup stays open.
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;

                // 排除微信和微博
                if (!((activityInfo.packageName.equals("com.sina.weibo")) || (activityInfo.packageName.equals("com.tencent.mm")))) {
                    // For a title T and link L the shared text is T【资讯平台】 followed by a space and
                    // L.
                    targeted.putExtra(Intent.EXTRA_TEXT, mCourse.getTitle() + "【资讯平台】 " + mShareLink);
                    targeted.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
            }

            // This is reached when every matching app was excluded; the popup is left open.
            if (targetedShareIntents.isEmpty()) {
                BtToast.makeText("不可以进行分享");
                return;
            }
            // 弹出分享选择列表
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
            if (chooserIntent == null) {
                return;
            }
            // 添加分享 App 集合
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            // dismiss runs after the start attempt, whether it succeeded or failed.
            try {
                mContext.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                BtToast.makeText("不可以进行分享");
            }
            dismiss();
        }
    }
}
