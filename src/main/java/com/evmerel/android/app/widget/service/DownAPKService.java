/*
 * Downloads an APK whose URL and name arrive as intent extras, reports progress in a notification,
 * and opens the system package installer on the saved file. onStartCommand passes the URL, the
 * name and a Handler to FileProcessUtil.download, and message codes sent to that Handler drive
 * every later step. Code 0 creates the channel and posts notification 1001, 1 updates its
 * progress, 2 launches the installer and stops the service, and 3 shows a failure toast and stops.
 * Codes 1 to 3 use the manager and builder that code 0 creates, so the download must send 0 before
 * any of them. apkName is shared by both stages: it titles the notification and locates the
 * finished file.
 */
package com.evmerel.android.app.widget.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evmerel.android.app.R;
import com.evmerel.android.app.push.ChannelConfig;
import com.evmerel.android.app.widget.ToastUtils2;
import com.talrovex.base.util.FileProcessUtil;

public class DownAPKService extends Service {
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;
    private String apkName = "";

    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel id is looked up in ChannelConfig under the same label that is used as the
        // channel's visible name.
        String channelId = ChannelConfig.INSTANCE.getChannelIds().get("下载通知");
        NotificationChannel channel = new NotificationChannel(channelId, "下载通知", NotificationManager.IMPORTANCE_DEFAULT);
        // Vibration and sound are switched off here on the channel and again on the builder, so
        // the repeated notify calls for progress stay silent.
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        notificationBuilder.setSmallIcon(R.drawable.push)
                .setTicker("正在下载新版本")
                .setContentTitle(apkName)
                .setCategory("progress")
                .setVibrate(new long[]{0})
                .setSound(null)
                .setContentText("正在下载，请稍后...")
                .setAutoCancel(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The assignment inside the argument list stores apkName before the download begins, so
        // the Handler later finds the file under that same name.
        FileProcessUtil.download(this, intent.getStringExtra("apk_url"), apkName = intent.getStringExtra("apk_name"), new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    initNotification();
                    notificationManager.notify(1001, notificationBuilder.build());
                } else if (1 == msg.what) {
                    int progress = msg.arg1;
                    // arg1 is treated as a percentage against a maximum of 100, so arg1 = 42 fills
                    // the bar to 42/100 and shows "42%".
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentInfo(progress + "%");
                    notificationManager.notify(1001, notificationBuilder.build());
                } else if (2 == msg.what) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority passed to FileProvider has to match a provider the app
                    // declares. Otherwise getUriForFile throws and the installer cannot be given a
                    // content URI for the file.
                    Uri contentUri = FileProvider.getUriForFile(DownAPKService.this, "com.evmerel.android.app.fileprovider", FileProcessUtil.getFile(DownAPKService.this, apkName));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    notificationManager.cancel(1001);
                    stopSelf();
                } else if (3 == msg.what) {
                    notificationBuilder.setContentText("");
                    notificationManager.notify(1001, notificationBuilder.build());
                    ToastUtils2.showShortText2("下载失败，网络连接超时");
                    stopSelf();
                }
            }
        });
        // START_NOT_STICKY means that if the system kills the service mid-download, it is not
        // recreated and the download is not resumed.
        return START_NOT_STICKY;
    }
}
