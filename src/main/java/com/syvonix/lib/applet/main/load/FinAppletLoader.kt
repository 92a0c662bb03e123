/*
 * Loads one applet into the container of a FinAppHomeActivity and drives it through its lifecycle.
 * onCreate picks a load path from the kind of applet and its appType. Load callbacks then hop to
 * the UI thread and reach resumeLifecycle. On the first such call, resumeLifecycle runs
 * initApplet, which builds the API managers and AppService, syncs the package and attaches
 * everything to the container. It then replays onStart and onResume if the activity has already
 * passed those states. After launch, the launched flag gates most work through runWhenReady.
 * Service and page events are routed to AppService, or to AppPageManager for games, and load steps
 * are turned into performance traces.
 */
package com.syvonix.lib.applet.main.load

import android.content.Intent
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiManager
import com.syvonix.lib.applet.api.AppletApiManager
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.lifecycle.AppletLifecycle
import com.syvonix.lib.applet.lifecycle.AppletLifecycleObserver
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.AppletPage
import com.syvonix.lib.applet.main.AppletUpdateManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage as ServiceLoadingPage
import com.syvonix.lib.applet.main.event.FinAppletEventManager
import com.syvonix.lib.applet.main.event.IFinAppletEventCallback
import com.syvonix.lib.applet.main.state.FinAppletStateManagerImpl
import com.syvonix.lib.applet.main.state.IFinAppletStateManager
import com.syvonix.lib.applet.main.loadstate.AppFailurePage as AppFailurePageHolder
import com.syvonix.lib.applet.model.Error as FinError
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.modules.ext.isFalse
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.parseQuery
import com.syvonix.lib.applet.modules.ext.replaceAppletName
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.PrivacySetting
import com.syvonix.lib.applet.sdk.model.Performance
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.service.IAppService
import com.syvonix.lib.applet.appinfo.AppletDownloader as FinAppDownloader
import com.syvonix.lib.applet.appinfo.FinAppSyncManager
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Implements LoadManager for a single activity, and reads most applet data through that activity's
 * finAppletContainer.
 */
class FinAppletLoader(private val activity: FinAppHomeActivity) : LoadManager {

    /**
     * Assigned only in initApplet, so it can be read only after the loader has launched; the
     * lifecycle hooks reach it inside runWhenReady, which checks the launched flag that initApplet
     * sets first.
     */
    private lateinit var apisManager: ApiManager
    /**
     * Created only when finAppInfo.isApplet, so it stays null for games and offline web pages;
     * that is why every call on it uses ?.
     */
    private var appletApiManager: AppletApiManager? = null
    /**
     * Assigned in initApplet only when the applet is not an offline web page; isServiceAvailable
     * tests whether it is initialized, and getAppService throws if it is read before that.
     */
    @Keep
    private lateinit var appService: AppService

    /**
     * Each callback runs once with the service in onServiceReady, and the list is then cleared.
     */
    private val onServiceReadyCallbacks = ArrayList<(IAppService) -> Unit>()

    /**
     * Like the other container getters below, this reads the container on every access instead of
     * caching, so it follows the container's current values.
     */
    private val finAppConfig: FinAppConfig
        get() = activity.finAppletContainer.finAppConfig

    private val frameworkPath: String
        get() = activity.finAppletContainer.frameworkPath
    private val appletPath: String
        get() = activity.finAppletContainer.appletPath

    private val storeConfig: FinStoreConfig
        get() = activity.finAppletContainer.finStoreConfig

    /**
     * Created on first use; it forwards each load event to reportPerformanceEvent without a path
     * or page id, so the LoadManager defaults apply to those arguments.
     */
    override val finAppletEventCallback: IFinAppletEventCallback by lazy {
        object : IFinAppletEventCallback {
            override fun onEvent(event: String, hasDownloadedApplet: Boolean, params: Map<String, Any?>?) {
                this@FinAppletLoader.reportPerformanceEvent(event, hasDownloadedApplet = hasDownloadedApplet, params = params)
            }
        }
    }
    /**
     * Receives the event callback above, so the load paths started from onCreate report their
     * steps into reportPerformanceEvent.
     */
    val finAppletLoadEntry: IFinAppletLoadEntry by lazy { AppletLoader(activity, finAppletEventCallback) }

    val finAppletEventManager: FinAppletEventManager by lazy { FinAppletEventManager() }

    /**
     * Set by initApplet through setLaunched(true). It makes runWhenReady run its block and stops
     * resumeLifecycle from initializing twice.
     */
    private var launched = false
    /**
     * Set to true by reuseApplet when a remote applet is reused; it can also be set through
     * setActive.
     */
    private var active = false
    /**
     * Holds onServiceReadyDone params that arrived before the service was ready; onServiceReady
     * sends them and clears the field.
     */
    private var pendingServiceReadyParams: String? = null
    /**
     * Records that onServiceStart ran, so onServiceReady does not reset the loading state a second
     * time.
     */
    private var serviceStarted = false

    /**
     * Built once by registerLifecycle and kept so that unregisterLifecycle can remove the same
     * instance.
     */
    private var lifecycleObserver: AppletLifecycleObserver? = null

    override val finAppletStateManager: IFinAppletStateManager by lazy { FinAppletStateManagerImpl(activity) }
    private val appDataSource: AppDataSource = activity.finAppletContainer.appDataSource
    val appletUpdateManager: AppletUpdateManager by lazy { AppletUpdateManager(activity) }

    override val finAppDownloader: FinAppDownloader by lazy { FinAppDownloader(activity.application, finAppConfig, storeConfig) }

    private val getAppStoreRef: StoreManager
        get() = StoreManager.getInstance(activity.application)

    /**
     * Set after the first privacy request is enqueued, so requestPrivacySetting sends at most one
     * request per loader.
     */
    private var privacyRequested = false

    /**
     * The last weak-network state, read once at construction. A change is reported only when a new
     * reading differs from this value.
     */
    private var weakNetwork = AndroidSystemInfo.isWeakNetwork(activity)
    /**
     * Set when onAudioInterruptionBegin is sent on stop, and cleared when onAudioInterruptionEnd
     * is sent on foreground, so each begin is paired with at most one end.
     */
    private var audioInterrupted = false

    /**
     * Fetches the privacy setting only for remote, non-encrypted applets whose privacySettingType
     * is 2; for example, a type of 1 returns at once.
     */
    private fun requestPrivacySetting() {
        if (AppInfoChecks.isLocalApplet(finAppInfo) ||
            AppInfoChecks.isLocalAssetsApplet(finAppInfo) ||
            AppInfoChecks.isCryptApplet(finAppInfo) ||
            finAppInfo.privacySettingType != 2 ||
            privacyRequested) {
            return
        }

        // Asynchronous request; the callbacks run later, and only a successful response with data
        // writes into privacySettingStore.
        ApiRequestFactory
            .create()
            .getPrivacySetting(gSon.toJson(finAppInfo.finStoreConfig), finAppInfo.appId)
            .enqueue(object : Callback<ApiResponse<PrivacySetting>> {
                override fun onResponse(
                    call: Call<ApiResponse<PrivacySetting>>,
                    response: Response<ApiResponse<PrivacySetting>>
                ) {
                    if (response.isSuccessful) {
                        val body = response.body() as ApiResponse<PrivacySetting>
                        body.data?.let {
                            StoreManager.getInstance(activity.application).privacySettingStore.saveEntity(it)
                        }
                        FLog.d(TAG_LOADER, "getAppletPrivacySetting success")
                    }
                    else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        // When the parsed error has a blank errorMsg, the logged throwable carries
                        // bodyError instead.
                        ApiError.convert(response).let {
                            val errorMsg = it.errorMsg
                            FLog.e(TAG_LOADER, "getAppletPrivacySetting fail", Throwable(if (errorMsg.isBlank()) it.bodyError else errorMsg))
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<PrivacySetting>>, e1: Throwable) {
                    FLog.d("RestUtil", "request onFailure:" + e1.localizedMessage)
                    FLog.e(TAG_LOADER, "getAppletPrivacySetting fail", e1)
                }
            })
        // Set right after enqueueing, not in the callbacks, so a failed request is not retried by
        // later calls.
        privacyRequested = true
    }

    private val finAppInfo: FinAppInfo
        get() = activity.finAppletContainer.finAppInfo

    private val appConfig: AppConfig
        get() = activity.finAppletContainer.appConfig

    private val appletPage: AppletPage?
        get() = activity.finAppletContainer.appletPage

    /**
     * Non-null assertion: reading this throws if the container has no loading page.
     */
    private val loadingPage: ServiceLoadingPage
        get() = activity.finAppletContainer.loadingPage!!

    /**
     * Records a close event; missing appId, versions and groupId become empty strings, and the
     * same timestamp is passed in two argument positions.
     */
    override fun reportAppletClose() {
        val currentTimeMillis = System.currentTimeMillis()
        eventRecorder.recordAppletClose(
            finAppInfo.appId ?: "",
            finAppInfo.appVersion ?: "",
            finAppInfo.sequence,
            finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion ?: "",
            finAppInfo.groupId ?: "",
            storeConfig.apiServer,
            currentTimeMillis,
            appDataSource.getBackgroundTime(),
            currentTimeMillis,
            activity.finAppletContainer.page?.pagePath ?: "")
    }

    /**
     * Reuses the existing observer, and adds it to the activity's lifecycle registry on every
     * call.
     */
    private fun registerLifecycle() {
        if (lifecycleObserver == null) {
            lifecycleObserver = FinAppletLifecycleObserver()
        }
        activity.lifecycleRegistry.addObserver(lifecycleObserver!!)
    }

    private fun unregisterLifecycle() {
        lifecycleObserver?.let {
            activity.lifecycleRegistry.removeObserver(it)
        }
    }

    override fun isLaunched(): Boolean {
        return launched
    }

    /**
     * True only after initApplet has created AppService, so it stays false before launch and for
     * offline web pages.
     */
    override fun isServiceAvailable(): Boolean {
        return this::appService.isInitialized
    }

    override fun isActive(): Boolean {
        return active
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Takes over a request to open [finAppInfo] in this container when it is the applet already loaded here.
     * Returns true when the running applet is reused.
     */
    override fun reuseApplet(finAppInfo: FinAppInfo): Boolean {
        // A non-offline-web applet whose load has neither succeeded nor failed is still loading,
        // so it is not reused.
        if (!this.finAppInfo.isOfflineWeb && !finAppletStateManager.isLoadSucceeded() && !finAppletStateManager.isLoadFailed()) {
            return false
        }

        fun switchAppInfo() {
            activity.finAppletContainer.switchAppInfo(finAppInfo)
        }

        // Remote applets must match the running applet's appType. Non-encrypted ones must also
        // match on sequence (temporary, remoteDebug, review) or on codeId (trial, development).
        // Finally, the downloader must report no update.
        if (!AppInfoChecks.isLocalAssetsApplet(finAppInfo) && !AppInfoChecks.isLocalApplet(finAppInfo)) {
            if (finAppInfo.appType != this.finAppInfo.appType) {
                return false
            }
            if (!AppInfoChecks.isCryptApplet(finAppInfo)) {
                if ((finAppInfo.appType == FinAppletType.TEMPORARY.value
                            || finAppInfo.appType == FinAppletType.REMOTE_DEBUG.value
                            || finAppInfo.appType == FinAppletType.REVIEW.value)
                    && finAppInfo.sequence != this.finAppInfo.sequence) {
                    return false
                }
                if ((finAppInfo.appType == FinAppletType.TRIAL.value
                            || finAppInfo.appType == FinAppletType.DEVELOPMENT.value)
                    && finAppInfo.codeId != this.finAppInfo.codeId) {
                    return false
                }
            }
            // Even when all identity checks pass, an updated package forces a fresh load instead
            // of reuse.
            if (finAppDownloader.isAppletUpdated(finAppInfo)) {
                return false
            }
            // Only the remote path marks the loader active when it reuses the applet.
            switchAppInfo()
            setActive(true)
            return true
        }
        // Local and asset applets are reused only when both version and type match; otherwise the
        // container opens the new info and this returns false.
        if (finAppInfo.appVersion == this.finAppInfo.appVersion && finAppInfo.appType == this.finAppInfo.appType) {
            switchAppInfo()
            return true
        }
        activity.finAppletContainer.openApplet(finAppInfo)
        return false
    }

    /**
     * Runs block at once when launched; otherwise it calls blockError if given. Nothing is queued,
     * so calls made before launch are dropped.
     */
    override fun runWhenReady(block: (LoadManager) -> Unit, blockError: (() -> Unit)?) {
        if (isLaunched()) {
            block(this)
        } else {
            blockError?.invoke()
        }
    }

    /**
     * Needs both a created service and a launched loader. Games route the event to AppPageManager
     * instead of AppService.
     */
    override fun subscribeHandler(event: String?, params: String?, webviewId: Int, callback: ValueCallback<String>?) {
        if (!isServiceAvailable()) {
            return
        }
        runWhenReady({
            if (finAppInfo.isGame) {
                AppPageManager.getInstance(activity).subscribeHandler(event, params, webviewId, callback)
            } else {
                it.getAppService().subscribeHandler(event, params, webviewId, callback)
            }
        })
    }

    /**
     * Builds {"appId": appId, "extraData": ...}, parsing a null extraData as {}. For example,
     * ("a1", null) gives {"appId":"a1","extraData":{}}.
     */
    override fun setReferrerInfo(appId: String, extraData: String?) {
        // fromAppId is read before startParams is changed and written back afterwards.
        val fromAppId = finAppInfo.fromAppId
        val info = JsonObject().apply {
            addProperty("appId", appId)
            add("extraData", gSon.fromJson(extraData ?: "{}", JsonObject::class.java))
        }
        if (finAppInfo.startParams != null) {
            finAppInfo.startParams?.referrerInfo = info
        }
        else {
            // Creates start params with only the referrer info set and the other constructor
            // arguments null.
            finAppInfo.startParams = FinAppInfo.StartParams(null, null,null,info)
        }
        finAppInfo.fromAppId = fromAppId
    }

    override fun onPageEvent(event: String, params: String, callback: ICallback) {
        activity.finAppletContainer.onPageEvent(event, params, false, callback)
    }

    /**
     * Forwards a service event to the service or game page, then handles two events itself: the
     * page-level __DOMReady event and DOMContentLoaded.
     */
    override fun notifyServiceSubscribeHandler(event: String?, params: String?, webViewId: Int) {
        if (!isServiceAvailable()) {
            return
        }

        runWhenReady({
            FLog.d(
                TAG_LOADER,
                String.format(
                    "notifyServiceSubscribeHandler('%s', %s, %s)",
                    event,
                    params,
                    webViewId
                )
            )
            FLog.d(TAG_LOADER, "appService.isServiceReady  " + it.getAppService().isServiceReady)
            if (finAppInfo.isGame) {
                AppPageManager.getInstance(activity).subscribeHandler(event, params, webViewId)
            } else {
                it.getAppService().subscribeHandler(event, params, webViewId)
            }
            // Expects params shaped like {"data":{"eventName":"__DOMReady"}}. The JSONObject
            // constructor throws JSONException on text that is not a JSON object.
            if (event == "custom_event_PAGE_EVENT") {
                if (!params.isNullOrBlank()) {
                    val jsonObject = JSONObject(params)
                    val data = jsonObject.optJSONObject("data")
                    val eventName = data?.optString("eventName")
                    if ("__DOMReady" == eventName) {
                        val webViewInstance = appletPage?.findPageCore(webViewId)
                        webViewInstance?.let { instance ->
                            instance.pageWebView.setDomReady(true)
                            instance.onDomReady()
                            // Runs 200 ms later on the main thread. It records "static" render
                            // mode when the page's preload config says so, then tells the
                            // container that the page resumed.
                            ThreadUtils.getMainHandler().postDelayed({
                                val pagePath = instance.path
                                if(appletConfigHandle(pagePath) == "static"){
                                    appDataSource.getPreloadRecorder().setRenderMode("static")
                                }
                                activity.finAppletContainer.onPageResume(pagePath)
                            }, 200)
                        }
                    }
                }
            } else if (event == "DOMContentLoaded") {
                FLog.d(TAG_LOADER, "DOMContentLoaded")
                // Only before the cold start has been recorded: the expected page is the start
                // pageURL, or rootPath when that is absent or blank.
                if (!appDataSource.hasColdStarted()) {
                    val page = appletPage?.findPage(webViewId)
                    if (page != null) {
                        val startParams = appDataSource.startParams
                        var pageURL: String = if (startParams == null) {
                            appConfig.rootPath
                        } else {
                            val pageUrlCache = startParams.pageURL ?: ""
                            if (pageUrlCache.isBlank()) appConfig.rootPath else pageUrlCache
                        }
                        // Strips one leading slash for the containment test; for example,
                        // "/pages/index/index" becomes "pages/index/index", which matches a
                        // pagePath of "pages/index/index.html".
                        if (pageURL.startsWith("/")) {
                            pageURL = pageURL.substring(1)
                        }
                        val pagePath = page.pagePath
                        if (pagePath != null && pagePath.contains(pageURL)) {
                            it.finAppletStateManager.onPageRendered("cold_start", pagePath)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns appConfig's preload handling value for the page url; the only value acted on above
     * is "static".
     */
    private fun appletConfigHandle(url: String): String? {
        return appConfig.getHandleWebViewPreload(url)
    }

    /**
     * Calls getAppService without a check, so it requires that initApplet has already created the
     * service.
     */
    override fun notifyServiceLoadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>) {
        getAppService().loadPackageJs(packages, valueCallback)
    }

    /**
     * Logs, then forwards to the current page; this does nothing when there is no applet page.
     */
    override fun notifyPageSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?) {
        FLog.d(
            TAG_LOADER,
            String.format(
                "notifyPageSubscribeHandler(%s, %s, %s)",
                webViewIds?.contentToString(),
                event,
                params
            )
        )
        appletPage?.notifyPageSubscribeHandler(event, params, webViewIds)
    }

    override fun notifyWebSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?) {
        FLog.d(
            TAG_LOADER,
            String.format(
                "notifyWebSubscribeHandler(%s, %s, %s)",
                webViewIds?.contentToString(),
                event,
                params
            )
        )
        appletPage?.notifyWebSubscribeHandler(event, params, webViewIds)
    }

    override fun getAppService(): AppService {
        return appService
    }

    /**
     * Stops remote debugging for remoteDebug applets and removes the lifecycle observer. It
     * destroys the managers and page only if launched, but always destroys the state manager.
     */
    override fun onDestroy() {
        if (finAppInfo.appType == "remoteDebug") {
            RemoteDebugManager.stop()
        }

        unregisterLifecycle()

        runWhenReady({
            apisManager.onDestroy()
            appletApiManager?.onDestroy()
            appletPage?.onDestroy()
        })

        finAppletStateManager.onDestroy()
    }

    override fun onStop() {
        checkWeakNetwork()
    }

    /**
     * Despite its name, it sends onAppEnterBackground in "hang" mode. It also sends
     * onAudioInterruptionBegin once per background, and only when the service is ready.
     */
    private fun checkWeakNetwork(): Unit {
        if (!(isServiceAvailable() && getAppService().isServiceReady)) {
            return
        }
        runWhenReady({
            it.getAppService().subscribeHandler("onAppEnterBackground", """{"mode":"hang"}""", appletPage?.pageId)
            if (!audioInterrupted) {
                it.getAppService().subscribeHandler("onAudioInterruptionBegin", """{"mode":"hang"}""", appletPage?.pageId)
                audioInterrupted = true
            }
        })
    }

    /**
     * Notifies the service when the weak-network state differs from the last one reported.
     * A non-weak reading is checked again after a short delay before it is reported.
     */
    private fun updateWeakNetworkState() {
        // A var captured by the local function, so the delayed re-read below replaces the value
        // that function compares.
        var isWeakNetwork = AndroidSystemInfo.isWeakNetwork(activity)

        fun notifyWeakNetworkChange() {
            if (weakNetwork != isWeakNetwork) {
                val json = AndroidSystemInfo.getWeakNetworkInfo(isWeakNetwork)
                FLog.d("onWeakNetworkChange", json.toString())
                if (finAppInfo.isGame) {
                    AppPageManager.getInstance(activity).subscribeHandler("onWeakNetworkChange", json.toString())
                } else {
                    getAppService().subscribeHandler("onWeakNetworkChange", json.toString())
                }
                weakNetwork = isWeakNetwork
            }
        }

        // A non-weak reading is re-read 600 ms later before it is compared; a weak reading is
        // compared at once. For example, if the last value was true and the new reading is false,
        // the state switches to false only if it still reads false after the delay.
        if (isWeakNetwork.isFalse()) {
            ThreadUtils.getMainHandler().postDelayed({
                isWeakNetwork = AndroidSystemInfo.isWeakNetwork(activity)
                notifyWeakNetworkChange()
            }, 600)
            return
        }
        notifyWeakNetworkChange()
    }

    override fun onPause() {
        runWhenReady({
            apisManager.onPause()
            appletApiManager?.onPause()
        })
    }

    /**
     * Posted to the main handler so it runs after the current work. It sends launch params with
     * the foreground event unless the failure page is showing.
     */
    override fun onStart() {
        ThreadUtils.getMainHandler().post {
            if (finAppletStateManager.getCurrentState() !is AppFailurePageHolder) {
                notifyForeground(gSon.toJson(buildLaunchParams()))
            }
        }
    }

    /**
     * Nothing is resumed while the failure page is shown, and before launch runWhenReady skips the
     * block.
     */
    override fun onResume() {
        if (finAppletStateManager.getCurrentState() is AppFailurePageHolder) {
            return
        }

        runWhenReady({
            appletPage?.getPageObserver()?.onPageResume()
            apisManager.onResume()
            appletApiManager?.onResume()
        })
    }

    /**
     * Acts only when the service is ready. It ends a pending audio interruption and records the
     * service start time.
     */
    private fun notifyForeground(param: String){
        if (isServiceAvailable() && getAppService().isServiceReady) {
            runWhenReady({
                it.getAppService().subscribeHandler("onAppEnterForeground", param, appletPage?.pageId)
                if(audioInterrupted){
                    it.getAppService().subscribeHandler("onAudioInterruptionEnd", JSONObject().toString(), appletPage?.pageId)
                    audioInterrupted = false
                }
            })
            appDataSource.markServiceStart(System.currentTimeMillis())
        }
    }

    /**
     * Games hand AppPageManager to the loading page; other applets hand it the service, which must
     * already exist.
     */
    override fun onServiceLoading() {
        FLog.d(TAG_LOADER, "onServiceLoading()")
        if (finAppInfo.isGame) {
            loadingPage.onServiceLoading(AppPageManager.getInstance(activity))
        } else {
            loadingPage.onServiceLoading(getAppService())
        }
    }

    /**
     * Turns the loading state off as soon as the service starts.
     */
    override fun onServiceStart() {
        FLog.d(TAG_LOADER, "onServiceStart()")
        serviceStarted = true
        resetStateManager()
    }

    /**
     * Resets the loading state only if onServiceStart did not already do it, then flushes the
     * pending ready params, notifies the page and runs the queued callbacks once.
     */
    override fun onServiceReady() {
        FLog.d(TAG_LOADER, "onServiceReady()")
        if (!serviceStarted) {
            resetStateManager()
        }
        onServiceReadyParams(pendingServiceReadyParams, true)
        appletPage?.onServiceReady()
        onServiceReadyCallbacks.forEach { it(getAppService()) }
        onServiceReadyCallbacks.clear()
    }

    /**
     * consume=true sends and clears any pending params. consume=false sends now if the service is
     * ready, or else stores the params, using "{}" for null. For example, (null, false) before
     * ready stores "{}", which onServiceReady later sends with webViewId 0.
     */
    override fun onServiceReadyParams(initialisedParams: String?, consume: Boolean) {
        if (consume) {
            pendingServiceReadyParams?.let {
                notifyServiceSubscribeHandler("onServiceReadyDone", it, 0)
                pendingServiceReadyParams = null
            }
        } else {
            if (getAppService().isServiceReady) {
                notifyServiceSubscribeHandler("onServiceReadyDone", initialisedParams ?: "{}", 0)
            } else {
                pendingServiceReadyParams = initialisedParams ?: "{}"
            }
        }
    }

    /**
     * Reopens the applet through the container so the updated package is loaded.
     */
    override fun onApplyUpdate() {
        activity.finAppletContainer.openApplet()
    }

    override fun onLaunchCalled() {
        FLog.d(TAG_LOADER, "onLaunchCalled()")
        activity.runOnUiThread { appletUpdateManager.onLaunchCalled() }
    }

    /**
     * Requests the privacy setting (at most once), then reports the info result to the update
     * manager on the UI thread.
     */
    override fun onLoadStateChanged(loaded: Boolean, hasDownloadedApplet: Boolean) {
        requestPrivacySetting()
        activity.runOnUiThread { appletUpdateManager.onAppletInfoResult(loaded, hasDownloadedApplet) }
    }

    /**
     * Reports the download result as successful and tries to launch with no FinApplet, so syncApp
     * has no entity to save.
     */
    override fun onLoadingChanged(loading: Boolean) {
        activity.runOnUiThread {
            appletUpdateManager.onDownloadResult(loading, true)
            resumeLifecycle(null)
        }
    }

    /**
     * Rechecks the weak-network state first, then sends onNetworkStatusChange as
     * {"isConnected":...,"networkType":...}; games use page id 0.
     */
    override fun onNetworkChanged(isConnected: Boolean, networkType: String) {
        if (!isServiceAvailable()) {
            return
        }

        runWhenReady({
            updateWeakNetworkState()
            val params = JsonObject().apply {
                addProperty("isConnected", isConnected)
                addProperty("networkType", networkType)
            }
            if (finAppInfo.isGame) {
                AppPageManager.getInstance(activity)
                        .subscribeHandler("onNetworkStatusChange", params.toString(), 0)
            } else {
                it.getAppService()
                        .subscribeHandler("onNetworkStatusChange", params.toString(), appletPage?.pageId)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?) {
        runWhenReady({
            apisManager.onActivityResult(requestCode, resultCode, data)
            appletApiManager?.onActivityResult(requestCode, resultCode, data)
            appletPage?.onActivityResult(requestCode, resultCode, data)
        })
    }

    override fun onNewIntent(intent: Intent) {
        runWhenReady({
            apisManager.onNewIntent(intent)
            appletApiManager?.onNewIntent(intent)
        })
    }

    /**
     * Shows the failure state, then reports the info result with hasDownloadedApplet as the first
     * argument and false as the second.
     */
    override fun onGetAppletInfoFailure(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) {
        FLog.d(TAG_LOADER, "onGetAppletInfoFailure errorCode=$errorCode title=$title message=$message hasDownloadedApplet=$hasDownloadedApplet")
        this.finAppletStateManager.onLoadFailure(FinError(errorCode, title, message), hasDownloadedApplet)
        activity.runOnUiThread {
            appletUpdateManager.onAppletInfoResult(hasDownloadedApplet, false)
        }
    }

    /**
     * A failure is shown only when no downloaded applet exists to fall back on. A blank message is
     * replaced with the download-failed string.
     */
    override fun onDownloadFailed(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) {
        if (!hasDownloadedApplet) {
            this.finAppletStateManager.onLoadFailure(FinError(errorCode, title, message.ifBlank { activity.getString(R.string.fin_applet_service_exception_download_failed) }), false)
        }
        activity.runOnUiThread {
            appletUpdateManager.onDownloadResult(hasDownloadedApplet, false)
        }
    }

    /**
     * With no subPackage the default message is page-not-found; with one, it is the subpackage
     * download message. The title is empty in both cases.
     */
    override fun onGetPackageFailed(event: String?, subPackage: Package?, errorCode: Int, message: String?) {
        FLog.d(TAG_LOADER, "onGetPackageFailed $event, $subPackage")
        if (subPackage == null) {
            this.finAppletStateManager.onLoadFailure(FinError(errorCode,"", message ?: activity.getString(R.string.fin_applet_page_not_found)), false)
        } else {
            this.finAppletStateManager.onLoadFailure(FinError(errorCode, "", message.orDefault(activity.getString(R.string.fin_applet_error_code_download_applet_subpackage_failed).orDefault())), false)
        }
    }

    /**
     * Launches with the updated applet so that syncApp can save it to the store.
     */
    override fun onAppletUpdated(finApplet: FinApplet) {
        activity.runOnUiThread {
            resumeLifecycle(finApplet)
        }
    }

    /**
     * Reports to the event manager (with the package path when given), then turns known event
     * names into start/end trace pairs. Unknown names reach only the event manager.
     */
    override fun reportPerformanceEvent(event: String, path: String?, pageId: Long, hasDownloadedApplet: Boolean, params: Map<String, Any?>?) {
        if (path == null) {
            finAppletEventManager.reportEvent(finAppInfo.appId, event, pageId)
        } else {
            finAppletEventManager.reportEventWithPack(finAppInfo.appId, path, event, pageId)
        }
        val performanceManager = appDataSource.performanceManager
        // packageSize must be a Long or absent; any other type makes this cast throw
        // ClassCastException.
        val size = params?.get("packageSize") as Long?
        when (event) {
            "get_framework_info_start" -> {
                performanceManager.traceEventStart(Performance("navigation", "frameworkInfo", null, pageId))
            }
            "get_framework_info_done" -> {
                performanceManager.traceEventEnd(Performance("navigation", "frameworkInfo", null, pageId))
            }
            "download_framework_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "downloadFramework", null, pageId))
            }
            "download_framework_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "downloadFramework", null, pageId, null, null, null, null, null, null, null, null, null, null, size))
            }
            "unzip_framework_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "unzipFramework", null, pageId))
            }
            "unzip_framework_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "unzipFramework", null, pageId, null, null, null, null, null, null, null, null, null, null, size))
            }
            "get_applet_info_start" -> {
                performanceManager.traceEventStart(Performance("navigation", "appInfo", null, pageId))
            }
            "get_applet_info_done" -> {
                performanceManager.traceEventEnd(Performance("navigation", "appInfo", null, pageId))
            }
            "start" -> {
                performanceManager.traceEventStart(Performance("navigation", "appLaunch", null, pageId))
            }
            "success" -> {
                performanceManager.traceEventEnd(Performance("navigation", "appLaunch", null, pageId))
            }
            "download_applet_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "downloadPackage", path, pageId, null, null, null, null, null, null, null, null, null, path))
            }
            "download_applet_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "downloadPackage", path, pageId, null, null, null, null, null, null, null, null, null, path, size))
            }
            "unzip_applet_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "unzipApp", path, pageId, null, null, null, null, null, null, null, null, null, path))
            }
            "unzip_applet_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "unzipApp", path, pageId, null, null, null, null, null, null, null, null, null, path, size))
            }
            "download_sub_package_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "downloadPackage", path, pageId, null, null, null, null, null, null, null, null, null, path))
            }
            "download_sub_package_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "downloadPackage", path, pageId, null, null, null, null, null, null, null, null, null, path, size))
            }
            "unzip_sub_package_start" -> {
                performanceManager.traceEventStart(Performance("loadPackage", "unzipApp", path, pageId, null, null, null, null, null, null, null, null, null, path))
            }
            "unzip_sub_package_done" -> {
                performanceManager.traceEventEnd(Performance("loadPackage", "unzipApp", path, pageId, null, null, null, null, null, null, null, null, null, path, size))
            }
            "launch_applet_start" -> {
                performanceManager.traceEventStart(Performance("inner", "processLaunch", null, pageId))
            }
            "launch_applet_done" -> {
                performanceManager.traceEventEnd(Performance("inner", "processLaunch", null, pageId))
            }
        }

        // Only loads with a downloaded applet feed the state manager's load events.
        if (hasDownloadedApplet) {
            this.finAppletStateManager.onLoadEvent(event)
        }
    }

    companion object {

        private const val TAG_LOADER = "FinAppletLoader"

    }

    /**
     * Runs initApplet only once. It then replays the missed callbacks: if the activity is already
     * resumed, both onStart and onResume run.
     */
    private fun resumeLifecycle(finApplet: FinApplet?) {
        if (isLaunched()) {
            return
        }

        initApplet(finApplet)

        if (activity.lifecycleRegistry.currentState.isAtLeast(AppletLifecycle.State.STARTED)) {
            onStart()
        }
        if (activity.lifecycleRegistry.currentState.isAtLeast(AppletLifecycle.State.RESUMED)) {
            onResume()
        }
    }

    /**
     * Local-asset, local and encrypted checks come before appType. Any appType outside the six
     * listed throws IllegalArgumentException.
     */
    override fun onCreate(finAppInfo: FinAppInfo) {
        FLog.d(TAG_LOADER, "onCreate isLocalApplet appType=" + finAppInfo.appType)
        if (AppInfoChecks.isLocalAssetsApplet(finAppInfo)) {
            FLog.d(TAG_LOADER,"onCreate isLocalAssetsApplet")
            showCustomContent(activity)
            finAppletLoadEntry.loadLocalAssets(finAppInfo)
            return
        }
        if (AppInfoChecks.isLocalApplet(finAppInfo)) {
            FLog.d(TAG_LOADER, "onCreate isLocalApplet")
            showCustomContent(activity)
            finAppletLoadEntry.loadLocalApplet(finAppInfo)
            return
        }
        if (AppInfoChecks.isCryptApplet(finAppInfo)) {
            finAppletLoadEntry.loadCrypt(finAppInfo)
            return
        }

        when (finAppInfo.appType) {
            "remoteDebug" -> {
                finAppletLoadEntry.loadRemoteDebug(finAppInfo)
            }

            "review" -> {
                finAppletLoadEntry.loadReview(finAppInfo)
            }

            "development" -> {
                finAppletLoadEntry.loadDevelopment(finAppInfo)
            }

            "trial" -> {
                finAppletLoadEntry.loadTrial(finAppInfo)
            }

            "release" -> {
                finAppletLoadEntry.loadRelease(finAppInfo)
            }

            "temporary" -> {
                finAppletLoadEntry.loadTemporary(finAppInfo)
            }
            else -> throw IllegalArgumentException("Unknown appType=${finAppInfo.appType}")
        }

    }

    /**
     * Shows the host's custom content on the UI thread, but only when a loading callback is set
     * and it accepts this applet.
     */
    private fun showCustomContent(c: FinAppHomeActivity) {
        val lifecycleCallback = FinAppProcessClient.appletLoadingCallback
        if (lifecycleCallback == null || !lifecycleCallback.shouldShowCustomContent(finAppInfo)) {
            return
        }
        c.runOnUiThread {
            lifecycleCallback.showCustomContent(
                finAppInfo,
                c,
                FinAppProcessClient.AppletCustomContentHandler()
            )
        }
    }

    /**
     * setLaunched comes first, so runWhenReady-guarded work runs from here on. Offline web pages
     * get no page container and no AppService.
     */
    private fun initApplet(finApplet: FinApplet?) {
        FLog.d(TAG_LOADER, "onCreate")
        setLaunched(true)
        activity.finAppletContainer.setAppInfo(finAppInfo.appId, frameworkPath, appletPath, finAppConfig)

        if (!finAppInfo.isOfflineWeb) {
            activity.finAppletContainer.initPageContainer()
        }

        apisManager = ApiManager(activity, this, appConfig).also {
            it.start()
        }

        if (finAppInfo.isApplet) {
            appletApiManager = AppletApiManager(activity, this, appConfig).also {
                it.start()
            }
        }

        if (finAppInfo.isGame) {
            AppPageManager.getInstance(activity).init()
        }
        if (!finAppInfo.isOfflineWeb) {
            appService = AppService(activity, this, apisManager)
        }

        registerLifecycle()

        appDataSource.onAppletCreate()
        syncApp(finApplet)
        activity.finAppletContainer.startPageContainer()
        activity.finAppletContainer.bindPages()
        if (finAppInfo.isOfflineWeb) {
            activity.finAppletContainer.attach(apisManager)
        } else if (finAppInfo.isGame) {
            activity.finAppletContainer.attach(getAppService(), apisManager)
        } else {
            // This branch covers applets that are neither offline web nor games, and it asserts
            // that appletApiManager exists; it is created only when isApplet.
            activity.finAppletContainer.attach(appletApiManager!!, apisManager, getAppService())
        }

        // Ensured last, after all the attach calls.
        activity.finAppletContainer.ensureRootLayout()
    }

    private fun syncApp(finApplet: FinApplet?) {
        FLog.d(TAG_LOADER, "sync app")

        // Only with a FinApplet and loaded packages: it applies the custom avatar and title when
        // they have text, saves the entity and counts one use.
        fun onLocal() {
            if (finApplet != null && appDataSource.getPackageLoader().hasPackages()) {
                if (hasText(finAppInfo.customAppAvatar)) {
                    finApplet.icon = finAppInfo.customAppAvatar
                }
                if (hasText(finAppInfo.customAppTitle)) {
                    finApplet.name = finAppInfo.customAppTitle
                }
                getAppStoreRef.appletStore.saveEntity(finApplet)

                recordAppletUsage()
            }
        }

        // Shows the loading state only when no custom content will be shown instead.
        fun showCustom() {
            val lifecycleCallback = FinAppProcessClient.appletLoadingCallback
            if (lifecycleCallback == null || !lifecycleCallback.shouldShowCustomContent(finAppInfo)) {
                finAppletStateManager.showLoading()
            }
        }

        FinAppSyncManager().syncApplet(activity, finAppInfo, object : FinSimpleCallback<Any?>() {

            override fun onError(errorCode: Int, message: String?) {
                finAppletStateManager.onLoadFailure(FinError(errorCode, "", message.orDefault()), false)
            }

            // Progress 103 is reported as an unzip start and 104 as an unzip done. For 104,
            // message is parsed with toLong, which throws on non-numeric text.
            override fun onProgress(event: Int, message: String?) {
                FLog.d(TAG_LOADER, "syncApp onProgress")
                when (event) {
                    103 -> {
                        reportPerformanceEvent("unzip_applet_start", hasDownloadedApplet = true)
                    }
                    104 -> {
                        reportPerformanceEvent("unzip_applet_done", hasDownloadedApplet = true, params = mapOf("packageSize" to message?.toLong()))
                    }
                }
            }

            override fun onSuccess(data: Any?) {
                if (finAppInfo.isOfflineWeb) {
                    activity.finAppletContainer.loadOfflineWeb()
                    recordAppletUsage()
                } else if (StorageUtil.isFrameworkReady(activity, frameworkPath, appletPath)) {
                    if (finAppInfo.isGame) {
                        appDataSource.getPackageLoader().initPackages(object : FinSimpleCallback<List<Package>>() {
                            override fun onSuccess(result: List<Package>) {
                                onLocal()
                                showCustom()
                            }

                            override fun onError(errorCode: Int, message: String?) {
                                val errorMsg = activity.getString(R.string.fin_applet_unzip_failed).replaceAppletName(finAppConfig.appletText)
                                this@FinAppletLoader.finAppletStateManager.onLoadFailure(FinError(errorCode, "", message
                                    ?: errorMsg), false)
                            }
                        })
                    } else {
                        appDataSource.getPackageLoader().initPackages(object : FinSimpleCallback<List<Package>>() {
                            override fun onSuccess(result: List<Package>) {
                                onLocal()
                            }
                        })
                        // Called without waiting for initPackages, unlike the game branch.
                        showCustom()

                        // If packages are not present at this point, usage is counted here;
                        // otherwise onLocal counts it once initPackages succeeds.
                        if (!appDataSource.getPackageLoader().hasPackages()) {
                            recordAppletUsage()
                        }
                    }
                } else {
                    // The framework files are not ready, so the load fails with code 13009.
                    val errorMsg = activity.getString(R.string.fin_applet_framework_load_failed)
                    this@FinAppletLoader.finAppletStateManager.onLoadFailure(FinError(13009, "", errorMsg), false)
                }
            }
        })
    }

    /**
     * Counts one more use of the release applet and stores it in the used-applet list.
     */
    fun recordAppletUsage() {
        // Only release applets with a non-blank appId are counted. A release record missing from
        // the store leaves everything unchanged.
        if (finAppInfo.appType != "release") {
            return
        }
        val appId = finAppInfo.appId
        if (appId == null || appId.isBlank()) {
            return
        }
        val appletStore = getAppStoreRef.appletStore
        val applet = getAppStoreRef.appletStore.loadByType(appId, FinAppletType.RELEASE)
        if (applet != null) {
            applet.numberUsed = applet.numberUsed + 1
            applet.timeLastUsed = System.currentTimeMillis()
            appletStore.saveEntity(applet)
            getAppStoreRef.usedAppletStore.recordUsage(applet, finAppConfig.userId)
        }
    }

    /**
     * Builds the params map sent with onAppEnterForeground; LinkedHashMap keeps the key order in
     * the JSON.
     */
    private fun buildLaunchParams(): Map<String, Any?> {
        val info = LinkedHashMap<String, Any?>()
        var page = activity.finAppletContainer.page?.pageCore
        // With no current page, the values come from startParams; if that is also null, the map is
        // empty.
        if(page==null){
            if(finAppInfo.startParams != null){
                info["path"] = finAppInfo.startParams!!.pageURL
                info["query"] = finAppInfo.startParams!!.launchParams?.parseQuery()
                info["referrerInfo"] = finAppInfo.startParams?.referrerInfo
            }
        }else {
            // For example, "pages/detail/detail.html?id=7" gives path "pages/detail/detail" and
            // the parsed query of "id=7". A path with no query gives a null query.
            info["path"] = page.path.substringBefore("?").removeSuffix(".html")
            val query = page.path.substringAfter("?", "")
            info["query"] = if (query.isBlank()) null else query.parseQuery()
            if(finAppInfo.startParams?.referrerInfo != null){
                info["referrerInfo"] = finAppInfo.startParams?.referrerInfo
            }

            if (activity.finAppletContainer.isRelaunch) {
                info["relaunch"] = true
            }
        }

        return info
    }

    /**
     * Turns the loading state off; onServiceStart and onServiceReady both call this.
     */
    private fun resetStateManager() {
        finAppletStateManager.changeLoadingState(false)
    }

    fun setLaunched(launched: Boolean) {
        this.launched = launched
    }

    /**
     * Maps registry states onto the loader's callbacks; any other state is ignored.
     */
    private inner class FinAppletLifecycleObserver : AppletLifecycleObserver {
        override fun onStateChange(state: AppletLifecycle.State) {
            when (state) {
                AppletLifecycle.State.DESTROYED -> this@FinAppletLoader.onDestroy()
                AppletLifecycle.State.STOPPED -> this@FinAppletLoader.onStop()
                AppletLifecycle.State.PAUSED -> this@FinAppletLoader.onPause()
                AppletLifecycle.State.STARTED -> this@FinAppletLoader.onStart()
                AppletLifecycle.State.RESUMED -> this@FinAppletLoader.onResume()
                else -> {}
            }
        }
    }


}
