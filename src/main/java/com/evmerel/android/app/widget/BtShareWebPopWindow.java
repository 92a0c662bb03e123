/*
 * A full-screen popup that shares one web page through several channels. The constructor stores
 * the page URL, parses the title, description and image URL from a JSON string, binds the buttons
 * and routes them to two click handlers. Four platform buttons go through a lookup table and share
 * only once a Glide thumbnail has loaded. The other buttons copy the link, post a refresh event,
 * open a browser, build a filtered system share chooser or call the Tencent QQ share API. A static
 * flag on MainActivity is set while the popup exists and cleared on dismiss.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.ShareContent;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.AliPayPlatform;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WXTimelinePlatform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BtShareWebPopWindow extends PopupWindow implements View.OnClickListener {


	/**
	 * Maps button ids to the Platform class each one shares through; ids not in the table get null
	 * from get and are ignored by mShareButtonClickListener.
	 */
	private static SparseArray<Class<? extends Platform>> shareButtonToClass;

	static {
		shareButtonToClass = new SparseArray<>();
		shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
		shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
		shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
		shareButtonToClass.append(R.id.share_alipay, AliPayPlatform.class);
	}

	private Context mContext;
	private String mShareImgUrl;
	private String mShareTitle;
	private String mShareDescription;
	private String mShareUrl;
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
	@BindView(R.id.refresh)
	TextView refresh;
	@BindView(R.id.browser_open)
	TextView browserOpen;
	@BindView(R.id.more)
	TextView more;
	@BindView(R.id.share_qq)
	TextView qq;

	/**
	 * Handles the four platform buttons only; the remaining buttons use this class's own onClick.
	 */
	private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			final Class<? extends Platform> platformClass = shareButtonToClass.get(id);
			if (platformClass != null) {
				// The share starts only once the bitmap is ready; if the image fails to load, only
				// the failure toast shows. The thumbnail is requested at 100x100 and bypasses
				// Glide's memory cache.
				Glide.with(mContext).load(mShareImgUrl).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>(100, 100) {
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						BtToast.makeText("分享失败");
					}

					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						ShareContent shareContent = new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
						shareContent.setThumb_image(resource);
						shareContent.setType(0);
						shareContent.setAddition(mContext);

						SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {
							@Override
							public void callback(Platform.ErrCode code, String msg) {
								Log.d("callback", code.name());
								Log.d("callbacK", "callback");
								// SUCCESS and any code not listed close the popup, while CANCEL
								// and AUTH_ERROR show the failure toast and leave it open so the
								// user can try again.
								switch (code) {
									case SUCCESS:
										BtToast.makeText("分享成功");
										dismiss();
										break;
									case CANCEL:
										BtToast.makeText("分享失败");
										break;
									case AUTH_ERROR:
										BtToast.makeText("分享失败");
										break;
									default:
										BtToast.makeText(code.name() + ":" + msg);
										dismiss();
								}

							}
						});
					}
				});
			}
		}
	};

	/**
	 * The context must be a MainActivity, because shareToQQ casts it; shareBtnJSon supplies title,
	 * description and img, and shareUrl is the link that is shared, copied or opened.
	 */
	public BtShareWebPopWindow(Context context, String shareBtnJSon, String shareUrl) {
		this.mContext = context;
		this.mShareUrl = shareUrl;
		// Set before any view work and cleared only by the dismiss listener below, so MainActivity
		// can tell that this popup is up.
		MainActivity.isPopWindowShowing = true;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = mInflater.inflate(R.layout.pop_window_web_share, null);
		ButterKnife.bind(this, mMenuView);
		//设置view
		setContentView(mMenuView);
		//设置宽高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// PopupWindow needs a non-null background to handle outside touches and the back key; an
		// empty BitmapDrawable gives it one without drawing anything.
		setBackgroundDrawable(new BitmapDrawable());
		// Runs after binding but before any click can arrive, so the share handlers read the
		// parsed fields; on bad JSON the fields it did not reach stay null.
		parseJSONString(shareBtnJSon);

		// The root view fills the screen, so a tap anywhere outside a button lands here and closes
		// the popup; button taps are consumed by their own listeners first.
		mMenuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BtShareWebPopWindow.this.dismiss();
			}
		});

		shareFriends.setOnClickListener(mShareButtonClickListener);
		shareAlipay.setOnClickListener(mShareButtonClickListener);
		shareWechat.setOnClickListener(mShareButtonClickListener);
		shareWeibo.setOnClickListener(mShareButtonClickListener);
		copyLink.setOnClickListener(this);
		refresh.setOnClickListener(this);
		browserOpen.setOnClickListener(this);
		more.setOnClickListener(this);
		qq.setOnClickListener(this);

		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				MainActivity.isPopWindowShowing = false;
			}
		});
	}

	/**
	 * Fields are assigned in order and getString throws on a missing key, so JSON lacking only
	 * "img" leaves title and description set and mShareImgUrl null; the exception is only printed.
	 */
	private void parseJSONString(String shareBtnJSon) {
		try {
			JSONObject json = new JSONObject(shareBtnJSon);
			mShareTitle = json.getString("title");
			mShareDescription = json.getString("description");
			mShareImgUrl = json.getString("img");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Copies mShareUrl as plain text under the label product_link, confirms with a toast
			// and closes the popup.
			case R.id.copy_link:
				//获取剪贴板管理器：
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("product_link", this.mShareUrl);
				// 将ClipData内容放到系统剪贴板里。
				cmb.setPrimaryClip(clip);
				BtToast.makeText("复制链接成功");
				this.dismiss();
				break;
			case R.id.refresh:
				// Posted to the default EventBus; whatever subscriber handles an ActionEvent with
				// "refresh" does the reload, and this popup only closes.
				EventBus.getDefault().post(new ActionEvent("refresh"));
				this.dismiss();
				break;
			case R.id.browser_open:
				// Hands the shared URL to whichever activity handles ACTION_VIEW for it; the call
				// is not wrapped in a try, unlike the chooser below.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(this.mShareUrl);
				intent.setData(content_url);
				mContext.startActivity(intent);
				this.dismiss();
				break;
			case R.id.more:
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");

				// Lists every activity that accepts plain-text ACTION_SEND, and each one becomes a
				// candidate for an explicit, package-targeted intent.
				List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(sendIntent, 0);
				if (!resInfo.isEmpty()) {
					List<Intent> targetedShareIntents = new ArrayList<Intent>();

					// 排除微博和微信，其余应用作为分享目标
					for (ResolveInfo info : resInfo) {
						Intent targeted = new Intent(Intent.ACTION_SEND);
						targeted.setType("text/plain");
						ActivityInfo activityInfo = info.activityInfo;
						// Two package names are skipped, and each remaining app gets its own
						// intent carrying the URL as EXTRA_TEXT and pinned to that package.
						if (!activityInfo.packageName.equals("com.sina.weibo") && !activityInfo.packageName.equals("com.tencent.mm")) {
							targeted.putExtra(Intent.EXTRA_TEXT, this.mShareUrl);
							targeted.setPackage(activityInfo.packageName);
							targetedShareIntents.add(targeted);
						}
					}

					if (!targetedShareIntents.isEmpty()) {
						// The chooser needs one base intent, so the first target is removed to
						// serve as it and the rest ride in EXTRA_INITIAL_INTENTS; with three
						// targets, one is the base and two are extras.
						Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
						if (chooserIntent != null) {
							chooserIntent.putExtra(
									Intent.EXTRA_INITIAL_INTENTS,
									targetedShareIntents.toArray(new Parcelable[]{}));
							try {
								mContext.startActivity(chooserIntent);
							} catch (ActivityNotFoundException ex) {
								BtToast.makeText("不可以进行分享");
							}
							// The popup closes whether or not the chooser started; if no app was
							// left after filtering, nothing runs and the popup stays open.
							this.dismiss();
						}
					}

				}
				break;

			case R.id.share_qq:
				shareToQQ();
				break;

		}
	}

	/**
	 * Builds a default-type QQ share bundle from the parsed fields and the app name; the image is
	 * passed as a URL for Tencent to fetch, not as the Glide bitmap.
	 */
	private void shareToQQ() {

		Tencent mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareTitle);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareDescription);
		// targetUrl为分享后点击跳转的url
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, this.mShareUrl);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShareImgUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
		// The cast makes this path depend on mContext being a MainActivity; unlike the other
		// buttons, the popup is not dismissed here.
		mTencent.shareToQQ((MainActivity) mContext, params, new BaseUiListener());
	}

	/**
	 * Reports the QQ share result as a toast for completion, error or cancel and leaves the popup
	 * as it is.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object o) {
			BtToast.makeText("分享成功");
		}

		@Override
		public void onError(UiError uiError) {
			BtToast.makeText("分享失败");
		}

		@Override
		public void onCancel() {
			BtToast.makeText("分享取消");
		}
	}
}
