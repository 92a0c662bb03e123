/*
 * Shows a word card and turns a copy of it into an image the user can save or share. The image
 * comes from a detached view tree: a new card with the visible card's background position, the
 * word and a QR code, plus a small caption aligned to the card's lower right corner. That tree is
 * measured, laid out and drawn onto a bitmap. The bitmap then goes one of three ways: into the
 * gallery, to the generic share helper, or, for the five share buttons, back through Glide to the
 * platform class mapped to the clicked id. mWord and mCommentString are read on every path: the
 * card, the link and the server report use the word, and the analytics event and WordCommentEvent
 * fire only when a comment exists.
 */
package com.evmerel.android.app.fragment.word;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.event.WordCommentEvent;
import com.evmerel.android.app.base.BaseFragment;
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
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.AvatarUtil;
import com.evmerel.android.app.util.BitmapUtil;
import com.evmerel.android.app.util.ImageFileCache;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.util.QrCodeUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.word.CardViewThree;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields annotated with BindView are assigned by WordShareFragment2_ViewBinding when
 * ButterKnife.bind runs in onChildCreateView, so they are null before that call and after unbind.
 */
public class WordShareFragment2 extends BaseFragment {
    @BindView(R.id.share_layout)
    ScrollView                   mShareLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout                 mBottomLayout;
    @BindView(R.id.card_view)
    CardViewThree                mCardView;
    /**
     * The inflated root is cast to RelativeLayout, so the layout's root element must be a
     * RelativeLayout or onChildCreateView throws ClassCastException.
     */
    RelativeLayout mView;
    /**
     * Stays null until setWord is called.
     */
    private Word mWord = null;

    private             boolean                                                keyBoardShown     = false;    // 是否弹出键盘
    @BindView(R.id.friend_share) TextView mFriendShare;
    @BindView(R.id.weibo_share) TextView mWeiboShare;
    @BindView(R.id.wechat_share) TextView mWechatShare;
    /**
     * When non-empty, this triggers the analytics event in buildShareBitmap and the
     * WordCommentEvent after a gallery save or a successful share; null and "" both count as no
     * comment.
     */
    private String mCommentString;

    /**
     * Shared by all instances; shareImage gets null for an id missing here and then stops after
     * its analytics report.
     */
    private static SparseArray<Class<? extends Platform>> platformClasses     = new SparseArray<>();    // 分享渠道

    static {
        // Keys are the same five ids listed on clickShare, so each share button resolves to a
        // platform class.
        platformClasses.append(R.id.friend_share, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.wechat_share, WeChatPlatform.class);
        platformClasses.append(R.id.weibo_share, WeiboPlatform.class);
        platformClasses.append(R.id.qq_share, QqPlatform.class);
        platformClasses.append(R.id.dingtalkshare, DingTalkPlatform.class);
    }

    /**
     * Renders from new views as wide as the screen, not from the on-screen card, so scrolling and
     * the visible card's size don't affect the image. Each call builds new views and a new bitmap.
     * When a comment exists, each call also sends one analytics event, so saving twice reports
     * twice.
     */
    private Bitmap buildShareBitmap() {
        int widthPixels = ScreenUtils.getScreenWidth();

        // The white background makes areas not covered by the card or caption white rather than
        // transparent in the saved PNG.
        RelativeLayout mRelativeLayout = new RelativeLayout(getContext());
        mRelativeLayout.setId(R.id.share_hierachical_container);
        mRelativeLayout.setBackgroundColor(Color.WHITE);
        LayoutParams relativeLayoutParam = new LayoutParams(widthPixels, LayoutParams.WRAP_CONTENT);
        mRelativeLayout.setLayoutParams(relativeLayoutParam);

        // Passing the visible card's background position makes the image use the background the
        // user currently sees.
        CardViewThree card = new CardViewThree(getContext(), mCardView.getCurrentBgPosition());
        card.setWord(mWord);
        // The id lets the caption's ALIGN_RIGHT and ALIGN_BOTTOM rules below point at this card.
        card.setId(R.id.card_view);
        setQrCode(card);
        LayoutParams layoutParams1 = new LayoutParams(widthPixels,
                                                      LayoutParams.WRAP_CONTENT);
        card.setLayoutParams(layoutParams1);
        mRelativeLayout.addView(card);
        TextView info = new TextView(getActivity());
        info.setText("分享自知闻App");
        info.setTextColor(0xff999999);
        info.setTextSize(11);
        // 20dp in pixels; on a screen with density 3 this gives 60 px of right and bottom inset,
        // keeping the caption off the card's edge.
        int padding = ScreenUtils.dpToPxWithContext(getActivity(), 20);
        info.setPadding(0, 0, padding, padding);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.app_logo_big);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds the
        // drawable already has, so the logo is drawn at 10 by 10 pixels.
        drawable.setBounds(new Rect(0, 0, 10, 10));
        info.setCompoundDrawables(drawable, null, null, null);
        info.setCompoundDrawablePadding(10);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                   LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.ALIGN_RIGHT, card.getId());
        infoParams.addRule(RelativeLayout.ALIGN_BOTTOM, card.getId());
        info.setLayoutParams(infoParams);
        mRelativeLayout.addView(info);
        Bitmap bitmap = convertViewToBitmap(mRelativeLayout);


        // 键盘有输入评论时埋点
        if (!TextUtils.isEmpty(mCommentString)) {
            // 是否输入评论的条件
            JSONObject object = new JSONObject();
            // A JSONException only prints its trace; the event is still sent with whichever fields
            // were put before it.
            try {
                object.put("是否评论", "是");
                object.put("评论内容", mCommentString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsReporter.getInstance().sendEvent("瞬眼分享", object);
        }
        return bitmap;
    }

    /**
     * The QR code and its caption are added only when a word is set; with mWord null the image is
     * rendered without them.
     */
    private void setQrCode(CardViewThree card) {
        if (mWord != null)
            card.showQrCode(QrCodeUtil.createQrCode("http://www.newsportal.example/apps"),
                    "24小时全球TMT快讯\n识别二维码下载App");

    }

    /**
     * Binding has to come before mCardView is used, because the binding is what assigns it. The
     * word is copied onto the card only once, here.
     */
    @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (RelativeLayout) inflater.inflate(R.layout.fragment_word_share2, container, false);
        ButterKnife.bind(this, mView);

        if (mWord != null) {
            mCardView.setWord(mWord);
        }
        return mView;
    }

    /**
     * getActivity() must be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    @OnClick(R.id.back) public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();

    }

    @OnClick(R.id.copy_link) public void clickCopyLink() {
        // Debug mode selects the staging host and otherwise the production host; both links end in
        // the word guid followed by .html. mWord must be set before this click.
        String link = AppPreferences.getInstance().isDebugMode()
                ? "http://t2.staging-host.example/nictation/" + mWord.getGuid() + ".html"
                : "http://www.newsportal.example/nictation/" + mWord.getGuid() + ".html";

        LinkUtil.copyToClipboard(getContext(), "wordLink", link);
    }

    /**
     * Renders on the calling main thread, writes the PNG under a millisecond timestamp name, and
     * passes a file Uri for that path to the share helper.
     */
    @OnClick(R.id.more) public void clickMore() {
        Bitmap bitmap = buildShareBitmap();
        String path = ImageFileCache.getInstance(getContext())
                .saveImageAndGetPath(System.currentTimeMillis() + ".png", bitmap);
        LinkUtil.shareImage(getContext(), Uri.fromFile(new File(path)));
    }

    /**
     * All five share ids go through mShareButtonClickListener, so its flag is set before
     * shareImage runs.
     */
    @OnClick(value = {
            R.id.qq_share, R.id.dingtalkshare, R.id.wechat_share, R.id.weibo_share, R.id.friend_share
    }) public void clickShare(View view) {
        mShareButtonClickListener.onClick(view);

    }

    /**
     * Saves immediately when write permission is already granted. Otherwise it shows a rationale
     * toast if the system says one is due, requests the permission, and saves only on a grant. The
     * analytics report at the end runs on every click, whether or not a save happens.
     */
    @OnClick(R.id.save_picture) public void savePicture() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest
                    .permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showShortToast("保存瞬眼天下图片需要您对权限弹出窗点击允许");
            }
            RxPermissions permissions = new RxPermissions(getActivity());
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override public void onCompleted() {
                        }

                        // A failed permission request gets the same long toast as a denial.
                        @Override public void onError(Throwable e) {
                            Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG)
                                    .show();

                        }

                        @Override public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                Toast.makeText(getActivity(), "权限申请成功", Toast.LENGTH_LONG).show();
                                saveShareImage();
                            }
                            else {
                                //申请失败可以判断状态弹出Toast提醒用户
                                Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
        }
        else {
            saveShareImage();
        }
        StatisticsReporter.getInstance().reportEvent("顺眼－分享渠道", "渠道", "保存图片");

    }

    /**
     * The bitmap is built and saved inside the Observable's subscribe body. The toast and the
     * WordCommentEvent come only after it emits. An error shows a failure message.
     */
    private void saveShareImage() {
        // Rendering and the gallery write run on the io scheduler. Results are observed on the
        // main thread, so the toasts and the resource lookup in onNext happen there.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override public void call(Subscriber<? super Object> subscriber) {
                Bitmap bitmap = buildShareBitmap();
                AvatarUtil.saveToGallery(getActivity(), bitmap);
                // The emitted object only signals success; the subscriber ignores its value.
                subscriber.onNext(new Object());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                ToastUtils.showShortToast("保存图片失败");
            }

            @Override public void onNext(Object object) {
                ToastUtils.showShortToast(getResources().getString(R.string.save_share_image_success));
                // The event carries the word guid and is posted only when a comment was entered,
                // matching the condition used after a successful share.
                if (!TextUtils.isEmpty(mCommentString)) {
                    EventBus.getDefault()
                            .post(new WordCommentEvent("word_has_shared",
                                    mWord.getGuid()));
                }
            }
        });
    }


    /**
     * Sets the static MainActivity flag, then starts the share for the clicked view.
     */
    private View.OnClickListener mShareButtonClickListener = view -> {
        MainActivity.isWordhareFragment = true;

        shareImage(view);
    };


    /**
     * Renders the share image and turns it into bytes. It maps the clicked id to a channel name
     * for the server and sends an analytics report. It then has Glide decode the bytes back into a
     * bitmap and shares that with the platform registered for the id. An id outside the switch
     * leaves channel as "".
     */
    public void shareImage(View view) {
        byte[] imageAsBytes = BitmapUtil.toByteArray(buildShareBitmap(), false);

        String channel = "";
        switch (view.getId()) {
            case R.id.weibo_share:
                channel = "sina_weibo";
                StatisticsReporter.getInstance().reportEvent("顺眼－分享渠道", "渠道", "微博");

                break;
            case R.id.wechat_share:
                channel = "wechat";
                StatisticsReporter.getInstance().reportEvent("顺眼－分享渠道", "渠道", "微信");
                break;
            case R.id.friend_share:
                channel = "wechat_friend_circle";
                StatisticsReporter.getInstance().reportEvent("顺眼－分享渠道", "渠道", "朋友圈");
                break;
            case R.id.qq_share:
                channel = "qq";
                StatisticsReporter.getInstance().reportEvent("瞬眼－分享渠道", "渠道", "qq");

                break;
            case R.id.dingtalkshare:
                channel = "dd";
                StatisticsReporter.getInstance().reportEvent("瞬眼－分享渠道", "渠道", "钉钉");
                break;

        }

        // Raw Class taken from the SparseArray; it is null for any id not registered in the static
        // block.
        Class platformClass = platformClasses.get(view.getId());
        if (platformClass != null) {
            // Copied to a final local so the nested Glide and share callbacks can capture it.
            final String finalChannel = channel;
            Glide.with(getActivity())
                    .asBitmap()
                    .load(imageAsBytes)
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override public void onResourceReady(Bitmap resource,
                                                              @Nullable Transition<? super Bitmap> transition) {
                            // Built with four empty strings; the setters below supply the content:
                            // a saved file path, the bitmap itself, the image type and the
                            // activity.
                            ShareContent content = new ShareContent("", "", "", "");
                            content.setImage_url(ImageFileCache.getInstance(getContext())
                                    .saveImageAndGetPath(System.currentTimeMillis() + ".png", resource));
                            content.setBigImage(resource);
                            content.setType(ShareContent.IMAGE);
                            content.setAddition(getActivity());

                            SocialComm.getPlatform(getActivity(), platformClass)
                                    .share(content, new ShareCallback() {
                                        @Override public void callback(Platform.ErrCode code, String errMsg) {
                                            switch (code) {
                                                case SUCCESS:
                                                    ToastUtils.showShortToast("分享成功");
                                                    // On success the share is reported to the server
                                                    // with the word guid and channel. The comment event
                                                    // is posted only after that call emits, and only
                                                    // when a comment exists.
                                                    Api.createRX(UsuallyService.class)
                                                            .postShare(String.valueOf(mWord.getGuid()), finalChannel)
                                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                @Override public void onNext(Result<Object> objectResult) {
                                                                    super.onNext(objectResult);
                                                                    Log.i("tag", "添加积分");
                                                                    if (!TextUtils.isEmpty(mCommentString)) {
                                                                        EventBus.getDefault()
                                                                                .post(new WordCommentEvent(
                                                                                        "word_has_shared",
                                                                                        mWord.getGuid()));
                                                                    }
                                                                }
                                                            });
                                                    break;
                                                case CANCEL:
                                                    ToastUtils.showShortToast("分享取消");
                                                    break;
                                                case AUTH_ERROR:
                                                    ToastUtils.showShortToast("分享被拒绝");
                                                    break;
                                                default:
                                                    // Any other code shows its enum name and the
                                                    // platform's message joined by a colon, for example
                                                    // a code named X with message m shows X:m.
                                                    ToastUtils.showShortToast(code.name() + ":" + errMsg);
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
        }
    }


    /**
     * Only stores the reference. onChildCreateView reads it once, so a call after the view exists
     * leaves the visible card unchanged, while later share images and links use the new word.
     */
    public void setWord(Word word) {
        mWord = word;
    }

    /**
     * 将控件转换为bitmap
     */
    public Bitmap convertViewToBitmap(View v) {
        // 有测量即可, 无需指定限制条件
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the detached tree report its natural size, since it has no parent
        // to impose limits; layout then uses exactly the measured size.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        // 指定组件的长、宽
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap;
        // The height is the laid-out height plus top and bottom padding; for an 800 px tall view
        // with no padding the bitmap is 800 px. createBitmap throws IllegalArgumentException if
        // either dimension is zero.
        bitmap = Bitmap.createBitmap(v.getWidth(),
                                     v.getPaddingTop() + 0 + v.getPaddingBottom() + v.getHeight(),
                                     Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and all its children onto the bitmap through the canvas without attaching
        // them to a window.
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Stores the comment text, which is read later by buildShareBitmap and the save and share
     * callbacks.
     */
    public void setCommentString(String commentString) {
        mCommentString = commentString;
    }
}
