/*
 * Full-screen popup that offers several ways to share one Word. The constructor builds a link from
 * the word's guid, and fills in title, summary and image, falling back to empty strings or the
 * launcher icon when they are missing. Three platform buttons share one listener that maps the
 * view id to a Platform class, loads the image as a bitmap through Glide and passes a ShareContent
 * to SocialComm. The other buttons each have their own path: QQ calls the Tencent SDK directly,
 * copy writes the link to the clipboard, more opens a system chooser, and picture opens a share
 * fragment. MainActivity.isPopWindowShowing is set at construction and cleared on dismiss, and the
 * QQ and picture paths need the context to be a MainActivity.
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
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.fragment.word.WordShareFragment2;
import com.evmerel.android.app.network.Constants;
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

import org.json.JSONObject;

public class BtShareWordLinkPopWindow extends PopupWindow {
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.share_picture)
    TextView mSharePicture;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;

    private Context mContext;
    private View mView;
    private Word mWord;

    /**
     * Static and filled once by the static block below; it maps a button id to the Platform class
     * used when that button is tapped, and any id missing from it does nothing in the shared
     * listener.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    private String mShareTitle;
    private String mShareSummary;
    /**
     * Holds either a String image URL or an Integer drawable resource id; Glide loads either kind,
     * while the QQ and ShareContent paths pass it on as a URL only when it is a String.
     */
    private Object mShareImg;
    /**
     * Built once in the constructor from the word's guid and reused unchanged by the clipboard,
     * QQ, chooser and platform share paths.
     */
    private String mShareLink;

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
    }

    /**
     * The showing flag is raised here at construction, not when the popup is shown, and only the
     * dismiss listener registered below lowers it again.
     */
    public BtShareWordLinkPopWindow(Context context, Word word) {
        super(context);
        MainActivity.isPopWindowShowing = true;
        mContext = context;
        mWord = word;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.bt_share_word_link_popwindow, null);
        // The bind has to come before the setOnClickListener calls further down, since it is what
        // fills mShareFriends and the other annotated fields, which are null until then.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Both branches produce host plus nictation/ plus the guid plus .html; for example, a guid
        // of 42 makes the link end in nictation/42.html, and only the host depends on
        // Constants.DEBUG.
        if (Constants.DEBUG) {
            mShareLink = "http://t2.staging.example/nictation/" + mWord.getGuid() + ".html";
        } else {
            mShareLink = "http://www.site.example/nictation/" + mWord.getGuid() + ".html";
        }

        // Null or empty values become empty strings, so the text built in more() never starts with
        // the word null and the QQ Bundle never holds a null title or summary.
        if (TextUtils.isEmpty(mWord.getTitle())) {
            mShareTitle = "";
        } else {
            mShareTitle = mWord.getTitle();
        }
        if (TextUtils.isEmpty(mWord.getMain())) {
            mShareSummary = "";
        } else {
            mShareSummary = mWord.getMain();
        }
        // Without a thumbnail URL the launcher icon's resource id is stored as an Integer, which
        // Glide can still load into a bitmap but which QQ and ShareContent receive as an empty
        // URL.
        if (TextUtils.isEmpty(mWord.getWordThumbImage())) {
            mShareImg = R.mipmap.ic_launcher;
        } else {
            mShareImg = mWord.getWordThumbImage();
        }

        // Only these three buttons go through the id-to-platform listener; QQ, picture, copy and
        // more are wired to their @OnClick methods by the binder.
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        mShareWeibo.setOnClickListener(mShareButtonClickListener);


        // The root view fills the screen, so a tap anywhere outside the buttons, which consume
        // their own clicks, closes the popup.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs on every dismissal, including the explicit dismiss() calls in more and shareImg,
        // and lowers the flag raised at the start of the constructor.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });

    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Copies the share link to the primary clipboard under the label word_share_link and
        // confirms it with a toast; the popup stays open afterwards.
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("word_share_link", mShareLink);
        cmb.setPrimaryClip(clipData);

        BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));
    }

    @OnClick(R.id.share_qq)
    public void shareToQQ() {
        // A new Tencent instance is made on each tap from the app id. The context is cast to
        // MainActivity for shareToQQ, so any other kind of context throws a ClassCastException.
        Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareSummary);

        // When mShareImg holds the launcher resource id, the image URL sent stays empty rather
        // than a number.
        String imgUrl = "";
        if (mShareImg instanceof String) {
            imgUrl = (String) mShareImg;
        }
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);

        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareLink);

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getResources().getString(R.string.app_name));
        // Each outcome only shows a toast; this path never dismisses the popup.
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

    @OnClick(R.id.more)
    public void more() {
        // Finds every activity that accepts plain-text ACTION_SEND and builds one package-targeted
        // intent for each, skipping two package names. Each intent carries the title, a fixed
        // label and the link as its text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
        // With no matching activities at all, nothing happens and the popup stays open.
        if (!resInfo.isEmpty()) {
            //转发分享方式列表
            List<Intent> targetedShareIntents = new ArrayList<>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;
                if (activityInfo.packageName.equals("com.sina.weibo") || activityInfo.packageName.equals("com.tencent.mm")) {
                    continue;
                }
                targeted.putExtra(android.content.Intent.EXTRA_TEXT, mShareTitle + "【示例资讯】 " + mShareLink);
                // The intent is pinned only by package, so an app with several matching activities
                // contributes several identical entries.
                targeted.setPackage(activityInfo.packageName);
                targetedShareIntents.add(targeted);
            }

            // If every handler was skipped, the method returns without showing a chooser or
            // dismissing.
            if (targetedShareIntents.isEmpty()) {
                return;
            }
            // The first kept intent becomes the chooser's base and the rest go in as
            // EXTRA_INITIAL_INTENTS, so all kept apps appear in one chooser; for example, three
            // kept intents give one base plus two extras.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
            if (chooserIntent == null) {
                return;
            }
            // 添加剩余的Intent
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            // A missing activity only produces a toast, and dismiss still runs after the try.
            try {
                mContext.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                BtToast.makeText("不可以进行分享");
            }
            dismiss();
        }
    }

    @OnClick(R.id.share_picture)
    public void shareImg() {
        // Opens WordShareFragment2 for this word through MainActivity, records an event with an
        // empty JSON payload through ZhugeUtil, then closes the popup.
        WordShareFragment2 fragment = new WordShareFragment2();
        fragment.setWord(mWord);
        ((MainActivity) mContext).startFragment(fragment, "NewShareCardFragment");
        ZhugeUtil.getInstance().usualEvent("瞬眼-分享", new JSONObject());
        dismiss();
    }

    /**
     * The switch has only a default branch, so every id goes through the map lookup and ids
     * without a mapping are ignored. The popup stays open while the platform share runs.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                default:
                    final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
                    if (platformClass != null) {
                        // The image (URL or resource id) is loaded as a 100x100 bitmap, bypassing
                        // the memory cache. Sharing starts only when the bitmap is ready; a
                        // failed load shares nothing and shows the failure toast.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(mShareImg)
                                .apply(new RequestOptions().skipMemoryCache(true))
                                .into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                        // As in shareToQQ, a resource-id image is sent as an empty
                                        // URL, while the loaded bitmap still becomes the
                                        // thumbnail.
                                        String imgUrl = "";
                                        if (mShareImg instanceof String) {
                                            imgUrl = (String) mShareImg;
                                        }
                                        ShareContent shareContent = new ShareContent(mShareTitle, mShareSummary, imgUrl, mShareLink);
                                        shareContent.setThumb_image(resource);
                                        shareContent.setType(ShareContent.WEB_PAGE);
                                        shareContent.setAddition(mContext);
                                        // SocialComm supplies the Platform instance for the mapped
                                        // class. The callback maps SUCCESS, CANCEL and AUTH_ERROR
                                        // to fixed toasts, and shows any other code as its enum
                                        // name, a colon and the message.
                                        SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {
                                            @Override
                                            public void callback(Platform.ErrCode code, String msg) {
                                                switch (code) {
                                                    case SUCCESS:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                                                        break;
                                                    case CANCEL:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                                                        break;
                                                    case AUTH_ERROR:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                                        break;
                                                    default:
                                                        BtToast.makeText(code.name() + ":" + msg);
                                                }
                                            }
                                        });
                                    }

                                });

                    }
                    break;
            }
        }
    };

}
