/*
 * Starts the applet's first page and passes the launch parameters to the page layer. On a cold
 * start it caches a copy of the start parameters, routes to the requested page or to the root, and
 * loads the page with the parameters as JSON. On a hot start the page layer already exists, so it
 * either relaunches with fresh parameters or only reports the hot start. The cached copy in
 * appletInterface.startParams is what later hot starts compare against when deciding whether to
 * relaunch.
 */
package com.syvonix.lib.applet.main.o.startup

import android.view.View
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.modules.ext.isGsonEmpty
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * launch page
 */
internal class AppLaunchStage(
        activity: FinAppHomeActivity,
        private val isHotStart: Boolean
) : BaseStartStage(activity) {

    /**
     * Turns finAppInfo.startParams into the JSON that is given to the page scripts, and also
     * dispatches the route as a side effect. For example, pageURL "/pages/a" with launchParams
     * "x=1&y" routes to "pages/a.html?x=1&y" and returns path "pages/a" and query {x:"1"}. A blank
     * pageURL falls back to the root path, and then no "path" key is written.
     */
    private fun buildStartParams(isReLaunch: Boolean): JsonObject {
        val startParams = finAppInfo.startParams
        var url = startParams?.pageURL
        val paramsObj = JsonObject()
        if (url.isNullOrBlank()) {
            url = appConfig.rootPath
        } else {
            if (url.startsWith("/")) {
                url = url.substring(1)
            }
            if (!url.endsWith(".html")) {
                url += ".html"
            }
            paramsObj.addProperty("path", url.removeSuffix(".html"))
            // The back-to-home button is shown only when the target page is not the root.
            appConfig.showBackToHomePage = !appConfig.isRootPath(url)
        }
        val toBePath = if (startParams?.launchParams != null) {
            "${url}?${startParams.launchParams}"
        } else {
            url
        }
        when {
            isReLaunch -> launchPage("reLaunch", toBePath)

            else -> launchPage("appLaunch", toBePath)
        }

        val params = startParams?.launchParams
        if (!params.isNullOrBlank()) {
            val kvs = params.split("&")
            val launchParams = JsonObject()
            kvs.forEach {
                val index = it.indexOf("=")
                // Pieces without a key, or without "=", are dropped. Only the first "=" separates
                // the key from the value, so "a=b=c" maps a to "b=c".
                if (index > 0) {
                    val kv = it.split("=", limit = 2)
                    launchParams.addProperty(kv[0], kv[1])
                }
            }
            // The "query" key is added even when no piece had a key, in which case it holds an
            // empty object.
            paramsObj.add("query", launchParams)
        }
        val info = startParams?.referrerInfo
        if (info != null) {
            paramsObj.add("referrerInfo", info)
        }
        return paramsObj
    }

    /**
     * Called on a hot start that does not relaunch: it hides the loading view and reports the
     * page's stored error if there is one. Otherwise it sends a hot_start event.
     */
    private fun reportHotStart(toBePath: String?) {
        currentPage?.setLoadingVisible(false)
        val pageCore = container.getAppPage()?.getPage()?.pageCore
        val errorInfo = pageCore?.error
        if (pageCore == null || errorInfo == null) {
            eventQueue.onStartEvent("hot_start", toBePath ?: "")
        } else {
            eventQueue.onPageError(pageCore, errorInfo)
        }
    }

    /**
     * Wraps the path as {"url": path} and routes it under the given action name, such as appLaunch
     * or reLaunch.
     */
    private fun launchPage(action: String, toBePath: String) {
        val data = JSONObject().put("url", toBePath).toString()
        container.dispatchRoute(action, data, true, null)
    }

    private fun hideLoadingLayout() {
        loadingPage.loadingLayout.visibility = View.GONE
    }

    private fun hideFailureLayout() {
        loadingPage.failureLayout.visibility = View.GONE
    }

    /**
     * The default loading and failure layouts are hidden unless a registered loading callback asks
     * to show its own content for this applet.
     */
    private fun startLaunch() {
        val appletLoadingCallback = FinAppProcessClient.appletLoadingCallback
        if (appletLoadingCallback == null || !appletLoadingCallback.shouldShowCustomContent(finAppInfo)) {
            hideLoadingLayout()
            hideFailureLayout()
        }
        if (isHotStart) {
            relaunchOrLaunch()
        } else {
            // Only the cold path loads the page and tells the host process, through the AIDL call,
            // that this appId is active.
            setStartParamsAndLoad()
            activity.invokeAidlServerApi("onActive") {
                this.onActive(finAppInfo.appId)
            }
        }
    }

    /**
     * With no start parameters the cache is cleared, the root page is routed, and a null parameter
     * string goes to loadPage.
     */
    private fun setStartParamsAndLoad() {
        val startParams = finAppInfo.startParams
        val paramObj = if (startParams == null) {
            appletInterface.startParams = null
            // 如果没有传启动参数，默认加载小程序root，同时需要通知UI层打开root页面
            val root = appConfig.rootPath
            launchPage("appLaunch", root)
            null
        } else {
            appletInterface.startParams = startParams.deepCopy()
            buildStartParams(false)
        }
        // 可以加载界面了
        loadManager.loadPage(paramObj?.toString(), false)
    }

    /**
     * The choice runs before onReady, so shouldReLaunch compares the new parameters with the copy
     * cached by the previous launch, not with the one onReady is about to store.
     */
    private fun relaunchOrLaunch() {
        val appPage = container.getAppPage()
        var appPath: String? = null
        val onReady = fun() {
            val startParams = finAppInfo.startParams
            appletInterface.startParams = startParams?.deepCopy()
            val paramsObj = buildStartParams(true)
            // The scripts are notified only when there is something to pass, meaning a path, a
            // query or referrer info.
            if (paramsObj.entrySet().size > 0) {
                val paramsStr = paramsObj.toString()
                // 通知UI层把参数传递给JS脚本
                loadManager.notifyServiceSubscribeHandler("onServiceReadyDone",
                        paramsStr, 0)
            }
        }
        when {
            // A non-game applet with no page yet always relaunches, whatever the relaunch mode.
            appPage?.getPage() == null && !appletInterface.isGame -> onReady()

            shouldReLaunch() -> onReady()

            else -> reportHotStart(appPath)
        }
    }

    private fun shouldReLaunch(): Boolean {
        // valueOf throws if the stored mode string matches no constant.
        return when (IFinAppletRequest.ReLaunchMode.valueOf(finAppInfo.reLaunchMode)) {
            IFinAppletRequest.ReLaunchMode.NEVER -> false
            IFinAppletRequest.ReLaunchMode.ALWAYS -> true
            IFinAppletRequest.ReLaunchMode.PARAMS_EXIST -> {
                val startParams = finAppInfo.startParams
                // PARAMS_EXIST relaunches when any one of pageURL, launchParams or referrerInfo
                // carries a value.
                startParams != null && !(startParams.pageURL.isNullOrBlank()
                        && startParams.launchParams.isNullOrBlank()
                        && startParams.referrerInfo.isGsonEmpty())
            }

            IFinAppletRequest.ReLaunchMode.ONLY_PARAMS_DIFF -> {
                val newParams = finAppInfo.startParams ?: return false
                if (newParams.pageURL.isNullOrBlank()
                        && newParams.launchParams.isNullOrBlank()
                        && newParams.referrerInfo.isGsonEmpty()) {
                    return false
                } else {
                    val cacheParams = appletInterface.startParams
                    // Any difference in the three fields, or a missing cached copy, counts as
                    // changed. referrerInfo is compared with equals.
                    return cacheParams == null
                            || newParams.pageURL != cacheParams.pageURL
                            || newParams.launchParams != cacheParams.launchParams
                            || newParams.referrerInfo != cacheParams.referrerInfo
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        startLaunch()
    }
}
