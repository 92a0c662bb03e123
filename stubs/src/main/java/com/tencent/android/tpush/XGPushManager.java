// Plain stand-in for the Tencent TPNS (XG) push SDK, for this project: no push server is reached.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    /** Registration needs the push server: the callback is told it failed. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) callback.onFail(null, -1, "push service unavailable");
    }

    public static void registerPush(Context context) {
    }

    public static void unregisterPush(Context context) {
    }

    /** The push that opened the activity: none, since no push arrives. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
