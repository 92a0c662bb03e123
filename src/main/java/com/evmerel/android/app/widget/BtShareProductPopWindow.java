/*
 * Shows a full-screen popup of share and bookmark actions for one Product. The constructor
 * inflates the layout, binds it with ButterKnife, wires the click listeners and sets
 * MainActivity.isPopWindowShowing, which the dismiss listener clears again. Four buttons are
 * mapped to Platform classes and go through mShareButtonClickListener, which loads the product
 * logo as a bitmap, shares through SocialComm and reports the channel to the server on success.
 * The remaining buttons go to onClick, which handles QQ sharing, copying the link, the system
 * share chooser and toggling the bookmark through BookMarkService. Each share path records an
 * analytics event through zhuge.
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
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.BookMarkService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.AliPayPlatform;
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

public class BtShareProductPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Maps a button's view ID to the Platform class that shares for it. Only the four IDs appended
     * below are keys, so get returns null for any other view, and the share listener returns early
     * on null.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
        shareButtonToClass.append(R.id.share_alipay, AliPayPlatform.class);
    }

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
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.share_qq)
    TextView qq;
    Button ok;
    Product product;
    View view;
    /**
     * Besides system services, Glide and drawables, this context is cast to MainActivity in
     * shareToQQ, so QQ sharing needs that activity as the context.
     */
    Context context;

    public BtShareProductPopWindow(Context context, Product product) {
        this.product = product;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the root's size comes from the setWidth and
        // setHeight calls below rather than from the layout.
        view = inflater.inflate(R.layout.pop_window_share, null);
        // Binding must run before the listeners are set, because the TextView fields stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A non-null background, together with setFocusable, lets the popup be dismissed by
        // touches outside it and by the back key on platform versions that require a background
        // for this.
        this.setBackgroundDrawable(new BitmapDrawable());
        // Shared static flag on MainActivity. It is reset only in the dismiss listener below, so
        // every way of closing the popup clears it.
        MainActivity.isPopWindowShowing = true;

        //设置监听器
        shareFriends.setOnClickListener(mShareButtonClickListener);
        shareWechat.setOnClickListener(mShareButtonClickListener);
        shareWeibo.setOnClickListener(mShareButtonClickListener);
        shareAlipay.setOnClickListener(mShareButtonClickListener);
        // The four share buttons above go through the platform map. These four have no mapping and
        // are handled by this class's onClick.
        copyLink.setOnClickListener(this);
        collect.setOnClickListener(this);
        more.setOnClickListener(this);
        qq.setOnClickListener(this);

        if(product != null) {
            Drawable collectDrawable;
            // The starting icon follows the product's bookmarked flag. The bookmark handlers in
            // onClick swap between the same two drawables after each server reply.
            if (product.isIf_current_user_bookmarked()) {
                collectDrawable = ContextCompat.getDrawable(context,
                        R.drawable.article_collected);
            } else {
                collectDrawable = ContextCompat.getDrawable(context,
                        R.drawable.article_collect);
            }

            /// 这一步必须要做,否则不会显示.
            collectDrawable.setBounds(0, 0, collectDrawable.getIntrinsicWidth(),
                    collectDrawable.getIntrinsicHeight());
            // The icon goes in the top slot, above the button text.
            collect.setCompoundDrawables(null, collectDrawable, null, null);
        }
        // The content view matches the window size, so a tap that no button consumes reaches this
        // root listener and closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtShareProductPopWindow.this.dismiss();
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });

    }

    /**
     * 处理分享按钮点击
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view ID drives both the analytics switch and the platform lookup at 229.
            int index = v.getId();
            // Stays null for IDs outside the switch, but those IDs also have no map entry and
            // return at 231 before channel is used.
            String channel = null;
            switch (index) {
                case R.id.share_friends :
                    zhuge(product.getTitle(), "朋友圈");
                    channel = "wechat_friend_circle";
                    break;
                case R.id.share_wechat :
                    zhuge(product.getTitle(), "微信");
                    channel = "wechat";
                    break;
                case R.id.share_weibo :
                    zhuge(product.getTitle(), "微博");
                    channel = "sina_weibo";
                    break;
                case R.id.share_alipay :
                    zhuge(product.getTitle(), "支付宝");
                    channel = "alipay";
                    break;
                default :
                    break;
            }

            Class<? extends  Platform> platformClass = shareButtonToClass.get(index);
            if (platformClass == null) {
                return;
            }

            // A final copy is needed because channel is reassigned above and is read inside the
            // nested callback classes.
            String finalChannel = channel;
            // The share starts only in onResourceReady; if the logo fails to load nothing is
            // shared and the failure toast shows. The 100x100 target limits the thumbnail
            // size, and skipping the memory cache forces a fresh decode.
            Glide.with(context).load(product.getLogo()).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    BtToast.makeText("分享失败");
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The content carries the title, short description, logo URL and link. The
                    // decoded 100x100 bitmap is attached separately as the thumbnail.
                    ShareContent shareContent = new ShareContent(product.getTitle(), product.getSimple_desc(), product.getLogo(), product.getProduct_tmt_link());
                    shareContent.setThumb_image(resource);
                    shareContent.setType(0);
                    shareContent.setAddition(context);
                    // SocialComm resolves the platform instance from the class chosen by button
                    // ID. The callback reports the outcome as a Platform.ErrCode plus a message.
                    SocialComm.getPlatform(context, platformClass).share(shareContent, new ShareCallback() {
                        @Override
                        public void callback(Platform.ErrCode code, String msg) {
                            Log.d("callback", code.name());
                            Log.d("callbacK", "callback");

                            // Only SUCCESS contacts the server, posting the product guid with the
                            // channel string chosen in the first switch. Every other code only
                            // shows a toast, and unlisted codes show the code name followed by the
                            // message.
                            switch (code) {
                                case SUCCESS:
                                    BtToast.makeText("授权成功");
                                    // The response body is not read; onNext just logs, and any
                                    // other handling is left to BaseSubscriber.
                                    Api.createRX(UsuallyService.class)
                                            .postShare(String.valueOf(product.getGuid()), finalChannel)
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    super.onNext(objectResult);
                                                    Log.i("tag", "添加积分");
                                                }
                                            });
                                    break;
                                case CANCEL:
                                    BtToast.makeText("授权取消");
                                    break;
                                case AUTH_ERROR:
                                    BtToast.makeText("授权被拒绝");
                                    break;
                                default:
                                    BtToast.makeText(code.name() + ":" + msg);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qq :
                // Starts the QQ share first, then records the analytics event; the outcome arrives
                // later through BaseUiListener.
                shareToQQ();
                zhuge(product.getTitle(), "QQ");
                break;
            case R.id.copy_link :
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets a plain-text clip labelled product_link that holds only the
                // product link.
                ClipData clip = ClipData.newPlainText("product_link", product.getProduct_tmt_link());
                cmb.setPrimaryClip(clip);
                BtToast.makeText("复制链接成功");
                zhuge(product.getTitle(), "复制链接");
                break;
            case R.id.more :
                Intent intent = new Intent(Intent.ACTION_SEND);
                String type = "text/plain";
                intent.setType(type);
                PackageManager packageManager = context.getPackageManager();
                // Lists every activity that accepts ACTION_SEND with text/plain. If none match,
                // nothing opens and the popup stays open.
                List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent,0);
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (ResolveInfo info : resInfo) {
                        Intent targeted = new Intent(Intent.ACTION_SEND);
                        targeted.setType(type);
                        ActivityInfo activityInfo = info.activityInfo;
                        // 跳过微博和微信
                        if (activityInfo.packageName.equals("com.sina.weibo") ||
                                activityInfo.packageName.equals("com.tencent.mm")) {
                            continue;
                        }
                        // Every app gets the same text. For example, title A and description B
                        // give 【A】 B【示例资讯】 followed by the link.
                        String mediaTitle = "【" + product.getTitle() +"】 " + product.getSimple_desc()+"【示例资讯】 " + product.getProduct_tmt_link();
                        targeted.putExtra(Intent.EXTRA_TEXT, mediaTitle);
                        targeted.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targeted);
                    }
                    if (targetedShareIntents.isEmpty()) {
                        return;
                    }
                    // The first targeted intent becomes the chooser's main target and is removed
                    // from the list, so each remaining app appears once among the initial intents.
                    // With three apps left after filtering, one is the main target and two are
                    // extras.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                    if (chooserIntent == null) {
                        return;
                    }
                    // Add the rest of the INITIAL_INTENTS
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents.toArray(new Parcelable[]{}));
                    try {
                        context.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        BtToast.makeText("不可以进行分享");
                    }
                    // The popup closes only when at least one app matched the query, whether or
                    // not the activity started. The earlier returns leave it open.
                    this.dismiss();
                }

                break;
            case R.id.collect :
                // The request is chosen from the product's current flag. The flag and icon change
                // only in onNext, so a request that produces no onNext leaves both as they were.
                if (!product.isIf_current_user_bookmarked()) {
                    Api.createRX(BookMarkService.class)
                            .bookmark(product.getGuid())
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    BtToast.makeText("收藏成功");
                                    Drawable collectedDrawable = ContextCompat.getDrawable(context,
                                            R.drawable.article_collected);
                                    collectedDrawable.setBounds(0, 0, collectedDrawable.getIntrinsicWidth(),
                                            collectedDrawable.getIntrinsicHeight());
                                    collect.setCompoundDrawables(null, collectedDrawable , null, null);
                                    // Updating the product keeps the next tap's choice between
                                    // bookmark and cancel in step with the icon now shown.
                                    product.setIf_current_user_bookmarked(true);
                                    //收藏埋点
                                    ZhugeUtil.getInstance().usualEvent( "我造－详情－收藏", new JSONObject());
                                }
                            });

                } else {
                    Api.createRX(BookMarkService.class).cancelBookmark(product.getGuid())
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    super.onNext(objectResult);
                                    BtToast.makeText("取消收藏");
                                    Drawable collectDrawable = ContextCompat.getDrawable(context,
                                            R.drawable.article_collect);
                                    collectDrawable.setBounds(0, 0, collectDrawable.getIntrinsicWidth(),
                                            collectDrawable.getIntrinsicHeight());
                                    collect.setCompoundDrawables(null, collectDrawable , null, null);
                                    // Unlike the bookmark branch, cancelling records no analytics
                                    // event.
                                    product.setIf_current_user_bookmarked(false);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns each QQ SDK outcome (complete, error or cancel) into a toast. Nothing is sent to the
     * server for QQ shares.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            BtToast.makeText("qq分享成功");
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

    private void shareToQQ() {
        // A new Tencent instance is created for each share, using the app ID from Constants.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, context);
        Bundle bundle = new Bundle();
        // The default share type sends the logo as an image URL, not as a decoded bitmap, so no
        // Glide load is needed here.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, product.getTitle());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, product.getSimple_desc());
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, product.getProduct_tmt_link());
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, product.getLogo());
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        mTencent.shareToQQ((MainActivity) context, bundle, new BaseUiListener());
    }

    /**
     * Builds the event properties from the product name and a channel label, then sends them under
     * one fixed share event name. If a put throws JSONException, the stack trace is printed and
     * the event is still sent with whatever properties were added before the failure.
     */
    public void zhuge(String item, String channel) {
        JSONObject properties = new JSONObject();

        try {
            properties.put("产品名称", item);
            properties.put("渠道", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeUtil.getInstance().usualEvent( "我造－详情－分享", properties);
    }
}
