/*
 * Shows a full-screen popup that offers several ways to share a course. The constructor inflates
 * and binds the layout, builds the share link from the course guid, and sets the static
 * MainActivity.isPopWindowShowing flag, which the dismiss listener clears again. Three buttons
 * share one listener that maps the clicked id to a Platform class and a channel name, loads the
 * course image and passes a ShareContent to SocialComm. The QQ, copy-link and more buttons have
 * their own methods, which the binder wires up. On a reported success, both the QQ path and the
 * platform path show a toast, post the share to the server and log an analytics event chosen by
 * topic type.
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
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.ZhugeUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BtShareCoursePopupWindow extends PopupWindow {

  private Context mContext;
  private View mView;
  private String mShareLink;

  private String channel;

  /**
   * Maps a platform button's view id to the Platform class that performs the share; a click from
   * an id with no entry makes mShareButtonClickListener do nothing.
   */
  private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
  /**
   * Maps button ids to the channel name sent with postShare after a successful platform share.
   */
  private static SparseArray<String> shareButtonToName;

  static {
    shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
    shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);

    shareButtonToName = new SparseArray<>();
    shareButtonToName.append(R.id.share_friends, "wechat_friend_circle");
    shareButtonToName.append(R.id.share_wechat, "wechat");
    shareButtonToName.append(R.id.share_weibo, "sina_weibo");
    shareButtonToName.append(R.id.share_alipay, "alipay");
  }

  /**
   * The course being shared; it supplies the guid for the link and the server call, plus the
   * title, summary, image URL and topic type.
   */
  private Course mCourse;

  @BindView(R.id.share_friends) TextView mShareFriends;
  @BindView(R.id.share_wechat) TextView mShareWechat;
  @BindView(R.id.share_weibo) TextView mShareWeibo;
  @BindView(R.id.share_qq) TextView mShareQQ;
  @BindView(R.id.copy_link) TextView mCopyLink;
  @BindView(R.id.more) TextView mMore;

  /**
   * Field initializers, including mShareButtonClickListener, run before this body, so that
   * listener is already non-null when it is assigned below. ButterKnife.bind must come before any
   * use of the bound TextViews, which stay null until it runs.
   */
  public BtShareCoursePopupWindow(final Context context, Course course) {
    super(context);
    MainActivity.isPopWindowShowing = true;
    mContext = context;
    mCourse = course;
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mView = inflater.inflate(R.layout.pop_window_course_share, null);
    ButterKnife.bind(this, mView);
    setContentView(mView);
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new BitmapDrawable());

    // Only the three platform buttons use the shared listener; the other three get their clicks
    // from the Butter Knife binder.
    mShareFriends.setOnClickListener(mShareButtonClickListener);
    mShareWechat.setOnClickListener(mShareButtonClickListener);
    mShareWeibo.setOnClickListener(mShareButtonClickListener);
    // The guid is appended to a debug or release base, chosen by Constants.DEBUG. The result feeds
    // the clipboard, the QQ bundle, the more chooser and every platform share.
    if (Constants.DEBUG) {
      mShareLink = "http://test.sharesite.example/askcourse/" + mCourse.getGuid();
    } else {
      mShareLink = "http://www.sharesite.example/askcourse/" + mCourse.getGuid();
    }

    // The root fills the screen, so any tap that no child consumes reaches this listener and
    // closes the window.
    mView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    // Clears the flag set at the start of the constructor, whichever path closes the window.
    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss() {
        MainActivity.isPopWindowShowing = false;
      }
    });
  }

  /**
   * Puts the share link on the primary clip under the label course_link and confirms with a toast;
   * the window stays open.
   */
  @OnClick(R.id.copy_link)
  public void copyLink() {

    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clipData = ClipData.newPlainText("course_link", mShareLink);
    cmb.setPrimaryClip(clipData);
    BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));
  }

  /**
   * The context must be a MainActivity, because it is cast for the SDK call, or a
   * ClassCastException is thrown. The bundle carries the title, summary, image URL, link and app
   * name, and the outcome arrives through the IUiListener.
   */
  @OnClick(R.id.share_qq)
  public void shareToQQ() {
    Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
    Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", mCourse.getShare_title());
    params.putString("summary", mCourse.getMain());
    params.putString("imageUrl", mCourse.getTopicImageUrl());
    params.putString("targetUrl", mShareLink);
    params.putString("appName", mContext.getResources().getString(R.string.app_name));
    mTencent.shareToQQ((MainActivity) mContext, params, new IUiListener(){

      // Shows a toast, then sends postShare without waiting; its result is only logged. It then
      // logs an event for the two known topic types, and any other type logs none.
      @Override public void onComplete(Object o) {
        BtToast.makeText(mContext.getResources().getString(R.string.share_success));
        UsuallyService apiService = Api.createRX(UsuallyService.class);
        apiService.postShare(String.valueOf(mCourse.getGuid()), channel)
            .subscribe(new BaseSubscriber<Result<Object>>() {
              @Override public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                Log.i("tag","添加积分");
              }
            });
        if (mCourse.getTopic_type().equals("72_question")){
          ZhugeUtil.getInstance().usualEvent("72问course-分享成功",new JSONObject());
        }else if (mCourse.getTopic_type().equals("classic_course")){
          ZhugeUtil.getInstance().usualEvent("精品课——分享成功",new JSONObject());
        }
      }

      @Override public void onError(UiError uiError) {
        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
      }

      @Override public void onCancel() {
        BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
      }
    });
  }

  /**
   * Offers a plain-text share to each app that handles ACTION_SEND, except the two packages named
   * below. Each app gets its own intent whose EXTRA_TEXT joins the title, a fixed label and the
   * link.
   */
  @OnClick(R.id.more)
  public void more() {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
    // If no app resolves, or every resolved app is excluded, the method returns without a chooser
    // and leaves the window open.
    if (!resInfo.isEmpty()) {
      List<Intent> targetedShareIntents = new ArrayList<>();
      for (ResolveInfo info : resInfo) {
        Intent targetedShare = new Intent(Intent.ACTION_SEND);
        targetedShare.setType("text/plain");
        ActivityInfo activityInfo = info.activityInfo;
        if (!activityInfo.packageName.equals("com.sina.weibo")
            && !activityInfo.packageName.equals("com.tencent.mm")) {
          targetedShare.putExtra(Intent.EXTRA_TEXT, mCourse.getShare_title() + "【资讯平台】 " + mShareLink);
          targetedShare.setPackage(activityInfo.packageName);

          targetedShareIntents.add(targetedShare);
        }
      }
      if (targetedShareIntents.isEmpty()) {
        return;
      }
      // The first targeted intent becomes the chooser's base and the rest go in
      // EXTRA_INITIAL_INTENTS. For example, five resolved apps with two excluded leave three
      // intents: one base plus two extras, so the chooser lists all three.
      Intent chooserIntent =
          Intent.createChooser(targetedShareIntents.remove(0), "分享到");
      if (chooserIntent != null) {
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
            targetedShareIntents.toArray(new Parcelable[]{}));
        // A missing handler is reported with a toast instead of crashing, and the window is
        // dismissed either way.
        try {
          mContext.startActivity(chooserIntent);
        } catch (ActivityNotFoundException ex) {
          BtToast.makeText("不可以进行分享");
        }
        dismiss();
      }
    }
  }

  /**
   * Shared by the three platform buttons. The local channel hides the field of the same name, so
   * the server call below reports the channel mapped from the clicked id.
   */
  private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int id = v.getId();
      final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
      final String channel = shareButtonToName.get(id);

      if (platformClass != null) {
        // Glide loads the course image as a 100 by 100 bitmap and skips the memory cache. The
        // share starts only once the bitmap is ready, so if the load fails, onResourceReady is
        // never called and nothing is shared.
        Glide.with(mContext)
            .load(mCourse.getTopicImageUrl())
            .asBitmap()
            .skipMemoryCache(true)

            .into(new SimpleTarget<Bitmap>(100, 100) {
              @Override
              public void onResourceReady(Bitmap resource,
                                          GlideAnimation<? super Bitmap> glideAnimation) {

                // The loaded bitmap is set as the thumbnail next to the image URL, and the context
                // is passed as the addition for the platform to use.
                ShareContent shareContent = new ShareContent(mCourse.getShare_title(), mCourse.getMain(),
                    mCourse.getTopicImageUrl(), mShareLink);
                shareContent.setThumb_image(resource);
                shareContent.setType(0);
                shareContent.setAddition(mContext);
                SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {

                  @Override public void callback(Platform.ErrCode state, String reason) {
                    // SUCCESS repeats the QQ path's reporting, with the mapped channel. CANCEL and
                    // AUTH_ERROR show fixed toasts, and any other code shows its enum name, a
                    // colon and the reason text.
                    switch (state) {
                      case SUCCESS:
                        BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                        UsuallyService apiService = Api.createRX(UsuallyService.class);
                        apiService.postShare(String.valueOf(mCourse.getGuid()),
                            channel)
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                              @Override public void onNext(Result<Object> objectResult) {
                                super.onNext(objectResult);
                                Log.i("tag","添加积分");
                              }
                            });
                        if (mCourse.getTopic_type().equals("72_question")){
                          ZhugeUtil.getInstance().usualEvent("72问course-分享成功",new JSONObject());
                        }else if (mCourse.getTopic_type().equals("classic_course")){
                          ZhugeUtil.getInstance().usualEvent("精品课——分享成功",new JSONObject());
                        }
                        break;
                      case CANCEL:
                        BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                        break;
                      case AUTH_ERROR:
                        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                        break;
                      default:
                        BtToast.makeText(state.name() + ":" + reason);
                        break;
                    }
                  }
                });
              }
            });
      }
    }
  };
}
