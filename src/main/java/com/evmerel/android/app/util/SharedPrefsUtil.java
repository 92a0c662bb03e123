/*
 * Keeps one AppPreferences built on the application context, created at the first getInstance, and
 * adds getFeedCount and setFeedCount as names for its feed-count getter and setter.
 */
package com.evmerel.android.app.util;

/**
 * The older screens' name for the stored settings ({@link AppPreferences}).
 */
public class SharedPrefsUtil extends AppPreferences {

    private static SharedPrefsUtil instance;

    private SharedPrefsUtil() {
        super(AppContextHolder.getContext());
    }

    /**
     * Synchronized so two threads asking at once can't build two instances.
     */
    public static synchronized SharedPrefsUtil getInstance() {
        if (instance == null) {
            instance = new SharedPrefsUtil();
        }
        return instance;
    }

    public int getFeedCount() {
        return getFeedsCount();
    }

    public void setFeedCount(int count) {
        setNumberOfFeeds(count);
    }
}
