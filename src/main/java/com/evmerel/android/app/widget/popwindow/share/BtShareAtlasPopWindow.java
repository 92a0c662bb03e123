/*
 * Shows a bottom share sheet for a picture atlas, with the same layout and platform map as the
 * article sheet. All setup happens in the constructor: the static MainActivity.isPopWindowShowing
 * flag is raised, the layout is inflated and bound, the six share buttons get shareClickListener
 * and the share title is picked. shareClickListener maps the button to a platform, records a
 * tracking event, loads the cover bitmap, then builds the content and shares it through
 * SocialComm. Every share outcome sends its own event, and success also calls addPoints.
 * Dismissing lowers the flag.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.evmerel.android.app.bean.atlas.Atlas;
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

import org.json.JSONObject;

public class BtShareAtlasPopWindow extends BasePopWindow {
    private Context context;
    Atlas atlas;
    /**
     * The title used for tracking, for the system share and for the share content. It is fixed
     * once in the constructor.
     */
    String shareTitle;
    /**
     * Holds the id returned by the latest reportPlatformEvent call in shareClickListener, and
     * addPoints sends it. A later click replaces it even while an earlier share is still pending.
     */
    String shareTrackId;
    View rootView;
    /**
     * Static and shared by all instances. An id that was never appended, such as bt_share_alipay,
     * gives null.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    // share button id -> platform that handles it
    static {
        platformClasses.append(R.id.bt_share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.bt_share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.bt_share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.bt_share_qq, QqPlatform.class);
        platformClasses.append(R.id.bt_share_dd, DingTalkPlatform.class);
    }

    @BindView(R.id.bt_share_friends)
    TextView shareFriends;
    @BindView(R.id.bt_share_wechat)
    TextView shareWechat;
    @BindView(R.id.bt_share_weibo)
    TextView shareWeibo;
    @BindView(R.id.bt_share_alipay)
    TextView shareAlipay;
    @BindView(R.id.bt_share_dd)
    TextView shareDD;
    @BindView(R.id.bt_action_copy_link)
    TextView copyLink;
    @BindView(R.id.bt_action_more)
    TextView more;
    @BindView(R.id.bt_share_qq)
    TextView shareQQ;


    public BtShareAtlasPopWindow(Context context, Atlas atlas) {
        super(context);
        // The flag is raised at construction, before the sheet is shown, and it drops only in
        // onChildDismiss.
        MainActivity.isPopWindowShowing = true;
        this.atlas = atlas;
        this.context = context;
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_bt_share_bottom, null);
        // Binding needs only rootView, so it can come before setContentView. It fills the fields
        // used just below and attaches the debounced copyLink and more handlers.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        // shareClickListener is a field initializer. Java runs it before this constructor body, so
        // it is already non-null here.
        shareFriends.setOnClickListener(shareClickListener);
        shareWechat.setOnClickListener(shareClickListener);
        shareWeibo.setOnClickListener(shareClickListener);
        shareAlipay.setOnClickListener(shareClickListener);
        shareQQ.setOnClickListener(shareClickListener);
        shareDD.setOnClickListener(shareClickListener);
        // A null or empty share title falls back to the plain title. For example, a share title of
        // "" with the title "Trip" gives "Trip".
        shareTitle = TextUtils.isEmpty(atlas.getShareTitle()) ? atlas.getTitle() : atlas.getShareTitle();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Sends the atlas guid and shareTrackId to the share endpoint. The response is only logged.
     */
    public void addPoints() {
        Api.createRX(UsuallyService.class)
                .postShare(String.valueOf(atlas.getGuid()), shareTrackId)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> o) {
                        super.onNext(o);
                        Log.i("tag", "添加积分");
                    }
                });

    }

    @OnClick(R.id.bt_action_copy_link)
    public void copyLink() {
        // Copies the atlas share link under the label "share_link", then records the channel event
        // with shareTitle.
        LinkUtil.copyToClipboard(context, "share_link", atlas.getShareLink());
        StatisticsReporter.getInstance().reportChannelEvent("复制链接", shareTitle, String.valueOf(atlas.getGuid()), "图集-选择分享方式");

    }

    @OnClick(R.id.bt_action_more)
    public void more() {
        // Uses shareTitle rather than the raw title, so the system share matches what the
        // platforms receive.
        LinkUtil.shareWithSystem(this,context, shareTitle, atlas.getShareLink());
    }

    /**
     * Serves all six share buttons. Only ids found in platformClasses lead to a share.
     */
    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            Class<? extends Platform> platformClass = platformClasses.get(resId);
            // Tracking runs before the null check. A click on Alipay is still reported and still
            // resets shareTrackId, yet it shares nothing.
            shareTrackId = StatisticsReporter.getInstance().reportPlatformEvent(platformClass, shareTitle, String.valueOf(atlas.getGuid()), "图集-选择分享方式");
            if (platformClass != null) {
                // Sharing waits for the cover bitmap, which skips the memory cache. If the load
                // fails, nothing is shared or reported and a failure toast shows.
                Glide.with(context)
                        .asBitmap()
                        .load(atlas.getAtlasCoverImage())
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The cover URL is the one the bitmap was loaded from. The loaded
                                // bitmap fills both the big image and the thumbnail.
                                ShareContent content = new ShareContent(shareTitle, atlas.getSummary(), atlas.getAtlasCoverImage(), atlas.getShareLink());
                                content.setBigImage(resource);
                                content.setThumb_image(resource);
                                content.setType(ShareContent.WEB_PAGE);
                                content.setAddition(context);

                                SocialComm.getPlatform(context, platformClass).share(content, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode state, String msg) {
                                        Log.d("callback",state.name());
                                        Log.d("callbacK", "callback");
                                        // Each outcome reports its own event with an empty JSON
                                        // payload. AUTH_ERROR and every unlisted code share the
                                        // failure event.
                                        switch (state) {

                                            case SUCCESS:
                                                ToastUtils.showShortToast("分享成功");
                                                // Points are awarded only on SUCCESS, and before the
                                                // success event is sent.
                                                addPoints();
                                                StatisticsReporter.getInstance().sendEvent("图集－分享成功", new JSONObject());
                                                break;
                                            case CANCEL:
                                                ToastUtils.showShortToast("取消分享");
                                                StatisticsReporter.getInstance().sendEvent("图集－分享取消", new JSONObject());
                                                break;

                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast("授权被拒绝");
                                                StatisticsReporter.getInstance().sendEvent("图集－分享失败", new JSONObject());
                                                break;

                                            default:
                                                // Unlisted codes show their enum name and the
                                                // message joined by a colon.
                                                ToastUtils.showShortToast(state.name() + ":" + msg);
                                                StatisticsReporter.getInstance().sendEvent("图集－分享失败", new JSONObject());
                                                break;
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed cover load ends the attempt with only this toast. No
                                // share event is sent.
                                ToastUtils.showShortToast("分享失败");
                            }
                        });
            }
        }
    };

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        // Clears the flag that the constructor set.
        MainActivity.isPopWindowShowing = false;
    }
}
