/*
 * Reports whether a Context still belongs to a live Activity, returning false only when the
 * Activity it is, or directly wraps, is finishing or destroyed.
 */
package com.evmerel.android.app.square.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity 状态判断
 */
public class ActivityStateUtils {

    /**
     * 判断context所属Activity是否有效
     *
     * @param context Context
     * @return true-有效；false-无效
     */
    public static boolean isContextActive(Context context) {
        boolean activityInvalid = false;
        // Activity is itself a ContextWrapper, so this test must come first. Only one level of
        // wrapping is unwrapped, and any other context, such as the application context, counts as
        // active.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityInvalid = isActivityGone(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                activityInvalid = isActivityGone(activity);
            }
        }
        return !activityInvalid;
    }

    private static boolean isActivityGone(Activity activity) {
        return null == activity ? true : (activity.isFinishing() || activity.isDestroyed());
    }
}
