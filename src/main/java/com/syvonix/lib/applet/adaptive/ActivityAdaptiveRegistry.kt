/*
 * Keeps one watcher per FinAppHomeActivity and drives it from the application's activity lifecycle
 * callbacks. registerCallbacks adds a new LifecycleCallbacks instance on each call. Each callback
 * passes the activity through withAdaptive, which looks up or builds the watcher via getAdaptive
 * and getOrCreate. onActivityDestroyed drops the watcher through releaseActivity. Activities of
 * other types never get a watcher, and the watcher kind is picked by device checks taken in a
 * fixed order.
 */
package com.syvonix.lib.applet.adaptive

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.syvonix.lib.applet.adaptive.car.LandscapeLock
import com.syvonix.lib.applet.adaptive.phone.AutoOrientation
import com.syvonix.lib.applet.adaptive.tablet.TabletAdaptive
import com.syvonix.lib.applet.adaptive.television.PortraitLock
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isCar
import com.syvonix.lib.applet.modules.ext.isTablet
import com.syvonix.lib.applet.modules.ext.isTelevision
import java.util.WeakHashMap

object ActivityAdaptiveRegistry {

    /**
     * Weak keys let an entry disappear once its activity is garbage-collected, even if
     * onActivityDestroyed never removed it.
     */
    private val adaptiveByActivity = WeakHashMap<Activity, ActivityConfigWatcher>()

    fun registerCallbacks(context: Context) {
        // Going through applicationContext registers on the Application whichever Context is
        // passed in.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
    }

    private fun Activity.withAdaptive(function: (ActivityConfigWatcher) -> Unit) {
        // Only FinAppHomeActivity gets a watcher; for any other activity adaptive is null and
        // function is never called.
        val adaptive = when (this) {
            is FinAppHomeActivity -> getAdaptive(this)
            else -> null
        }

        adaptive?.also(function)
    }

    private fun Activity.releaseActivity() {
        when (this) {
            is FinAppHomeActivity -> adaptiveByActivity.remove(this)?.onShown()
        }
    }

    class LifecycleCallbacks internal constructor() : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.withAdaptive {
                it.onCreate(savedInstanceState)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // The empty lambda still goes through getAdaptive, so this creates the watcher if the
            // activity has none yet.
            activity.withAdaptive {}
        }

        override fun onActivityPaused(activity: Activity) {
            activity.withAdaptive {}
        }

        override fun onActivityStopped(activity: Activity) {
            activity.withAdaptive {}
        }

        override fun onActivityStarted(activity: Activity) {
            activity.withAdaptive {
                // Runs on every start; MainAdaptive's own flag makes the second and later starts
                // return at once.
                it.onHidden()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            activity.releaseActivity()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            activity.withAdaptive {}
        }
    }

    fun getAdaptive(activity: FinAppHomeActivity): MainAdaptive {
        return activity.getOrCreate {
            // Checks run top to bottom and the first match wins, e.g. a device that is both
            // television and tablet gets PortraitLock.
            when {
                activity.isTelevision -> PortraitLock(activity)
                activity.isCar -> LandscapeLock(activity)
                activity.isTablet -> TabletAdaptive(activity)
                else -> AutoOrientation(activity)
            }
        } as MainAdaptive
    }

    private fun Activity.getOrCreate(function: (Activity) -> (ActivityConfigWatcher)): ActivityConfigWatcher =
        adaptiveByActivity.getOrPut(this) { function(this) }
}
