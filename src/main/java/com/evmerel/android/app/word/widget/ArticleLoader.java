package com.evmerel.android.app.word.widget;

/**
 * Joins a log source and its message into one log line.
 */
public final class ArticleLoader {

    public static String join(String source, String message) {
        return source + ": " + message;
    }
}
