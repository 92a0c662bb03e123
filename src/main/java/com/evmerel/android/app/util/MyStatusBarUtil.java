package com.evmerel.android.app.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Status bar set-up of the screens: the helpers of {@link StatusBarUtil} under the names the
 * newer screens call.
 */
public class MyStatusBarUtil extends StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Dark status icons (for a light bar), light ones in night mode. */
    public static void setDarkMode(Activity activity) {
        applyStatusIconMode(activity);
    }

    /** Light status icons (for a dark or picture background). */
    public static void setLightMode(Activity activity) {
        clearDarkStatusIcons(activity);
    }

    /** A fragment's bar: translucent over the content with offsetView pushed below it, or solid. */
    public static void setTransparentWindow(Fragment fragment, boolean translucent, View offsetView) {
        if (fragment instanceof com.evmerel.android.app.base.BaseFragment) {
            applyFragmentStatusBarStyle((com.evmerel.android.app.base.BaseFragment) fragment, translucent, offsetView);
        } else if (fragment != null && fragment.getActivity() != null) {
            applyActivityStatusBar(fragment.getActivity(), translucent, offsetView);
        }
    }

    public static void setTransparentWindowForActivity(Activity activity, boolean translucent, View offsetView) {
        applyActivityStatusBar(activity, translucent, offsetView);
    }
}
