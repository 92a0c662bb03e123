// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.webview

import android.view.View
import com.syvonix.lib.applet.domain.check.DomainCheckResult

/** A page web view's bridge to the runtime (its id is the page web view's). */
open class WebViewBridge(val webView: FinWebView?) {
    fun getViewId(): Int = webView?.viewId ?: 0

    companion object {
        /** Shows the page's web-view component (an H5 page) when its domain may be opened. */
        fun loadHtmlWebLayout(layout: View, result: DomainCheckResult) {
            layout.visibility = if (result == DomainCheckResult.LEGAL) View.VISIBLE else View.GONE
        }
    }

    /** The id of the page web view this bridge serves. */
    fun getWebViewId(): Int = getViewId()
}
