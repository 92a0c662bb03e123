/*
 * Listens for the system broadcast sent when system dialogs close, and calls a single callback
 * when the reason extra is a home key press, the recent apps screen or "fs_gesture". The receiver
 * is kept in one static field and registered on the application context. Registering again
 * unregisters the old receiver first, and unregistering clears the field.
 */
package com.easefun.polyv.livecommon.ui.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeReceiverUtil {
    final static String SYSTEM_DIALOG_REASON_KEY = "reason";
    final static String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    final static String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private static BroadcastReceiver mHomeReceiver;

    //广播 的回调
    private static void homeFinish(Intent intent, Context context, HomeKeyListener homeKeyListener) {
        // Only close-system-dialogs broadcasts carry the reason checked below; any other action is
        // ignored.
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (reason != null) {
                // A missing reason extra, or any other reason, is dropped with no callback.
                if (reason.equals("fs_gesture") || reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) || reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    if (homeKeyListener != null) {
                        homeKeyListener.homeKey();
                    }
                }
            }
        }
    }


    public interface HomeKeyListener {
        public void homeKey();
    }

    //注册Home键监听
    public static void registerHomeKeyReceiver(final Context context, final HomeKeyListener homeKeyListener) {
        Log.d("HomeReceiverUtil", "注册home的广播");
        // Only one receiver is held at a time. Registering again first unregisters the previous one.
        if (mHomeReceiver != null) {
            unregisterHomeKeyReceiver(context);
        }
        mHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                homeFinish(intent, context, homeKeyListener);
            }
        };
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The application context is used here and in unregister, so the same receiver can be
        // removed later from any context passed in.
        context.getApplicationContext().registerReceiver(mHomeReceiver, filter);
    }

    //注销Home键监听
    public static void unregisterHomeKeyReceiver(Context context) {
        Log.d("HomeReceiverUtil", "销毁home的广播");
        if (mHomeReceiver != null) {
            // If unregisterReceiver throws, the field keeps the old receiver, so a later call will
            // try again.
            try {
                context.getApplicationContext().unregisterReceiver(mHomeReceiver);
                mHomeReceiver = null;
                Log.d("HomeReceiverUtil", "已经注销了，不用再注销了");
            } catch (Exception e) {

            }
        }
    }


}
