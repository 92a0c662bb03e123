/*
 * Share sheet for one product. WeChat timeline, WeChat and Weibo share through SocialComm once the
 * logo bitmap loads. Copy link and more hand the product link to ShareIntentUtil. Collect toggles
 * a bookmark through UsuallyService and updates the icon and the product's flag on success. Click
 * handling is split: share buttons use an inner listener, collect uses this class as listener, and
 * copy_link and more are wired by the ButterKnife binding. MainActivity.isPopWindowShowing is true
 * while the window exists.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.ShareIntentUtil;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.PrivacyCheckPopWindow;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import app.share.DefaultShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BtShareProductPopWindow extends PrivacyCheckPopWindow implements View.OnClickListener {


    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    @BindView(R.id.share_whatsapp)
    TextView shareWhatsapp;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.more)
    TextView more;

    /**
     * Only the collect-icon setup checks for null. The share, copy, more, tracking and collect
     * handlers read it directly, so they need a non-null product.
     */
    Product product;
    Context context;

    String channel;
    /**
     * Only three ids map to a platform. The other buttons are handled by their own listeners.
     */
    private static final SparseArray<Class<? extends Platform>> sharePlatformClasses = new SparseArray<>();

    static {
        sharePlatformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        sharePlatformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        sharePlatformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
    }

    View rootView;

    public BtShareProductPopWindow(Context context, com.evmerel.android.app.bean.Product product) {
        super(context);

        this.product = product;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_window_share, null);
        // Must run before the setOnClickListener calls below, which read the bound fields.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        MainActivity.isPopWindowShowing = true;

        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                final Class<? extends Platform> platformClass = sharePlatformClasses.get(id);

                // Called before the null check, with the class looked up for the clicked id.
                trackShare(platformClass);

                if (platformClass != null) {

                    // Sharing waits for the logo bitmap, and a failed load only toasts. Unlike
                    // the audio sheet, this window stays open.
                    Glide.with(context).asBitmap().load(product.getLogo()).apply(new RequestOptions().skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Built from title, simple description, logo URL, tmt link and the
                            // product itself. The decoded logo becomes both big image and
                            // thumbnail.
                            ShareContent shareContent = new ShareContent(product.getTitle(), product.getSimple_desc(), product.getLogo(), product.getProduct_tmt_link(), product);
                            shareContent.setBigImage(resource);
                            shareContent.setThumb_image(resource);
                            shareContent.setType(ShareContent.WEB_PAGE);
                            shareContent.setAddition(context);
                            SocialComm.getPlatform(context, platformClass).share(shareContent, new DefaultShareCallback(product, platformClass));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ToastUtils2.showShortText2("分享失败");
                        }
                    });
                }
            }
        };
        shareFriends.setOnClickListener(shareClickListener);
        shareWechat.setOnClickListener(shareClickListener);
        shareWeibo.setOnClickListener(shareClickListener);
        collect.setOnClickListener(this);
        if (product != null) {
            // Icon follows the current bookmark flag. setBounds is required because
            // setCompoundDrawables draws a drawable only within the bounds it already has.
            Drawable drawable = ContextCompat.getDrawable(context, product.isIf_current_user_bookmarked() ? R.drawable.share_collected : R.drawable.share_collect);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            collect.setCompoundDrawables(null, drawable, null, null);
        }

        // Tapping the root view, outside the buttons, dismisses the window.
        rootView.setOnClickListener((View v) -> {
            dismiss();
        });
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        //复制链接
        ShareIntentUtil.copyText(context, "product_link", product.getProduct_tmt_link());
    }

    public void trackShare(Class<? extends Platform> platformClass) {
        // Asks ZhugeUtil for a channel name for the platform class. It is stored with the product
        // title in a local JSON object, whose put failures are only printed.
        String channel = ZhugeUtil.getInstance5().platformNameOf(platformClass);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("产品名称", product.getTitle());
            jsonObject.put("渠道", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackShareEvent(String platform, String platformName) {
        // Same two-key JSON shape as trackShare, but both values come from the arguments; the
        // first key receives platform.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("产品名称", platform);
            jsonObject.put("渠道", platformName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.more)
    public void more() {
        // Text is the title in 【】 followed by the simple description, e.g. title "Pen" and desc
        // "Blue ink" give "【Pen】 Blue ink". The link is passed as a separate argument.
        ShareIntentUtil.shareText(this, context, "【" + product.getTitle() + "】 " + product.getSimple_desc(), product.getProduct_tmt_link()
        );


    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    @Override
    public void onClick(View v) {
        // Only the collect id reaches this switch. copy_link and more are wired by the binding
        // class.
        switch (v.getId()) {
            case R.id.collect:
                // The current flag picks the request: add the bookmark if not yet bookmarked,
                // otherwise delete it.
                if (!product.isIf_current_user_bookmarked()) {
                    Api.createRX(UsuallyService.class)
                            .postBookmark(String.valueOf(product.getGuid()))
                            .to(RxLife.to(getContentView()))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> baseResponse) {
                                    super.onNext(baseResponse);
                                    ToastUtils2.showShortText2("收藏成功");

                                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collected);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    collect.setCompoundDrawables(null, drawable, null, null);

                                    // The flag changes only in onNext. A failed request leaves
                                    // icon and flag as they were, so the next tap repeats the same
                                    // request.
                                    product.setIf_current_user_bookmarked(true);
                                }
                            });
                } else {

                    Api.createRX(UsuallyService.class)
                            .deleteBookmark(String.valueOf(product.getGuid()))
                            .to(RxLife.to(getContentView()))
                            .subscribe(new BaseSubscriber<TResult<Object>>() {
                                @Override
                                public void onNext(TResult<Object> baseResponse) {
                                    super.onNext(baseResponse);
                                    ToastUtils2.showShortText2("取消收藏");

                                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_collect);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    collect.setCompoundDrawables(null, drawable, null, null);

                                    // Mirrors the add branch: the icon and flag revert only after
                                    // the delete succeeds.
                                    product.setIf_current_user_bookmarked(false);
                                }
                            });
                }
                break;
        }
    }

}
