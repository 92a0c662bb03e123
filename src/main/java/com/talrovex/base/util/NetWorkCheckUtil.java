/*
 * Answers whether the device has a usable connection, and whether it is Wi-Fi or mobile, through
 * one lazily created shared instance that holds the application context. init must run before any
 * check, because every check reads appContext through SystemServices.getConnectivityManager. Each
 * query asks for the active NetworkInfo again, so the result reflects the moment of the call and
 * nothing is cached.
 */
package com.talrovex.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkCheckUtil {
    private Context appContext;
    /**
     * Holder idiom: the JVM initializes SingletonHolder only on the first getInstance call, which
     * creates the single instance once and safely across threads.
     */
    private static class SingletonHolder {
        private static final NetWorkCheckUtil instance = new NetWorkCheckUtil();

        static NetWorkCheckUtil getInstance() {
            return instance;
        }
    }

    public static NetWorkCheckUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by the singleton.
        appContext = context.getApplicationContext();
    }

    /**
     * 网络是否可用
     *
     * @return return the boolean of netWork
     */
    public boolean checkNet() {
        boolean isAvailable = false;
        final NetworkInfo netInfo = SystemServices.getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != netInfo) {
            // A null NetworkInfo means there is no default network and the result stays false;
            // otherwise the network must be both available and connected.
            isAvailable = netInfo.isAvailable() && netInfo.isConnected();
        }
        return isAvailable;
    }

    // 是否是 wifi
    public boolean isWifi() {
        boolean isWifi = false;
        final NetworkInfo netInfo = SystemServices.getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != netInfo) {
            int nNetworkType = netInfo.getType();
            // Type only counts once the network is available and connected, so a disconnected
            // Wi-Fi network yields false.
            if (netInfo.isAvailable() && netInfo.isConnected()) {
                isWifi = nNetworkType == ConnectivityManager.TYPE_WIFI;
            }
        }
        return isWifi;
    }

    // 是否是移动网络
    public boolean isMobile() {
        boolean isMobile = false;
        final NetworkInfo netInfo = SystemServices.getConnectivityManager(appContext).getActiveNetworkInfo();
        if (null != netInfo) {
            int nNetworkType = netInfo.getType();
            if (netInfo.isAvailable() && netInfo.isConnected()) {
                isMobile = nNetworkType == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return isMobile;
    }

    // 是否是wifi（包括3g）
    public boolean isWifiEnabled() {
        boolean flag = false;
        ConnectivityManager manager = SystemServices.getConnectivityManager(appContext);

        TelephonyManager tm = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
        // True when the active network of any type is CONNECTED, or when the telephony network
        // type is UMTS even without an active network, so the result is not limited to Wi-Fi.
        if ((manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) || (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)) {
            flag = true;
        }
        return flag;
    }

}
