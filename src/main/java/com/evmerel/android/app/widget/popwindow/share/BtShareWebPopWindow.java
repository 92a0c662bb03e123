/*
 * Shows a pop-up for sharing a web page. The constructor inflates the layout, binds views and
 * parses the JSON shareInfo into a title, description and image URL. It routes the four share
 * buttons to shareClickListener and the refresh button to onClick. shareClickListener maps the
 * button id to a platform class, loads the image as a bitmap with Glide, builds ShareContent and
 * hands it to the platform from SocialComm, whose callback toasts the result. The static
 * MainActivity.isPopWindowShowing is set true on construction and false in onChildDismiss.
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
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BtShareWebPopWindow extends BasePopWindow implements View.OnClickListener {

    private Context context;

    private String title;
    private String description;
    private String imageUrl;
    private String url;

    @BindView(R.id.tv_share_friends)
    TextView shareFriends;
    @BindView(R.id.tv_share_wechat)
    TextView shareWechat;
    @BindView(R.id.tv_share_weibo)
    TextView shareWeibo;
    @BindView(R.id.tv_share_qq)
    TextView shareQQ;
    @BindView(R.id.tv_refresh)
    TextView refresh;
    @BindView(R.id.tv_copy_link)
    TextView copyLink;
    @BindView(R.id.tv_more)
    TextView more;

    // share button id -> platform that handles it
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();

    static {
        // Keys are the button view ids read by shareClickListener; a button missing from this map,
        // such as tv_refresh, makes that listener do nothing.
        platformClasses.append(R.id.tv_share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.tv_share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.tv_share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.tv_share_qq, QqPlatform.class);
    }


    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // SparseArray.get returns null for an unmapped id, which the check below turns into a
            // no-op.
            final Class<? extends Platform> platformClass = platformClasses.get(id);
            if (platformClass != null) {
                // skipMemoryCache makes Glide decode the image again rather than hand back an
                // in-memory bitmap; the share starts only once that bitmap is ready.
                Glide.with(context).asBitmap().load(imageUrl)
                        .apply(new RequestOptions().skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        final ShareContent content = new ShareContent(title,
                                description, imageUrl, url);
                        // The one loaded bitmap serves as both the large image and the thumbnail.
                        content.setBigImage(resource);
                        content.setThumb_image(resource);
                        content.setType(ShareContent.WEB_PAGE);
                        content.setAddition(context);
                        SocialComm.getPlatform(context, platformClass).share(content, new ShareCallback() {
                            @Override
                            public void callback(Platform.ErrCode code, String msg) {
                                Log.d("callback", code.name());
                                Log.d("callbacK", "callback");
                                // Only SUCCESS and the default branch dismiss; CANCEL and
                                // AUTH_ERROR show a failure toast and leave the window open.
                                switch (code) {
                                    case SUCCESS:
                                        ToastUtils.showShortToast("分享成功");
                                        dismiss();
                                        break;
                                    case CANCEL:
                                        ToastUtils.showShortToast("分享失败");
                                        break;
                                    case AUTH_ERROR:
                                        ToastUtils.showShortToast("分享失败");
                                        break;
                                    default:
                                        // Other codes are shown as the enum name, a colon and msg.
                                        ToastUtils.showShortToast(code.name() + ":" + msg);
                                        dismiss();
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // When the image fails to load, the attempt ends with a failure toast,
                        // nothing is shared and the window stays open.
                        ToastUtils.showShortToast("分享失败");
                    }
                });
            }
        }
    };

    public BtShareWebPopWindow(Context context, String shareInfo, String url) {
        super(context);
        this.context = context;
        this.url = url;
        // Set before the view exists; onChildDismiss is what clears it.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.share_web_fragment, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Parsing runs after binding; any field it fails to fill stays null and is passed to
        // ShareContent as null.
        parseShareArguments(shareInfo);
        // A tap on the content view itself, outside any child that takes the click, dismisses the
        // window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareFriends.setOnClickListener(shareClickListener);
        shareWechat.setOnClickListener(shareClickListener);
        shareWeibo.setOnClickListener(shareClickListener);
        shareQQ.setOnClickListener(shareClickListener);
        // Refresh goes through this class's own onClick rather than shareClickListener.
        refresh.setOnClickListener(this);
    }

    private void parseShareArguments(String shareInfo) {
        try {
            // getString throws on a missing key, so parsing stops at the first absent one: with no
            // "description", title is set but description and imageUrl stay null. Malformed JSON
            // leaves all three null.
            JSONObject jsonObject = new JSONObject(shareInfo);
            this.title = jsonObject.getString("title");
            this.description = jsonObject.getString("description");
            this.imageUrl = jsonObject.getString("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void browserOpen() {
        LinkUtil.openInBrowser(this, context, url);
    }

    @OnClick
    public void copyLink() {
        LinkUtil.copyToClipboard(context, "product_link", url);
    }

    @OnClick
    public void more() {
        LinkUtil.shareMore(this, context, "", url);
    }

    @Override
    protected void onChildDismiss() {
        // Runs the base dismissal handling first, then clears the shared flag that the constructor
        // set.
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }

    @Override
    public void onClick(View v) {
        //刷新
        if (v.getId() == R.id.tv_refresh) {
            // The refresh request is broadcast on the default EventBus for whatever subscriber
            // handles "refresh", and the window is closed right after.
            EventBus.getDefault().post(new MessageEvent("refresh"));
            this.dismiss();
        }
    }
}
