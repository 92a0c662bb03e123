package com.evmerel.android.app.util;

/**
 * The app's network state checks: the talrovex NetworkUtil2 (active network, Wi-Fi, mobile),
 * set up with the application context, under the shorter names the app calls.
 */
public class NetworkUtil2 extends com.talrovex.base.util.NetworkUtil2 {

    private static NetworkUtil2 instance;

    public static synchronized NetworkUtil2 getInstance() {
        if (instance == null) {
            instance = new NetworkUtil2();
            instance.init(AppContextHolder.getContext());
        }
        return instance;
    }

    public boolean isConnected() {
        return isNetworkAvailable();
    }

    public boolean isAvailable() {
        return isNetworkAvailable();
    }

    public boolean isWifi() {
        return isWifiConnected();
    }

    public boolean isNotWifi() {
        return !isWifiConnected();
    }
}
