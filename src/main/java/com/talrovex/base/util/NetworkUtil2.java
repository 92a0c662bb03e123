/*
 * Answers connectivity questions through one lazily created shared instance, reading the active
 * network from the ConnectivityManager cached in SystemServices. init must be called with a
 * Context before any query method, because each query reads the stored context. The wifi and
 * mobile checks follow one pattern: no active network, or one that is not both available and
 * connected, gives false.
 */
package com.talrovex.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil2 {

    /**
     * Application context set by init; storing the application context rather than the caller's
     * keeps this singleton from holding on to an Activity.
     */
    private Context context;

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily, and the JVM's class initialization ensures there is only one.
     */
    private static class InstanceHolder {
        private static final NetworkUtil2 instance = new NetworkUtil2();
    }

    public static NetworkUtil2 getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = SystemServices.getConnectivityManager(context).getActiveNetworkInfo();                // 获取网络连接管理的对象
        return info != null && info.isAvailable() && info.isConnected();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 检测是否 mobile 网络
     *
     * @return true | false
     */
    public boolean isMobileConnected() {
        boolean isMobileConnected;
        NetworkInfo info = SystemServices.getConnectivityManager(context).getActiveNetworkInfo();
        isMobileConnected = false;
        if (info != null) {
            int netWorkType = info.getType();
            if (info.isAvailable() && info.isConnected() && netWorkType == ConnectivityManager.TYPE_MOBILE) {
                isMobileConnected = true;
            }
        }
        return isMobileConnected;
    }

    /**
     * 检测是否 wifi 网络
     *
     * @return true | false
     */
    public boolean isWifiConnected() {
        boolean isMobileConnected;
        NetworkInfo info = SystemServices.getConnectivityManager(context).getActiveNetworkInfo();
        isMobileConnected = false;
        if (info != null) {
            int netWorkType = info.getType();
            if (info.isAvailable() && info.isConnected() && netWorkType == ConnectivityManager.TYPE_WIFI) {
                isMobileConnected = true;
            }
        }
        return isMobileConnected;
    }

    /**
     * 检测当前是否有通讯工具
     *
     * @return true | false
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = SystemServices.getConnectivityManager(context);
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True when the active network reports CONNECTED, or when the telephony network type is
        // UMTS even if no network is active.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;
    }
}
