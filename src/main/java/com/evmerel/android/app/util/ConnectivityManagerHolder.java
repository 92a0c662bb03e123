/*
 * Fetches the ConnectivityManager system service once and keeps it in a static field, so every
 * later call returns that same instance whatever Context it gets.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityManagerHolder {
    private ConnectivityManagerHolder() {
    }

    private static ConnectivityManager connectivityManager;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // fetching the service.
            synchronized (ConnectivityManagerHolder.class) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }
}
