// Plain stand-in for old Weibo SDK classes missing from the served io.github.sinaweibosdk:core:11.11.1, for this project:
// no Weibo client or server is reached; sign-in reports cancel.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
