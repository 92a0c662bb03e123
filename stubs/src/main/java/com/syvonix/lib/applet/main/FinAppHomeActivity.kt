// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.os.Bundle
import android.webkit.ValueCallback
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.h.AppletLifecycleRegistry
import com.syvonix.lib.applet.lifecycle.AppletLifecycle
import com.syvonix.lib.applet.page.Page
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletDefaultLoadingPage
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.moremenu.MoreMenu

/**
 * The runtime's applet screen. There is no engine to load and render the applet, so the screen holds the
 * applet it was started for (its id and start parameters, from the intent) and shows the loading page, with
 * the runtime's capsule over it: its more button opens the more menu, its close button closes the applet.
 */
open class FinAppHomeActivity : FinAppBaseActivity() {

    lateinit var mFinAppInfo: FinAppInfo

    /** The loading page and content inflated ahead of the screen (none here: the container builds them). */
    var loadingLayout: IFinAppletLoadingPage? = null
    var contentLayout: android.view.View? = null
    val loadingLayoutAsyncInflateFailure = true

    /** Sizes the screen as a floating window when the host asks for one (it does not here). */
    fun configFloatWindow(rootLayout: android.view.View) {}

    override fun getAppContext(): FinAppContext = finAppletContainer.getAppContext()

    /** The applet's config as its APIs read it. */
    val mAppConfig by lazy { AppConfig(appId) }

    val finAppletContainer by lazy { FinAppletContainer(this) }

    /** The page on top, which the applet's page APIs act on. */
    val currentPage: Page?
        get() = finAppletContainer.getPage()

    val lifecycleRegistry = AppletLifecycleRegistry(this)

    override val appId: String
        get() = mFinAppInfo.appId.orEmpty()

    override fun onCreate(bundle: Bundle?) {
        mFinAppInfo = gSon.fromJson(intent.getStringExtra(EXTRA_FIN_APP_INFO), FinAppInfo::class.java) ?: FinAppInfo()
        super.onCreate(bundle)
        com.syvonix.lib.applet.utils.AppContextHolder.context = applicationContext
        FinAppEnv.putAppletActivity(appId, this)
        setContentView(android.widget.FrameLayout(this).apply {
            addView(FinAppletDefaultLoadingPage(this@FinAppHomeActivity))
            addView(CapsuleView(this@FinAppHomeActivity).apply {
                id = com.syvonix.lib.applet.R.id.capsuleView
                init(false, true)
                setButtonStyle("dark")
                setOnMoreButtonClickListener { moreMenu.show() }
                setOnCloseButtonClickListener { finAppletContainer.onCloseButtonClick() }
            }, android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.TOP or android.view.Gravity.END))
            addView(moreMenu)
        })
        lifecycleRegistry.moveTo(AppletLifecycle.State.CREATED)
    }

    /** The applet's more menu over the page, with its title; its feedback entry opens the runtime's feedback screen. */
    private val moreMenu by lazy {
        MoreMenu.create(this).apply {
            setMoreMenuListener(object : MoreMenu.Listener {
                override fun getTitle(): String = mFinAppInfo.appTitle.orEmpty()
                override fun getSubtitle(): String = ""
                override fun getStyle(): Int = 0
                override fun setUseNativeDarkMode(useNativeDarkMode: Boolean) {}
            })
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.moveTo(AppletLifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.moveTo(AppletLifecycle.State.RESUMED)
    }

    override fun onPause() {
        lifecycleRegistry.moveTo(AppletLifecycle.State.PAUSED)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.moveTo(AppletLifecycle.State.STOPPED)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.moveTo(AppletLifecycle.State.DESTROYED)
        super.onDestroy()
    }

    /** A waiting dialog that stays up until dismissed: the loading page here. */
    fun showStickyWaitingDialog(message: Int) {
        FLog.d("FinAppHomeActivity", "waiting: ${getString(message)}")
    }

    fun dismissStickyWaitingDialog() {
    }

    /** Hands an event to the applet's service (its JS side, which no engine runs here). */
    fun notifyServiceSubscribeHandler(event: String?, params: String?, viewId: Int) {
        FLog.d("FinAppHomeActivity", "service event $event")
    }

    /** Hands an event to the applet's page (none is rendered here). */
    fun subscribeHandler(event: String?, params: String?, viewId: Int, callback: ValueCallback<String>?) {
        FLog.d("FinAppHomeActivity", "page event $event")
        callback?.onReceiveValue(null)
    }

    /** The screen's configuration-change hook (a headless fragment) that the game modules listen on. */
    fun createHooker(): com.syvonix.lib.applet.adaptive.ConfigChangeFragment =
        com.syvonix.lib.applet.adaptive.ConfigChangeFragment.getOrCreate(this)

    /** The keys of what uses the location now (the applet's location in use). */
    val locationUsers = HashSet<Int>()

    fun notifyUsingLocation(key: Int) {
        locationUsers.add(key)
    }

    fun cancelUsing(key: Int) {
        locationUsers.remove(key)
    }
}
