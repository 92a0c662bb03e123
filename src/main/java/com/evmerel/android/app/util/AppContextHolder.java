/*
 * Gives static access to the application instance from BaseApplication and to facts read through
 * it. These are device ids from AppInfoUtils, a user id that depends on login state, and the
 * version name and code from the package manager.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evmerel.android.app.BaseApplication;

/**
 * The application context and the app/device facts read from it, for code that has no context
 * at hand.
 */
public class AppContextHolder {

    public static BaseApplication get() {
        return BaseApplication.getInstance();
    }

    public static BaseApplication getApp() {
        return BaseApplication.getInstance();
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    /** The stored device id (telephony id, else ANDROID_ID). */
    public static String getDeviceId() {
        return AppInfoUtils.getDeviceId();
    }

    /** The ANDROID_ID based id. */
    public static String getNewDeviceId() {
        return AppInfoUtils.getAndroidId();
    }

    /** The signed-in user's guid, else this device's id. */
    public static String getUid() {
        AppPreferences preferences = AppPreferences.getInstance();
        // A signed-in user is identified by the stored last guid, otherwise by the device id, so
        // the value changes on login and logout.
        return preferences.isLoggedIn() ? preferences.getLastUserGuid() : getDeviceId();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Missing package info or a null versionName gives "" instead of null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getCurrentVersion() {
        return getVersionName();
    }

    public static String appVersion() {
        return getVersionName();
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0;
        }
        // From Android P on, the long version code is read; older systems only have the int
        // versionCode field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        try {
            // Flags 0 asks for the basic package info only; NameNotFoundException becomes null,
            // which both version getters handle.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
