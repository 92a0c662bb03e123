/*
 * Drives a Sina Weibo login and ties it to the app's own server account. authSina runs SSO
 * authorization, stores the token, uid and expiry in shared preferences, then calls loginSina,
 * which shows a loading dialog and asks the server which account is bound to that token. If the
 * server replies that the account is not authorized, the chain fetches the Weibo profile and
 * registers it with getThreeAuthAccount. Both paths end in LoignTo, which saves the user's profile
 * and finishes the activity. All callbacks share the dialog field, so initDialog must run before
 * any of them dismiss it.
 */
package com.evmerel.android.app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.SinaWeiboUserInfo;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaAuthUtil {
	private Activity mActivity;
	private SsoHandler mSsoHandler;
	private SharedPMananger mSharedPMananger;
	private LoadingDialog dialog;

	OnCompleteListener listener;

	public interface OnCompleteListener {

		public void OnComplete();

		public void OnFalue(String msg);
		
		public void onCancel();
	}

	public OnCompleteListener getListener() {
		return listener;
	}

	public void setListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	/* 新浪 */
	public SinaAuthUtil(Activity activity) {
		super();
		mActivity = activity;
		mSharedPMananger = SharedPMananger.getInstance(mActivity);
	}

	/**
	 * Must only be reached after authSina, because mSsoHandler is assigned there; forwarding the
	 * result lets the SSO flow finish and fire the WeiboAuthListener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	/**
	 * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
	 * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2.
	 * 非 SSO 授权时，当授权结束后，该回调就会被执行。 当授权成功后，请保存该 access_token、
	 * expires_in、uid 等信息到 SharedPreferences 中。
	 */

	public void authSina() {
		// 创建微博实例
		WeiboAuth mWeiboAuth = new WeiboAuth(mActivity,
				"YOUR_SINA_APP_KEY",
				"https://login.example/account/callback_sina_app",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// 创建微博认证处理类
		mSsoHandler = new SsoHandler(mActivity, mWeiboAuth);
		// 执行认证，第一个参数为默认可以实现授权后回调

		mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException e) {
				Log.e("WeiboException", e.fillInStackTrace().toString());
				ApplicationUtil.showToastInLogin(e.getMessage());
			}

			// Only a token that parses as valid leads to storage and the server login; any other
			// result ends with a signature hint toast.
			@Override
			public void onComplete(Bundle values) {
				// 从 Bundle 中解析 Token
				Oauth2AccessToken accessToken = Oauth2AccessToken
						.parseAccessToken(values);
				if (accessToken.isSessionValid()) {
					String token = values.getString("access_token");
					String uid = values.getString("uid");
					String expires_in = values.getString("expires_in");
					accessToken = Oauth2AccessToken.parseAccessToken(values);

					// 保存 Token 到 SharedPreferences
					mSharedPMananger.putString("KEY_WEIBO_SINA_TOKEN", token);
					mSharedPMananger.putString("KEY_WEIBO_SINA_EXPIRES_IN",
							expires_in);
					mSharedPMananger.putString("KEY_WEIBO_SINA_UID", uid);
					// Absolute expiry is now plus expires_in seconds converted to milliseconds;
					// e.g. expires_in "3600" at a current time of 1,000,000 ms gives 1,000,000 +
					// 3,600,000 = 4,600,000, saved as a string. Long.parseLong throws if
					// expires_in is absent or not numeric.
					Long expiresTime = System.currentTimeMillis()
							+ Long.parseLong(expires_in) * 1000;
					mSharedPMananger.putString("KEY_WEIBO_SINA_EXPIRES_TIME",
							expiresTime.toString());

					ApplicationUtil.showToastInLogin("授权成功");
					
					// The loading dialog is created inside loginSina, so it exists before any
					// server callback tries to dismiss it.
					loginSina();
				} else {
					// 以下几种情况，您会收到 Code：
					// 1. 当您未在平台上注册的应用程序的包名与签名时；
					// 2. 当您注册的应用程序包名与签名不正确时；
					// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
					String code = values.getString("code");
					String message = "请确保签名正确";
					if (!TextUtils.isEmpty(code)) {
						message = message + "\nObtained the code: " + code;
					}
					ApplicationUtil.showToastInLogin("请确保签名正确");
				}
			}

			@Override
			public void onCancel() {
				Log.e("sinaerror", "sss1");
				ApplicationUtil.showToastInLogin("授权取消");
			}
		});
	}

	/**
	 * 更具代表登录的Toke和UID 获取用户信息
	 */
	public void getSinaUserInfo() {

		// Reads the token and uid saved by authSina's onComplete, so those must already be stored
		// when this runs.
		String access_token = mSharedPMananger.getSelectMessage("KEY_WEIBO_SINA_TOKEN");
		String uid = mSharedPMananger.getSelectMessage("KEY_WEIBO_SINA_UID");
		BVHttpAPIControl.newInstance().getSinaUserInfo(access_token, uid,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("error", String.valueOf(content));
				// Any failure here, "connection timed out" included, dismisses the dialog and shows a toast.
				// The handlers below leave the dialog showing on a "connection timed out" failure.
				dialog.dismiss();
				ApplicationUtil.showToastInLogin("获取用户信息失败");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("true", content);
				// The parsed profile goes straight to the registration step, which reads the
				// screen name and avatar URL from it.
				SinaWeiboUserInfo info = JSONparseUtil.getSinaWeiboUserInfo(content);
				ssoSinaInfoToBusiness(info);
			}
		});
	}

	/**
	 * Overwrites the shared dialog field; loginSina calls this before its first request so later
	 * handlers have a dialog to dismiss.
	 */
	public void initDialog() { 
		dialog = DialogUtil.createDialog(mActivity, "登录");
		dialog.show();
	}

	/**
	 * 将微博得来的用户信息传送到商业价值那边
	 * 
	 * @param info
	 */
	public void ssoSinaInfoToBusiness(final SinaWeiboUserInfo info) {
		String access_token = mSharedPMananger.getSelectMessage("KEY_WEIBO_SINA_TOKEN");
		String uid = mSharedPMananger.getSelectMessage("KEY_WEIBO_SINA_UID");
		// Registers the Weibo identity with the app server under the platform "weibo_app", passing
		// screen name, uid, avatar URL and token.
		BVHttpAPIControl.newInstance().getThreeAuthAccount(
				info.getScreen_name(), "weibo_app", uid,
				info.getProfile_image_url(), access_token,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// A timed-out request skips everything here, including the log line and
						// the error toast.
						if(!"connection timed out".equals(content))
						{
						dialog.dismiss();
						Log.e("ssoSinaInfoToBusiness", String.valueOf(content));
						String con = JSONparseUtil.getErrorMessage(content);
						// A toast appears only when an error message can be extracted from the
						// response body.
						if(con != null) {
							ApplicationUtil.showToastInLogin(con);
						}
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("ssoSinaInfoToBusiness", content);
						// Saves the server's account data first, then LoignTo fetches the full
						// profile.
						SharedPMananger.getInstance(mActivity).addUserMessage(
								JSONparseUtil.insertMsgToShared(content));
						LoignTo();
					}
				});
	}

	/**
	 * 授权完成后再次请求用户信息
	 * 
	 * @param token
	 * @param third_platform
	 */
	public void getQQUerInfo(String token, String third_platform) {
		// loginSina calls this with the stored Weibo token and "weibo_app".
		BVHttpAPIControl.newInstance().getThreeAuthAccountInfo(token,
				third_platform, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("getQQUerInfofalse", String.valueOf(content));
						if(!"connection timed out".equals(content))
						{
						String con = JSONparseUtil.getErrorMessage(content);
						// The error text "账号未授权" is the only case that moves on to registration
						// via getSinaUserInfo, keeping the dialog open; any other extracted error
						// ends the flow with a toast and dismissal.
						if(con != null && con.equals("账号未授权")) {
							getSinaUserInfo();
						}else {
							ApplicationUtil.showToastInLogin("第三方登录失败");
							dialog.dismiss();
						}
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("getQQUerInfotrue", content);
						SharedPMananger.getInstance(mActivity).addUserMessage(
								JSONparseUtil.insertMsgToShared(content));
						LoignTo();
					}
				});
	}

	/**
	 * 再次取得用户登陆的信息
	 */
	private void LoignTo() {
		// Reached from both the bound-account and the registration paths, each after its success
		// handler has saved the account data.
		BVHttpAPIControl.newInstance().getUserMessage(
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("loginto", String.valueOf(content));
						if(!"connection timed out".equals(content))
						{
						ApplicationUtil.showToastInLogin(JSONparseUtil
								.getErrorMessage(content));
						dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin("登录成功");
						SharedUserInfoManager.getInstance(mActivity)
								.addUserMessage(
										JSONparseUtil.parseMyProfile(content));
						// finish only schedules the activity's end, so dismissing the dialog right
						// after still runs while the activity exists.
						mActivity.finish();
						dialog.dismiss();
					}
				});
	}

	/**
	 * authSina calls this right after saving the token, and it reads that token back from shared
	 * preferences rather than taking it as an argument.
	 */
	public void loginSina() {
		initDialog();
		getQQUerInfo(SharedPMananger.getInstance(mActivity).getSelectMessage("KEY_WEIBO_SINA_TOKEN"), "weibo_app");
	}
}
