/*
 * Hosts a mini game inside the current page's web view and connects it to the native API layer.
 * attach prepares the view, registers lifecycle callbacks and loads the game frame HTML against
 * the mini app's source directory. Local and streamed resources are served through request
 * interception. Script calls arrive through the bridge and are handed to the API manager. When the
 * script side publishes that the game service is ready, the game config is applied and game.js is
 * injected, right away or once the layout settles. The gameJsInjected flag gates the foreground
 * and background events sent on resume and pause.
 */
package com.syvonix.lib.applet.main.home

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.ApiManager
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.interfaces.IBridge
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.Event
import com.syvonix.lib.applet.model.GameConfig
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.syvonix.lib.applet.tbs.IWebView
import com.syvonix.lib.applet.tbs.WebViewClient
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.ScreenSize
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URLConnection

internal class GameWebViewContainer constructor(private val activity: FinAppHomeActivity, private val apisManager: ApiManager): AbstractHomeController(activity) {

    /**
     * Set only after game.js has been injected; until then onPause and onResume skip the
     * background and foreground events.
     */
    private var gameJsInjected = false
    private val container = FrameLayout(activity)

    /**
     * Resolved once, on first access, from whichever page is current at that moment; later page
     * changes do not replace it.
     */
    val webView: PageWebView by lazy { activity.finAppletContainer.getPageManager().getCurrentPage().getWebView() }

    override val containerView: ViewGroup
        get() = container

    /**
     * Reading this forces the lazy webView, so the page manager must already have a current page.
     */
    override val isAttached: Boolean
        get() = container.indexOfChild(webView) >= 0

    override fun attach() {
        // Guards against loading the frame twice and adding the same view to the container a
        // second time.
        if (isAttached) return
        setupWebView()
        activity.lifecycleRegistry.addObserver(lifecycleObserver)
        val mAppConfig = activity.mAppConfig
        val miniAppSourcePath = mAppConfig.getMiniAppSourcePath(activity)
        // A frame delivered through stream loading takes precedence; the framework's bundled
        // game-frame.html is read only when that returns null.
        val frameBytes = StreamLoadUtil.readStreamLoadFile(activity, activity.mFinAppInfo, "script/game-frame.html")
        val html = if (frameBytes != null) {
            String(frameBytes, Charsets.UTF_8)
        } else {
            mAppConfig.getFrameworkGameFrameHtml(activity).readText()
        }
        // The trailing separator makes the base a directory, so relative URLs in the frame resolve
        // inside the mini app's source folder rather than next to it.
        val baseUrl = FileUtil.getDirPath(miniAppSourcePath) + File.separator
        val newGameHtmlContent = webView.createGameHtml(html)
        webView.loadDataWithBaseURL(
                baseUrl,
                newGameHtmlContent,
                "text/html",
                "UTF-8",
                null
        )
        container.addView(webView)
    }

    override fun subscribeHandler(event: String?, params: String?) = subscribeHandler(event, params, 0)

    /**
     * Only the event is quoted; params and viewId are inserted raw, so params must already be a
     * valid JS expression such as a JSON string, and a null viewId becomes the literal null.
     */
    override fun subscribeHandler(event: String?, params: String?, viewId: Int?) =
            webView.loadJavaScript(String.format("javascript:ServiceJSBridge.subscribeHandler('%s',%s,%s)", event, params, viewId))

    override fun subscribeHandler(event: String?, params: String?, viewId: Int?, valueCallback: ValueCallback<String>?) =
            evaluateJavascript(String.format("javascript:ServiceJSBridge.subscribeHandler('%s',%s,%s)", event, params, viewId), valueCallback)

    override fun notifySubPackageState(taskId: Int, moduleName: String, state: String) {
        // Progress updates use this same event name and tell themselves apart by the state value
        // "progressUpdate".
        loadJavascript(webView, "onLoadSubPackageTaskStateChange", JSONObject().put("taskId", taskId).put("state", state).put("moduleName", moduleName).toString(), 0)
    }

    override fun notifySubPackageProgress(taskId: Int, moduleName: String, progress: Int, totalBytesWritten: Int, totalBytesExpectedToWrite: Int) {
        loadJavascript(webView, "onLoadSubPackageTaskStateChange", JSONObject().put("taskId", taskId).put("moduleName", moduleName).put("state", "progressUpdate").put("progress", progress).put("totalBytesWritten", totalBytesWritten).put("totalBytesExpectedToWrite", totalBytesExpectedToWrite).toString(), 0)
    }

    override fun evaluateJsFile(jsFile: File) {
        // A missing path or a directory is skipped silently, with nothing logged.
        if (jsFile.let { it.exists() && it.isFile }) {
            val text = jsFile.readText()
            webView.loadJavaScript(text)
        }
    }

    /**
     * Unlike the two-argument subscribeHandler, which passes viewId 0, this targets the web view's
     * own viewId.
     */
    override fun sendEvent(event: String, params: String) = loadJavascript(webView, event, params, webView.viewId)

    override fun loadAppAvatar(force: Boolean, onGet: (Bitmap?) -> Unit) {
        val appAvatar = activity.mFinAppInfo.appAvatar
        // Null or empty avatars answer at once with null, before any image loading starts.
        if (appAvatar.isNullOrEmpty()) {
            onGet(null)
            return
        }
        ImageLoader.get(activity).load(appAvatar, AvatarCallback(onGet))
    }

    private fun loadJavascript(webView: PageWebView, event: String, params: String, viewId: Int?, callback: ValueCallback<String>? = null) {
        val script = String.format("javascript:ServiceJSBridge.subscribeHandler('%s',%s,%s)", event, params, viewId)
        webView.loadJavaScript(script, callback)
    }

    private val lifecycleObserver = object : ActivityLifecycleAdapter() {

        // Ensures every onAudioInterruptionBegin is matched by one onAudioInterruptionEnd:
        // repeated pauses send begin only once, and resume sends end only if begin was sent.
        private var audioInterrupted = false

        override fun onDestroy() {
            webView.destroy()
            super.onDestroy()
        }

        override fun onPause() {
            webView.onPause()
            if (gameJsInjected) {
                loadJavascript(webView, "onAppEnterBackground", "{\"mode\":\"hang\"}", webView.viewId)
            }

            if (!audioInterrupted) {
                loadJavascript(webView, "onAudioInterruptionBegin", "{\"mode\":\"hang\"}", webView.viewId)
                audioInterrupted = true
            }
        }

        override fun onResume() {
            webView.onResume()
            if (gameJsInjected) {
                loadJavascript(webView, "onAppEnterForeground", JSONObject().toString(), webView.viewId)
            }

            if (audioInterrupted) {
                loadJavascript(webView, "onAudioInterruptionEnd", JSONObject().toString(), webView.viewId)
                audioInterrupted = false
            }
        }

    }

    private fun setupWebView() {
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.setScrollBarEnabled(false, false)
        //保留file协议限制：本地文件经 finfile:// 拦截读取
        webView.getSettings().allowFileAccessFromFileURLs = false
        //保留cors限制：拦截的响应自带跨域头
        webView.getSettings().allowUniversalAccessFromFileURLs = false
        // Scripts are needed for the frame, for the bridge installed next and for the injected
        // game.js.
        webView.getSettings().javaScriptEnabled = true
        webView.setJsHandler(bridge)
        webView.setWebViewClient(object : WebViewClient() {

            // Every result carries permissive CORS headers and no-cache directives, so local
            // assets can be fetched by the frame and are re-read on each request.
            private fun loadLocalFile(file: File): WebResourceResponse? {
                if (file.exists() && file.isFile) {
                    return try {
                        val mimeType = URLConnection.guessContentTypeFromName(file.absolutePath) ?: "image/*"
                        val response = WebResourceResponse(mimeType, "UTF-8", FileInputStream(file))
                        val headers = HashMap<String, String>()
                        headers["Access-Control-Allow-Origin"] = "*"
                        headers["Access-Control-Allow-Headers"] = "Content-Type"
                        headers["Cache-Control"] = "no-store, no-cache"
                        response.responseHeaders = headers
                        response
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                }
                // Reached only when the file is missing or not a regular file, because both
                // branches of the try return.
                FLog.e("WebViewContainer", "file is not exists:" + file.absolutePath)
                return null
            }

            override fun onPageFinished(webView: IWebView, url: String?) {
                super.onPageFinished(webView, url)
                activity.finAppletContainer.getServiceLoadListener().onServiceLoaded(null, false)
            }

            override fun onPageStarted(webView: IWebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                activity.finAppletContainer.getServiceLoadListener().onServiceLoading()
            }

            override fun shouldInterceptRequest(webView: IWebView, url: String?): WebResourceResponse? {
                val mAppConfig = activity.mAppConfig
                if (url?.startsWith("finfile://") == true) {
                    val path = mAppConfig.getLocalFileAbsolutePath(activity, url)
                    return loadLocalFile(File(path))
                }
                if (url != null) {
                    val frameworkGameFile = mAppConfig.getFrameworkDir(activity).absolutePath
                    val miniAppSourcePath = mAppConfig.getMiniAppSourcePath(activity)
                    val streamLoadEnabled = StreamLoadUtil.isStreamLoadEnabled(activity.mFinAppInfo, activity)
                    when {
                        // Framework URLs are checked before source URLs, so a URL containing both
                        // paths follows the framework rule.
                        url.contains(frameworkGameFile) && streamLoadEnabled -> {
                            val streamLoadFile = mAppConfig.getStreamLoadFrameworkFile(activity)
                            // An empty or absent stream-load framework file falls back to default
                            // handling instead of serving a partial stream.
                            return if (streamLoadFile.exists() && streamLoadFile.length() > 0) StreamLoadUtil.loadStreamResponse(activity, url, mAppConfig) else super.shouldInterceptRequest(webView, url)
                        }
                        // Source files are served through stream loading only for develop app ids;
                        // other ids use the files already on disk.
                        url.contains(miniAppSourcePath) && AppIdChecker.isDevelopAppId(activity.appId) -> {
                            return StreamLoadUtil.loadSourceResponse(activity, url, mAppConfig)
                        }
                        else -> {
                            // The value here is not returned; execution continues to the final
                            // return, which gives the same default handling.
                            super.shouldInterceptRequest(webView, url)
                        }
                    }
                }
                return super.shouldInterceptRequest(webView, url)
            }
        })
    }

    private val bridge = object : IBridge {
        override fun invoke(service: String?, method: String?, arg: String?) {
            // The bridge itself is passed with the event so asynchronous results can come back
            // through its callback method.
            apisManager.handleEvent(Event(service, method, arg), this)
        }

        override fun invoke(service: String?, arg: String?): String? {
            return apisManager.handleEventSync(Event(service, arg))
        }

        override fun callback(callbackId: String?, arg: String?) {
            // callbackId and arg are inserted unquoted, so both must already be valid JS literals.
            val script = String.format("javascript:ServiceJSBridge.invokeCallbackHandler(%s,%s)", callbackId, arg)
            webView.loadJavaScript(script)
        }

        override fun publish(event: String?, params: String?, viewIds: String?) {
            when (event) {
                "custom_event_gameConfigUpdate" -> {
                }
                "custom_event_gameServiceReady" -> {
                    // Of the published events, only game-service-ready triggers work; it starts
                    // the config and injection sequence in onGameServiceReady.
                    gameController.onGameServiceReady()
                }
            }
        }

        override fun webCallback(callbackId: String?, arg: String?) {
        }

        override fun webInvoke(service: String?, method: String?, arg: String?) {
        }

        override fun webPublish(event: String?, params: String?, viewIds: String?) {
        }
    }

    override fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?) {
        // Posting to the main handler makes this callable from any thread, but the script runs
        // later and valueCallback fires asynchronously.
        ThreadUtils.getMainHandler().post { webView.evaluateJavascript(js, valueCallback) }
    }

    private fun injectGameJs() {
        if (AppIdChecker.isDevelopAppId(activity.appId)) {
            // For develop app ids game.js is fetched into place first, so the existence check
            // below sees the fresh file.
            StreamLoadUtil.prepareGameFile(activity, "game.js", activity.mAppConfig)
        }
        val gameJsFile = activity.mAppConfig.getGameJsFile(activity)
        if (gameJsFile.exists()) {
            // The script is added as a script tag whose src is the file's absolute path, loaded
            // relative to the frame's base URL.
            val script = "javascript:window.injectHtml(document.body,{content:'<script charset=\"utf-8\" src=\"${gameJsFile.absolutePath}\"></script>'})"
            webView.loadJavaScript(script)
            gameController.onGameJsInjected()
            gameJsInjected = true
        } else {
            // The flag stays false here, so no foreground or background events are sent
            // afterwards.
            FLog.d("WebViewContainer", "injectGameJsWithHtml onSuccess gameJsFile not found")
        }
    }

    /**
     * Returns false when game.json is missing, cannot be parsed or is rejected by applyGameConfig;
     * only true means the config took effect.
     */
    private fun loadGameConfig(): Boolean {
        if (AppIdChecker.isDevelopAppId(activity.appId)) {
            StreamLoadUtil.prepareGameFile(activity, "game.json", activity.mAppConfig)
        }
        val gameConfigFile = activity.mAppConfig.getGameJsonFile(activity)
        if (gameConfigFile.exists()) {
            val jsonString = gameConfigFile.readText()
            val gameConfig = try {
                getGSon().fromJson(jsonString, GameConfig::class.java)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                return false
            }
            return gameController.applyGameConfig(gameConfig)
        }
        return false
    }

    override fun onGameServiceReady() {
        if (!loadGameConfig()) {
            // Without an applied config nothing can change the layout, so game.js is injected at
            // once.
            injectGameJs()
        } else {
            val configuration = activity.resources.configuration
            val screenSize = ScreenSize(configuration.screenWidthDp, configuration.screenHeightDp)
            val layoutChangeListener = LayoutChangeListener(screenSize)
            containerView.addOnLayoutChangeListener(layoutChangeListener)
            // The 200 ms delay is a fallback that injects game.js even if no layout pass ever
            // happens.
            ThreadUtils.getMainHandler().postDelayed(layoutChangeListener.resizeRunnable, 200)
        }
    }

    /**
     * Debounces layout passes after a config is applied. Example: config at t=0 ms, a layout at 50
     * ms with the same dp size reschedules injection to 150 ms; if nothing else happens, game.js
     * is injected then. Both paths remove the listener, so each listener triggers injection once.
     */
    private inner class LayoutChangeListener(private val screenSize: ScreenSize) : View.OnLayoutChangeListener {

        // Injects game.js once the layout has settled without a screen size change
        val resizeRunnable: Runnable = object : Runnable {
            override fun run() {
                containerView.removeOnLayoutChangeListener(this@LayoutChangeListener)
                injectGameJs()
            }
        }

        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val configuration = activity.resources.configuration
            val currentScreenSize = ScreenSize(configuration.screenWidthDp, configuration.screenHeightDp)
            // A change in screen dp size means the config's resize has happened, so game.js is
            // injected at once without waiting for the timer.
            if (currentScreenSize != screenSize) {
                containerView.removeOnLayoutChangeListener(this)
                ThreadUtils.getMainHandler().removeCallbacks(resizeRunnable)
                injectGameJs()
            } else {
                ThreadUtils.getMainHandler().removeCallbacks(resizeRunnable)
                // An unchanged size restarts the 100 ms wait, so injection happens only after
                // layout passes stop arriving.
                ThreadUtils.getMainHandler().postDelayed(resizeRunnable, 100)
            }
        }

    }

    /**
     * Maps loader success to the bitmap and loader failure to null, so the caller always gets
     * exactly one answer.
     */
    private class AvatarCallback(private val callback: (Bitmap?) -> Unit) : BitmapCallback {
        override fun onLoadSuccess(bitmap: Bitmap) {
            callback(bitmap)
        }

        override fun onLoadFailure() {
            callback(null)
        }
    }

    companion object
}
