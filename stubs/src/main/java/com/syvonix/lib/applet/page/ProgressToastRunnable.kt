// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page

import com.syvonix.lib.applet.R

/** Shows the page's loading toast while its sub-packages load (on the UI thread), unless the load already ended. */
internal class ProgressToastRunnable(private val callback: LoadPackagesAction.PackageLoadCallback) : Runnable {
    override fun run() {
        if (!callback.loading.element) return
        val pageCore = callback.loader.pageCore
        pageCore.toastView.showForever(pageCore.activity.getString(R.string.fin_applet_loading), "loading")
    }
}
