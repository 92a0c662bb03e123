// Plain stand-in for the QQ open SDK, for this project: no QQ client or server is reached; sign-in and share report cancel/failure.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private static boolean permissionGranted;
    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }

    /** No result of the QQ client ever comes back here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    /** No account is handed out: the listener is told the sign-in was cancelled. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) handler.post(listener::onCancel);
        return -1;
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        if (listener != null) listener.onCancel();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) handler.post(() -> listener.onError(new UiError(-6, "QQ client unavailable", null)));
    }
}
