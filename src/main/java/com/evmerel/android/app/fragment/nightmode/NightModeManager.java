/*
 * Keeps the user's day/night choice as one of three string styles in preferences and applies it to
 * the skin manager and the hosting activity. setNightMode saves the style, applies it and records
 * an analytics event. The toggle and read methods treat only MODE_YES as night, so the
 * follow-system style acts as day throughout this class. applyNightMode needs a context that is a
 * BaseActivity.
 */
package com.evmerel.android.app.fragment.nightmode;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringDef;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.LogUtils;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.solrito.skin.SkinManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NightModeManager {
    public static final String MODE_YES = "night_mode_yes";
    public static final String MODE_NO = "night_mode_no";
    public static final String MODE_FOLLOW_SYSTEM = "night_mode_follow_system";

    /**
     * Source-only annotation that lets lint check that a string argument is one of the three style
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MODE_YES, MODE_NO, MODE_FOLLOW_SYSTEM})
    public @interface NightModeStyle {
    }

    /**
     * Only MODE_YES flips to MODE_NO; any other saved style, follow-system included, flips to
     * MODE_YES.
     */
    public static void toggleNightMode(Activity activity) {
        String curStyle = AppPreferences.getInstance().getNightModeStyle();
        switch (curStyle) {
            case MODE_YES:
                LogUtils.logError("changeNightMode", "切换为日间");
                setNightMode(MODE_NO, activity);
                break;
            default:
                LogUtils.logError("changeNightMode", "切换为夜间");
                setNightMode(MODE_YES, activity);
                break;
        }
    }

    public static boolean isNightModeOn() {
        String curStyle = AppPreferences.getInstance().getNightModeStyle();
        switch (curStyle) {
            case MODE_YES:
                return true;
            default:
                return false;
        }
    }

    /// 获取当前日夜间模式
    public static boolean isNightModeActive(Context context) {
        // Gives the same result as isNightModeOn; the context argument is not read.
        String curStyle = AppPreferences.getInstance().getNightModeStyle();
        switch (curStyle) {
            case MODE_YES:
                return true;
            case MODE_NO:
                return false;
        }
        return false;
    }


    /**
     * Sets only the skin manager's flag from the saved style and tells no activity.
     */
    public static void applySkinFromPrefs() {
        String style = AppPreferences.getInstance().getNightModeStyle();
        SkinManager.getInstance().setNightMode(NightModeManager.MODE_YES.equals(style));
    }

    /**
     * 应用上次保存的夜间模式
     */
    public static void applySavedNightMode(Context context) {
        String style = AppPreferences.getInstance().getNightModeStyle();
        applyNightMode(context, style);
    }

    /**
     * 应用制定的夜间模式
     */
    public static void applyNightMode(Context mContext, @NightModeStyle String style) {
        // The skin follows the style argument, but the activity gets the saved style through
        // isNightModeOn, so callers must save first for the two to agree. The context must be a
        // BaseActivity, or the cast fails.
        switch (style) {
            case MODE_YES:
                SkinManager.getInstance().setNightMode(true);
                break;
            case MODE_NO:
            default:
                SkinManager.getInstance().setNightMode(false);
                break;
        }
        ((BaseActivity) mContext).applyNightMode(isNightModeOn());
    }

    /**
     * 设置保存并应用夜间模式
     */
    public static void setNightMode(@NightModeStyle String style, Activity activity) {
        // The style is saved first because applyNightMode reads it back from preferences for the
        // activity.
        AppPreferences.getInstance().setNightModeStyle(style);
        applyNightMode(activity, style);
        // MODE_NO is logged as light mode; every other style, follow-system included, is logged as
        // dark.
        if (MODE_NO.equals(style)) {
            ZhugeUtil.getInstance5().trackWithAttrs("深色模式", "打开类型", "浅色模式");

        } else {
            ZhugeUtil.getInstance5().trackWithAttrs("深色模式", "打开类型", "深色模式");

        }
    }
}
