// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.content.Intent
import com.syvonix.lib.applet.page.Page
import com.syvonix.lib.applet.page.PageCore

/** Hears the top page coming back to the front. */
interface PageObserver {
    fun onPageResume()
}

/**
 * The applet's page stack on its screen. No engine renders pages here, so the stack holds the pages the
 * container adds and passes the service's events to them.
 */
class AppletPage(private val activity: FinAppHomeActivity) {
    private val pages = ArrayList<Page>()
    private val adaptiveListeners = ArrayList<AdaptiveListener>()

    /** Hears the pages of the stack come, change on top and go. */
    interface AdaptiveListener {
        fun onPageCreated(page: Page)
        fun onPageChanged(page: Page, topPage: Page)
        fun onPageDestroyed(page: Page)
    }

    fun addAdaptiveListener(listener: AdaptiveListener) {
        adaptiveListeners.add(listener)
    }

    /** The id of the page on top, which the service's events name. */
    val pageId: Int?
        get() = getTopPage()?.pageCore?.pageCoreId

    fun addPage(page: Page) {
        pages.add(page)
    }

    fun getPages(): List<Page> = pages

    fun getTopPage(): Page? = pages.lastOrNull()

    fun getPage(): Page? = getTopPage()

    /** The page on top (a game applet's only page). */
    fun getCurrentPage(): Page = pages.last()

    fun findPage(pageCoreId: Int): Page? = pages.firstOrNull { it.pageCore.pageCoreId == pageCoreId }

    fun findPageCore(pageCoreId: Int): PageCore? = findPage(pageCoreId)?.pageCore

    fun getPageObserver(): PageObserver? = null

    fun notifyPageSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?) {
        pages.filter { webViewIds == null || webViewIds.contains(it.pageCore.pageCoreId) }
            .forEach { it.pageCore.fireSubscribeEvent(event, params) }
    }

    fun notifyWebSubscribeHandler(event: String?, params: String?, webViewIds: IntArray?) =
        notifyPageSubscribeHandler(event, params, webViewIds)

    fun onServiceReady() {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun showMoreMenu() {}

    fun changeMoreMenuVisibility() {
        getTopPage()?.changeMoreMenuVisibility()
    }

    /** Shows or hides the top page's loading state. */
    fun setLoadingVisible(visible: Boolean) {
        getTopPage()?.setLoadingVisible(visible)
    }

    var isActive = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }

    /** Whether the applet's tab bar is hidden, and its height when shown (no tab bar is drawn here). */
    fun isTabBarHide(): Boolean = true

    val realTabBarHeight: Int = 0

    fun post(action: Runnable) {
        activity.runOnUiThread(action)
    }

    fun onDestroy() {
        pages.clear()
    }

    /** A page path the applet names, relative to the top page's folder unless it starts with "/". */
    fun resolveUrl(url: String?): String? {
        if (url == null || url.startsWith("/")) return url?.removePrefix("/")
        val base = getTopPage()?.pagePath?.substringBeforeLast('/', "") ?: ""
        return if (base.isEmpty()) url else "$base/$url"
    }

    /** No engine renders a new page here: nothing navigates. */
    fun navigate(callback: com.syvonix.lib.applet.interfaces.ICallback?, name: String, params: String, sessionId: String?): Boolean = false

    fun navigate(name: String, params: String, replace: Boolean, callback: com.syvonix.lib.applet.interfaces.ICallback?, sessionId: String?): Boolean = false

    fun requestLayout() {
        getTopPage()?.requestLayout()
    }
}

/** The game applets' page (a canvas the game's script draws on); no game engine runs here. */
class AppPageManager private constructor(private val activity: FinAppHomeActivity) {
    fun init() {}

    fun onGameServiceReady() {}

    /** The on-screen view a game draws on (nothing draws on it here). */
    private val gameCanvas by lazy { android.view.View(activity) }

    fun getGameCanvasView(): android.view.View = gameCanvas

    fun updateGameConfig(params: String?) {}

    fun subscribeHandler(event: String?, params: String?, webViewId: Int? = null, callback: android.webkit.ValueCallback<String>? = null) {
        callback?.onReceiveValue(null)
    }

    companion object {
        private val instances = java.util.WeakHashMap<FinAppHomeActivity, AppPageManager>()

        fun getInstance(activity: FinAppHomeActivity): AppPageManager = instances.getOrPut(activity) { AppPageManager(activity) }

        fun get(activity: FinAppHomeActivity): AppPageManager = getInstance(activity)
    }

    /** Hands an event to the game's script (none runs here: it is logged). */
    fun sendEvent(event: String, params: String?) = subscribeHandler(event, params)

    /** Turns the screen as the game asks ("portrait", "landscape", "landscapeReverse"), then reports done. */
    fun setDeviceOrientation(value: String, callback: () -> Unit) {
        activity.requestedOrientation = when (value) {
            "landscape" -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "landscapeReverse" -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        callback()
    }

    /** Fonts the game loaded, by family name (its file's name); no canvas draws with them here. */
    private val fonts = HashMap<String, android.graphics.Typeface>()

    fun loadFontFamily(file: java.io.File): String {
        val family = file.nameWithoutExtension
        runCatching { android.graphics.Typeface.createFromFile(file) }.getOrNull()?.let { fonts[family] = it }
        return family
    }

    /** A game subpackage's download progress and status, told to the game's script. */
    fun sendSubpackageProgress(name: String, progress: Int, totalBytesExpected: Int, totalBytesWritten: Int) =
        sendEvent("onLoadSubpackageTaskProgressUpdate", org.json.JSONObject().put("name", name).put("progress", progress)
            .put("totalBytesExpectedToWrite", totalBytesExpected).put("totalBytesWritten", totalBytesWritten).toString())

    fun sendSubpackageStatus(name: String, status: String, result: String? = null) =
        sendEvent("onLoadSubpackageTaskStateChange", org.json.JSONObject().put("name", name).put("status", status)
            .put("result", result).toString())

    /** A downloaded subpackage's file, which the game's script would load (none runs here). */
    fun onSubpackageFile(file: java.io.File, name: String) {
        com.syvonix.lib.applet.modules.log.FLog.d("AppPageManager", "subpackage $name at ${file.path}")
    }

    /** The game's page on the screen: none is made here (no game engine runs). */
    fun getCurrentPage(): com.syvonix.lib.applet.main.home.FinPage? = null

    /** Told while the game's keyboard is up (true: the game asks to close it). */
    private val keyboardListeners = ArrayList<(Boolean) -> Unit>()

    fun addKeyboardListener(listener: (Boolean) -> Unit) {
        keyboardListeners.add(listener)
    }

    fun removeKeyboardListener(listener: (Boolean) -> Unit) {
        keyboardListeners.remove(listener)
    }
}
