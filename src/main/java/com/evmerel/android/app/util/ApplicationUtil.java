/*
 * Offers static shortcuts to the application instance and its facts, most forwarding to
 * AppContextHolder or AppInfoUtils, plus keyboard and toast helpers. updateUserMessage refreshes
 * the older app's profile. It checks the older SharedPMananger login state, fetches the profile
 * through the older HTTP client and hands the parsed result to SharedUserInfoManager.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.BaseApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Application-wide facts and small UI helpers: the application, its name and version, device
 * ids, the soft keyboard and short toasts.
 */
public class ApplicationUtil {

    public static BaseApplication getApplication() {
        return BaseApplication.getInstance();
    }

    public static String getApplicationName(Context context) {
        return AppInfoUtils.getAppName(context);
    }

    public static String getVersionName() {
        return AppContextHolder.getVersionName();
    }

    public static String getDeviceId() {
        return AppContextHolder.getDeviceId();
    }

    public static String getNewDeviceId() {
        return AppContextHolder.getNewDeviceId();
    }

    /** This device's first non-loopback address. */
    public static String getHostIp() {
        return AppInfoUtils.getLocalIpAddress();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isLoginSuccess() {
        // Reads the newer login state from AppPreferences, unlike updateUserMessage, which checks
        // SharedPMananger.
        return AppPreferences.getInstance().isLoggedIn();
    }

    public static void showToastInLogin(String text) {
        // The application context lets the toast show without an Activity.
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void hideSystemKeyBoard(Context context, View view) {
        // The view supplies the window token; a null InputMethodManager makes the call a no-op.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // marks the request as not directly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The older app's image options: kept in memory and on disc. */
    public static DisplayImageOptions getDisplayImageOptions() {
        // A new options object is built on each call.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
    }

    /** Reloads the older app's signed-in profile from the server into the shared user info. */
    public static void updateUserMessage() {
        // Nothing is fetched unless the older login state is set.
        if (!SharedPMananger.getInstance(getApplication()).hasLogin()) {
            return;
        }
        BVHttpAPIControl.newInstance().getUserMessage(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Only success is handled; a failed request leaves the stored profile as it was.
                SharedUserInfoManager.getInstance(getApplication()).addUserMessage(JSONparseUtil.parseMyProfile(content));
            }
        });
    }
}
