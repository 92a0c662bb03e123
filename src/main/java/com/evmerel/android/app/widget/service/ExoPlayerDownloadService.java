package com.evmerel.android.app.widget.service;

import android.app.Notification;

import com.evmerel.android.app.util.ExoPlayerDownUtil;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

/**
 * Runs the downloads of the open-screen video ads (SplashActivity starts it, ExoPlayerDownUtil's
 * tracker queues them) on the app's one DownloadManager. It runs in the background, without a
 * notification, and needs no scheduler: downloads resume whenever the app starts it again.
 */
public class ExoPlayerDownloadService extends DownloadService {

    public ExoPlayerDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return ExoPlayerDownUtil.INSTANCE.getDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        return null;
    }
}
