/*
 * A bottom popup that shares one Audio item to a social platform, copies its link or hands it to a
 * generic share. The constructor inflates the layout, binds views through ButterKnife, builds
 * shareUrl from the audio guid on a host chosen by the debug-mode preference, and wires the five
 * platform buttons to shareClickListener. The copy_link and more views reach copyLink and more
 * through their @OnClick bindings. A platform click looks up the platform class, reports a
 * statistics event, loads the vertical cover bitmap with Glide, then shares and reacts to the
 * platform's callback. The static MainActivity.isPopWindowShowing flag is set true on construction
 * and cleared in onChildDismiss.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.evmerel.android.app.bean.question.Audio;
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
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

public class BtShareSectionAudioPopupWindow extends BasePopWindow {

    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.share_DD)
    TextView mShareDD;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;


    private Context context;
    private Audio audio;
    private String shareUrl;

    /**
     * Static and shared by every instance, and filled once by the static block below. Ids that are
     * not in the map, such as copy_link or more, give null from get.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    // Share button id -> target platform
    static {
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.share_qq, QqPlatform.class);
        platformClasses.append(R.id.share_DD, DingTalkPlatform.class);
    }

    private View rootView;
    /**
     * Holds the id returned by the selection statistics report on the latest platform click. Each
     * click overwrites it, and postShare sends it when that share succeeds.
     */
    private String shareRecordId;

    public BtShareSectionAudioPopupWindow(final Context context, Audio audio) {
        super(context);
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        this.audio = audio;

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_bt_share_bottom, null);
        // bind must run before the listener calls below because it assigns the @BindView fields;
        // any earlier, they would still be null.
        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        // shareClickListener is an instance field initializer. Java runs it after super(context)
        // returns and before this body, so it is already non-null here.
        mShareFriends.setOnClickListener(shareClickListener);
        mShareWechat.setOnClickListener(shareClickListener);
        mShareWeibo.setOnClickListener(shareClickListener);
        mShareQQ.setOnClickListener(shareClickListener);
        mShareDD.setOnClickListener(shareClickListener);

        // Only the host differs between the two modes; in either case the audio guid is appended
        // as the last path segment.
        if (AppPreferences.getInstance().isDebugMode()) {
            shareUrl = "http://staging.media.example/audio/" + this.audio.getGuid();

        } else {
            shareUrl = "http://www.media.example/audio/" + this.audio.getGuid();
        }

        // Clicks that land on the root layout itself, outside the buttons that take their own
        // clicks, close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtShareSectionAudioPopupWindow.this.dismiss();
            }
        });


    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        LinkUtil.copyLink(context, "course_link", shareUrl);
    }

    @OnClick(R.id.more)
    public void more() {
        LinkUtil.shareMore(this, context, audio.getTitle(), shareUrl);
    }


    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's id is the key into platformClasses, and a view that is not in the
            // map yields a null class.
            int resId = view.getId();
            final Class<? extends Platform> platformClass = platformClasses.get(resId);
            // The report runs before the null check, and its return value is kept in shareRecordId
            // for the success path.
            shareRecordId = StatisticsReporter.getInstance().reportPlatformEvent(platformClass, audio.getTitle(), audio.getGuid(), "每天5分钟-选择分享方式");
            if (platformClass != null) {
                // Sharing waits for the cover bitmap. If the load fails, nothing is shared and a
                // failure toast shows. skipMemoryCache keeps the bitmap out of Glide's
                // memory cache.
                Glide.with(context)
                        .asBitmap()
                        .load(audio.getAudio_vertical_cover_image())
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The title is the column title inside the bracketed prefix,
                                // followed by the audio title. The summary, the cover URL and
                                // shareUrl complete the content, and the loaded bitmap serves as
                                // both the big image and the thumbnail.
                                ShareContent shareContent = new ShareContent("【72问·" + audio.getAudio_column().getTitle() + "】" + audio.getTitle(),
                                        audio.getSummary(), audio.getAudio_vertical_cover_image(), shareUrl);

                                shareContent.setBigImage(resource);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(ShareContent.WEB_PAGE);
                                shareContent.setAddition(context);
                                // SocialComm returns the Platform instance for the class looked up
                                // above, and the outcome arrives later through the callback.
                                SocialComm.getPlatform(context, platformClass).share(shareContent, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode errCode, String msg) {
                                        switch (errCode) {
                                            case SUCCESS:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_success));

                                                // On success the share is posted to the server with
                                                // the audio guid as a string and the shareRecordId
                                                // from the selection report. The result is only
                                                // logged, and the success statistics event is sent
                                                // whatever that request does.
                                                Api.createRX(UsuallyService.class)
                                                        .postShare(String.valueOf(audio.getGuid()), shareRecordId)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> result) {
                                                                super.onNext(result);
                                                                Log.i("tag", "添加积分");
                                                            }
                                                        });
                                                StatisticsReporter.getInstance().sendEvent("每天5分钟-分享成功", new JSONObject());
                                                break;
                                            case CANCEL:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_cancel));
                                                break;
                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_error));
                                                break;
                                            default:
                                                // Any other code shows its enum name and the message
                                                // joined by a colon; a code NAME with message msg
                                                // gives NAME:msg.
                                                ToastUtils.showShortToast(errCode.name() + ":" + msg);
                                                break;
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                ToastUtils.showShortToast("分享失败");
                            }
                        });
            }
        }
    };

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
