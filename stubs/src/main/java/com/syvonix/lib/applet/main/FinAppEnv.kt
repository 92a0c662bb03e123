// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.app.Activity
import com.syvonix.lib.applet.client.FinAppConfig
import java.lang.ref.WeakReference

/** The runtime's process-wide state: the host's settings. Applets run in the app's own process here. */
object FinAppEnv {
    @get:JvmName("finAppConfig")
    @JvmStatic
    var finAppConfig: FinAppConfig = FinAppConfig()

    @JvmStatic
    fun getFinAppConfig(): FinAppConfig = finAppConfig

    @JvmStatic
    fun isAppletProcess(): Boolean = true

    /** The running applet's context: that of the applet screen opened last, while it is open. */
    @JvmStatic
    val appContext: FinAppContext?
        get() = (getAppletActivity() as? FinAppHomeActivity)?.getAppContext()

    /** The user agent the applets' web views and engines report. */
    @JvmStatic
    var userAgent: String? = null

    /** The applet's screen is created: it becomes the applet's activity. */
    @JvmStatic
    fun onActivityCreate(appId: String, activity: Activity) = putAppletActivity(appId, activity)

    private val appletActivities = HashMap<String, WeakReference<Activity>>()

    /** The screen that runs the applet, while it is open. */
    @JvmStatic
    fun getAppletActivity(appId: String?): Activity? = appletActivities[appId]?.get()

    /** The screen of the applet that runs in this process (the one opened last). */
    @JvmStatic
    fun getAppletActivity(): Activity? = appletActivities.values.mapNotNull { it.get() }.lastOrNull()

    @JvmStatic
    fun putAppletActivity(appId: String, activity: Activity) {
        appletActivities[appId] = WeakReference(activity)
    }

    /** The context of the applet [appId] (applets run one at a time here: the running one, when it is that one). */
    fun getAppContext(appId: String? = null): FinAppContext? =
        ((if (appId == null) getAppletActivity() else getAppletActivity(appId)) as? FinAppHomeActivity)?.getAppContext()
            ?: appContext?.takeIf { appId == null || it.appId == appId }
}
