/*
 * A bottom popup that shares an Auction or a Tag to a social platform, opens or copies its link,
 * or hands it to a generic share. The constructor inflates the layout and binds views, and setData
 * copies the title, summary, image URL and link from the data object into fields that every click
 * handler reads. A platform click shares at once with the bundled launcher icon when there is no
 * image URL, and otherwise loads the image with Glide first. Both paths send a web-page
 * ShareContent and toast the platform's outcome. The static MainActivity.isPopWindowShowing flag
 * is set on construction and cleared in onChildDismiss.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.DingTalkPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

public class BtShareTagPopWindow extends BasePopWindow {


    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    @BindView(R.id.share_qq)
    TextView shareQQ;
    @BindView(R.id.share_DD)
    TextView shareDD;
    @BindView(R.id.copy_link)
    TextView copyLink;
    @BindView(R.id.more)
    TextView more;

    /**
     * A static map that belongs to this class alone, apart from the one in the audio popup, from
     * the five share button ids to Platform classes. Ids outside it give null.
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

    private Context context;
    private String title;
    private String summary;
    private String imageUrl;
    private String shareLink;
    private Object data;


    /**
     * data may be any object, but only an Auction or a Tag fills the share fields.
     */
    public BtShareTagPopWindow(Context context, Object data) {
        super(context);
        this.context = context;
        MainActivity.isPopWindowShowing = true;

        // bind must come before the listener setup below because it assigns the @BindView fields.
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558848, null);
        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        // Taps on the root layout itself, outside the buttons, dismiss the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setData(data);


        // shareClickListener, an instance field initializer, is already set by the time Java
        // reaches this body after super(context).
        shareFriends.setOnClickListener(shareClickListener);
        shareWechat.setOnClickListener(shareClickListener);
        shareWeibo.setOnClickListener(shareClickListener);
        shareQQ.setOnClickListener(shareClickListener);
        shareDD.setOnClickListener(shareClickListener);

    }

    /**
     * Fills the four share fields from an Auction or a Tag. For any other type, null included,
     * nothing is assigned, and the fields keep their earlier values, which are null on the first
     * call.
     */
    private void setData(Object data) {
        this.data = data;
        if (data instanceof Auction) {
            Auction auction = (Auction) data;
            title = auction.getTitle();
            // Unlike the Tag branch, the auction summary goes through HtmlUtil.fromHtml and then
            // toString before it is stored.
            summary = HtmlUtil.fromHtml(auction.getSummary()).toString();
            imageUrl = auction.getHeroImageUrl();
            shareLink = auction.getShare_link();

        } else if (data instanceof Tag) {
            Tag tag = (Tag) data;
            title = tag.getTag();
            summary = tag.getDescription();
            imageUrl = tag.getTagImageUrl();
            shareLink = tag.getShareLink();
        }

    }


    /**
     * browserOpen, copyLink and more all read the shareLink that setData stored; when data was
     * neither type, that link is null.
     */
    @OnClick(R.id.open_in_browser)
    public void browserOpen() {
        LinkUtil.openInBrowser(this, context, shareLink);
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        LinkUtil.copyLink(context, "product_link", shareLink);
    }

    @OnClick(R.id.more)
    public void more() {
        LinkUtil.shareMore(this, context, title, shareLink);
    }


    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            // A null class, from a view that is not in the map, makes the click do nothing.
            final Class<? extends Platform> platformClass = platformClasses.get(resId);
            if (platformClass != null) {
                // isEmpty is true for null and for an empty string, so data that was neither an
                // Auction nor a Tag also takes this branch.
                if (TextUtils.isEmpty(imageUrl)) {
                    // No image to load: share with the bundled icon
                    ShareContent shareContent = new ShareContent(title,
                            summary, imageUrl, shareLink);
                    // The icon is decoded twice into two separate bitmaps, one for the big image
                    // and one for the thumbnail. imageUrl still goes into ShareContent, even
                    // though it is empty here.
                    Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_with_word);
                    shareContent.setBigImage(image);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_with_word);
                    shareContent.setThumb_image(bitmap);
                    shareContent.setType(ShareContent.WEB_PAGE);
                    shareContent.setAddition(context);

                    SocialComm.getPlatform(context, platformClass).share(shareContent, new ShareCallback() {
                        @Override
                        public void callback(Platform.ErrCode errCode, String msg) {
                            Log.d("callback", errCode.name());
                            Log.d("callbacK", "callback");
                            // Success and the default case close the popup. CANCEL and AUTH_ERROR
                            // only show the failure toast and leave the popup open for another
                            // choice.
                            switch (errCode) {
                                case SUCCESS:
                                    ToastUtils.showShortToast("分享成功");
                                    BtShareTagPopWindow.this.dismiss();
                                    break;
                                case CANCEL:
                                    ToastUtils.showShortToast("分享失败");
                                    break;
                                case AUTH_ERROR:
                                    ToastUtils.showShortToast("分享失败");
                                    break;
                                default:
                                    // Other codes show the name and the message joined by a colon,
                                    // such as NAME:msg.
                                    ToastUtils.showShortToast(errCode.name() + ":" + msg);
                                    BtShareTagPopWindow.this.dismiss();
                                    break;
                            }
                        }
                    });

                } else {
                    // If the image fails to load, nothing is shared and a failure toast
                    // shows. skipMemoryCache keeps the bitmap out of Glide's memory cache.
                    Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .apply(new RequestOptions().skipMemoryCache(true))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The content matches the icon branch, except that the loaded
                                    // bitmap serves as both the big image and the thumbnail.
                                    final ShareContent shareContent1 = new ShareContent(title,
                                            summary, imageUrl, shareLink);
                                    shareContent1.setBigImage(resource);
                                    shareContent1.setThumb_image(resource);
                                    shareContent1.setType(ShareContent.WEB_PAGE);
                                    shareContent1.setAddition(context);

                                    // This callback repeats the icon branch's switch case for
                                    // case, so the two must change together to keep both paths
                                    // consistent.
                                    SocialComm.getPlatform(context, platformClass).share(shareContent1, new ShareCallback() {
                                        @Override
                                        public void callback(Platform.ErrCode errCode, String msg) {
                                            Log.d("callback", errCode.name());
                                            Log.d("callbacK", "callback");
                                            switch (errCode) {
                                                case SUCCESS:
                                                    ToastUtils.showShortToast("分享成功");
                                                    BtShareTagPopWindow.this.dismiss();
                                                    break;
                                                case CANCEL:
                                                    ToastUtils.showShortToast("分享失败");
                                                    break;
                                                case AUTH_ERROR:
                                                    ToastUtils.showShortToast("分享失败");
                                                    break;
                                                default:
                                                    ToastUtils.showShortToast(errCode.name() + ":" + msg);
                                                    BtShareTagPopWindow.this.dismiss();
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
        }
    };

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
