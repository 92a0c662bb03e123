// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils;

import com.syvonix.lib.applet.externallib.okhttp3.Call;
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient;
import com.syvonix.lib.applet.externallib.okhttp3.Request;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

/** The runtime's HTTP helper for an applet: one OkHttp client that the applet's requests share. */
public class JsonUtils {
    private static OkHttpClient sharedClient;

    public synchronized OkHttpClient getClient() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient();
        }
        return sharedClient;
    }

    public OkHttpClient getOkHttpClient() {
        return getClient();
    }

    public Call newCall(Request request) {
        return getClient().newCall(request);
    }

    /** A JSON object's members as strings (headers, form fields); none for null. */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        return jsonToMap(json);
    }

    public static Map<String, String> toHeaderMap(JSONObject json) {
        return jsonToMap(json);
    }
}
