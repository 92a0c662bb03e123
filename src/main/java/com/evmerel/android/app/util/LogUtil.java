package com.evmerel.android.app.util;

/**
 * All methods ignore their arguments, so nothing is logged.
 */
public class LogUtil {

    public static void logDebug(String tag, String content) {
    }

    public static void logInfo(String tag, String content) {
    }

    public static void logWarn(String tag, String content) {
    }

    /** The older app's form: the calling class, the message and the source line. */
    public static void d(Class<?> cls, String content, int line) {
    }

    public static void e(Class<?> cls, String content, int line) {
    }

}
