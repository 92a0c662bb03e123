/*
 * Drives a cold start of an applet inside FinAppHomeActivity. onCreate runs only createApplet,
 * which checks the FinAppInfo passed in, sets up storage and the container, waits for the
 * pre-inflated content and loading layouts, and sets up the window, title bar and loading page. It
 * then either starts loading the applet or hands an error from the intent to the error handler.
 * Once the info passes the checks, it reports this process to the main process over AIDL in both
 * cases. The session check compares the intent's session id with the server's, and on a mismatch
 * either kills the process after a confirm dialog or updates the container's session id.
 */
package com.syvonix.lib.applet.main.startup

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.ipc.AppletProcessInfo
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletDefaultLoadingPage
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.cookieJarMap
import com.syvonix.lib.applet.modules.ext.enableDisplayCutout
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log_delegate.LogDelegate
import com.syvonix.lib.applet.modules.log_delegate.LogDispatcher
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.network.cookie.CookieJarWrapper
import com.syvonix.lib.applet.sdk.event.helper.EventHelper
import com.syvonix.lib.applet.utils.NetworkListener
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 *  启动状态：冷启动
 * */
class ColdStartState(
    finAppHomeActivity: FinAppHomeActivity,
    private val appInfo: FinAppInfo?
) : BaseStartState(finAppHomeActivity) {

    companion object {
        private const val TAG = "ColdStartState"
    }

    /**
     * Returns false and finishes the activity when the info is null or its appId is empty, so
     * createApplet stops before any view or logging setup. Otherwise storage is set up with the
     * store name and appId before the container gets the info, along with the optional extension
     * whitelist from the intent.
     */
    private fun startApplet(intent: Intent, finAppInfo: FinAppInfo?): Boolean {
        if (finAppInfo == null) {
            FLog.e(TAG, "Invalid finAppInfo, start applet failed.")
            activity.finish()
            return false
        }

        val appId = finAppInfo.appId
        if (appId.isNullOrEmpty()) {
            FLog.e(TAG, "Invalid appId, start applet failed.")
            activity.finish()
            return false
        }

        StorageUtil.init(activity, finAppInfo.finStoreConfig.storeName, finAppInfo.appId)
        val list = intent.getStringArrayListExtra("finAppExtensionWhiteList")
        container.initAppInfo(finAppInfo, list, false)
        return true
    }

    /**
     * Asks the main process for its session id and compares it with the intent's. A missing extra
     * becomes an empty string, so it mismatches any non-empty server id. On a mismatch, an applet
     * bound to the main process flags the container as killing, tells the server, and shows a
     * dialog that cannot be cancelled and whose only button kills the process; otherwise the
     * container just takes the server id.
     */
    private fun checkSession(intent: Intent) {
        val sessionId = intent.getStringExtra("sessionId").orEmpty()
        activity.invokeAidlServerApi("getSessionId") {
            val serverSessionId = this.getSessionId()
            FLog.d(
                TAG,
                "sessionId:$serverSessionId" +
                    "," +
                    "extraSessionId:$sessionId, ${sessionId == serverSessionId}"
            )
            if (serverSessionId != sessionId) {
                if (finAppConfig.isBindAppletWithMainProcess()) {
                    container.setKillingProcess(true)
                    FLog.d(TAG, "onAppCreate,different sessionId ,kill process")
                    val appId = finAppInfo.appId
                    this.onSessionChanged(appId)
                    // The message falls back to a bundled string when no custom kill notice is
                    // configured.
                    AlertDialog.Builder(activity)
                        .setMessage(finAppConfig.killAppletProcessNotice
                            ?: activity.getString(R.string.fin_applet_app_closed_need_reopen_applet)
                                .orDefault()
                        )
                        .setPositiveButton(activity.getString(R.string.fin_picker_confirm)) { _, _, ->
                            this.onKillConfirmed(appId)
                            container.killProcess()
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    activity.finAppletContainer.onSessionIdChanged(serverSessionId)
                }
            }
        }
    }

    /**
     * Non-null only when the launcher attached an error; a non-null value makes createApplet skip
     * the session check, the receivers and loading.
     */
    private fun getError(intent: Intent): Error? = intent.getParcelableExtra("error")

    /**
     * Registers the network monitor for connectivity broadcasts and forwards its changes to
     * loadManager. It then registers the service subscribe receiver for the callback action plus
     * cookie remove and set actions suffixed with this appId, so cookie broadcasts for other
     * applets do not match.
     */
    private fun registerReceivers() {
        // 添加网络监听
        val networkMonitor = container.networkMonitor
        activity.registerReceiverCompat(
            container.networkMonitor,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            broadcastPermission(activity),
            null
        )
        networkMonitor.addListener(object : NetworkListener {
            override fun onNetworkChanged(available: Boolean, networkType: String) {
                loadManager.notifyNetworkChanged(available, networkType)
            }
        })

        //监听cookie变更
        val appId = finAppInfo.appId
        activity.registerReceiverCompat(
            container.serviceSubscribeReceiver,
            IntentFilter("ACTION_SERVICE_SUBSCRIBE_CALLBACK_HANDLER").apply {
                addAction("ACTION_SERVICE_SUBSCRIBE_COOKIE_REMOVE." + appId)
                addAction("ACTION_SERVICE_SUBSCRIBE_COOKIE_SET." + appId)
            },
            broadcastPermission(activity),
            null
        )
    }

    /**
     * The capsule's visibility comes from container.isCapsuleHidden, and the more and close
     * buttons are wired to the container.
     */
    private fun setupTitleBar() {
        capsuleView.init(false, !container.isCapsuleHidden)
        capsuleView.setOnMoreButtonClickListener { container.appletPage?.showMoreMenu() }

        capsuleView.setOnCloseButtonClickListener { container.onCloseButtonClick() }

        // The buttons switch to the light style only when the system is in dark mode, auto dark
        // adaptation is on, and no custom loading layout class is set.
        if (ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
            && finAppConfig.uiConfig?.isAutoAdaptDarkMode == true
            && finAppConfig.uiConfig?.loadingLayoutCls == null
        ) {
            capsuleView.setButtonStyle("light")
        }
    }

    /**
     * Uses the loading page pre-inflated on the activity. If it is not ready, the calling thread
     * waits in 1 ms sleeps until it appears. If async inflation is reported failed, it instead
     * builds the configured loadingLayoutCls, or FinAppletDefaultLoadingPage, by reflection. The
     * loop has no timeout and ends only on one of these two conditions.
     */
    private fun attachLoadingLayout() {
        //设置loading页面
        val loadingLayout = activity.loadingLayout
        if (loadingLayout == null) {
            //异步加载未完成时每1ms轮询等待；异步加载失败时通过反射创建。
            val start = System.currentTimeMillis()
            var page: IFinAppletLoadingPage?
            while (true) {
                if (activity.loadingLayoutAsyncInflateFailure) {
                    val cls = (finAppConfig.uiConfig
                        ?.loadingLayoutCls ?: FinAppletDefaultLoadingPage::class.java.name)
                    val constructor = Class.forName(cls)
                        .getConstructor(Context::class.java)
                    // The class must have a public constructor taking a Context and must implement
                    // IFinAppletLoadingPage, or this line throws.
                    page = constructor.newInstance(activity) as IFinAppletLoadingPage
                    break
                }
                try {
                    Thread.sleep(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                page = activity.loadingLayout
                if (page != null) {
                    FLog.d(TAG, "set loading page waiting end, waiting time:" + (System.currentTimeMillis() - start))
                    break
                }
            }

            container.setLoadingPage(page!!)
        } else{
            container.setLoadingPage(loadingLayout)
        }
        activity.loadingLayout = null

        val innerFrameLayoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Inserting at index 1 draws the loading page over the root's first child and under the
        // children that were at index 1 and above; root must already hold at least one child.
        root.addView(loadingPage, 1, innerFrameLayoutParams)
    }

    private fun showLoadingLayout() {
        attachLoadingLayout()
        // The container refreshes the page before its layout is made visible.
        container.refreshLoadingPage()
        loadingPage.loadingLayout.visibility = View.VISIBLE
    }

    /**
     * Steps run in this order: insets and orientation, float window setup, title bar, loading
     * page, container views, and finally the UI mode. The UI mode falls back to night-off when
     * resources or configuration are null.
     */
    private fun setupWindow() {
        ViewCompat.setOnApplyWindowInsetsListener(
            activity.findViewById<FrameLayout>(R.id.capsuleLayout)
        ) { view, windowInsets ->
            val top = windowInsets.systemWindowInsetTop
            val top1 = if (container.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                0
            } else {
                top
            }
            view.setPadding(view.paddingLeft, top1, view.paddingRight, view.paddingBottom)
            windowInsets
        }
        activity.enableDisplayCutout()
        // Float mode skips orientation and bar styling. Otherwise the intent's
        // requestedOrientation (portrait by default) is applied, and the bar colour is black in
        // dark theme and white otherwise. Portrait gets a transparent status bar, landscape goes
        // full screen, and any other orientation value leaves the bars as they are.
        if (!finAppConfig.isFloatModel()) {
            val finAppRequestedOrientation =
                activity.intent.getIntExtra("requestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            activity.requestedOrientation = finAppRequestedOrientation
            val color = if (ThemeModeUtil.getCurrentThemeMode(activity) == "dark") {
                Color.BLACK
            } else {
                Color.WHITE
            }
            when (activity.screenOrientation()) {
                Configuration.ORIENTATION_PORTRAIT -> activity.setStatusBarTransparent(null, color)
                Configuration.ORIENTATION_LANDSCAPE -> activity.fullScreenOnBySystemUiFlags(null, color)
            }
        }

        activity.configFloatWindow(root)

        setupTitleBar()

        // 设置加载页面布局并显示
        showLoadingLayout()

        container.initViews()

        container.setUiMode(activity.resources?.configuration?.uiMode ?: Configuration.UI_MODE_NIGHT_NO)
    }

    private fun createApplet() {
        val intent = activity.intent
        // A failed check in startApplet returns here with the activity already finishing, skipping
        // all view setup and the AIDL report.
        if (!startApplet(intent, appInfo)) {
            return
        }

        // Filled inside an async block only when the info has no avatar. It is read later with no
        // join, so the local applet's name and icon are applied only if the lookup has already
        // finished by then.
        var event: FinApplet? = null

        if (finAppInfo.appAvatar.isNullOrEmpty()) {
            async {
                event = appletDownloader.findLocalApplet(
                    finAppInfo.appId,
                    finAppInfo.appType
                )
            }
        }
        container.isSingleTask = intent.getBooleanExtra("isSingleTask", false)
        container.isSingleProcess = intent.getBooleanExtra("isSingleProcess", false)

        val appId = finAppInfo.appId
        activity.finAppletContainer.appletLifecycle.beforeSetContentView()

        //设置contentview
        val contentLayout = activity.contentLayout
        // Same wait as for the loading page: use the pre-inflated content view, or sleep 1 ms at a
        // time until it appears, with no timeout and no failure path.
        if (contentLayout != null) {
            activity.setContentView(contentLayout)
        } else {
            val start = System.currentTimeMillis()
            var layout: View?
            while (true) {
                try {
                    Thread.sleep(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                layout = activity.contentLayout
                if (layout != null) {
                    FLog.d(TAG, "set content view waiting end, waiting time:" + (System.currentTimeMillis() - start))
                    break
                }
            }
            activity.setContentView(layout)
        }
        activity.contentLayout = null
        FinAppEnv.onActivityCreate(appId, activity)

        FLog.init(activity, appId, finAppConfig)

        LogDispatcher.setup(finAppConfig)

        LogDelegate.setup(finAppConfig)

        // 输出日志：打开的 AppId
        FLog.d(TAG, String.format("Applet [%s] open", appId))

        activity.finAppletContainer.appletLifecycle.afterInitLog()

        //reportLaunchEvents
        async { reportLaunchEvents() }

        // 设置窗口
        setupWindow()
        // The base onCreate, and so the "start" report, runs only here, after the window is set
        // up.
        super.onCreate()

        val error = getError(intent)
        if (error == null) {
            checkSession(intent)

            // A cookie jar stored for this appId is given the appId only when it is a
            // CookieJarWrapper; other types are left alone.
            val cookieJar = cookieJarMap.get(appId)
            if (cookieJar is CookieJarWrapper) {
                cookieJar.setAppId(appId)
            }

            registerReceivers()

            EventHelper.onActivityCreate(activity)

            // Name and icon each replace the info's value only when non-null, and the loading page
            // is refreshed only if at least one of them changed.
            event?.let {
                var isModify = false
                val name = it.name
                if (name != null) {
                    finAppInfo.appTitle = name
                    isModify = true
                }
                val icon = it.icon
                if (icon != null) {
                    finAppInfo.appAvatar = icon
                    isModify = true
                }
                if (isModify) {
                    container.refreshLoadingPage()
                }
            }

            async {
                // Loading starts on an async task only after the receivers are registered and the
                // local name and icon are applied.
                loadManager.loadApplet(finAppInfo)
            }
        } else {
            // 加载Applet失败
            loadManager.errorHandler.handleError(error, false)
        }
        // Runs on both the loading and the error branch.
        notifyAppCreate()
    }

    /**
     * Sends the pid, task id, session id, code id, applet identity and versions, store name,
     * launch flags, source appId and background-task state to the main process. The listed
     * nullable strings are sent as empty strings.
     */
    private fun notifyAppCreate(){
        val appId = finAppInfo.appId
        val sessionId = container.sessionId
        FLog.d(TAG, "onAppCreate : $appId, $sessionId")
        activity.invokeAidlServerApi("onAppCreate") {
            this.onAppCreate(AppletProcessInfo(
                Process.myPid(),
                activity.taskId,
                sessionId,
                finAppInfo.codeId,
                appId,
                finAppInfo.appType.orEmpty(),
                finAppInfo.appVersion.orEmpty(),
                finAppInfo.md5.orEmpty(),
                finAppInfo.finStoreConfig.storeName.orEmpty(),
                finAppInfo.frameworkVersion.orEmpty(),
                container.isSingleTask,
                container.isSingleProcess,
                finAppInfo.fromAppId,
                appletInterface.isRunningBackgroundTasks,
                appletInterface.getBackgroundTime()
            ))
        }
    }

    /**
     * Replaces the base onCreate. The base report still runs later, from createApplet through
     * super.onCreate.
     */
    override fun onCreate() {
        createApplet()
    }
}
