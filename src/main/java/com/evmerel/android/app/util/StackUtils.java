/*
 * Queries this app's own tasks through ActivityManager.getAppTasks: how many tasks exist, how many
 * activities one task or all tasks hold, and whether a given class is on top of the first task.
 * getTopActivity instead reads ActivityThread's private fields by reflection to find a running
 * activity. The count and top checks log their results through TLog.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * 堆栈相关
 */

public class StackUtils {

    /**
     * Returns the number of tasks this app owns.
     */
    public static int getTaskCount(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        TLog.i("StackUtils", "getTaskCount:" + appTasks.size());
        return appTasks.size();
    }

    /**
     * taskIndex must be between 0 and the task count minus one, or List.get throws; returns -1
     * when the activity service is unavailable.
     */
    public static int getTaskActivityCount(Context context, int taskIndex) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return -1;
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        ActivityManager.AppTask appTask = appTasks.get(taskIndex);
        int count = appTask.getTaskInfo().numActivities;
        TLog.i("StackUtils", "getTaskActivityCount:" + count);
        return count;
    }

    /**
     * Sums numActivities over every task, so tasks holding 3 and 2 activities give 5, and no tasks
     * give 0.
     */
    public static int getAllTaskActivityCount(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return -1;
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        int count = 0;
        for (ActivityManager.AppTask appTask : appTasks) {
            count += appTask.getTaskInfo().numActivities;
        }
        TLog.i("StackUtils", "getAllTaskActivityCount:" + count);
        return count;
    }

    /**
     * Compares the fully qualified class name of the top activity in the task at index 0, so the
     * app must have at least one task or get throws.
     */
    public static boolean isActivityTop(Class activityName, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        ActivityManager.AppTask appTask = appTasks.get(0);
        boolean b = appTask.getTaskInfo().topActivity.getClassName().equals(activityName.getName());
        TLog.i("StackUtils", "isActivityTop:" + activityName.getName() + ",isActivityTop:" + b);
        return b;
    }

    /**
     * Walks ActivityThread's mActivities map through reflection and returns the activity of the
     * first record whose paused field is false; returns null when the map is null, every record is
     * paused, or a reflective lookup fails.
     */
    public static Activity getTopActivity() {
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            // When several records are unpaused, the map's iteration order decides which one is
            // returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached after a caught reflection failure, which is only printed, or when no record is
        // unpaused.
        return null;
    }

}
