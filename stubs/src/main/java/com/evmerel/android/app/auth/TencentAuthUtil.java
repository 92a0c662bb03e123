/*
 * Stand-in for the older app's Tencent (QQ and Tencent Weibo) sign-in, a sign-in service that
 * can't be had here: each sign-in answers that it is unavailable, and no account is made.
 */
package com.evmerel.android.app.auth;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.android.app.util.ApplicationUtil;

public class TencentAuthUtil {

	public TencentAuthUtil(Activity activity) {
	}

	/** Tencent Weibo authorization. */
	public void auth() {
		ApplicationUtil.showToastInLogin("腾讯微博登录不可用");
	}

	/** Tencent Weibo sign-in with the stored token. */
	public void loginTenxun(boolean bind) {
		ApplicationUtil.showToastInLogin("腾讯微博登录不可用");
	}

	public void longinToQQ() {
		ApplicationUtil.showToastInLogin("QQ登录不可用");
	}

	/** The sign-in screens' activity results; none comes from the stand-in. */
	public void TencentResult(int requestCode, int resultCode, Intent data) {
	}
}
