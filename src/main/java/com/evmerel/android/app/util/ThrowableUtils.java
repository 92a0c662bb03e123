/*
 * Turns stack traces into text: the frames of a throwable or of the current thread become a list
 * of strings, or a throwable's frames are joined by newlines and capped at 5000 characters.
 */
package com.evmerel.android.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ThrowableUtils 异常工具类
 */
public class ThrowableUtils {

    public static List<String> collectExceptionTrace(final Throwable ex) {
        final List<String> logStringList = new ArrayList<>();
        for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
            logStringList.add(stackTraceElement.toString());
        }

        // Returns null instead of an empty list when there are no frames, so callers must check
        // for null.
        if (logStringList.isEmpty()) {
            return null;
        }

        return logStringList;
    }

    public static String collectExceptionTraceStr(final Throwable ex){
        final StringBuilder stringBuilder = new StringBuilder();
        for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
            stringBuilder.append((stackTraceElement.toString())).append("\n");
        }
        // Only the throwable's own frames are included, not its causes; a longer text is cut at
        // 5000 characters, possibly in the middle of a frame.
        if (stringBuilder.length() < 5000) {
            return stringBuilder.toString();
        } else {
            return stringBuilder.substring(0, 5000);
        }
    }

    public static List<String> collectTrace() {
        final List<String> logStringList = new ArrayList<>();
        // Frames of the calling thread at the time of the call, starting from the top of the
        // stack.
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            logStringList.add(stackTraceElement.toString());
        }

        if (logStringList.isEmpty()) {
            return null;
        }

        return logStringList;
    }
}
