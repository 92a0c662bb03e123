/*
 * Shows an offline, web-based mini app inside FinAppHomeActivity. It inflates a layout with a
 * navigation bar and embeds a FinHTMLWebLayout. It reads packageExtConfig.json from the app's
 * source directory to find the entry HTML file, then loads that file as a file URL. The web
 * layout's listener feeds page titles and back-navigation state into the navigation bar. The
 * capsule's more button attaches a MoreMenu on its first click, and orientation reports from the
 * web container reposition that menu.
 */
package com.syvonix.lib.applet.main.offline

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiManager
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.ext.snapshot
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.page.view.moremenu.MoreMenu
import com.syvonix.lib.applet.page.view.webview.FinHTMLWebLayout
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.widget.OrientationListenLayout
import org.json.JSONObject
import java.io.File

class OfflineWebManager(
        val activity: FinAppHomeActivity,
        private val apisManager: ApiManager
) : OrientationListenLayout.OnOrientationChangedListener {

    /**
     * The layout is inflated with attachToRoot false, so it is only parented to the activity
     * container for layout params. The navigation bar starts adapted to the capsule with its back
     * button hidden.
     */
    val container: ViewGroup by lazy {
        val container = activity.findViewById<View>(R.id.container) as ViewGroup
        (activity.layoutInflater.inflate(R.layout.fin_applet_offline_web, container, false) as ViewGroup).apply {
            findViewById<NavigationBar>(R.id.navigationBar).setAdaptToCapsule(true)
            findViewById<NavigationBar>(R.id.navigationBar).setLeftButtonVisible(false)
        }
    }
    private val navigationBar by lazy { container.findViewById<NavigationBar>(R.id.navigationBar) }
    /**
     * The listener routes page titles to the navigation bar and re-evaluates the back button
     * whenever the web navigation state changes.
     */
    private val webLayout by lazy {
        FinHTMLWebLayout(
            activity, activity.mAppConfig, apisManager, null,
            null,
            object : FinHTMLWebLayout.Listener {

                override fun onReceivedTitle(title: String) {
                    navigationBar.setTitle(title)
                }

                override fun onNavigationStateChanged() {
                    updateLeftButton()
                }

            }
        )
    }
    /**
     * Set once the menu is added to the container, so it is added only once; it also gates
     * applyOrientation.
     */
    private var menuAdded = false
    private val capsuleView by lazy { activity.findViewById<CapsuleView>(R.id.capsuleView) }
    private val moreMenu by lazy {
        MoreMenu.Companion.create(activity)
    }

    /**
     * Makes the success transition and the cold_start record happen at most once per manager, even
     * if loadOfflineContent runs again.
     */
    private var coldStartReported = false

    fun initViews() {
        // Landscape goes full screen, while portrait keeps a transparent status bar over black.
        if (activity.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            activity.fullScreenOnBySystemUiFlags(Color.BLACK, null)
        } else {
            activity.setStatusBarTransparent(Color.BLACK, null)
        }

        capsuleView.setButtonStyle("dark")
        // The menu is attached on the first click, before it is shown.
        capsuleView.setOnMoreButtonClickListener {
            showMoreMenu()
            moreMenu.show()
        }

        navigationBar.setTitleTextColor(Color.BLACK)
        navigationBar.setOnLeftButtonClickListener { webLayout.goBack() }
        // In landscape the navigation bar does not reserve space for the status bar
        ViewCompat.setOnApplyWindowInsetsListener(navigationBar) { view, insets ->
            val top = insets.systemWindowInsetTop
            // With a status bar inset of 72 px, portrait gets 72 px of top padding and landscape
            // gets 0. The insets are returned unconsumed, so child views still receive them.
            val adjustTop = if (activity.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) 0 else top
            view.setPadding(
                view.paddingLeft,
                adjustTop,
                view.paddingRight,
                view.paddingBottom
            )
            insets
        }
        // Requests an inset pass now, so the padding above is applied without waiting for the next
        // system dispatch.
        ViewCompat.requestApplyInsets(navigationBar)
        // The web container reports orientation changes to this manager, which forwards them to
        // applyOrientation.
        container.findViewById<OrientationListenLayout>(R.id.webContainer).let { parent ->
            parent.setOnOrientationChangedListener(this)
            parent.addView(webLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun loadOfflineContent() {
        val path = activity.mAppConfig.getMiniAppSourcePath(activity)
        // For app ids that AppIdChecker accepts, StreamLoadUtil is asked to load the config file
        // before the file is looked for on disk.
        if(AppIdChecker.isSupported(activity.appId)){
            StreamLoadUtil.load(activity, "packageExtConfig.json", activity.mAppConfig)
        }
        val config = File("$path/packageExtConfig.json")
        if (config.exists()) {
            // A malformed file makes the JSONObject constructor throw, and the exception is not
            // caught here.
            val json = JSONObject(config.readText())
            val miniprogramRoot = json.optString("miniprogramRoot")
            val entryFile = json.optString("entryFile")
            FLog.d("OfflineWebManager", "loadContent miniprogramRoot:$miniprogramRoot entryFile:$entryFile")
            if(AppIdChecker.isSupported(activity.appId)){
                StreamLoadUtil.load(activity, miniprogramRoot, activity.mAppConfig)
            }
            // For example, miniprogramRoot "web" and entryFile "index.html" produce a file URL for
            // path/web/index.html.
            val entryFileUri = FileUtil.toFileUrl(File("$path/$miniprogramRoot", entryFile))
            webLayout.webView.loadUrl(entryFileUri)

            val info = activity.mAppConfig
            // Each capsule button stays visible unless the app config hides it.
            capsuleView.setButtonsVisible(!info.isHideNavigationBarMoreButton, !info.isHideNavigationBarCloseButton)
            navigationBar.bindCapsuleView(capsuleView, null)

            if (!coldStartReported) {
                FLog.d("OfflineWebManager", "transitionToSuccessState, cold start")
                coldStartReported = true
                activity.finAppletContainer.transitionToSuccessState()
                activity.finAppletContainer.getEventRecorder().getStartupRecorder().record("cold_start", "")
            }
        } else {
            // When the config is missing, the method only logs: nothing is loaded and no success
            // state is reported.
            FLog.e("OfflineWebManager", "loadContent config file not exists")
        }
    }

    fun captureWebView(fullScreen: Boolean): Bitmap? {
        return webLayout.webView.snapshot(fullScreen)
    }

    override fun onOrientationChanged(orientation: Int) {
        applyOrientation(orientation)
    }

    /**
     * Only the first call does any work. The listener supplies fixed empty titles and style 0, and
     * ignores dark-mode requests.
     */
    private fun showMoreMenu() {
        if (menuAdded) {
            return
        }

        menuAdded = true
        // The menu fills the container and is aligned to its bottom edge.
        val moreMenuLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        moreMenuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        container.addView(moreMenu, moreMenuLayoutParams)
        moreMenu.setMoreMenuListener(object :
            MoreMenu.Listener {
            override fun getTitle(): String {
                return ""
            }

            override fun setUseNativeDarkMode(useNativeDarkMode: Boolean) {

            }

            override fun getStyle(): Int {
                return 0
            }

            override fun getSubtitle(): String {
                return ""
            }
        })
        // Brings the fresh layout params in line with the current orientation.
        applyOrientation(activity.screenOrientation())
    }

    private fun applyOrientation(orientation: Int) {
        // Until showMoreMenu adds the menu, its params are not the RelativeLayout ones set there,
        // so the cast below must not run.
        if (!menuAdded) return

        moreMenu.updateOrientation(orientation)
        val layoutParams = moreMenu.layoutParams as RelativeLayout.LayoutParams
        // In portrait or float mode, the menu's top is pinned to the web container, so it spans
        // only the web area. Otherwise the rule is removed and the menu covers the whole
        // container.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || activity.appContext.finAppConfig.isFloatModel) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.webContainer)
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
        }
        // Reassigning the params makes the changed rule take effect in the next layout.
        moreMenu.layoutParams = layoutParams
    }

    private fun updateLeftButton() {
        // The back button is visible exactly when the web view has history to go back to.
        if (webLayout.canGoBack()) {
            navigationBar.setLeftButtonVisible(true)
        } else {
            navigationBar.setLeftButtonVisible(false)
        }
    }
}
