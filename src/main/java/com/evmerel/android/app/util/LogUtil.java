package com.evmerel.android.app.util;

/**
 * All three methods ignore their arguments, so nothing is logged.
 */
public class LogUtil {

    public static void logDebug(String tag, String content) {
    }

    public static void logInfo(String tag, String content) {
    }

    public static void logWarn(String tag, String content) {
    }

}
