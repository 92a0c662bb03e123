/*
 * Share sheet for a course. The constructor binds the buttons, attaches one platform listener to
 * the five share buttons, and builds the share link from the course guid under a debug or release
 * base address. A platform tap reports the choice to analytics and downloads the course topic
 * image with Glide. Only once the image arrives does it build the content and call the platform.
 * The callback shows a toast; on success it also records the share on the server and sends an
 * analytics event chosen by the course topic type. The window sets MainActivity.isPopWindowShowing
 * while open and clears it in onChildDismiss().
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
import com.evmerel.android.app.bean.question.Course;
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
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LinkUtil;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

public class BtShareCoursePopupWindow extends BasePopWindow {
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_weibo)
    TextView mShareWeibo;
    @BindView(R.id.share_qq)
    TextView mShareQQ;
    @BindView(R.id.share_dd)
    TextView mShareDD;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;

    /**
     * Must be non-null: the constructor calls getGuid() on it, and every handler reads it.
     */
    private Course course;
    private View rootView;

    private Context context;
    // share button id -> platform to share with
    private static SparseArray<Class<? extends Platform>> platformClasses = new SparseArray<>();
    /**
     * Updated on each platform tap and sent with the server share record after a success.
     */
    private String trackId;
    /**
     * Fixed at construction; the debug flag is read only once, so changing it later does not alter
     * the link of an open window.
     */
    private String shareLink;

    static {
        platformClasses.append(R.id.share_friends, WeChatTimelinePlatform.class);
        platformClasses.append(R.id.share_wechat, WeChatPlatform.class);
        platformClasses.append(R.id.share_weibo, WeiboSharePlatform.class);
        platformClasses.append(R.id.share_qq, QqPlatform.class);
        platformClasses.append(R.id.share_dd, DingTalkPlatform.class);
    }

    public BtShareCoursePopupWindow(Context context, Course course) {
        super(context);
        // Shared static flag, cleared again in onChildDismiss().
        MainActivity.isPopWindowShowing = true;
        this.context = context;
        this.course = course;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.popup_window_course_detail_share, null);
        // Fills the @BindView fields and wires copyLink() and more(); the button fields are null
        // before this call.
        ButterKnife.bind(this, rootView);
        this.setContentView(rootView);
        // platformClickListener is an instance field initializer, so it is already set when the
        // constructor body runs.
        mShareFriends.setOnClickListener(platformClickListener);
        mShareWechat.setOnClickListener(platformClickListener);
        mShareWeibo.setOnClickListener(platformClickListener);
        mShareQQ.setOnClickListener(platformClickListener);
        mShareDD.setOnClickListener(platformClickListener);

        // Example: a course with guid 42 gets the staging base followed by 42 in debug mode and
        // the production base followed by 42 otherwise.
        if (AppPreferences.getInstance().isDebugMode()) {
            shareLink = "http://staging.app.example/askcourse/" + this.course.getGuid();
        } else {
            shareLink = "http://www.app.example/askcourse/" + this.course.getGuid();
        }

        // Taps on the root view outside the buttons dismiss the window.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private View.OnClickListener platformClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's id selects the platform class; an id missing from platformClasses gives
            // null and nothing is shared.
            int id = v.getId();
            final Class<? extends Platform> platformClass = platformClasses
                    .get(id);
            // The analytics call returns the id that is later sent with the server share record.
            trackId = Analytics.getInstance().reportPlatformEvent(platformClass, course.getTitle(), course.getGuid(), "课程-选择分享方式");

            if (platformClass != null) {
                // Unlike the column window, sharing here always waits for the topic image;
                // skipMemoryCache forces a fresh decode.
                Glide.with(context).asBitmap()
                        .load(course.getTopicImageUrl())
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Content is built only after the bitmap is ready; it uses the
                                // bitmap for both the large and thumbnail images and always shares
                                // as a web page.
                                ShareContent shareContent = new ShareContent(course.getShare_title(), course.getMain(),
                                        course.getTopicImageUrl(), shareLink);
                                shareContent.setBigImage(resource);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(ShareContent.WEB_PAGE);
                                shareContent.setAddition(context);
                                Platform platform = SocialComm.getPlatform(context, platformClass);
                                platform.share(shareContent, new ShareCallback() {

                                    @Override
                                    public void callback(Platform.ErrCode code, String message) {
                                        switch (code) {
                                            case SUCCESS:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_success));
                                                // Records the share on the server with the course
                                                // guid and trackId; the result is only logged.
                                                Api.createRX(UsuallyService.class)
                                                        .postShare(String.valueOf(course.getGuid()), trackId)
                                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                                            @Override
                                                            public void onNext(Result<Object> result) {
                                                                super.onNext(result);
                                                                Log.i("tag", "添加积分");
                                                            }
                                                        });
                                                // An extra analytics event is picked by topic type
                                                // and sent with an empty JSON payload; other topic
                                                // types send none.
                                                if ("72_question".equals(course.getTopic_type())) {
                                                    Analytics.getInstance().sendEvent("72问course-分享成功", new JSONObject());
                                                } else if ("classic_course".equals(course.getTopic_type())) {
                                                    Analytics.getInstance().sendEvent("精品课——分享成功", new JSONObject());
                                                }
                                                break;
                                            // No branch dismisses the window, so it stays open
                                            // after any outcome.
                                            case CANCEL:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_cancel));
                                                break;
                                            case AUTH_ERROR:
                                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_error));
                                                break;
                                            default:
                                                ToastUtils.showShortToast(code.name() + ":" + message);
                                                break;
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed image download ends the attempt with an error toast,
                                // and nothing is shared.
                                ToastUtils.showShortToast(context.getResources().getString(R.string.share_error));
                            }
                        });
            }
        }
    };

    /**
     * Wired to the copy_link button by BtShareCoursePopupWindow_ViewBinding; copies the link under
     * a fixed clip label and leaves the window open.
     */
    @OnClick
    public void copyLink() {
        LinkUtil.copyToClipboard(context, "course_link", shareLink);
    }

    /**
     * Wired to the more button by the binding; passes the window, the course share title and the
     * link to LinkUtil.
     */
    @OnClick
    public void more() {
        LinkUtil.showMoreShare(this, context, course.getShare_title(), shareLink);
    }

    @Override
    protected void onChildDismiss() {
        // Lowers the flag the constructor raised.
        super.onChildDismiss();
        MainActivity.isPopWindowShowing = false;
    }
}
