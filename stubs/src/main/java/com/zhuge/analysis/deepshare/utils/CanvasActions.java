// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.deepshare.utils;

import android.util.Base64;

public final class CanvasActions {
    /** Base64 of data, with android.util.Base64 flags. */
    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }
}
