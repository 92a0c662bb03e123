/*
 * Each method hands the tag and message to one TLog level: logTrace to v, logDebug, d and log to
 * d, logInfo to i, logWarning to w, logError to e.
 */
package com.evmerel.android.app.util;

/**
 * Named log levels over {@link TLog}: trace is verbose, log is debug.
 */
public class Logger {

    public static void logTrace(String tag, Object msg) {
        TLog.v(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void d(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        TLog.d(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        TLog.i(tag, msg);
    }

    public static void logWarning(String tag, Object msg) {
        TLog.w(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        TLog.e(tag, msg);
    }
}
