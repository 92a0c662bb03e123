// Stand-in for the utilities of the Polyv live SDK (renamed package), for this project: does the same small work.
package com.pelrinex.foundationsdk.utils;

import com.google.gson.Gson;

public class PLVGsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(Class<T> type, String json) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
