package com.evmerel.android.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Used to exit activity
 */

public class QuitProcess {
    private WeakReference<Activity> activity;
    private static QuitProcess process;

    public QuitProcess(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    /**
     * Creates a new QuitProcess for the activity and keeps it as the current one
     *
     * @param activity like from 'getActivity()'
     * @return the new instance
     */
    public static QuitProcess getInstance(Activity activity) {
        process = new QuitProcess(activity);
        return process;
    }

    /**
     * Finishes the activity if it is still alive.
     */
    public void quit() {
        if (activity.get() != null) {
            activity.get().finish();
            if (!activity.get().isFinishing())
                activity.get().finish();// 如果已经finish()但没有isFinishing()再次finish()
        }
    }
}
