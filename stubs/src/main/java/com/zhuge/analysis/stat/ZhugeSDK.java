// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private final Map<String, Long> startedEvents = new HashMap<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject platform = new JSONObject();
    private ZhugeParam param;
    private String userId;
    private boolean logEnabled;
    private boolean debug;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void openLog() {
        logEnabled = true;
    }

    public void openDebug() {
        debug = true;
    }

    public void init(Context context) {
    }

    public void initWithParam(Context context, ZhugeParam param) {
        this.param = param;
    }

    /**
     * Empty in this stub, unlike the Zhuge SDK, whose flush uploads at once the events it has
     * queued.
     */
    public void flush(Context context) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
        this.userId = userId;
        log("identify " + userId + " " + properties);
    }

    public void track(Context context, String eventName, JSONObject properties) {
        log("track " + eventName + " " + properties);
    }

    public void startTrack(String eventName) {
        startedEvents.put(eventName, SystemClock.elapsedRealtime());
    }

    public void endTrack(String eventName, JSONObject properties) {
        Long start = startedEvents.remove(eventName);
        log("endTrack " + eventName + " " + (start == null ? -1 : SystemClock.elapsedRealtime() - start) + "ms " + properties);
    }

    public void setPlatform(JSONObject properties) {
        merge(platform, properties);
    }

    public void setSuperProperty(JSONObject properties) {
        merge(superProperties, properties);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        java.util.Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (Exception ignored) {
                // keys come from the same object
            }
        }
    }

    private void log(String message) {
        if (logEnabled || debug) Log.d("ZhugeSDK", message);
    }
}
