package com.evmerel.android.app.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The legacy app's log service (BVApplication.startServerLog starts it): on each start it appends
 * this process's log buffer to files/log/app.log, off the main thread, and then stops itself.
 */
public class LogService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            File dir = new File(getFilesDir(), "log");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, "app.log"), true)) {
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "--pid=" + android.os.Process.myPid()});
                try (InputStream in = process.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }
}
