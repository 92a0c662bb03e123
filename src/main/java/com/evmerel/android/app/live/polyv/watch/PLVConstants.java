/*
 * Holds the user id, app id and app secret as static strings; only the secret is not final.
 */
package com.evmerel.android.app.live.polyv.watch;

/**
 * desc: 常量
 */
public class PLVConstants {

    public static final String USERID="YOUR_USER_ID";
    public static final String APPID="YOUR_APP_ID";
    public static String APPSETCRET="YOUR_APP_SECRET";


}
