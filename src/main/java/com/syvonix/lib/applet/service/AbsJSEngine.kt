/*
 * Receives calls made by the applet's service-layer JavaScript (invoke, publish, webPublish,
 * callback) and routes them to the API manager, the event listener, the state manager or the game
 * page manager. The companion object builds the launch-parameter JSON and the global-variable
 * scripts that are injected into HTML pages before they run. The container, data source, package
 * manager and state manager are looked up again on every access through appService.activity, so
 * the engine uses whatever container that activity currently holds. Package script lists are read
 * from each package's config JSON, and scripts already loaded are filtered out before the rest are
 * reported to the package manager. injectPackageJss() works out the start page, fetches its
 * packages asynchronously and hands them to the abstract injectPackageJss(jss) on the UI thread.
 */
package com.syvonix.lib.applet.service

import android.content.Context
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.syvonix.lib.applet.canvas3.CanvasManager2
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.main.state.FinAppletStateManager
import com.syvonix.lib.applet.model.Event
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.modules.ext.parseToIntArray
import com.syvonix.lib.applet.modules.ext.toList
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logServiceToSdk
import com.syvonix.lib.applet.page.view.vconsole.VConsoleManager
import com.syvonix.lib.applet.page.view.webview.WebViewManager
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.debug.AppletDebugPolicy
import com.syvonix.lib.applet.debug.AppletDebugStore
import com.syvonix.lib.applet.subpackage.PackageManager2
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.utils.StorageUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Base JS engine that routes messages between the service layer and native.
 */
@Keep
abstract class AbsJSEngine(val appService: AppService) : IJSEngine {

    /**
     * Selects the bootstrap script emitted by buildTypeLoadScript; the external variant also sets
     * the user data path and the page count limit.
     */
    enum class WebViewType {
        TYPE_H5_VIEW, TYPE_EXTERNAL_H5_VIEW
    }

    companion object {
        private const val TAG = "AbsJSEngine"

        /**
         * With null params only "path" is set. Otherwise pageURL (or the root path) has ".html"
         * removed, so "pages/index.html" becomes "pages/index". launchParams "a=1&b=2" becomes
         * query {"a":"1","b":"2"}, and referrerInfo is copied when present.
         */
        fun buildLaunchParams(params: FinAppInfo.StartParams?, appConfig: AppConfig): JSONObject {
            val obj = JSONObject()
            if (params == null) {
                obj.put("path", appConfig.rootPath.removeSuffix(".html"))
                return obj
            }
            val path = params.pageURL.orDefaultProvider { appConfig.rootPath }
            obj.put("path", path.removeSuffix(".html"))
            val launchParams = params.launchParams
            if (!launchParams.isNullOrBlank()) {
                // Empty pieces from "a=1&&b=2" or a trailing "&" have no "=" and are skipped by
                // the check below.
                val queryList = launchParams.split("&")
                val query = JSONObject()
                for (q in queryList) {
                    if (q.indexOf("=") > 0) {
                        val queryParams = q.split("=", limit = 2)
                        // The check above skips entries without a key, so "=b" is dropped; "a="
                        // stores an empty value, and "a=b=c" stores "b=c" because only the first
                        // "=" separates the key from the value.
                        query.put(queryParams[0], queryParams[1])
                    }
                }
                // "query" is only added when launchParams is non-blank, so the JSON has no "query"
                // key otherwise.
                obj.put("query", query)
            }
            params.referrerInfo?.let { referrerInfo ->
                obj.put("referrerInfo", referrerInfo)
            }
            return obj
        }

        /**
         * Every statement carries its own "javascript:" prefix. A null pageCountLimit is
         * concatenated as the text "null", so the page sees window.__pageCountLimit = null.
         */
        fun buildTypeLoadScript(type: WebViewType, pageCountLimit: Int?): String {
            val sb = StringBuilder()
            when (type) {
                WebViewType.TYPE_H5_VIEW -> {
                    sb.append("javascript:window.__fcjs_environment = 'miniprogram'; ")
                    sb.append("javascript:if(!window.FinchatJSBridge) { window.FinchatJSBridge = {subscribeHandle: function() {}}}; ")
                }
                WebViewType.TYPE_EXTERNAL_H5_VIEW -> {
                    sb.append("javascript:window.__fcjs_environment = 'miniprogram'; ")
                    sb.append("javascript:window.__fcjs_user_data_path = 'finfile://usr'; ")
                    sb.append("javascript:if(!window.FinchatJSBridge) { window.FinchatJSBridge = {subscribeHandle: function() {}}}; ")
                    sb.append("javascript:window.__pageCountLimit = " + pageCountLimit + "; ")
                }
            }
            FLog.d(TAG, "type_load_js = " + type + "  jsFun = " + sb)
            return sb.toString()
        }

        /**
         * Only the exact lowercase tag "<head>" matches, so "<HEAD>" or "<head lang=...>" leaves
         * the HTML unchanged and only logged. String.replace inserts the script after every
         * "<head>" occurrence.
         */
        fun injectIntoHead(context: Context, htmlContent: String, isLiveComponetUseNative: Boolean?, saas_hardware_params: String?, pageCountLimit: Int?, startParams: JSONObject?, enableDebug: Boolean?): String {
            return if (htmlContent.contains("<head>")) {
                htmlContent.replace("<head>",
                        "<head>\n" +
                                "                            <script> \n" +
                                "                           " + buildInjectScript(context, isLiveComponetUseNative, saas_hardware_params, pageCountLimit, startParams, enableDebug) + "               \n" +
                                "                           </script>")
            } else {
                FLog.d(TAG, " getInjectJsToWindow  htmlContent = $htmlContent")
                htmlContent
            }
        }

        /**
         * A null enableDebug or pageCountLimit is written as the JavaScript null. A null
         * startParams becomes an empty object literal, and a non-null one is embedded as its JSON
         * text, which JavaScript reads as an object literal.
         */
        private fun buildInjectScript(context: Context, isLiveComponetUseNative: Boolean?, saas_hardware_params: String?, pageCountLimit: Int?, startParams: JSONObject?, enableDebug: Boolean?): String {
            val sb = StringBuilder()
            if (isLiveComponetUseNative == true) {
                sb.append("window.__fcjs_liveComponetUseNative = true; ")
            }
            if (!saas_hardware_params.isNullOrBlank()) {
                // saas_hardware_params is inserted as raw script text, not quoted, so it must
                // already be a valid JavaScript value.
                sb.append("window.isSupportFinclipTongceng = $saas_hardware_params; ")
            }
            // Network status is read at injection time, so the page starts with the status from
            // when its HTML was prepared.
            val networkJson = AndroidSystemInfo.getWeakNetworkInfo(AndroidSystemInfo.getCurrentNetworkStatus(context)).toString()
            sb.append("window.__fcjs_user_data_path ='finfile://usr'; ")
            sb.append("window.isSupportFinclipWebsocket='true'; ")
            sb.append("window.__enableDebug = " + enableDebug + "; ")
            sb.append("window.__fcjs_environment = 'miniprogram'; ")
            sb.append("if(!window.FinchatJSBridge) { window.FinchatJSBridge = {subscribeHandle: function() {}}}; ")
            sb.append("window._launchOption = " + (startParams ?: "{}") + "; ")
            sb.append("window.__pageCountLimit = " + pageCountLimit + "; ")
            sb.append("window.__networkStatus  = " + networkJson + "; ")
            // The canvas flag is written only for a live FinAppHomeActivity; for any other context
            // window.isNewCanvasSupported stays undefined.
            if (context is FinAppHomeActivity && !context.isDestroyed) {
                sb.append("window.isNewCanvasSupported = '${CanvasManager2.getInstance(context).isReady}';")
            }
            FLog.d(TAG, "jsFun = $sb")
            return sb.toString()
        }
    }

    /**
     * Entry name that getPackageJss replaces with the package's own app-service file name, and
     * that getPackageJssForStreamLoad prefixes with the package name for load tracking.
     */
    val APP_SERVICE_APP_JS_FILE = "appservice.app.js"

    /**
     * Like the container-derived properties below, this is resolved on every access, not cached,
     * so it always reflects appService's current activity.
     */
    val activity: FinAppHomeActivity
        get() = appService.activity

    val eventListener: OnEventListener
        get() = appService.mEventListener

    val appConfig: AppConfig
        get() = finAppletContainer.getAppConfig()

    val finAppConfig: FinAppConfig
        get() = finAppletContainer.getFinAppConfig()

    val finAppInfo: FinAppInfo
        get() = finAppletContainer.getFinAppInfo()

    internal val finAppDataSource: AppDataSource
        get() = finAppletContainer.getAppDataSource()

    internal val packageManager: PackageManager2
        get() = finAppDataSource.getPackageManager()

    /**
     * Evaluated once, on the first publish; later changes in console availability are not picked
     * up.
     */
    private val useStandaloneVConsole: Boolean by lazy {
        VConsoleManager.isConsoleAvailable(activity)
    }

    private val mAppletDebugManager: AppletDebugStore
        get() = AppletDebugStore(appService.context, finAppInfo.appId)

    internal val finAppletContainer: FinAppletContainer
        get() = activity.finAppletContainer

    internal val finAppletStateManager: FinAppletStateManager
        get() = finAppletContainer.getAppletComponents().getStateManager()

    internal val webViewManager: WebViewManager
        get() = finAppDataSource.getWebViewManager()

    /**
     * Does nothing in this base class.
     */
    override fun setWebViewBackgroundColor(webviewBackgroundColor: Int) {

    }

    /**
     * Implemented by subclasses to put the window globals into their JavaScript runtime.
     */
    abstract fun injectJsIntoWindow()

    /**
     * Called on the UI thread by injectPackageJss() with the packages needed for the start page.
     */
    abstract fun injectPackageJss(jss: List<Package>)

    /**
     * Stores startParams in the data source before building, so the data source and the returned
     * JSON describe the same launch.
     */
    fun getLaunchParams(startParams: FinAppInfo.StartParams?): JSONObject? {
        finAppDataSource.startParams = startParams
        return buildLaunchParams(startParams, appConfig)
    }

    /**
     * Does nothing in this base class.
     */
    override fun loadService() {

    }

    /**
     * For each package this reads its config JSON from the source directory and takes "lazyCodes"
     * when lazy loading is on, otherwise "links". The app-service entry is renamed, scripts the
     * package manager reports as loaded are removed, and the rest are reported through
     * onPackageLoadList. A package whose file is missing or malformed contributes an empty list,
     * and the loop continues. Example: links ["a.js","appservice.app.js"] with a.js loaded yields
     * only the package's app-service file name.
     */
    fun getPackageJss(packages: List<Package>): List<String> {
        val packageManager = this.packageManager
        val packageDir = packageManager.getMiniAppSourceDirectory()
        val useTongceng = finAppInfo.isLazyLoading
        val list = ArrayList<List<String>>()
        packages.forEach { pack ->
            val packageJss = try {
                val fileName = with(PackageManager2) { pack.getSubPackageConfigJsonFileName() }
                val file = File("$packageDir/$fileName")
                val strContent = file.readText()
                val jsonObject = JSONObject(strContent)
                val key = if (useTongceng) "lazyCodes" else "links"
                val jsArray = jsonObject.optJSONArray(key)
                val js = jsArray?.toList<String>()
                // The app service entry is stored under a per-package file name
                val result = js?.map {
                    if (it == APP_SERVICE_APP_JS_FILE) with(PackageManager2) { pack.getAppServiceAppJsFileName() } else it
                }?.filterTo(ArrayList()) { js ->
                    val isLoadedTongceng = packageManager.isPackageLoaded(js)
                    !isLoadedTongceng
                }

                FLog.d(TAG, "loadPackageJs $key : $result")
                packageManager.onPackageLoadList(result)

                // When the key is absent, result is null and the package contributes nothing.
                result ?: listOf<String>()
            } catch (e: Exception) {
                e.printStackTrace()
                listOf<String>()
            }
            list.add(packageJss)
        }
        return list.flatten()
    }

    /**
     * Like getPackageJss, but it reads each package's encrypted binary at directory/name+suffix
     * and returns the scripts keyed by package name. A package with a null name, or one whose
     * read, decryption or parse throws, gets no entry in the map.
     */
    fun getPackageJssForStreamLoad(packages: List<Package>): Map<String, List<String>> {
        val packageManager = this.packageManager
        val packageDir = packageManager.getMiniAppSourceDirectory()
        val useTongceng = finAppInfo.isLazyLoading
        val packageJssMap: MutableMap<String, List<String>> = HashMap()
        packages.forEach { pack ->
            try {
                val fileName = PackageManager2.getSubPackageConfigName()
                val binaryPath = "${packageDir.absolutePath}${File.separator}${pack.name}${StorageUtil.PACKAGE_FILE_SUFFIX}"
                // The package binary is stored encrypted and decoded before parsing
                val strContent = AppIdChecker.decrypt(AppIdChecker.readBytes(binaryPath), fileName).toString(Charsets.UTF_8)
                val jsonObject = JSONObject(strContent)
                val key = if (useTongceng) "lazyCodes" else "links"
                val jsArray = jsonObject.optJSONArray(key)
                val js = jsArray?.toList<String>()
                var packageJss: List<String>? = null
                val result = js?.filterTo(ArrayList()) { js ->
                    val isLoadedTongceng = if (js.contains(APP_SERVICE_APP_JS_FILE)) {
                        packageManager.isPackageLoaded("${pack.name}_${js}")
                    } else {
                        packageManager.isPackageLoaded(js)
                    }
                    !isLoadedTongceng
                }

                packageJss = result
                FLog.d(TAG, "loadPackageJs $key : $result")
                result?.let {
                    // The app-service entry is reported under its prefixed name and the other
                    // scripts under their plain names. The returned list still holds the
                    // unprefixed "appservice.app.js".
                    if (result.contains(APP_SERVICE_APP_JS_FILE)) {
                        packageManager.onPackageLoad("${pack.name}_${APP_SERVICE_APP_JS_FILE}")
                        packageManager.onPackageLoadList(result.filterTo(ArrayList()) { it != APP_SERVICE_APP_JS_FILE })
                    } else {
                        packageManager.onPackageLoadList(result)
                    }
                }
                pack.name?.apply {
                    packageJssMap[this] = packageJss ?: emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listOf<String>()
            }
        }
        return packageJssMap
    }

    fun onGetPackageFailed(path: String, servicePack: Package?, code: Int, message: String?) {
        eventListener.onGetPackageFailed(path, servicePack, code, message)
    }

    fun notifyServiceSubscribeHandler(event: String?, params: String?) {
        appService.subscribeHandler(event, params)
    }

    /**
     * callback and webCallback send their scripts through this method, so in this base class their
     * responses never reach JavaScript.
     */
    override fun loadJavaScript(js: String) {

    }

    override fun loadJavaScript(js: String, url: String) {

    }

    private fun onEventApplyUpdate() {
        eventListener.onApplyUpdate()
    }

    private fun onEventServiceStart(params: String?) {
        FLog.d(TAG, "onEventServiceStart params=$params")
        finAppletStateManager.startServiceLoad(eventListener, params)
    }

    /**
     * isServiceReady is checked and set before any other work, so a repeated ready event is
     * ignored. onGameServiceReady shares the same flag, so whichever ready event arrives first
     * runs. The remote debug manager is notified only for a WebViewEngine running an applet of
     * type "remoteDebug".
     */
    private fun onEventServiceReady(params: String?) {
        FLog.d(TAG, "onEventServiceReady params=$params")
        if (appService.isServiceReady) {
            return
        }
        appService.isServiceReady = true
        finAppletContainer.onServiceReady()

        finAppletStateManager.startServiceReady(eventListener, params)

        if (this is WebViewEngine
                && finAppInfo.appType == "remoteDebug") {
            RemoteDebugManager.notifyServiceReady(getEngineId())
        }
    }

    private fun onEventLaunchCalled() {
        eventListener.onLaunchCalled()
    }

    /**
     * A null params is ignored, and the game page manager is not called.
     */
    override fun onGameConfigUpdate(params: String?) {
        if (params != null) {
            AppPageManager.getInstance(activity).updateGameConfig(params)
        }
    }

    /**
     * Uses the same flag as onEventServiceReady, so only the first ready event of either kind
     * takes effect.
     */
    override fun onGameServiceReady() {
        if (appService.isServiceReady) {
            return
        }
        appService.isServiceReady = true

        AppPageManager.getInstance(activity).onGameServiceReady()
    }

    private fun onEventPageDataChanged(event: String?, params: String?, webViewIds: String?) {
        eventListener.notifyPageSubscribeHandler(event, params, webViewIds.parseToIntArray())
    }

    private fun onEventWebDataChanged(event: String?, params: String?, webViewIds: String?) {
        eventListener.notifyWebSubscribeHandler(event, params, webViewIds.parseToIntArray())
    }

    override fun isEnableAppletDebug(): Boolean {
        return AppletDebugPolicy.shouldEnableDebug(activity, finAppConfig, finAppInfo)
    }

    /**
     * "applyUpdate" is handled here. Every other event goes to the API manager together with
     * callbackId, and this engine is passed along as the second argument.
     */
    override fun invoke(event: String?, params: String?, callbackId: String?) {
        logServiceToSdk(finAppInfo.appId, "invoke", event, params)
        if ("applyUpdate" == event) {
            onEventApplyUpdate()
        } else {
            appService.mApisManager.handleEvent(Event(event, params, callbackId), this)
        }
    }

    /**
     * Blocking variant: the handler's string result is returned directly, and InterruptedException
     * or JSONException is declared for callers.
     */
    @Throws(InterruptedException::class, JSONException::class)
    override fun invoke(event: String?, params: String?): String? {
        logServiceToSdk(finAppInfo.appId, "invoke", event, params)
        return appService.mApisManager.handleEventSync(Event(event, params))
    }

    /**
     * Does nothing in this base class; valueCallback is never invoked here.
     */
    override fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?) {

    }

    /**
     * When the standalone console is available, it gets the event first, and if it handles the
     * event nothing else happens. A null event, data changes, init logs and unknown events go to
     * page subscribers. Log messages, game events, launch, serviceStart and serviceReady events
     * are handled natively and are not forwarded to pages.
     */
    override fun publish(event: String?, params: String?, webViewIds: String?) {
        logServiceToSdk(finAppInfo.appId, "publish", event, params)
        if (useStandaloneVConsole) {
            if (finAppletContainer.getVConsoleManager().handleSubscribe(event, params, webViewIds)) {
                return
            }
        }
        when (event) {
            null -> onEventPageDataChanged(event, params, webViewIds)
            "custom_event_H5_LOG_MSG" -> FLog.d(TAG, params)
            "custom_event_gameConfigUpdate" -> {
                onGameConfigUpdate(params)
            }
            "custom_event_gameServiceReady" -> {
                onGameServiceReady()
            }
            "custom_event_appDataChange" -> {
                onEventPageDataChanged(event, params, webViewIds)
            }
            "custom_event_serviceReady" -> {
                onEventServiceReady(params)
                return
            }
            "custom_event_serviceStart" -> {
                onEventServiceStart(params)
                return
            }
            "custom_event_onLaunchCalled" -> {
                onEventLaunchCalled()
            }
            "custom_event_initLogs" -> {
                onEventPageDataChanged(event, params, webViewIds)
            }
            else -> {
                if (event.contains("custom_event_canvas")) {
                    onEventPageDataChanged(event, params, webViewIds)
                } else {
                    onEventPageDataChanged(event, params, webViewIds)
                }
            }
        }

    }

    /**
     * Every web event is forwarded to web subscribers unfiltered.
     */
    override fun webPublish(event: String?, params: String?, webViewIds: String?) {
        logServiceToSdk(finAppInfo.appId, "webPublish", event, params)
        onEventWebDataChanged(event, params, webViewIds)
    }

    /**
     * Only logged; the event is not dispatched and callbackId is not used.
     */
    override fun webInvoke(event: String?, params: String?, callbackId: String?) {
        logServiceToSdk(finAppInfo.appId, "webInvoke", event, params)
    }

    /**
     * %s inserts id and params as raw text, so params must already be a JavaScript expression. id
     * "3" with params {"ok":true} gives invokeCallbackHandler(3,{"ok":true}), and a null params
     * becomes the literal null.
     */
    override fun callback(id: String?, params: String?) {
        logServiceToSdk(finAppInfo.appId, "callback", null, params)
        val js = String.format("javascript:ServiceJSBridge.invokeCallbackHandler(%s,%s)", id, params)
        loadJavaScript(js)
    }

    /**
     * Same formatting as callback, but it targets the web bridge's callback handler.
     */
    override fun webCallback(id: String?, params: String?) {
        logServiceToSdk(finAppInfo.appId, "webCallback", null, params)
        val js =
            String.format("javascript:FinChatJSBridge.webInvokeCallbackHandler(%s,%s)", id, params)
        loadJavaScript(js)
    }

    /**
     * Games skip package injection entirely. The start path is the root path, or a non-blank
     * pageURL, with one leading "/" removed: "/pkgA/detail" becomes "pkgA/detail".
     */
    fun injectPackageJss() {
        if (finAppletContainer.isGame()) {
            FLog.d(TAG, "injectPackageJss is game return")
            return
        }
        val pageUri = appConfig.rootPath.removePrefix("/")
        var path = pageUri
        val startParams = finAppInfo.startParams
        FLog.d(TAG, "injectPackageJss startParams : ${startParams}")
        if (startParams != null) {
            val pageURL = startParams.pageURL
            if (!pageURL.isNullOrBlank()) {
                path = pageURL.removePrefix("/")
            }
        }

        val packageManager = this.packageManager
        var pack = packageManager.findPackageByPage(path)
        // Fall back to the main package's first page when the page has no package
        if (pack == null) {
            pack = packageManager.getAppPackage()
            // Blank page entries are skipped, so pages [" ", "pages/home"] gives "pages/home";
            // pageUri is passed to orDefaultProvider as the fallback.
            path = pack?.pages?.firstOrNull { !it.isNullOrBlank() }.orDefaultProvider { pageUri }
        }
        FLog.d(TAG, "injectPackageJss path : $path, pack : $pack")
        // Package lookup runs through async; both outcomes are posted back with runOnUiThread
        // before any page injection or failure reporting happens.
        async {
            packageManager.getPackagesForPage(
                path,
                object : FinSimpleCallback<List<Package>>() {
                    override fun onSuccess(result: List<Package>) {
                        FLog.d(TAG, "injectPackageJss getPackages result : $result")
                        activity.runOnUiThread {
                            injectPackageJss(result)
                        }
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        FLog.e(TAG, "getPageFile onError $errorCode, $message")
                        activity.runOnUiThread {
                            // Reports the resolved path and the package found earlier, which is
                            // null if neither lookup found one.
                            onGetPackageFailed(
                                path,
                                pack,
                                errorCode,
                                message
                            )
                        }
                    }
                })
        }
    }

}
