/*
 * Stand-in for the older app's WeChat sign-in, a sign-in service that can't be had here: the
 * request answers that it is unavailable, and no account is made.
 */
package com.evmerel.android.app.auth;

import android.app.Activity;

import com.evmerel.android.app.util.ApplicationUtil;

public class WechatAuthUtil {

	public static void sendAuthRequest(Activity activity) {
		ApplicationUtil.showToastInLogin("微信登录不可用");
	}
}
