/*
 * Tracks every activity through a single Application lifecycle listener and turns those events
 * into app-level foreground, background and all-UI-destroyed notifications for registered Callback
 * objects. Two counters drive it: the number of started activities, which feeds the foreground and
 * background checks, and the number of created activities, which feeds the all-destroyed check.
 * The flags backFromLastActivity and isBackgroundSwitched gate the foreground notification so that
 * it fires only when MainActivity resumes after an earlier background switch. The shared instance
 * comes from instance or configure, and init must run once before any lifecycle events are
 * counted. It also listens on the event bus to apply the gray theme to all live activities.
 */
package com.evmerel.android.app.read.widget

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.base.PageUtil
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.push.PushUtil
import com.evmerel.android.app.util.ActionLogger
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.GreyThemeUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.StackUtils
import com.evmerel.android.app.zhuge.EventTracker
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.CopyOnWriteArrayList

class AppMonitor {
    /**
     * Holds a plain ArrayList until init swaps in a CopyOnWriteArrayList, so callbacks added
     * before init are dropped.
     */
    var callbacks: MutableList<Callback> = ArrayList()
    /**
     * Kept in creation order and trimmed on destroy, so the last element is the most recently
     * created activity that is still alive.
     */
    var activities: MutableList<Activity> = ArrayList()
    private var initialized = false

    /**
     * Set true when another activity is paused or started on top, and set false after a foreground
     * or background dispatch; while true, the next MainActivity resume does not report foreground.
     */
    var backFromLastActivity: Boolean = true

    /**
     * Counts onActivityStarted minus onActivityStopped; the values 1 and 0 are the only ones
     * dispatchForegroundState reacts to.
     */
    private var mActiveActivityCount = 0
    /**
     * Counts onActivityCreated minus onActivityDestroyed; reaching 0 means no activity instance is
     * left.
     */
    private var mAliveActivityCount = 0
    /**
     * Set true when a background dispatch happens; a foreground dispatch needs it to be true and
     * clears it.
     */
    var isBackgroundSwitched = false
    private fun dispatchUIDestroyed() {
        // Fires only on the destroy that brings the count to 0, so each callback sees
        // onAppUIDestroyed once per full teardown.
        if (mAliveActivityCount == 0) {
            for (callback in callbacks) {
                callback.onAppUIDestroyed()
            }
        }
    }

    private fun dispatchForegroundState() {
        Logger.logDebug("appmonitor", "mActiveActivityCount:$mActiveActivityCount")
        // Any count other than 1 or 0 dispatches nothing; for example, when a second activity
        // starts the count becomes 2 and no callback runs.
        when (mActiveActivityCount) {
            1 -> {
                Logger.logDebug("appmonitor", "onAppForeground:")
                // When the companion flag is set, only the most recently added callback is told.
                if (onlyNotifyTopCallback) {
                    callbacks[callbacks.size - 1].onAppForeground()
                } else {
                    for (callback in callbacks) {
                        callback.onAppForeground()
                    }
                }
            }

            0 -> {
                Logger.logDebug("appmonitor", "onAppBackground:")
                if (onlyNotifyTopCallback) {
                    callbacks[callbacks.size - 1].onAppBackground()
                } else {
                    for (callback in callbacks) {
                        callback.onAppBackground()
                    }
                }
            }
        }
    }

    private fun registerLifecycleCallbacks(context: Context) {
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Gray mode is reapplied on every resume so that activities opened after the theme
                // switch also turn gray.
                if ("globalGray" == GreyThemeUtil.grayMode) {
                    val decorView = activity.window.decorView
                    GreyThemeUtil.applyGrayMode(decorView)
                }
                if (activity is MainActivity) {
                    // This is true only when a background switch was recorded, nothing has opened
                    // on top since, and MainActivity is the single started activity.
                    var currentMonitor =
                        isBackgroundSwitched && !backFromLastActivity && mActiveActivityCount == 1
                    if (AppPreferences.getInstance().isClickPrivacyAgree) {
                        // After privacy consent, the task must also hold exactly one activity per
                        // StackUtils before foreground is reported.
                        if (currentMonitor && StackUtils.getTaskActivityCount(context, 0) == 1) {
                            dispatchForegroundState()
                            Logger.logDebug(
                                "ActivityLifecycleCallbacks",
                                "notifyChange()进入前台"
                            )
                            // Clearing both flags means repeated resumes of MainActivity do not
                            // report foreground again until the next background switch.
                            backFromLastActivity = false
                            isBackgroundSwitched = false

                            //TO: 上报前后台数据
                            ActionLogger.log("AppMonitor", "app进入前台")
                            PushUtil.uploadCid(context, "app进入前台")
                        }
                    } else {
                        if (currentMonitor) {
                            dispatchForegroundState()
                            Logger.logDebug(
                                "ActivityLifecycleCallbacks",
                                "notifyChange()进入前台"
                            )
                            backFromLastActivity = false
                            isBackgroundSwitched = false

                            //TO: 上报前后台数据
                            ActionLogger.log("AppMonitor", "app进入前台")
                            PushUtil.uploadCid(context, "app进入前台")
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.logDebug(
                    "ActivityLifecycleCallbacks",
                    "onActivityPaused:mActiveActivityCount:" + mActiveActivityCount + "，activity：" + activity.javaClass.simpleName
                )
                // Pausing any activity other than MainActivity marks the next MainActivity resume
                // as a return from that activity, not from the background.
                if (activity !is MainActivity) {
                    backFromLastActivity = true
                    Logger.logDebug(
                        "ActivityLifecycleCallbacks",
                        "isBackFromLastActivity:" + backFromLastActivity
                    )
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The counter is decremented before the check, so stopping the last started
                // activity yields 0 here.
                mActiveActivityCount--
                Logger.logDebug(
                    "ActivityLifecycleCallbacks",
                    "onActivityStopped:mActiveActivityCount:$mActiveActivityCount，activity：" + activity.javaClass.simpleName
                )
                // Background is reported only when MainActivity itself is the last to stop and
                // StackUtils reports a single activity in the task.
                if (activity is MainActivity && mActiveActivityCount == 0 && StackUtils.getTaskActivityCount(
                        context, 0
                    ) == 1
                ) {
                    Logger.logDebug(
                        "ActivityLifecycleCallbacks",
                        "notifyChange()进入后台"
                    )
                    dispatchForegroundState()

                    backFromLastActivity = false
                    // This arms the foreground check in onActivityResumed.
                    isBackgroundSwitched = true

                    //TO: 上报前后台数据
                    ActionLogger.log("AppMonitor", "app进入后台")
                    GreyThemeUtil.requestGrayThemeStatus()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                PageUtil.logActivityPage(activity)
                // The activity is passed along with topActivity before it is added to the list, so
                // the second argument is the previous top.
                EventTracker.trackActivityEnter(activity, topActivity)
                activities.add(activity)
                mAliveActivityCount++
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
                mAliveActivityCount--
                dispatchUIDestroyed()
                Logger.logDebug(
                    "ActivityLifecycleCallbacks",
                    "notifyChange() 有Activity销毁"
                )
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.logDebug("ActivityLifecycleCallbacks", "onActivityStarted()")
                mActiveActivityCount++
                if (mActiveActivityCount >= 2) {
                    Logger.logDebug(
                        "ActivityLifecycleCallbacks",
                        "isBackFromLastActivity:" + backFromLastActivity
                    )
                    backFromLastActivity = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun removeCallback(callback: Callback) {
        if (!callbacks.contains(callback)) {
            return
        }
        callbacks.remove(callback)
    }

    /**
     * This returns null when no activity is alive; otherwise it returns the most recently created
     * one.
     */
    val topActivity: Activity?
        get() = if (activities.size > 0) {
            activities[activities.size - 1]
        } else null

    fun applyGrayToAllActivities() {
        for (i in activities.indices) {
            val decorView = activities[i].window.decorView
            GreyThemeUtil.applyGrayMode(decorView)
        }
    }

    interface Callback {
        fun onAppForeground()

        fun onAppBackground()

        /**
         * 在APP所有 Activity 的 UI 全部被销毁的时候
         */
        fun onAppUIDestroyed()
    }

    class NoOpCallback : Callback {
        override fun onAppForeground() {}
        override fun onAppBackground() {}
        override fun onAppUIDestroyed() {}
    }

    object SingletonHolder {
        val appMonitor = AppMonitor()
    }

    /**
     * A second call returns early, so the lifecycle listener and the event-bus subscription are
     * registered only once.
     */
    fun init(context: Context) {
        if (initialized) {
            return
        }
        // Iteration over this list walks a snapshot, so a callback may add or remove callbacks
        // during dispatch.
        callbacks = CopyOnWriteArrayList()
        registerLifecycleCallbacks(context)
        initialized = true
        EventBusHelper.registerSafely(this)
    }

    fun addCallback(callback: Callback) {
        // Duplicates are ignored, so a callback is notified once per dispatch.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun hasAliveActivity(): Boolean {
        return mAliveActivityCount > 0
    }

    fun hasActiveActivity(): Boolean {
        return mActiveActivityCount > 0
    }

    /**
     * Written as <= 0 so that a count that went below zero still reads as no active activity.
     */
    fun isNoActiveActivity(): Boolean {
        return mActiveActivityCount <= 0
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // Only this action with the global gray value repaints the live activities; other events
        // are ignored.
        if (event.action == "change_gray_theme" && event.data == "globalGray") {
            applyGrayToAllActivities()
        }
    }

    companion object {
        private var onlyNotifyTopCallback = false
        /**
         * This writes a static flag read by dispatchForegroundState and returns the same object as
         * instance.
         */
        fun configure(onlyNotifyTopCallback: Boolean): AppMonitor {
            Companion.onlyNotifyTopCallback = onlyNotifyTopCallback
            return SingletonHolder.appMonitor
        }

        @JvmStatic
        val instance: AppMonitor
            get() = SingletonHolder.appMonitor
    }
}
