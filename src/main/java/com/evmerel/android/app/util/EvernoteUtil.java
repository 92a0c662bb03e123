/*
 * Creates an Evernote SDK session from a consumer key, a secret and a service host, and returns it
 * to the caller.
 */
package com.evmerel.android.app.util;

import android.content.Context;

import com.evernote.client.oauth.android.EvernoteSession;

public class EvernoteUtil {

	//evernote正式环境
	public static EvernoteSession initEvernoteSession(Context context){
		EvernoteSession mEvernoteSession = EvernoteSession.init(context, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", "app.yinxiang.com",null);
		return mEvernoteSession;
	}

}
