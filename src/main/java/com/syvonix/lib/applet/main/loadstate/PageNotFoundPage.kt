/*
 * Shows the state for a missing applet page. onCreate picks one of two displays by the error
 * title: the built-in HTML layout or the error view with an optional retry. It then tells the
 * container the path is loaded. Only when the previous state was the launch stage does it also
 * queue a cache event.
 */
package com.syvonix.lib.applet.main.loadstate

import android.view.View
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.domain.check.DomainCheckResult
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.state.AbsFinAppletState
import com.syvonix.lib.applet.main.state.FinAppletState
import com.syvonix.lib.applet.main.o.startup.AppLaunchStage
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.view.webview.WebViewBridge

/**
 * 小程序页面不存在页面
 */
class PageNotFoundPage(
    activity: FinAppHomeActivity,
    preState: FinAppletState,
    private val pageCore: PageCore,
    private val error: Error
) : AbsFinAppletState(activity) {

    /**
     * Evaluated once at construction. This flag is the only thing kept from preState.
     */
    private var cameFromStart: Boolean = preState is AppLaunchStage

    override fun onCreate() {
        super.onCreate()
        // Only these two exact localized titles lead to the HTML page. Any other title, including
        // null, goes to the error view.
        if (error.title == activity.getString(R.string.fin_applet_page_not_found)
            || error.title == activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
        ) {
            showHtmlPage()
        } else {
            showError()
        }

        // Runs after either branch.
        container.notifyPathLoaded(pageCore.path)

        // Cache queuing happens only for a failure reached directly from launch, under the same
        // DAO and cache-enabled condition.
        if (cameFromStart) {
            val applet = loadManager.getAppletDao().queryApplet(finAppInfo.appId, finAppInfo.appType)
            if (applet != null && loadManager.isCacheEnabled()) {
                eventQueue.enqueue(finAppInfo, applet, loadManager.loadType)
            }
        }
    }

    private fun showHtmlPage() {
        pageCore.htmlWebLayout.visibility = View.VISIBLE
        // The layout is loaded with the domain check result fixed to LEGAL.
        WebViewBridge.loadHtmlWebLayout(pageCore.htmlWebLayout, DomainCheckResult.LEGAL)
        pageCore.disablePullDownRefresh()
        pageCore.toastView.hide()
        // Signals launch-page readiness only after refresh is disabled and the toast is hidden.
        pageCore.onLaunchPageReady()
    }

    private fun showError() {
        // Only code 12017 shows the retry button. Every other code hides it.
        if (error.errCode == 12017) {
            pageCore.errorView.setRetryVisible(true)
        } else {
            pageCore.errorView.setRetryVisible(false)
        }
        // Title and code are joined, so title "Oops" with code 404 becomes "Oops(404)".
        pageCore.errorView.setTitle("${error.title}(${error.errCode})".orDefault())
        pageCore.errorView.visibility = View.VISIBLE
    }
}
