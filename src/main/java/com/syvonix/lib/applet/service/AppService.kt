/*
 * Hosts the applet's JavaScript service layer as a LinearLayout that owns one IJSEngine. The
 * constructor picks the engine once and initializes it with the game flag. When the container uses
 * J2V8, the engine is J2V8DebuggerEngine or J2V8AsyncEngine; otherwise it is WebViewEngine. Nearly
 * every method then forwards to that engine. The subscribeHandler overloads turn an event into a
 * ServiceJSBridge.subscribeHandler script. Detaching the view destroys the engine.
 */
package com.syvonix.lib.applet.service

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.ValueCallback
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.syvonix.lib.applet.api.ApiManager
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.j2v8.J2V8AsyncEngine
import com.syvonix.lib.applet.service.j2v8.J2V8DebuggerEngine
import com.syvonix.lib.applet.service.j2v8.J2V8Engine

/**
 * The view is built only from code with its three collaborators, so it has no standard inflation
 * constructor and that lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
@Keep
class AppService(
    val activity: FinAppHomeActivity,
    val mEventListener: OnEventListener,
    val mApisManager: ApiManager
) : LinearLayout(activity), IAppService {

    companion object {
        const val CUSTOM_EVENT_SERVICE_START = "custom_event_serviceStart"
        const val CUSTOM_EVENT_INIT_LOGS = "custom_event_initLogs"
        const val CUSTOM_EVENT_APP_DATA_CHANGE = "custom_event_appDataChange"
        const val CUSTOM_EVENT_H5_LOG_MSG = "custom_event_H5_LOG_MSG"
        const val CUSTOM_EVENT_ON_LAUNCH_CALLED = "custom_event_onLaunchCalled"
        const val CUSTOM_EVENT_GAME_SERVICE_READY = "custom_event_gameServiceReady"
        const val CUSTOM_EVENT_SERVICE_READY = "custom_event_serviceReady"
        const val CUSTOM_EVENT_GAME_CONFIG_UPDATE = "custom_event_gameConfigUpdate"
        const val CUSTOM_EVENT_CANVAS = "custom_event_canvas"

        private const val TAG = "AppService"
    }

    @Keep
    val isV8Engine: Boolean

    var isServiceReady: Boolean = false

    private var jsEngine: IJSEngine

    init {
        val isTinyApp = activity.finAppletContainer.isUseJ2V8()
        jsEngine = if (isTinyApp) {
            // The debugger engine is used only for remoteDebug apps whose debugger class can be
            // loaded; other remoteDebug apps get the async engine.
            if (appDataSource.finAppInfo.appType == "remoteDebug" && hasJ2V8Debugger()) {
                FLog.d(TAG, "jsEngine generate V8 DEBUG")
                J2V8DebuggerEngine(this)
            } else {
                FLog.d(TAG, "jsEngine generate J2V8AsyncEngine")
                J2V8AsyncEngine(this)
            }
        } else {
            WebViewEngine(this).also {
                val mFinAppInfo = appDataSource.finAppInfo
                if (mFinAppInfo.appType == "remoteDebug") {
                    // A remoteDebug app on the WebView engine must carry debugInfo; if it is null,
                    // this line throws and construction fails.
                    val debugInfo = mFinAppInfo.debugInfo!!
                    RemoteDebugManager.instance.connect(it.activity, debugInfo.channelId, debugInfo.url)
                }
            }
        }

        // This flag is computed once from the engine chosen above, and jsEngine is never
        // reassigned in this class.
        isV8Engine = jsEngine is J2V8Engine

        // Running this in the constructor initializes the engine before any preLoadService or
        // loadService call can reach it.
        jsEngine.init(Bundle().apply { putBoolean("isGame", activity.finAppletContainer.isGame()) })
    }

    private fun hasJ2V8(): Boolean {
        return try {
            Class.forName("com.eclipsesource.v8.V8")
        } catch (e: Throwable) {
            null
        } != null
    }

    // 判断 J2V8 调试引擎是否可用
    private fun hasJ2V8Debugger(): Boolean {
        // Returns true when Class.forName succeeds; any Throwable, including a missing class,
        // gives false.
        return try {
            Class.forName("com.syvonix.lib.applet.e.g.a")
        } catch (e: Throwable) {
            null
        } != null
    }

    /**
     * The property has no backing field, so the init block can read it even though it is declared
     * later. Each read asks the container again.
     */
    private val appDataSource: AppDataSource
        get() {
            return activity.finAppletContainer.getAppDataSource()
        }

    @Keep
    fun getJsEngine(): IJSEngine = jsEngine

    fun cancelTask(task: Runnable) {
        jsEngine.cancel(task)
    }

    /**
     * This method always goes through runOnUiThread before it reaches the engine; loadJavaScript
     * calls the engine directly.
     */
    override fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?) {
        context.runOnUiThread {
            jsEngine.evaluateJavascript(js, valueCallback)
        }
    }

    fun executeTaskInService(task: Runnable) {
        jsEngine.post(task)
    }

    fun executeTaskInServiceDelay(delayMillis: Long, task: Runnable) {
        jsEngine.postDelay(delayMillis, task)
    }

    fun invoke(event: String?, params: String?, viewId: String?) {
        jsEngine.invoke(event, params, viewId)
    }

    fun isEnableAppletDebug(): Boolean {
        return jsEngine.isEnableAppletDebug()
    }

    fun loadGameService() {
        jsEngine.loadGameService()
    }

    fun loadJavaScript(js: String) {
        jsEngine.loadJavaScript(js)
    }

    fun loadJsFile(path: String): String? {
        return jsEngine.loadJsFile(path)
    }

    fun loadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>) {
        jsEngine.loadPackageJs(packages, valueCallback)
    }

    fun loadService() {
        jsEngine.loadService()
        // The service recorder is told only after the engine's loadService call returns.
        activity.finAppletContainer.getEventRecorder().getServiceRecorder().onServiceLoaded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Child views are removed first and then the engine is destroyed. Any later forwarded call
        // reaches a destroyed engine.
        removeAllViews()
        jsEngine.onDestroy()
    }

    fun preLoadService() {
        // Only the WebView engine preloads; for the other engines this call does nothing.
        if (jsEngine is WebViewEngine) {
            FLog.d(TAG, "preLoadService")
            jsEngine.preLoadService()
        }
    }

    fun setWebViewBackgroundColor(@ColorInt color: Int) {
        jsEngine.setWebViewBackgroundColor(color)
    }

    override fun subscribeHandler(event: String?, params: String?) {
        subscribeHandler(event, params, 0)
    }

    override fun subscribeHandler(event: String?, params: String?, viewId: Int?) {
        // The event is wrapped in single quotes, but params and viewId are inserted raw, so params
        // must already be a JavaScript expression such as JSON. Example: event onShow, params {},
        // viewId 0 gives javascript:ServiceJSBridge.subscribeHandler('onShow',{},0).
        val str = String.format("service subscribeHandler('%s',%s,%s)", event, params, viewId)
        FLog.d(TAG, str)
        val script = String.format(
            "javascript:ServiceJSBridge.subscribeHandler('%s',%s,%s)",
            event,
            params,
            viewId
        )
        loadJavaScript(script)
    }

    override fun subscribeHandler(
        event: String?,
        params: String?,
        viewId: Int?,
        valueCallback: ValueCallback<String>?
    ) {
        val str = String.format("service subscribeHandler('%s',%s,%s)", event, params, viewId)
        FLog.d(TAG, str)
        val script = String.format(
            "javascript:ServiceJSBridge.subscribeHandler('%s',%s,%s)",
            event,
            params,
            viewId
        )
        // Builds the same script as the overload above, but evaluateJavascript runs it on the UI
        // thread and hands valueCallback to the engine.
        evaluateJavascript(script, valueCallback)
    }
}
