/*
 * Function object that, given a LoadManager, reports its load path together with the container's
 * app id and the stored view id to the notifier.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.main.load.LoadManager

internal class LoadCompleteAction(
    private val api: LoadNotifier,
    private val container: FinAppletContainer,
    private val viewId: Int
) :
    (LoadManager) -> Unit {

    override fun invoke(loadManager: LoadManager) {
        applyLoad(loadManager)
    }

    private fun applyLoad(loadManager: LoadManager) {
        api.notifyLoad(loadManager.loadPath, container.appId, viewId)
    }
}
