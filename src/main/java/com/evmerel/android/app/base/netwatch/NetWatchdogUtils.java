/*
 * Tracks the active network's type and reports changes to one listener, using a connectivity
 * broadcast receiver that is registered between start and stop. start records the current type as
 * the baseline before registering. Each broadcast reads the type again, and onChange compares it
 * with the last one, so broadcasts that repeat the same type report nothing. Losing the
 * connection, reconnecting, moving to Wi-Fi and leaving Wi-Fi each map to one listener method.
 */
package com.evmerel.android.app.base.netwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection while started and tells the listener when it comes back, goes away,
 * or moves between mobile data and Wi-Fi.
 */
public class NetWatchdogUtils {

    public interface NetChangeListener {
        void onNetConnected(boolean connected);

        void onNetUnConnected();

        void on4GToWifi();

        void onWifiTo4G();
    }

    /**
     * Marks "no connected network". It stays apart from the ConnectivityManager type constants,
     * which are not negative.
     */
    private static final int NONE = -1;

    private final Context context;
    private NetChangeListener listener;
    private boolean started;
    private int lastType = NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onChange(currentType());
        }
    };

    public NetWatchdogUtils(Context context) {
        // The application context is kept, so the receiver registration does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The started flag makes start and stop idempotent. A second start does not register the
        // receiver twice, and a stop without a start never calls unregisterReceiver, which throws
        // for a receiver that is not registered.
        if (started) {
            return;
        }
        started = true;
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        context.unregisterReceiver(receiver);
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as NONE.
        return info != null && info.isConnected() ? info.getType() : NONE;
    }

    private void onChange(int type) {
        int previous = lastType;
        lastType = type;
        // lastType is updated even when no listener is set, so a listener added later compares
        // against the real last type.
        if (listener == null || previous == type) {
            return;
        }
        // Examples: Wi-Fi to none calls onNetUnConnected, none to mobile calls
        // onNetConnected(true), mobile to Wi-Fi calls on4GToWifi, and Wi-Fi to mobile calls
        // onWifiTo4G. A switch between two types that are both not Wi-Fi reports nothing.
        if (type == NONE) {
            listener.onNetUnConnected();
        } else if (previous == NONE) {
            listener.onNetConnected(true);
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            listener.on4GToWifi();
        } else if (previous == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiTo4G();
        }
    }
}
