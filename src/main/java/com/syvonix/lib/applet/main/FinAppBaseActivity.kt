/*
 * Base activity for applet screens that binds to an AIDL service in its own package and hands that
 * service an AppCallback so it can call back into this activity. Calls to the service go through
 * invokeAidlServerApi, which runs them at once when connected or queues them until
 * onServiceConnected replays them in order. The connection handler sets the connected flag, calls
 * syncApp, registers the callback, and rebinds if the remote binder dies. Most open methods are
 * empty hooks for subclasses, and the inner AppAidlCallback sends most remote requests through
 * checkFinAppProcess before posting UI work to the main thread. Transition animation ids fetched
 * from the service are used by moveTaskToBack and moveTaskToFront.
 */
package com.syvonix.lib.applet.main

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.core.app.ActivityOptionsCompat
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.ipc.AppCallback
import com.syvonix.lib.applet.ipc.AppProcess
import com.syvonix.lib.applet.ipc.AppletServerApi
import com.syvonix.lib.applet.ipc.PendingApiCall
import com.syvonix.lib.applet.ipc.PictureCallback
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.contains
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewCookieManager
import com.syvonix.lib.applet.sdk.model.Performance
import com.syvonix.lib.applet.utils.KeyboardUtils2
import com.syvonix.lib.applet.widget.ToastView
import com.google.gson.Gson
import org.json.JSONObject
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch

/**
 * getAppContext throws NotImplementedError here, so a subclass must override it before any
 * AppAidlCallback member that reads appContext is called.
 */
open class FinAppBaseActivity : BaseActivity(), FinAppContextProvider {

    companion object {

        private const val TAG = "FinAppBaseActivity"

        /**
         * Extra key that fillIntent sets to this activity's appId on intents aimed at classes in
         * the applet package.
         */
        const val KEY_APP_ID = "fin_app_id"

        const val EXTRA_FIN_APP_CONFIG = "finAppConfig"
        const val EXTRA_FIN_APP_INFO = "finAppInfo"
        const val EXTRA_IS_SINGLE_PROCESS = "isSingleProcess"
        const val EXTRA_IS_SINGLE_TASK = "isSingleTask"
        const val EXTRA_FIN_HOST_APP_NIGHT_MODE = "hostAppNightMode"
        const val EXTRA_FIN_APP_EXTENSION_API_WHITE_LIST = "finAppExtensionWhiteList"
        const val EXTRA_FIN_FROM_REQUESTED_ORIENTATION = "requestedOrientation"

        const val EXTRA_SESSION_ID = "sessionId"

        const val EXTRA_ERROR = "error"

        const val ACTION_SERVICE_SUBSCRIBE_CALLBACK_HANDLER =
            "ACTION_SERVICE_SUBSCRIBE_CALLBACK_HANDLER"
        const val ACTION_SERVICE_SUBSCRIBE_COOKIE_REMOVE =
            "ACTION_SERVICE_SUBSCRIBE_COOKIE_REMOVE"
        const val ACTION_SERVICE_SUBSCRIBE_COOKIE_SET =
            "ACTION_SERVICE_SUBSCRIBE_COOKIE_SET"

        const val MAP_KEY_TO_FRONT_ENTER_ANIM = "toFrontEnterAnim"
        const val MAP_KEY_TO_FRONT_EXIT_ANIM = "toFrontExitAnim"
        const val MAP_KEY_TO_BACK_ENTER_ANIM = "toBackEnterAnim"
        const val MAP_KEY_TO_BACK_EXIT_ANIM = "toBackExitAnim"

        private const val TAG_TOAST_VIEW = "finToastView"
    }

    /**
     * The same instance is passed to registerListener on every connect and to unregisterListener
     * in onDestroy.
     */
    private val callback: AppCallback = AppAidlCallback()

    /**
     * Assigned only in onServiceConnected. invokeNow reads it only while isServiceConnected is
     * true, and onDestroy checks isInitialized before using it.
     */
    private lateinit var appAidlServer: AppletServerApi

    /**
     * Calls made while disconnected, kept in arrival order. Duplicates are not merged, so two
     * queued calls with the same name both run on replay.
     */
    private var toBeInvokedAidlServerApis: ArrayList<PendingApiCall> =
        arrayListOf()

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, b: IBinder?) {
            // If b is null, the linkToDeath block below is skipped but the flag, sync and replay
            // still run.
            appAidlServer = AppletServerApi.Stub.asInterface(b)
            b?.apply {
                try {
                    // When the remote process dies, the recipient unlinks itself, calls the
                    // checkBindAppletWithMainProcess hook and binds again, so onServiceConnected
                    // later runs again and registers the callback anew.
                    linkToDeath(object : IBinder.DeathRecipient {
                        override fun binderDied() {
                            this@apply.unlinkToDeath(this, 0)
                            FLog.d(TAG, "binderDied, Binder remote service once again")
                            checkBindAppletWithMainProcess()
                            bindService()
                        }
                    }, 0)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            // Must be true before the replay below. invokeAidlServerApi checks this flag, and if
            // it were still false each replayed call would be added back into the list being
            // iterated.
            isServiceConnected = true
            syncApp()
            try {
                appAidlServer.registerListener(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            Log.d(
                TAG,
                "onServiceConnected toBeInvokedAidlServerApi : ${toBeInvokedAidlServerApis.toString()}"
            )
            // Replays queued calls in order through invokeAidlServerApi, so an "openRoom" entry
            // still closes the applet after running. registerListener and unregisterListener
            // entries are skipped because the listener was registered directly above.
            for (api in toBeInvokedAidlServerApis) {
                when (api.apiName) {
                    "registerListener", "unregisterListener" -> continue
                    else -> invokeAidlServerApi(api.apiName, api.api)
                }
            }
            // Cleared only after the loop so the list is not modified while being iterated.
            toBeInvokedAidlServerApis.clear()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the flag is reset and appAidlServer keeps the old proxy, so later calls queue
            // until the next connect.
            isServiceConnected = false
            Log.d(TAG, "onServiceDisconnected")
        }
    }

    private var isServiceConnected: Boolean = false
    /**
     * Time of the first bind in onCreate. enqueue compares against it so it does not rebind during
     * the first second.
     */
    private var initialBindServiceTime: Long = 0L

    /**
     * Empty by default. Subclasses supply the id used by fillIntent and by the callback's
     * getAppId.
     */
    open val appId: String get() = ""

    /**
     * All four entries stay 0, meaning no custom animation, until the service answers
     * getActivityTransitionAnim.
     */
    private val activityTransitionAnim: MutableMap<String, Int> = mutableMapOf(
        MAP_KEY_TO_FRONT_ENTER_ANIM to 0,
        MAP_KEY_TO_FRONT_EXIT_ANIM to 0,
        MAP_KEY_TO_BACK_ENTER_ANIM to 0,
        MAP_KEY_TO_BACK_EXIT_ANIM to 0
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Connection results arrive later on the main thread, so the call below is always queued.
        // initialBindServiceTime is set first, so that queued call sees under 1000 ms elapsed and
        // does not bind a second time.
        bindService()
        // 记录绑定服务时间
        initialBindServiceTime = System.currentTimeMillis()
        invokeAidlServerApi("getActivityTransitionAnim") {
            // Each value is cast with as Int. A missing key or a non-Int value throws inside
            // invokeNow's try, which logs it and leaves any entries already copied.
            val transitionAnimMap = getActivityTransitionAnim()
            activityTransitionAnim[MAP_KEY_TO_FRONT_ENTER_ANIM] =
                transitionAnimMap[MAP_KEY_TO_FRONT_ENTER_ANIM] as Int
            activityTransitionAnim[MAP_KEY_TO_FRONT_EXIT_ANIM] =
                transitionAnimMap[MAP_KEY_TO_FRONT_EXIT_ANIM] as Int
            activityTransitionAnim[MAP_KEY_TO_BACK_ENTER_ANIM] =
                transitionAnimMap[MAP_KEY_TO_BACK_ENTER_ANIM] as Int
            activityTransitionAnim[MAP_KEY_TO_BACK_EXIT_ANIM] =
                transitionAnimMap[MAP_KEY_TO_BACK_EXIT_ANIM] as Int
        }
    }

    /**
     * 绑定服务
     */
    private fun bindService() {
        Log.d(TAG, "bindService")
        // Uses an implicit intent limited to this package. For package com.example.app the action
        // is com.example.app.action.APP_AIDL_SERVER, and BIND_AUTO_CREATE starts the service if it
        // is not running.
        bindService(
            Intent()
                .setPackage(packageName)
                .setAction(packageName + ".action.APP_AIDL_SERVER"),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * 调用服务端接口；服务未连接时先缓存调用，连接成功后再执行
     */
    fun invokeAidlServerApi(apiName: String, api: AppletServerApi.() -> Any?) {
        Log.d(TAG, "invokeAidlServerApi $apiName isServiceConnected : $isServiceConnected")
        // After an "openRoom" call this applet closes through closeApplet. This also happens when
        // the call threw, because invokeNow catches the exception before calling afterInvoked.
        val afterInvoked = {
            if (listOf("openRoom").contains(apiName)) {
                closeApplet()
            }
        }
        // The call waits for the next onServiceConnected. It also rebinds if more than 1000 ms
        // have passed since onCreate: a call at 1500 ms while disconnected binds again, while one
        // at 300 ms only queues.
        val enqueue = {
            toBeInvokedAidlServerApis.add(PendingApiCall(apiName, api))
            if (System.currentTimeMillis() - initialBindServiceTime > 1000) {
                bindService()
            }
        }
        val invokeNow = {
            Log.d(TAG, "invokeAidlServerApi $apiName invoked")
            try {
                // The lambda's return value is discarded. Any exception, RemoteException included,
                // is logged and not rethrown.
                api(appAidlServer)
            } catch (e: Exception) {
                Log.e(TAG, "invokeAidlServerApi:$apiName", e)
            }
            afterInvoked()
        }
        if (isServiceConnected) {
            invokeNow()
        } else {
            enqueue()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only when a proxy exists and its binder is still alive.
        if (this::appAidlServer.isInitialized && appAidlServer.asBinder().isBinderAlive) {
            try {
                appAidlServer.unregisterListener(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        // Unbinding runs whether or not the service is connected; it only fails if no binding is
        // registered.
        try {
            unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun startActivity(intent: Intent?) {
        fillIntent(intent)
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        fillIntent(intent)
        super.startActivityForResult(intent, requestCode)
    }

    private fun fillIntent(intent: Intent?) {
        // A null intent or one without an explicit component gives "", which never matches. Only
        // components such as com.syvonix.lib.applet.main.X get KEY_APP_ID.
        val isFinAppActivityComponent = (intent?.component?.className
            ?: "").startsWith("com.syvonix.lib.applet")
        if (isFinAppActivityComponent) {
            intent?.putExtra(
                KEY_APP_ID,
                appId
            )
        }
    }

    open fun killDuplicateApplet(finAppProcess: AppProcess) {
    }

    open fun syncApp() {}

    open fun checkBindAppletWithMainProcess() {
    }

    /**
     * The default never runs action, so every AppAidlCallback member routed through
     * checkProcessThen does nothing until a subclass overrides this.
     */
    open fun checkFinAppProcess(finAppProcess: AppProcess, action: () -> Unit) {}

    open fun closeApplet(closeAll: Boolean = false) {
    }

    open fun serviceSubscribeCallbackHandlerCompat(
        appId: String?,
        subscribeName: String?,
        webviewId: Int,
        callback: OnValueCallback<String>?
    ) {
    }

    override fun getAppContext(): FinAppContext {
        throw NotImplementedError()
    }

    open fun webSubscribeCallbackHandlerCompat(
        appId: String?,
        subscribeName: String?,
        webviewId: Int,
        callback: OnValueCallback<String>?
    ) {
    }

    open fun getCurrentWebViewUserAgent(): JSONObject {
        return JSONObject()
    }

    open fun getCurrentWebViewURLCompat(
        callback: OnValueCallback<String>?
    ) {
    }

    open fun ifLoadingStatusMoveTaskToFront(appId: String?): Boolean {
        return false
    }

    open fun serviceEvaluateJavascript(
        js: String,
        callback: FinSimpleCallback<String>
    ) {
    }

    /**
     * The default ignores appId and path and brings this task to the front.
     */
    open fun onNavigateBackApp(appId: String, path: String?) {
        moveTaskToFront()
    }

    fun moveTaskToBack(nonRoot: Boolean, swipeBack: Boolean = false): Boolean {
        // Hides the keyboard before the task moves. Returns the platform's result, true when the
        // task was moved.
        KeyboardUtils2.hideSoftInput(this)
        val moveTaskToBack = super.moveTaskToBack(nonRoot)
        // A swipe-back uses no transition. Otherwise the back animations from the service are
        // used, or 0 if they were never fetched.
        if (swipeBack) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(
                activityTransitionAnim[MAP_KEY_TO_BACK_ENTER_ANIM] ?: 0,
                activityTransitionAnim[MAP_KEY_TO_BACK_EXIT_ANIM] ?: 0
            )
        }
        return moveTaskToBack
    }

    fun moveTaskToFront() {
        FLog.d(TAG, "onMoveTaskToFront")
        // The safe cast means nothing happens if the service is unavailable. The front animations
        // come from activityTransitionAnim, with 0 as the fallback.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.moveTaskToFront(
            this.taskId,
            ActivityManager.MOVE_TASK_NO_USER_ACTION,
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                activityTransitionAnim[MAP_KEY_TO_FRONT_ENTER_ANIM] ?: 0,
                activityTransitionAnim[MAP_KEY_TO_FRONT_EXIT_ANIM] ?: 0
            ).toBundle()
        )
    }

    open fun reportEvent(eventId: String, data: String) {
    }

    //展示全局提示
    open fun showGlobalTip(title: String, icon: String) {
        // Looks the toast view up by tag on the decor view, so repeated calls reuse one view
        // instead of adding another. The decor view is cast to FrameLayout to add it.
        var tipsView: View? = window.decorView.findViewWithTag<FrameLayout>(TAG_TOAST_VIEW)
        if (tipsView == null) {
            tipsView = ToastView(this)
            tipsView.tag = TAG_TOAST_VIEW
            window.decorView.cast<FrameLayout>().addView(tipsView)
        }
        tipsView.cast<ToastView>().showForever(title, icon)
    }

    /**
     * 捕获 当前页面的视图成图片
     */
    open fun capturePicture(onGet: (Bitmap?) -> Unit) {
    }

    open fun capturePicture(scale: Boolean, onGet: (Bitmap?) -> Unit) {
    }

    /**
     * 重写 setRequestedOrientation：Android 8.0 下透明或浮动 Activity 不调用 setRequestedOrientation
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The request is skipped only on API 26 with a translucent or floating window theme.
        // Otherwise any throwable from super is printed and swallowed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            FLog.d(TAG, "avoid calling setRequestedOrientation when Oreo.")
        } else {
            try {
                super.setRequestedOrientation(requestedOrientation)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the internal R.styleable.Window array and calls ActivityInfo.isTranslucentOrFloating
     * by reflection. Any reflection failure returns false, so the orientation request then goes
     * ahead.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null) as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            try {
                val m: Method = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                // Recycled in finally so the TypedArray is released even when invoke throws.
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    private fun fixOrientation() = try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        val o = field.get(this) as ActivityInfo
        o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.isAccessible = false
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves the current intent unchanged.
        if (intent == null) {
            return
        }
        // NFC discovery intents are not stored, so getIntent keeps the earlier intent and its
        // extras such as EXTRA_FIN_APP_CONFIG.
        if (contains(
                intent.action, arrayOf(
                    "android.nfc.action.NDEF_DISCOVERED",
                    "android.nfc.action.TECH_DISCOVERED",
                    "android.nfc.action.TAG_DISCOVERED"
                )
            )
        ) {
            return
        }
        setIntent(intent)
    }

    fun getCurrentWebViewURL(callback: ValueCallback<String>?) {
        // Adapts a platform ValueCallback to OnValueCallback. With a null callback the value is
        // dropped.
        getCurrentWebViewURLCompat(OnValueCallback { callback?.onReceiveValue(it) })
    }

    fun webSubscribeCallbackHandler(
        appId: String?,
        subscribeName: String?,
        webviewId: Int,
        callback: ValueCallback<String>?
    ) {
        webSubscribeCallbackHandlerCompat(appId, subscribeName, webviewId, OnValueCallback { callback?.onReceiveValue(it) })
    }

    fun serviceSubscribeCallbackHandler(
        appId: String?,
        subscribeName: String?,
        webviewId: Int,
        callback: ValueCallback<String>?
    ) {
        serviceSubscribeCallbackHandlerCompat(appId, subscribeName, webviewId, OnValueCallback { callback?.onReceiveValue(it) })
    }

    inner class AppAidlCallback : AppCallback.Stub() {

        /**
         * Evaluated on every access, so each call goes through the current getAppContext.
         */
        private val appContext get() = getAppContext()

        private fun checkProcessThen(process: AppProcess, block: () -> Unit) {
            checkFinAppProcess(process, block)
        }

        override fun getAppId(): String {
            return this@FinAppBaseActivity.appId
        }

        /**
         * Writes the user id to both the app context config and FinAppEnv's config, then stores
         * the updated config as JSON in EXTRA_FIN_APP_CONFIG on this activity's intent. It is not
         * gated by checkProcessThen and runs on the thread that delivers the call.
         */
        override fun setUserId(userId: String?) {
            appContext.finAppConfig.userId = userId
            FinAppEnv.finAppConfig.userId = userId
            intent.putExtra(EXTRA_FIN_APP_CONFIG, gSon.toJson(appContext.finAppConfig))
        }

        /**
         * Gated by the process check, then moved to the main thread before the hook runs.
         */
        override fun reportEvent(finAppProcess: AppProcess, eventId: String, data: String) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    this@FinAppBaseActivity.reportEvent(eventId, data)
                })
            }
        }

        override fun tracePerformance(event: String, params: String) {
            // params is JSON for a Performance. "start" and "end" trace the event's start and end,
            // and any other string, for example "mark", adds the record as is.
            val performance = gSon.fromJson(params, Performance::class.java)
            when (event) {
                "start" -> appContext.performanceManager.traceEventStart(performance)
                "end" -> appContext.performanceManager.traceEventEnd(performance)
                else -> appContext.performanceManager.addPerformance(performance)
            }
        }

        override fun showGlobalTip(title: String, icon: String) {
            FLog.d(TAG, "callback showGlobalTip")
            this@FinAppBaseActivity.showGlobalTip(title, icon)
        }

        override fun getPerformance(callback: ApiCallbackStub) {
            // Sends the whole performance list as one JSON string.
            callback.success(gSon.toJson(appContext.performanceManager.performanceList))
        }

        override fun getFinAppInfoJson(): String? {
            return Gson().toJson(appContext.finAppInfo)
        }

        override fun getPid(): Int {
            return android.os.Process.myPid()
        }

        override fun closeApplet(finAppProcess: AppProcess) {
            checkProcessThen(finAppProcess) {
                this@FinAppBaseActivity.closeApplet()
            }
        }

        override fun invokeWebViewMethod(
            finAppProcess: AppProcess,
            name: String,
            param: String?,
            callback: ApiCallbackStub?
        ) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                })
            }
        }

        override fun getCurrentWebViewURL(finAppProcess: AppProcess, callback: ApiCallbackStub) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    // Success is delivered inside try because the remote callback can fail, for
                    // example when its process has died. Failures are only printed.
                    this@FinAppBaseActivity.getCurrentWebViewURL { param ->
                        try {
                            callback.success(param)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }

        override fun navigateBackApp(finAppProcess: AppProcess, appId: String, result: String) {
            checkProcessThen(finAppProcess) {
                this@FinAppBaseActivity.onNavigateBackApp(appId, result)
            }
        }

        /**
         * Blocks the calling thread until a task posted to the main looper stores the answer and
         * counts the latch down. It must not run on the main thread, since the posted task could
         * then never run and await would never return. If await throws, the initial true is
         * returned.
         */
        override fun hasWebViewCookie(domain: String?): Boolean {
            var result: Boolean = true
            val array = arrayOf(false)
            val lock = CountDownLatch(1)
            val handler = Handler(Looper.getMainLooper())
            handler.post(BooleanQueryTask(array, lock))
            try {
                lock.await()
                result = array[0]
            } catch (e: Throwable) {
                // Ingore
            }
            return result
        }

        override fun serviceSubscribeCallbackHandler(
            finAppProcess: AppProcess,
            appId: String?,
            subscribeName: String?,
            webviewIds: Int,
            callback: ApiCallbackStub
        ) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    // webviewIds is passed through as the single webviewId, and each value is
                    // forwarded to the remote callback.
                    this@FinAppBaseActivity.serviceSubscribeCallbackHandler(appId, subscribeName, webviewIds) {
                        try {
                            callback.success(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }

        override fun serviceEvaluateJavascript(
            finAppProcess: AppProcess,
            js: String,
            callback: ApiCallbackStub
        ) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    // SimpleResultCallback sends both success and error back to the remote caller.
                    this@FinAppBaseActivity.serviceEvaluateJavascript(
                        js,
                        SimpleResultCallback(callback) as FinSimpleCallback<String>
                    )
                })
            }
        }

        override fun webSubscribeCallbackHandler(
            finAppProcess: AppProcess,
            appId: String?,
            subscribeName: String?,
            webviewIds: Int,
            callback: ApiCallbackStub
        ) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    this@FinAppBaseActivity.webSubscribeCallbackHandler(appId, subscribeName, webviewIds) {
                        try {
                            callback.success(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }

        /**
         * Not gated by checkProcessThen, and runs on the thread that delivers the call.
         */
        override fun killDuplicateApplet(finAppProcess: AppProcess) {
            this@FinAppBaseActivity.killDuplicateApplet(finAppProcess)
        }

        /**
         * 激活当前小程序
         */
        override fun moveTaskToFront() {
            this@FinAppBaseActivity.moveTaskToFront()
        }

        override fun ifLoadingStatusMoveTaskToFront(appId: String?): Boolean {
            return this@FinAppBaseActivity.ifLoadingStatusMoveTaskToFront(appId)
        }

        override fun syncApp() {
            this@FinAppBaseActivity.syncApp()
        }

        override fun capturePicture(
            finAppProcess: AppProcess,
            scale: Boolean,
            callback: PictureCallback
        ) {
            checkProcessThen(finAppProcess) {
                runOnUiThread(Runnable {
                    // The scale flag is passed through, and the bitmap, possibly null, is handed
                    // to the remote PictureCallback.
                    this@FinAppBaseActivity.capturePicture(scale) { bitmap ->
                        callback.onBitmap(bitmap)
                    }
                })
            }
        }
    }

    /**
     * A one-slot array and a latch let a value written on the main thread be read by the waiting
     * thread. countDown follows the write, so the reader sees it after await returns.
     */
    inner class BooleanQueryTask(
        private val results: Array<Boolean>,
        private val latch: CountDownLatch
    ) : Runnable {

        override fun run() {
            // Uses a new WebViewCookieManager each run, and a null answer counts as false.
            WebViewCookieManager().isCookieEnabled(object : ValueCallback<Boolean?> {
                override fun onReceiveValue(value: Boolean?) {
                    results[0] = value == true
                    latch.countDown()
                }
            })
        }
    }

    /**
     * Calls super first, then forwards to the remote callback with exceptions printed. A null
     * error message becomes "".
     */
    inner class SimpleResultCallback(private val callback: ApiCallbackStub) :
        FinSimpleCallback<String>() {

        override fun onSuccess(result: String) {
            super.onSuccess(result)
            try {
                callback.success(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            try {
                callback.error(code, message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
