/*
 * Answers whether the device has a usable active network, and whether that network is mobile data
 * or Wi‑Fi, through one shared instance. init must be called with any Context before the checks,
 * since each check passes the stored application context to ConnectivityManagerHolder to reach the
 * ConnectivityManager. Every check reads the active NetworkInfo afresh and returns false when
 * there is none.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型工具类
 */

public class NetworkStateHelper {

    //静态内部类单例
    private static class InstanceHolder {
        /**
         * Created once, when getInstance first touches InstanceHolder, so the instance is built
         * lazily by class initialization.
         */
        private static NetworkStateHelper instance = new NetworkStateHelper();
    }

    private Context appContext;

    public static NetworkStateHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context appContext) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by the singleton.
        this.appContext = appContext.getApplicationContext();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = ConnectivityManagerHolder
                .getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != activeNetwork) {
            // Both flags must hold; a network that is available but not yet connected counts as
            // unavailable.
            return activeNetwork.isAvailable() && activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * 判断网络是否是移动网络连接
     */
    public boolean isMobileConnected() {
        NetworkInfo activeNetworkInfo = ConnectivityManagerHolder
                .getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != activeNetworkInfo) {
            int type = activeNetworkInfo.getType();
            // Same test as isNetworkAvailable, plus the active network's type must be TYPE_MOBILE;
            // while Wi‑Fi is the active network this returns false.
            return activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() &&
                    type == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * 判断网络是否是wifi连接
     */
    public boolean isWifiConnected() {
        NetworkInfo activeNetworkInfo = ConnectivityManagerHolder
                .getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != activeNetworkInfo) {
            int type = activeNetworkInfo.getType();
            return activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() &&
                    type == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

}
