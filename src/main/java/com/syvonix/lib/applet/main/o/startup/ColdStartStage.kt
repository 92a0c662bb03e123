/*
 * Posts to the main handler, so page-manager initialization and the cold_start event run after the
 * current message rather than inside onCreate.
 */
package com.syvonix.lib.applet.main.o.startup

import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.ThreadUtils

internal class ColdStartStage(activity: FinAppHomeActivity) : BaseStartStage(activity) {
    override fun onCreate() {
        super.onCreate()
        ThreadUtils.getMainHandler().post {
            AppPageManager.getInstance(activity).init()
            eventQueue.onStartEvent("cold_start", "")
        }
    }
}
