package com.evmerel.android.app.util;

import org.json.JSONObject;

/**
 * The channel the analytics SDK is set up with, and plain named events sent through the
 * event reporter.
 */
public class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public String getChannel() {
        return ChannelInfo.getInstance().getChannel();
    }

    public String getUmengChannel() {
        return getChannel();
    }

    public void trackEvent(String eventId) {
        StatisticsReporter.getInstance().sendEvent(eventId, new JSONObject());
    }
}
