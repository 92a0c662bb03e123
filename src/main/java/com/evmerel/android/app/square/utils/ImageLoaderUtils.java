/*
 * Reports whether a context still points at a usable page: an Activity, or a ContextWrapper whose
 * direct base is an Activity, must be neither finishing nor destroyed, while any other context
 * counts as valid.
 */
package com.evmerel.android.app.square.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    /*判断Activity是否为空、正在结束或已销毁*/
    private static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            if (activity.isFinishing()
                    || activity.isDestroyed()) return true;
        }
        return false;
    }

    /*判断页面是否还存在*/
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity)
            return !isActivityGone((Activity) context);
        else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one wrapping level is unwrapped, so deeper wrappers and non-Activity bases fall
            // through to true.
            if (contextWrapper.getBaseContext() instanceof Activity)
                return !isActivityGone((Activity) contextWrapper.getBaseContext());
        }

        return true;
    }
}
