// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.liveecommerce.modules.player.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The service behind the floating small window; it hands out a PLVECFloatingWindowBinder. */
public class PLVECFloatingWindowService extends Service {
    private final PLVECFloatingWindowBinder binder = new PLVECFloatingWindowBinder();

    /** Binds to the service; false when it could not be bound. */
    public static boolean bindService(Context context, ServiceConnection connection) {
        if (context == null || connection == null) return false;
        return context.bindService(new Intent(context, PLVECFloatingWindowService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
