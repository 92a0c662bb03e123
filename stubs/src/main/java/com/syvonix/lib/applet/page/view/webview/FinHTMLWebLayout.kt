// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.webview

import android.widget.FrameLayout
import com.syvonix.lib.applet.api.ApiManager
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.tbs.IWebView
import com.syvonix.lib.applet.tbs.WebChromeClient
import com.syvonix.lib.applet.tbs.WebViewClient

/** A web page of the applet (an offline web applet's page): its web view, its title and its history. */
class FinHTMLWebLayout(
    activity: FinAppHomeActivity,
    appConfig: AppConfig,
    apisManager: ApiManager,
    pageCore: Any?,
    params: Any?,
    private val listener: Listener
) : FrameLayout(activity) {
    /** Hears the page's title and its back/forward state change. */
    interface Listener {
        fun onReceivedTitle(title: String)
        fun onNavigationStateChanged()
    }

    val webView = FinWebView(activity)

    init {
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: IWebView, title: String?) = listener.onReceivedTitle(title.orEmpty())
        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: IWebView, url: String?, isReload: Boolean) = listener.onNavigationStateChanged()
        })
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()
}
