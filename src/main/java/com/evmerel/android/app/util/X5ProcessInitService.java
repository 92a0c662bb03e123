package com.evmerel.android.app.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Started by PrivacyPopUtil from the main process once the X5 web core is configured: it sets the
 * core up from the process that the manifest runs this service in, then stops.
 */
public class X5ProcessInitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.initX5Environment(getApplicationContext(), null);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
