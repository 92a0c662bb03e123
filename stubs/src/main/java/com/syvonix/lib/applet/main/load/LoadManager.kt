// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.load

import android.content.Intent
import android.webkit.ValueCallback
import com.syvonix.lib.applet.appinfo.AppletDownloader
import com.syvonix.lib.applet.cache.AppletCache
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.event.IFinAppletEventCallback
import com.syvonix.lib.applet.main.event2.AppletEventQueue
import com.syvonix.lib.applet.main.state.IFinAppletStateManager
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.service.AppService

/** A load's outcome: its value, or the error that stopped it. */
class LoadResult<out T, out E>(val value: T?, val error: E?) {
    val isSuccess: Boolean
        get() = error == null
}

/** The device's copies of applets, by id and type. */
class AppletDao(private val cache: AppletCache) {
    fun queryApplet(appId: String?, appType: String?): FinApplet? {
        val type = runCatching { com.syvonix.lib.applet.modules.store.FinAppletType.parse(appType.orEmpty()) }.getOrNull()
        return if (appId == null || type == null) null else cache.loadByType(appId, type)
    }
}

/** Turns a load error into the failure page. */
class LoadErrorHandler(private val loadManager: LoadManager) {
    fun handleError(error: Error, showAlert: Boolean) {
        loadManager.finAppletStateManager.onFailure(error, showAlert)
    }
}

/**
 * Loads an applet into its screen and passes the service's events on. The runtime's FinAppletLoader is
 * the implementation; the steps no engine runs here are plain defaults.
 */
interface LoadManager : OnEventListener {
    val finAppletEventCallback: IFinAppletEventCallback
    val finAppletStateManager: IFinAppletStateManager
    val finAppDownloader: AppletDownloader

    val appletDownloader: AppletDownloader
        get() = finAppDownloader
    val eventQueue: AppletEventQueue
        get() = AppletEventQueue(this)
    val errorHandler: LoadErrorHandler
        get() = LoadErrorHandler(this)
    val loadType: String
        get() = "normal"
    /** The page path the applet was loaded at (none here: no page is loaded). */
    val loadPath: String?
        get() = null

    fun getAppService(): AppService
    fun isLaunched(): Boolean
    fun isServiceAvailable(): Boolean
    fun isActive(): Boolean
    fun setActive(active: Boolean)
    fun reuseApplet(finAppInfo: FinAppInfo): Boolean
    fun runWhenReady(block: (LoadManager) -> Unit, blockError: (() -> Unit)? = null)
    fun subscribeHandler(event: String?, params: String?, webviewId: Int, callback: ValueCallback<String>?)
    fun setReferrerInfo(appId: String, extraData: String?)
    fun onPageEvent(event: String, params: String, callback: ICallback)
    fun reportAppletClose()
    fun onCreate(finAppInfo: FinAppInfo)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onServiceReadyParams(initialisedParams: String?, consume: Boolean)
    fun onLoadStateChanged(loaded: Boolean, hasDownloadedApplet: Boolean)
    fun onLoadingChanged(loading: Boolean)
    fun onNetworkChanged(isConnected: Boolean, networkType: String)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?)
    fun onNewIntent(intent: Intent)
    fun onGetAppletInfoFailure(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String)
    fun onDownloadFailed(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String)
    fun onAppletUpdated(finApplet: FinApplet)
    fun reportPerformanceEvent(
        event: String,
        path: String? = null,
        pageId: Long = 0L,
        hasDownloadedApplet: Boolean = false,
        params: Map<String, Any?>? = null
    )

    fun recordStage(stage: String, isEnd: Boolean = true) {
        FLog.d("LoadManager", "stage $stage")
    }

    fun getAppletDao(): AppletDao = AppletDao(StoreManager.getInstance(com.syvonix.lib.applet.utils.AppContextHolder.application).appletStore)

    fun isCacheEnabled(): Boolean = false

    fun loadApplet(finAppInfo: FinAppInfo) {
        onCreate(finAppInfo)
    }

    fun loadPage(params: String?, isRelaunch: Boolean) {}

    fun checkUpdate(skipUpdate: Boolean, alwaysCheck: Boolean) {}

    fun notifyLoadState(loaded: Boolean) = onLoadStateChanged(loaded, false)

    fun notifyNetworkChanged(isConnected: Boolean, networkType: String) = onNetworkChanged(isConnected, networkType)

    fun finishLoading(hasDownloadedApplet: Boolean) = onLoadingChanged(false)

    fun showLoading(loading: Boolean, hasDownloadedApplet: Boolean) = onLoadingChanged(loading)

    fun showCustomContent(callback: Any?, finAppInfo: FinAppInfo) {}

    fun showError(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) =
        onGetAppletInfoFailure(hasDownloadedApplet, errorCode, title, message)

    fun showAlert(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) =
        onGetAppletInfoFailure(hasDownloadedApplet, errorCode, title, message)

    fun showAppletDetail(finApplet: FinApplet) {}

    fun onAppletLoaded(hasDownloadedApplet: Boolean) = onLoadStateChanged(true, hasDownloadedApplet)

    fun openFinAppLoadFragment(hasDownloadedApplet: Boolean, refresh: Boolean) {}

    fun showLoadError(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) =
        onDownloadFailed(hasDownloadedApplet, errorCode, title, message)

    fun showRetryError(hasDownloadedApplet: Boolean, errorCode: Int, title: String, message: String) =
        onDownloadFailed(hasDownloadedApplet, errorCode, title, message)

    companion object {
        fun report(loadManager: LoadManager?, event: String, timestamp: Long = System.currentTimeMillis(), immediately: Boolean = true) {
            loadManager?.reportPerformanceEvent(event, params = mapOf("timestamp" to timestamp))
        }

        fun reportLoadEvent(loadManager: LoadManager?, result: String) {
            loadManager?.reportPerformanceEvent("load_$result")
        }
    }
}
