// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.client

import android.app.Activity
import com.syvonix.lib.applet.main.FinAppEnv

/**
 * What the host hands the applet's process: a custom loading content and an open callback. The app sets
 * neither, so applets load with the runtime's own loading page.
 */
object FinAppProcessClient {

    interface AppletLoadingCallback {
        fun shouldShowCustomContent(finAppInfo: FinAppInfo): Boolean

        fun showCustomContent(finAppInfo: FinAppInfo, activity: Activity, handler: AppletCustomContentHandler)
    }

    interface AppletOpenCallback {
        fun onAppletOpen(activity: Activity, appId: String?, finAppInfo: FinAppInfo)
    }

    /** Lets custom loading content close itself. */
    class AppletCustomContentHandler

    var appletLoadingCallback: AppletLoadingCallback? = null

    var appletOpenCallback: AppletOpenCallback? = null

    /** The screen that runs an applet in this process, while it is open. */
    fun getAppletProcessActivity(): Activity? = FinAppEnv.appContext?.appId?.let { FinAppEnv.getAppletActivity(it) }
}
