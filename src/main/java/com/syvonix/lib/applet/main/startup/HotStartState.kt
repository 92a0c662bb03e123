/*
 * On a hot start, runs the base start report, then reports launch events and notifies the applet
 * interface. Offline web applets get a hot_start event only if the queue is ready; others
 * reactivate the current page.
 */
package com.syvonix.lib.applet.main.startup

import com.syvonix.lib.applet.main.FinAppHomeActivity

class HotStartState(
    finAppHomeActivity: FinAppHomeActivity
) : BaseStartState(finAppHomeActivity) {

    private fun onHotStart() {
        reportLaunchEvents()
        appletInterface.notifyHotStart()
        if (finAppInfo.isOfflineWeb) {
            if(!eventQueue.isReady()) return
            eventQueue.sendEvent("hot_start", "")
        } else {
            currentPage?.setActive(true)
            eventQueue.setForeground(true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        onHotStart()
    }
}
