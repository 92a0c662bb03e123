// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.tbs.IWebView
import com.syvonix.lib.applet.tbs.WebView
import com.syvonix.lib.applet.tbs.WebViewClient

/** The runtime's web view: a numbered view whose scripts reach the runtime through its bridge. */
open class FinWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    @get:JvmName("viewIdValue")
    val viewId: Int = nextViewId++

    fun getViewId(): Int = viewId

    @set:JvmName("jsHandlerValue")
    var jsHandler: IBridge? = null

    fun setJsHandler(bridge: IBridge?) {
        jsHandler = bridge
        if (bridge != null) addJavascriptInterface(BridgeInterface(bridge), "FinChatJSCore")
    }

    fun loadJavaScript(js: String, callback: android.webkit.ValueCallback<in String>? = null) {
        evaluateJavascript(js, callback?.let { c -> android.webkit.ValueCallback<String> { c.onReceiveValue(it) } })
    }

    /** What the page's scripts call. */
    private class BridgeInterface(private val bridge: IBridge) {
        @JavascriptInterface
        fun invokeHandler(event: String?, params: String?, callbackId: String?) = bridge.invoke(event, params, callbackId)

        @JavascriptInterface
        fun publishHandler(event: String?, params: String?, webViewIds: String?) = bridge.publish(event, params, webViewIds)
    }

    companion object {
        private var nextViewId = 1
    }
}

/** The web view that a page of the applet renders in. */
open class PageWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FinWebView(context, attrs) {
    var isDomReady = false
        private set

    fun setDomReady(ready: Boolean) {
        isDomReady = ready
    }

    /** The context of the applet whose screen this web view is on (none while it is off an applet screen). */
    val finAppContext: com.syvonix.lib.applet.main.FinAppContext?
        get() = (context as? com.syvonix.lib.applet.main.FinAppHomeActivity)?.getAppContext()

    /** A touch on a cover view over the page, passed on to the page (or its end, when cancelled). */
    fun dispatchCoverTouch(cancel: Boolean, event: android.view.MotionEvent?) {
        if (cancel || event == null) return
        dispatchTouchEvent(event)
    }

    /** The game's frame page as it is loaded: the framework's page as it stands (no game engine is added here). */
    fun createGameHtml(html: String): String = html

    /** Whether the soft keyboard stays up while the page's input is elsewhere (the game's keyboard). */
    private var holdKeyboard = false

    fun setHoldKeyboard(hold: Boolean) {
        holdKeyboard = hold
    }
}

/** The runtime's client for its web views: pages load from the applet's files. */
open class FinWebViewClient(private val appConfig: AppConfig?, private val pageWebView: FinWebView?) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: IWebView, url: String?): Boolean = false
}

/** Sets up the runtime's web views: the user agent their scripts report. */
object WebViewManager {
    fun initUserAgent(context: Context) {
        if (FinAppEnv.userAgent.isNullOrEmpty()) {
            FinAppEnv.userAgent = runCatching { android.webkit.WebSettings.getDefaultUserAgent(context) }.getOrNull() +
                " Provider/finogeeks"
        }
    }
}

/** Reads the user agent for the applet with this id. */
fun String.initUserAgent() {
    com.syvonix.lib.applet.utils.AppContextHolder.context?.let { WebViewManager.initUserAgent(it) }
}
