/*
 * Base watcher for FinAppHomeActivity that turns config loading and the loading page's attach,
 * layout and detach events into overridable hooks. On the first onHidden it waits for an
 * AppConfig, through a container listener if appConfig is not set yet. It then registers itself as
 * an adaptive listener on the current page and hooks attachStateListener onto the loading page. On
 * attach it snapshots visibilities, calls onAppletLoadingStart and installs globalLayoutListener,
 * which reports onAppletLoadingError when the failure layout becomes visible. On detach it calls
 * onAppletLoadingSuccess and removes that listener.
 */
package com.syvonix.lib.applet.adaptive

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.AppletPage
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.Page
import com.syvonix.lib.applet.utils.ThreadUtils

open class MainAdaptive(activity: FinAppHomeActivity) : ActivityConfigWatcher(activity), AppletPage.AdaptiveListener {

    private val homeActivity = activity

    /**
     * Assigned in each initialize callback before onAppConfigLoaded runs, so overrides can read
     * it; reading it earlier throws UninitializedPropertyAccessException, hence the isInitialized
     * check in onHidden.
     */
    lateinit var appConfig: AppConfig

    /**
     * Makes onHidden register its listeners only once per instance, however many times the
     * activity starts.
     */
    private var adaptiveSetUp = false

    override fun onHidden() {
        // Runs on every start; the listeners are added once.
        if (adaptiveSetUp) return
        adaptiveSetUp = true
        if (!this::appConfig.isInitialized) {
            homeActivity.finAppletContainer.addContainerListener(object : FinAppletContainer.ContainerListener {
                override fun onAppConfigLoaded(appConfig: AppConfig) {
                    // Posted to the main handler so the page listener is added on the UI thread,
                    // whatever thread the container callback arrives on.
                    ThreadUtils.getMainHandler().post {
                        homeActivity.finAppletContainer.getCurrentPage()?.addAdaptiveListener(this@MainAdaptive)
                    }
                    appConfig.addOnInitializeCallback(object : AppConfig.InitializeCallback {
                        override fun onInitialize(config: AppConfig) {
                            this@MainAdaptive.appConfig = config
                            this@MainAdaptive.onAppConfigLoaded(config)
                        }
                    })
                }
            })
        } else {
            appConfig.addOnInitializeCallback(object : AppConfig.InitializeCallback {
                    override fun onInitialize(config: AppConfig) {
                        appConfig = config
                        onAppConfigLoaded(config)
                    }
                })
        }
        // The listener reacts only to attach and detach events that happen after this call.
        getLoadingPage().addOnAttachStateChangeListener(attachStateListener)
    }

    open fun onAppConfigLoaded(appConfig: AppConfig) {}

    fun getHomeActivity() = this.homeActivity

    fun getLoadingPage(): IFinAppletLoadingPage = homeActivity.finAppletContainer.getAppletLoadingPage()

    fun getRootLayout(): ViewGroup = homeActivity.findViewById<RelativeLayout>(R.id.root)

    companion object {
        const val TAG = "MainAdaptive"
    }

    /**
     * Visibility snapshots.
     */
    private var loadingVisibility = View.VISIBLE
    /**
     * Both snapshots start as VISIBLE and are reset from the loading page on each attach;
     * globalLayoutListener compares against failureVisibility.
     */
    private var failureVisibility = View.VISIBLE

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val visibility = getLoadingPage().failureLayout.visibility
            // Only a change into VISIBLE counts: snapshot GONE, a layout pass sees VISIBLE, the
            // error is reported and the snapshot becomes VISIBLE, so later passes stay quiet; a
            // change back to GONE is not recorded.
            if (visibility != failureVisibility && visibility == View.VISIBLE) {
                onAppletLoadingError()
                failureVisibility = visibility
            }
        }
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Snapshots are taken before the layout listener is added, so its first pass compares
            // against the state at attach time.
            loadingVisibility = getLoadingPage().loadingLayout.visibility
            failureVisibility = getLoadingPage().failureLayout.visibility
            onAppletLoadingStart()
            v.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Detaching the loading page is reported as success, and the layout listener goes with
            // it so no error is reported afterwards.
            onAppletLoadingSuccess()
            v.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }

    }

    open fun onAppletLoadingError() {
        FLog.d(TAG, "onAppletLoadingError")
    }

    open fun onAppletLoadingStart() {
        FLog.d(TAG, "onAppletLoadingStart")
    }

    open fun onAppletLoadingSuccess() {
        FLog.d(TAG, "onAppletLoadingSuccess")
    }

    open fun onAdaptiveDestroy() {
    }

    /**
     * These AdaptiveListener callbacks are empty here; they reach this object once onHidden has
     * added it to the current page.
     */
    override fun onPageCreated(page: Page) {
    }

    override fun onPageChanged(page: Page, topPage: Page) {
    }

    override fun onPageDestroyed(page: Page) {
    }
}
