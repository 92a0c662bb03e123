/*
 * Forwards each call straight to TLog: logTrace and v go to verbose, logDebug, log and d to debug,
 * i to info, and logError and e to error. Unlike Logger it has no warning method.
 */
package com.evmerel.android.app.util;

/**
 * The same levels as {@link Logger}, under both its long and short names.
 */
public class LogUtils {

    public static void logTrace(String tag, Object msg) {
        TLog.v(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        TLog.e(tag, msg);
    }

    public static void log(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void v(String tag, Object msg) {
        TLog.v(tag, msg);
    }

    public static void d(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void i(String tag, Object msg) {
        TLog.i(tag, msg);
    }

    public static void e(String tag, Object msg) {
        TLog.e(tag, msg);
    }
}
