/*
 * Opens the device's mail composer with a subject and body taken from string resources. Each
 * public entry point picks a recipient and a subject resource, builds the body with one of three
 * private helpers or wraps the caller's text, and then calls send. The helpers build the same
 * diagnostic footer (app version name, device model, OS release, app name with version code, and
 * network type) and differ only in the text placed above it.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.evmerel.android.app.R;

public class MailUtil {

	public static void send(Context context, String email, String title,
			String content) {
		// The recipient goes into a mailto: URI that is opened with ACTION_VIEW, and the subject
		// and body travel as extras.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			ApplicationUtil.showToastInLogin(ResourceUtil
					.getString(R.string.null_config_mail));
		}

	}

	/**
	 * 发送邮件
	 */
	public static void requestToAuthor(Context context,String email) {
		String title = context.getResources().getString(
				R.string.request_author_email_title);
		String content = getContentRequestToAuthor(context);
		send(context, email, title, content);
	}
	
	public static void share(Context context,String content) {
		String title = context.getResources().getString(
				R.string.request_author_email_title);
		// The caller's text comes first, followed on a new line by the share footer.
		content = content+"\n" + getShareContent(context);
		// An empty address gives a bare mailto: URI, so the user fills in the recipient in the
		// composer.
		send(context, "", title, content);
	}

	/**
	 * 发送邮件
	 */
	public static void feedback(Context context) {
		String title = context.getResources().getString(
				R.string.suggestion_email_title);
		String email = "android@support.example";
		String content = getContent(context);
		send(context, email, title, content);
	}

	/**
	 * 发送邮件
	 */
	public static void request(Context context) {
		// feedback and request both send to the same fixed support address; they differ only in
		// the subject resource.
		String title = context.getResources().getString(
				R.string.request_email_title);
		String email = "android@support.example";
		String content = getContent(context);
		send(context, email, title, content);
	}

	/**
	 * 邮件正文的内容格式
	 */
	private static String getContent(Context context) {
		String sys_version = "";
		PackageInfo pinfo;
		try {
			// The version name comes from the fixed package name, while the version code below
			// comes from context.getPackageName(). A failed lookup leaves the name empty or the
			// code 0.
			pinfo = context.getPackageManager().getPackageInfo(
					"com.evmerel.android.app",
					16384);
			sys_version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String phone_type = Build.MODEL;
		String release = Build.VERSION.RELEASE;
		String current_net_environment = NetWorkUtils.getConnTypeName();
		long app_version = 0;
		try {
			app_version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The footer is two blank lines, a dashed rule and the tail text, followed by the five
		// values joined by slashes: versionName/model/release/《app name》 versionCode/network type.
		String s = String.format("\r\n\r\n--------------------------------------\r\n%s\r\n%s/%s/%s/%s/%s",
						  context.getResources().getString(R.string.email_content_tail),
						  sys_version, 
						  phone_type,
						  release, 
						  "《"+context.getResources().getString(R.string.app_name)+"》" + " " + app_version,
						  current_net_environment);
		return s;
	}

	/**
	 * 邮件正文的内容格式
	 */
	private static String getShareContent(Context context) {
		String sys_version = "";
		PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					"com.evmerel.android.app",
					16384);
			sys_version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String phone_type = Build.MODEL;
		String release = Build.VERSION.RELEASE;
		String current_net_environment = NetWorkUtils.getConnTypeName();
		long app_version = 0;
		try {
			app_version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Builds the same footer as getContent, with the share text placed above the values.
		String s = String.format("\r\n\r\n--------------------------------------\r\n%s\r\n%s/%s/%s/%s/%s",
						  context.getResources().getString(R.string.weibo_share_content),
						  sys_version, 
						  phone_type,
						  release, 
						  "《"+context.getResources().getString(R.string.app_name)+"》" + " " + app_version,
						  current_net_environment);
		return s;
	}

	/**
	 * 邮件正文的内容格式
	 */
	private static String getContentRequestToAuthor(Context context) {
		String sys_version = "";
		PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					"com.evmerel.android.app",
					16384);
			sys_version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String phone_type = Build.MODEL;
		String release = Build.VERSION.RELEASE;
		String current_net_environment = NetWorkUtils.getConnTypeName();
		long app_version = 0;
		try {
			app_version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Builds the same footer as getContent, with the author-request text placed above the
		// values.
		String s = String.format("\r\n\r\n--------------------------------------\r\n%s\r\n%s/%s/%s/%s/%s",
						  context.getResources().getString(R.string.email_request_author_content),
						  sys_version, 
						  phone_type,
						  release, 
						  "《"+context.getResources().getString(R.string.app_name)+"》" + " " + app_version,
						  current_net_environment);
		return s;
	}
}
