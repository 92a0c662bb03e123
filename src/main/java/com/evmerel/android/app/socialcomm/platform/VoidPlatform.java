/*
 * Common base for share platforms. It holds the display name, a per-instance counter for
 * transaction keys and a map from each transaction key to its pending ShareCallback. Subclasses
 * add an entry to the map when a share is sent and remove it when the response arrives.
 */
package com.evmerel.android.app.socialcomm.platform;

import com.evmerel.android.app.socialcomm.callback.ShareCallback;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 实现公共逻辑
 *
 */

public abstract class VoidPlatform implements Platform {

    protected String mPlatformName = "";

    private int mCachedCallbackIncrementKey = 0;

    private Map<String, ShareCallback> mCachedShareCallbacks = new HashMap<>();

    /**
     * Post-increment returns the current value and then advances it, so successive calls give 0,
     * 1, 2.
     */
    protected final int transactionKeyReturnAndIncrease() {
        return mCachedCallbackIncrementKey++;
    }

    @Override
    public String getPlatformName() {
        return mPlatformName;
    }

    protected final ShareCallback removeShareCallbackCache(String transaction) {
        return mCachedShareCallbacks.remove(transaction);
    }

    protected final void cacheShareCallback(String transaction, ShareCallback callback) {
        mCachedShareCallbacks.put(transaction, callback);
    }

    protected final boolean checkShareCallback(String transaction) {
        return mCachedShareCallbacks.containsKey(transaction);
    }

}
