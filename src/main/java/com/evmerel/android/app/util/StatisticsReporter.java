package com.evmerel.android.app.util;

import com.evmerel.android.app.socialcomm.platform.Platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event reporter the screens call: {@link Analytics} (the analytics agent's events and
 * properties), with the further names used by the article, comment and share code.
 */
public class StatisticsReporter extends Analytics {

    private static final StatisticsReporter instance = new StatisticsReporter();

    public static StatisticsReporter getInstance() {
        return instance;
    }

    public void track(String eventId, JSONObject jsonObject) {
        sendEvent(eventId, jsonObject);
    }

    public void trackWithProperty(String eventId, String key, String value) {
        reportEvent(eventId, key, value);
    }

    public void trackArticleView(int guid, String title, String source) {
        reportArticleClick(guid, title, source);
    }

    public void reportFollow(String authorName, String source) {
        reportFollowAuthor(authorName, source);
    }

    public void trackFollow(String authorName, String source) {
        reportFollowAuthor(authorName, source);
    }

    public void trackSubscribe(String columnName, String source) {
        reportSubscribeColumn(columnName, source);
    }

    public String trackShare(Class<? extends Platform> platform, String title, String url, String key) {
        return reportPlatformEvent(platform, title, url, key);
    }

    /** An action that failed at the given place, with what the user entered. */
    public void sendFailureEvent(String source, String action, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("操作", action);
            jsonObject.put("内容", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(source + "-失败", jsonObject);
    }
}
