/*
 * Holds the state every platform shares: a display name, a per-instance transaction counter and
 * one static map from transaction keys to pending callbacks. Subclasses save a callback under a
 * key once a request is sent. They remove it when the matching response arrives, so a stored
 * callback is handed out once.
 */
package com.evmerel.android.app.socialcomm.platform;

import com.evmerel.android.app.socialcomm.callback.ShareCallback;
import com.evmerel.android.app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePlatform implements Platform {

    protected String platformName = "";
    /**
     * Static, so every platform instance reads and writes the same map; the subclasses' key
     * prefixes keep their entries apart.
     */
    private static Map<String, ShareCallback> callbacks;

    private int transactionCount = 0;

    public BasePlatform() {
        if (callbacks == null) callbacks = new HashMap<>();
    }

    protected final void saveCallback(String key, ShareCallback callback) {
        callbacks.put(key, callback);
    }

    protected final boolean hasCallback(String key) {
        return callbacks.containsKey(key);
    }

    protected final ShareCallback removeCallback(String key) {
        final ShareCallback remove = callbacks.remove(key);
        Logger.logTrace("Platform", "remove:"+key+",callback:"+remove);
        return remove;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }

    protected final int nextTransactionId() {
        // Post-increment per instance: the first call returns 0, the next 1, and so on.
        return transactionCount++;
    }
}
