/*
 * Shows a share sheet for one audio item with two WeChat targets and a cancel button. Static
 * SparseArrays, keyed by clicked view id, pick the platform class. A click builds the link, title,
 * image URL and description from the audio and writes the description and link back onto it. It
 * then loads the image with Glide and hands a web-page ShareContent to SocialComm. The static
 * MainActivity.isPopWindowShowing flag is set true in the constructor and reset to false in
 * onChildDismiss.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.PrivacyCheckPopWindow;
import app.share.DefaultShareCallback;

public class BtShareAudioPopupWindow extends PrivacyCheckPopWindow {


    /**
     * Only the two share buttons are keys. A lookup for any other id returns null, so the shared
     * click listener does nothing for it.
     */
    private static final SparseArray<Class<? extends Platform>> sharePlatformClasses = new SparseArray<>();
    /**
     * Name lookup keyed by the same view ids as sharePlatformClasses.
     */
    private static final SparseArray<String> sharePlatformNames = new SparseArray<>();
    private final Context context;
    private final Audio audio;
    /**
     * Overwritten on every share click before the image load starts.
     */
    private String shareDescription,shareImageUrl, shareTitle,shareLink;
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.cancel)
    TextView cancel;


    static {
        sharePlatformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        sharePlatformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        sharePlatformNames.append(R.id.share_friends, "wechat_friend_circle");
        sharePlatformNames.append(R.id.share_wechat, "wechat");
    }
    public BtShareAudioPopupWindow(Context context, Audio audio) {
        super(context);
        // Raised as soon as the window is built and cleared only in onChildDismiss.
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        this.audio = audio;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_window_section_share, null);
        // Binding must come before the listeners below, because the TextView fields stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                final Class<? extends Platform> platformClass = sharePlatformClasses.get(id);
                String s = sharePlatformNames.get(id);
                if (platformClass != null) {
                    // Link is whatever Constants.getWebSiteUrl() returns, plus "snatch/audio/" and
                    // the audio's bouns_key. A key "k1" gives <site>snatch/audio/k1.
                    shareLink = Constants.getWebSiteUrl() + "snatch/audio/" + BtShareAudioPopupWindow.this.audio.getBouns_key();
                    shareTitle = BtShareAudioPopupWindow.this.audio.getShare_title();
                    // For topic type "72_question" the first respondent's avatar and the audio
                    // summary are used. This needs a non-empty respondent list, since get(0)
                    // throws on an empty one.
                    if ("72_question".equals(BtShareAudioPopupWindow.this.audio.getTopic().getTopic_type())){
                        shareImageUrl = BtShareAudioPopupWindow.this.audio.getRespondent().get(0).getAvatarStr();
                        shareDescription = BtShareAudioPopupWindow.this.audio.getSummary();
                    }else {
                        shareImageUrl = BtShareAudioPopupWindow.this.audio.getTopic().getTopicCoverImageUrl();
                        shareDescription = BtShareAudioPopupWindow.this.audio.getTopic().getMain();
                    }
                    // Stored on the audio object before the callback builds ShareContent from that
                    // same object.
                    BtShareAudioPopupWindow.this.audio.setShare_description(shareDescription);
                    BtShareAudioPopupWindow.this.audio.setShare_link(shareLink);
                    // Sharing starts only once the image bitmap arrives; if the load fails,
                    // nothing is shared and a failure toast shows.
                    Glide.with(BtShareAudioPopupWindow.this.context).asBitmap().load(shareImageUrl).apply(new RequestOptions().skipMemoryCache(true)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareContent content = new ShareContent(BtShareAudioPopupWindow.this.audio);
                            content.setBigImage(resource);
                            content.setThumb_image(resource);
                            content.setType(ShareContent.WEB_PAGE);
                            content.setAddition(context);
                            SocialComm.getPlatform(BtShareAudioPopupWindow.this.context, platformClass).share(content, new DefaultShareCallback(BtShareAudioPopupWindow.this.audio,platformClass));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ToastUtils.showShortToast("分享失败");
                        }
                    });
                    // Runs right after the load is queued, so the sheet closes before the bitmap
                    // arrives. The Glide callback still holds the captured context and audio.
                    dismiss();
                }
            }
        };
        mShareFriends.setOnClickListener(clickListener);
        mShareWechat.setOnClickListener(clickListener);
        // A tap on the root view, outside the buttons, closes the sheet.
        contentView.setOnClickListener((View v)->{
            dismiss();
        });
        cancel.setOnClickListener((View v)->{
            onCancelClicked(v);
        });
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    protected void onChildDismiss() {
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
