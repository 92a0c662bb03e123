// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page

import android.view.View
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.log.FLog

// A page core's package-loading steps, as its sub-package load (LoadPackagesAction) reaches them. No engine
// renders the page here, so injecting its HTML and replaying its held-back events are logged.

internal fun appDataSourceOf(pageCore: PageCore): AppDataSource = pageCore.activity.finAppletContainer.appDataSource

internal fun pageEventHandlerOf(pageCore: PageCore): PageBridge =
    PageBridge(pageCore.activity.mAppConfig, pageCore, pageCore.activity.finAppletContainer.loadManager)

internal fun injectPageHtmlOf(pageCore: PageCore) {
    FLog.d("PageCore", "inject page html ${pageCore.path}")
}

internal fun resetErrorViewOf(pageCore: PageCore) {
    pageCore.error = null
    pageCore.errorView.visibility = View.GONE
}

internal fun setRenderReadyOf(pageCore: PageCore, ready: Boolean) {
    FLog.d("PageCore", "render ready $ready ${pageCore.path}")
}

internal fun dispatchPendingEventOf(pageCore: PageCore) {
    FLog.d("PageCore", "dispatch pending events ${pageCore.path}")
}

/** The page failed to load: its error view shows the message. */
internal fun setErrorOf(pageCore: PageCore, code: Int, message: String) {
    pageCore.error = Error(code, message, message)
    pageCore.errorView.setTitle(message)
    pageCore.errorView.visibility = View.VISIBLE
}
