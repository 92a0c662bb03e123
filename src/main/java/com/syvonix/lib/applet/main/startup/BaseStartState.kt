/*
 * Common base for the applet start states: onCreate queues a "start" report stamped with
 * finAppInfo.startTime, and subclasses call reportLaunchEvents to report launch start and done,
 * then sync favorite state.
 */
package com.syvonix.lib.applet.main.startup

import com.syvonix.lib.applet.favorite.AppletFavoriteManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.load.LoadManager
import com.syvonix.lib.applet.main.state.AbsFinAppletState

abstract class BaseStartState(
    finAppHomeActivity: FinAppHomeActivity
) : AbsFinAppletState(finAppHomeActivity) {

    override fun onCreate() {
        super.onCreate()
        LoadManager.report(container.loadManager, "start", timestamp = finAppInfo.startTime, immediately = false)
    }

    fun reportLaunchEvents() {
        // Only the start event carries a timestamp (launchTime); the done event passes none.
        LoadManager.report(loadManager, "launch_applet_start", timestamp = finAppInfo.launchTime)
        LoadManager.report(loadManager, "launch_applet_done")

        AppletFavoriteManager.instance.syncFavoriteState(activity.appContext)
    }

}
