/*
 * Reads the stored night-mode style from AppPreferences and maps it to SkinManager's day or night
 * skin, in some paths also telling a BaseActivity to switch. saveNightMode stores a new style and
 * then applies it, restoreNightMode reapplies the stored style, and applyNightModeSetting sets
 * only the skin. Only MODE_YES means night here, and MODE_AUTO is treated as day.
 */
package com.evmerel.android.app.fragment.nightmode;

import android.app.Activity;
import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.util.AppPreferences;
import com.solrito.skin.SkinManager;

public class NightModeHelper {
    // Only MODE_YES turns the night skin on; every other stored value means day.
    public static boolean isNightModeEnabled() {
        String nightMode = AppPreferences.getInstance().getNightModeStyle();
        // Switching on a String throws NullPointerException if the stored style is null.
        switch (nightMode) {
            case NightModeSettingFragment.MODE_YES:
                return true;
            case NightModeSettingFragment.MODE_NO:
            default:
                return false;
        }

    }


    /**
     * Sets the skin only and touches no activity. MODE_AUTO and unknown values both select
     * day.
     */
    public static void applyNightModeSetting(Context context) {
        String nightMode = AppPreferences.getInstance().getNightModeStyle();
        switch (nightMode) {
            case NightModeSettingFragment.MODE_NO:
                SkinManager.getInstance().setNightMode(false);
                break;
            case NightModeSettingFragment.MODE_AUTO:
                SkinManager.getInstance().setNightMode(false);
                break;
            case NightModeSettingFragment.MODE_YES:
                SkinManager.getInstance().setNightMode(true);
                break;
            default:
                SkinManager.getInstance().setNightMode(false);
                break;
        }
    }

    /**
     * context must be a BaseActivity, because applyNightMode casts it.
     */
    public static void restoreNightMode(Context activity) {
        String nightMode = AppPreferences.getInstance().getNightModeStyle();
        applyNightMode(activity, nightMode);
    }

    public static void applyNightMode(Context activity, String nightMode) {
        switch (nightMode) {
            case NightModeSettingFragment.MODE_NO:
                SkinManager.getInstance().setNightMode(false);
                break;
            case NightModeSettingFragment.MODE_AUTO:
                SkinManager.getInstance().setNightMode(false);
                break;
            case NightModeSettingFragment.MODE_YES:
                SkinManager.getInstance().setNightMode(true);
                break;
            default:
                SkinManager.getInstance().setNightMode(false);
                break;
        }
        ((BaseActivity) activity).applyNightMode(isNightModeEnabled());
    }

    /**
     * The parameter is a plain Activity, yet applyNightMode still casts it to BaseActivity.
     */
    public static void saveNightMode(String nightMode, Activity activity) {
        // Must come before applyNightMode, which rereads this stored value.
        AppPreferences.getInstance().setNightModeStyle(nightMode);
        applyNightMode(activity, nightMode);
    }
}
