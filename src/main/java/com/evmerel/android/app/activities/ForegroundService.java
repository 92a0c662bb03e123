/*
 * Keeps the app in the foreground with an ongoing notification that reopens MainActivity when
 * tapped. Each start command creates the notification channel, builds that notification on it and
 * calls startForeground. onCreate and onDestroy only log. The nested InnerService enters the
 * foreground with a blank notification and at once removes it and stops itself. Both classes post
 * under NOTIFICATION_ID.
 */
package com.evmerel.android.app.activities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.push.ChannelConfig;
import com.evmerel.android.app.util.LogUtils;

public class ForegroundService extends Service {

    /**
     * Shared by both services, so a notification posted by InnerService under this id takes the
     * same slot as the outer service's notification.
     */
    public static final int NOTIFICATION_ID = 1;

    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // The empty Notification is removed again by stopForeground(true), and stopSelf ends
            // the service after this first command.
            startForeground(NOTIFICATION_ID, new Notification());

            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logTrace("ForegroundServiceNew", "开启ForegroundService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logTrace("ForegroundServiceNew", "销毁ForegroundService");
    }

    /**
     * NotificationChannel needs API 26, which the annotation declares as this method's minimum.
     */
    @SuppressLint("ObsoleteSdkInt")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // With no NotificationManager nothing is posted and startForeground is never called; the
        // method only returns.
        if (notificationManager != null) {
            NotificationChannel channel;
            // The channel id comes from ChannelConfig's map under the display-name key. The
            // builder below does the same lookup, so the notification goes to the channel created
            // here.
            channel = new NotificationChannel(
                    ChannelConfig.getChannelIds().get("服务提示"),
                    "服务提示", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

            Intent nfIntent = new Intent(this, MainActivity.class);

            // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK makes a
            // tap start MainActivity in a fresh task and drop that task's other activities.
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // On recent Android versions every PendingIntent must declare whether it is mutable.
            // UPDATE_CURRENT updates an existing matching intent with request code 0 instead of
            // creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(this, ChannelConfig.getChannelIds().get("服务提示"))
                    .setContentTitle("钛媒体") //标题
                    .setContentText("直播中") //内容
                    .setCategory("service")
                    .setSmallIcon(R.mipmap.ic_launcher) //小图标
                    .setContentIntent(pendingIntent)
                    .build();

            startForeground(NOTIFICATION_ID, notification);
        }

        // If the process is killed, the system does not restart this service by itself.
        return START_NOT_STICKY;
    }

}
