/*
 * Runs a debug console overlay for the applet activity: a floating button that, on its first
 * click, creates a WebView loading console.js from the framework directory. Traffic goes both
 * ways. The console page publishes through bridge into activity.subscribeHandler, while
 * handleSubscribe pushes events addressed to the console's view id into the page through
 * FinChatJSBridge.subscribeHandler. The console is shown on the first custom_event_initLogs, once
 * its script is running; later opens just send a show event. updateConsoleLayout recomputes the
 * top and bottom insets from the current page's tab bar, the navigation style and the orientation.
 * ConsoleResolver decides availability from the debug policy and whether console.js exists.
 */
package com.syvonix.lib.applet.page.view.vconsole

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import com.syvonix.lib.applet.debug.AppletDebugPolicy
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.getStatusBarHeightInPixel
import com.syvonix.lib.applet.modules.ext.parseToIntArray
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import org.json.JSONObject
import java.io.File

internal class VConsoleManager(private val activity: FinAppHomeActivity) {
    /**
     * This is read once, on the first "custom" layout pass, so later changes to the container's
     * navigation bar height are not picked up.
     */
    private val navigationBarHeight by lazy {
        activity.finAppletContainer.getNavigationBarHeight()
    }

    /**
     * Set by showView, this flag decides whether refreshVisibility restores the overlay and
     * whether setNavigationStyle animates the inset change.
     */
    private var shown = false

    /**
     * Chooses the inset rules in updateConsoleLayout: "default", "custom", or any other value
     * through the else branch.
     */
    private var navigationStyle = "default"
    fun getView(): View {
        return view
    }

    fun refreshVisibility() {
        if (shown) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The WebView is only hidden, not destroyed, so reopening goes through sendShowEvent instead
     * of reloading the script.
     */
    private fun hideConsole() {
        FLog.i("VConsoleManager", "hide")
        view.vConsoleBtn.visibility = View.VISIBLE
        view.vConsoleWebView?.visibility = View.GONE
    }

    private fun showConsole() {
        FLog.i("VConsoleManager", "show")
        view.vConsoleBtn.visibility = View.GONE
        // On the first open the WebView is created, wired to bridge and given the script. No show
        // event is sent here; it comes from handleSubscribe when initLogs arrives.
        if (view.vConsoleWebView == null) {
            view.createWebView().apply {
                jsHandler = bridge
            }
            loadConsoleScript()
        } else {
            sendShowEvent()
        }
    }

    private fun loadConsoleScript() {
        FLog.d("VConsoleManager", "loadConsoleJs")
        // getFrameworkDir ends with a separator, so the page's relative src="console.js" resolves
        // inside the framework directory.
        val baseUrl = "file://${ConsoleResolver.getFrameworkDir(activity)}"
        val data = buildString {
            append("<!DOCTYPE html>")
            append("<html>")
            append("<head>")
            append("<meta name=\"content-type\" content=\"text/html; charset=utf-8\">")
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no, viewport-fit=cover\">")
            append("<script charset=\"utf-8\" src=\"console.js\" type=\"text/javascript\"></script>")
            append("</head>")
            append("<body>")
            append("</body>")
            append("</html>")
        }
        view.vConsoleWebView?.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null)
    }

    /**
     * Makes sure only the first custom_event_initLogs triggers sendShowEvent.
     */
    private var initLogsSent = false

    private fun sendShowEvent() {
        view.vConsoleWebView?.visibility = View.VISIBLE
        callSubscribeHandler("onVConsoleEvent", JSONObject().apply {
            put("method", "show")
        }.toString())
    }

    private fun callSubscribeHandler(event: String?, params: String?) {
        view.vConsoleWebView?.let { view ->
            val js = "javascript:FinChatJSBridge.subscribeHandler('%s',%s)".format(event, params)
            view.loadJavaScript(js)
        }
    }

    fun showView() {
        shown = true
        view.visibility = View.VISIBLE
        updateConsoleLayout(activity.screenOrientation(), true)
    }

    fun makeInvisible() {
        view.visibility = View.INVISIBLE
    }

    fun setNavigationStyle(navigationStyle: String) {
        this.navigationStyle = navigationStyle
        updateConsoleLayout(activity.screenOrientation(), shown)
    }

    fun onScreenOrientationChanged(orientation: Int) {
        // After a rotation, the insets are applied without animation, and then the floating button
        // is repositioned for the new size.
        updateConsoleLayout(orientation, false)
        view.updateButtonPosition()
    }

    private fun updateConsoleLayout(orientation: Int, animate: Boolean) {
        // When the container ignores insets, both insets are zeroed and the page and tab bar are
        // not consulted.
        if (activity.finAppletContainer.shouldIgnoreInsets()) {
            view.setInsets(0, 0, true)
            return
        }
        activity.finAppletContainer.getCurrentPage()?.let { tabView ->
            tabView.post {
                val isTabBarHide = tabView.isTabBarHide()
                val tabBarHeight = tabView.realTabBarHeight

                // A visible tab bar takes its height as the bottom inset. A hidden one moves that
                // height to the top inset and leaves the bottom at 0.
                var bottomInset = if (isTabBarHide) 0 else tabBarHeight
                var topInset = if (isTabBarHide) tabBarHeight else 0

                when (navigationStyle) {
                    "default" -> {
                        view.setInsets(topInset, bottomInset, animate)
                    }

                    "custom" -> {
                        // Example, in portrait with the tab bar shown: tab bar 120,
                        // navigationBarHeight 150 and status bar 60 give top 210 and bottom 120.
                        // With the tab bar hidden, top stays 120 and no status bar is added.
                        if (!isTabBarHide) {
                            topInset = navigationBarHeight
                        }

                        // 竖屏状态，状态栏是否占位由 isTabBarHide 字段决定
                        if (orientation == ORIENTATION_PORTRAIT) {
                            if (!isTabBarHide) {
                                topInset += activity.getStatusBarHeightInPixel()
                            }
                        }
                        view.setInsets(topInset, bottomInset, animate)
                    }

                    else -> {
                        // 竖屏状态下至少预留状态栏高度
                        if (orientation == ORIENTATION_PORTRAIT) {
                            // Example, in portrait with status bar 60: a shown tab bar gives top
                            // 0+60=60, and a hidden tab bar of 120 gives top 120, already above
                            // the 60 floor. In landscape no status bar adjustment is made.
                            val statusBarHeight = activity.getStatusBarHeightInPixel()
                            if (!isTabBarHide) {
                                topInset += statusBarHeight
                            }
                            topInset = topInset.coerceAtLeast(statusBarHeight)
                        }
                        view.setInsets(topInset, bottomInset, animate)
                    }
                }
            }
        }
    }

    private val bridge = object : IBridge {
        override fun invoke(event: String?, params: String?): String? {
            return null
        }

        override fun invoke(event: String?, params: String?, callbackId: String?) {
            // Only hideVConsole is acted on; every other event from the console page is ignored.
            if (event == "hideVConsole") {
                hideConsole()
            }
        }

        override fun publish(event: String?, params: String?, viewIds: String?) {
            // Null or "undefined" params become "{}" before the event is forwarded with the
            // console WebView's view id as its source.
            val _params = if (params == null || params == "undefined") "{}" else params
            view.vConsoleWebView?.let {
                activity.subscribeHandler(event, _params, it.getViewId(), null)
            }
        }

        override fun callback(callbackId: String?, params: String?) {
        }

        override fun webInvoke(callbackId: String?, event: String?, params: String?) {
        }

        override fun webPublish(event: String?, params: String?, viewIds: String?) {
        }

        override fun webCallback(callbackId: String?, params: String?) {
        }
    }

    /**
     * Returns true only when viewIds names exactly one id, the console WebView's. It returns false
     * when no WebView exists or when the event is not addressed to it.
     */
    fun handleSubscribe(event: String?, params: String?, viewIds: String?): Boolean {
        val vConsoleWebView = view.vConsoleWebView
        if (vConsoleWebView != null) {
            val viewIdArray = viewIds.parseToIntArray()
            if (!viewIdArray.contains(vConsoleWebView.getViewId())) return false
            FLog.d("VConsoleManager", "subscribeHandler, event=$event, params=$params, viewIds=$viewIds")
            callSubscribeHandler(event, params)

            // The initLogs event is forwarded to the page first, and only then is the console
            // shown, once.
            if (event == "custom_event_initLogs" && !initLogsSent) {
                initLogsSent = true
                sendShowEvent()
            }

            return viewIdArray.size == 1
        }
        return false
    }

    /**
     * Starts GONE until showView; the button click opens the console. Because this property is
     * initialised after the ones above it, nothing that runs while the instance is being
     * constructed may touch view.
     */
    private val view = VConsoleLayout(activity).apply {
        visibility = View.GONE
        vConsoleBtn.setOnClickListener { showConsole() }
    }

    companion object ConsoleResolver {
        /**
         * Both the debug policy and a console.js source must be present for the console to be
         * offered.
         */
        fun isConsoleAvailable(activity: FinAppHomeActivity): Boolean {
            val container = activity.finAppletContainer
            val config = container.getFinAppConfig()
            container.getApiConfig()
            return AppletDebugPolicy.shouldEnableDebug(
                activity,
                config,
                activity.mFinAppInfo
            ) && hasConsoleScript(
                activity
            )
        }

        private fun getFrameworkDir(activity: FinAppHomeActivity): String {
            val finAppContext = activity.finAppletContainer.getFinAppInfo()
            val rootDir = StorageUtil.getFrameworkDir(
                activity,
                finAppContext.finStoreConfig.storeName,
                finAppContext.frameworkVersion
            )
            return rootDir.absolutePath + File.separator
        }

        private fun hasConsoleScript(activity: FinAppHomeActivity): Boolean {
            // Looks for console.js in the framework directory on disk first, then falls back to
            // the stream-load source path.
            return File(getFrameworkDir(activity) + "console.js").exists() ||
                    StreamLoadUtil.fileExists(
                        activity.finAppletContainer.getFinAppInfo(), activity,
                        "/script/console.js"
                    )
        }
    }

}
