/*
 * Turns stack frames into text, from a given throwable or from the calling thread, with one
 * StackTraceElement.toString() per frame. The list methods return null for an empty trace, while
 * the string method returns newline-separated frames capped in length.
 */
package com.evmerel.android.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to convert stack trace to string
 */
public class StackTraceUtils {

    public static List<String> getStackTraceList(Throwable exception) {
        List<String> stackTraceStrings = new ArrayList<>();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        for (StackTraceElement ele : stackTrace) {
            stackTraceStrings.add(ele.toString());
        }
        // An empty trace yields null rather than an empty list, so callers must check for null.
        if (stackTraceStrings.isEmpty()) return null;
        return stackTraceStrings;
    }

    public static String getStackTraceString(Throwable exception) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        for (StackTraceElement ele : stackTrace) {
            sb.append(ele.toString()).append("\n");
        }
        // Capped at 5000 characters: a 6000-character trace keeps its first 5000, and the cut can
        // fall mid-frame; shorter traces keep their trailing newline.
        if (sb.length() < 5000) {
            return sb.toString();
        } else {
            return sb.substring(0, 5000);
        }
    }

    public static List<String> getCurrentStackTrace() {
        List<String> stackTraceStrings = new ArrayList<>();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement ele : stackTrace) {
            stackTraceStrings.add(ele.toString());
        }
        // As in getStackTraceList, an empty array gives null rather than an empty list.
        if (stackTraceStrings.isEmpty()) return null;
        return stackTraceStrings;
    }
}
