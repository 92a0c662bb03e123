/*
 * Holds the current launch stage for one FinAppHomeActivity and moves it forward as the launch
 * proceeds. Each start method builds a new stage, logs the change from the old one, stores it and
 * then calls its onCreate. The success, failure and page-failure endings also set the finished
 * flag. Download and unpack steps arrive as string events through transitionState. scheduleTimeout
 * uses the service-started and service-loaded flags with a main-thread Handler to turn a silent
 * service into a failure.
 */
package com.syvonix.lib.applet.main.state

import android.os.Handler
import android.os.Looper

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.backgroundfetch.BackgroundFetchInitializer
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.o.home.HomeStartStage
import com.syvonix.lib.applet.main.loadstate.AppFailurePage
import com.syvonix.lib.applet.main.loadstate.AppStartPage
import com.syvonix.lib.applet.main.loadstate.PageNotFoundPage
import com.syvonix.lib.applet.main.loader.AppInfoLoader
import com.syvonix.lib.applet.main.loader.AppletUpdateChecker
import com.syvonix.lib.applet.main.loader.CacheLoader
import com.syvonix.lib.applet.main.loader.FetchLoader
import com.syvonix.lib.applet.main.loader.InitialDownloadState
import com.syvonix.lib.applet.main.loader.LocalAppletLoader
import com.syvonix.lib.applet.main.loader.NormalDownloadState
import com.syvonix.lib.applet.main.loader.OfflineDownloadState
import com.syvonix.lib.applet.main.loader.PrepareLoader
import com.syvonix.lib.applet.main.loader.ReloadLoader
import com.syvonix.lib.applet.main.loader.ResumeLoader
import com.syvonix.lib.applet.main.loader.RetryDownloadState
import com.syvonix.lib.applet.main.startup.ColdStartState
import com.syvonix.lib.applet.main.startup.HotStartState
import com.syvonix.lib.applet.main.o.startup.AppLaunchStage
import com.syvonix.lib.applet.main.o.startup.ColdStartStage
import com.syvonix.lib.applet.main.o.startup.LocalLaunchStage
import com.syvonix.lib.applet.main.o.startup.ServiceLoadStage
import com.syvonix.lib.applet.main.o.startup.ServiceReadyStage
import com.syvonix.lib.applet.main.o.startup.ServiceStartStage
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logAppletStatus
import com.syvonix.lib.applet.page.PageCore

internal class FinAppletStateManagerImpl(
    private val activity: FinAppHomeActivity
) : IFinAppletStateManager {

    /**
     * Volatile, so a read from another thread sees the latest stage; the three flags below carry
     * no such marking.
     */
    @Volatile
    private var state: FinAppletState = HomeStartStage(activity)
    private var serviceStarted = false
    private var serviceLoaded = false
    private var finished = false
    /**
     * Non-null only while a timeout is pending.
     */
    private var timeoutHandler: Handler? = null

    init {
        FLog.d(TAG, "currentFinAppletState is ${getState().name}")
    }

    /**
     * Looked up through the activity's container on every access, not cached.
     */
    private val appContext: FinAppContext
        get() = activity.finAppletContainer.getAppContext()

    override fun getState(): FinAppletState {
        return state
    }

    /**
     * Every start method keeps this order. The log call reads getState before setState, so it
     * records the old stage. onCreate runs only after the new stage is stored, so anything it
     * triggers that asks the manager sees the new stage.
     */
    override fun startHotStart() {
        val state = HotStartState(activity)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startColdStart(info: FinAppInfo?) {
        val state = ColdStartState(activity, info)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startCheckUpdate(
        finAppInfo: FinAppInfo,
        localApplet: FinApplet,
        finAppletEventCallback: FrameworkEventListener
    ) {
        val state = AppletUpdateChecker(
            activity, finAppInfo, localApplet, finAppletEventCallback
        )
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startCryptDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    ) {
        val state = AppInfoLoader(
            activity, finAppInfo, finAppletEventCallback
        )
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startNormalDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    ) {
        val state = NormalDownloadState(
            activity, finAppInfo, finAppletEventCallback
        )
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startDirectDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    ) {
        val state = LocalAppletLoader(
            activity, finAppInfo, finAppletEventCallback
        )
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startWithCache(
        finAppInfo: FinAppInfo,
        localApplet: FinApplet,
        finAppletEventCallback: FrameworkEventListener
    ) {
        val state = LocalLaunchStage(activity, finAppInfo, localApplet, finAppletEventCallback)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    override fun startPageLoad(isHotStart: Boolean) {
        val state = AppLaunchStage(activity, isHotStart)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    /**
     * Creates ServiceStartStage, then marks the service started and cancels the pending timeout,
     * both after onCreate returns. The started flag alone already keeps a later timeout callback
     * from failing the launch.
     */
    override fun startServiceLoad(eventListener: OnEventListener, initData: String?) {
        val state = ServiceStartStage(activity, eventListener, initData)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
        serviceStarted = true
        clearTimeout()
    }

    override fun startServiceReady(eventListener: OnEventListener, initData: String?) {
        val state = ServiceReadyStage(activity, eventListener, initData)
        logAppletStatus(appContext.appId, getState(), state)
        // Once the flow has reached AppStartPage, the success page stays current. The ready stage
        // is still logged, its onCreate still runs and serviceLoaded is still set.
        if (getState() !is AppStartPage) {
            setState(state)
        }
        state.onCreate()
        serviceLoaded = true
        clearTimeout()
    }

    override fun startLaunch() {
        // A backgroundFetchPeriod of zero skips the prefetch; any other value, negative included,
        // starts it before the stage changes.
        if (appContext.finAppConfig.backgroundFetchPeriod != 0) {
            val backgroundFetchInitializer = BackgroundFetchInitializer()
            backgroundFetchInitializer.fetchPreFetchData(activity.mFinAppInfo, appContext.finAppConfig.userId, activity)
        }
        val state = if (activity.mFinAppInfo.isGame) {
            ColdStartStage(activity)
        } else {
            ServiceLoadStage(activity)
        }
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
    }

    /**
     * Unlike the start methods, this ending never calls onCreate on the result page.
     */
    override fun onSuccess(startType: String, pagePath: String) {
        val state = AppStartPage(activity, startType, pagePath)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        finished = true
    }

    override fun onFailure(error: Error, showAlert: Boolean) {
        // Keeps the first failure: a second call, such as the timeout firing after an earlier
        // error, is ignored.
        if (getState() is AppFailurePage) return
        val state = AppFailurePage(activity, error, showAlert)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        finished = true
    }

    override fun onPageFailure(
        pageCore: PageCore,
        error: Error
    ) {
        // The page receives the stage it replaces, and this ending does call onCreate.
        val state = PageNotFoundPage(activity, getState(), pageCore, error)
        logAppletStatus(appContext.appId, getState(), state)
        setState(state)
        state.onCreate()
        finished = true
    }

    override fun transitionState(event: String) {
        FLog.d(TAG, "transitionState event=$event")
        // Each known event yields a fresh stage object. An unknown one yields the current stage
        // itself, so the check below finds no change and nothing is logged or stored. None of
        // these stages gets onCreate.
        val state: FinAppletState = when (event) {
            // 获取小程序信息
            "get_applet_info_start" -> ReloadLoader(activity)
            // 下载小程序
            "download_applet_start" -> PrepareLoader(activity)
            // 解压小程序
            "unzip_applet_start" -> InitialDownloadState(activity)
            // 下载框架版本
            "download_framework_start" -> FetchLoader(activity)
            // 解压框架版本
            "unzip_framework_start" -> RetryDownloadState(activity)
            // 下载分包
            "download_sub_package_start" -> ResumeLoader(activity)
            // 解压分包
            "unzip_sub_package_start" -> OfflineDownloadState(activity)
            // 获取框架版本
            "get_framework_info_start" -> CacheLoader(activity)
            else -> getState()
        }
        // Compares with equals, so a repeated known event replaces the stage with a new instance
        // unless that stage type defines equality otherwise.
        if (getState() != state) {
            logAppletStatus(appContext.appId, getState(), state)
            setState(state)
        }
    }

    override fun isServiceStarted(): Boolean {
        return serviceStarted
    }

    override fun isServiceLoaded(): Boolean {
        return serviceLoaded
    }

    override fun isFinished(): Boolean {
        return finished
    }

    override fun clearTimeout() {
        // Passing null removes every callback and message on this handler, not just the timeout
        // runnable.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    override fun scheduleTimeout() {
        // Only applet launches are timed, and never while a failure is showing. A second call
        // cancels the earlier countdown, so the 10000 ms start again from this call.
        if (activity.mFinAppInfo.isApplet && getState() !is AppFailurePage) {
            timeoutHandler?.removeCallbacksAndMessages(null)
            // 10 秒内 Service 既未启动也未加载完成则视为超时
            timeoutHandler = Handler(Looper.getMainLooper()).apply {
                postDelayed({
                    // Everything is checked again when the delay ends. For example, after a call
                    // at 0 s and startServiceLoad at 4 s, serviceStarted is true, so nothing
                    // happens at 10 s. A finishing or destroyed activity is also left alone.
                    if (!activity.isFinishing && !activity.isDestroyed
                        && !isServiceStarted() && !isServiceLoaded()
                        && getState() !is AppFailurePage
                    ) {
                        FLog.e(TAG, "service load timeout!")
                        val errorMsg = activity.getString(R.string.fin_applet_service_timeout)
                        onFailure(
                            Error(13010, "", errorMsg), false
                        )
                    }
                }, 10000)
            }
        }
    }

    /**
     * A plain setter with no stage change or logging; setting it back to false lets a later
     * timeout fire again.
     */
    fun setServiceStarted(started: Boolean) {
        serviceStarted = started
    }

    /**
     * Stores before logging, so the new stage is already current even if reading its name throws.
     */
    fun setState(state: FinAppletState) {
        this.state = state
        FLog.d(TAG, "currentFinAppletState is ${this.state.name}")
    }

    override fun setServiceLoaded(loaded: Boolean) {
        serviceLoaded = loaded
    }

    /**
     * Setting false makes isFinished report false again while the current stage stays as it is.
     */
    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    companion object {
        private const val TAG = "FinAppletStateManager"
    }
}
