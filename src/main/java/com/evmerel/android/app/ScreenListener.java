/*
 * Registers one BroadcastReceiver for screen-on, screen-off and user-present broadcasts and
 * forwards each to the single listener given to register. The listener field also serves as the
 * registered flag: register sets it and registers the receiver, while unregister acts only when it
 * is non-null and then clears it, so a second unregister does nothing. Calling register again
 * replaces the listener and registers the same receiver once more.
 */
package com.evmerel.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen going on, off and being unlocked, and tells one listener.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener means the receiver is unregistered, so a late broadcast is dropped.
            // An action that matches none of the three branches is ignored.
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void register(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (listener != null) {
            context.unregisterReceiver(receiver);
            listener = null;
        }
    }
}
