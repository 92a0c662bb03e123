// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.deepshare.utils;

import android.util.Log;

public final class AuthorVideoLoader {
    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
