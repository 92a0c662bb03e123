/*
 * Adapts the platform android.webkit.WebView to the IWebView interface. Nearly every method
 * forwards to one lazily created WebView, and the rest of the interface is no-ops or fixed return
 * values. Clients from this package are wrapped in platform WebViewClient and WebChromeClient
 * subclasses that forward each callback and pass this adapter in place of the raw WebView; the
 * unwrapped clients are kept for the getters. When the config enables hole rendering,
 * addToInnerView places supporting views in the WebView's parent, beneath a now transparent
 * WebView. The custom onTouchEvent then declines an ACTION_DOWN that lands on a visible Cover
 * inside those views. setWebViewShouldBeTouched does the opposite: it makes the WebView take
 * touches from its own children until the gesture ends.
 */
package com.syvonix.lib.applet.tbs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.modules.ext.createWithConfigurationRestore
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.cover.Cover
import com.syvonix.lib.applet.page.holerender.HoleRenderUtils

import java.io.BufferedWriter
import java.io.File

import org.json.JSONObject

/**
 * config may be null; in that case addToInnerView never takes the hole-rendering branch.
 */
class WebKitWebView(context: Context, private val config: FinAppConfig?) : IWebView {
    /**
     * Built inside createWithConfigurationRestore on first access by any method, not in the
     * constructor, and always from the constructor's context. The anonymous subclass adds the
     * touch and scroll hooks used by the rest of this class.
     */
    private val webView by lazy {
        context.createWithConfigurationRestore {
            object : WebView(context) {
                override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                    // Returning true takes the gesture away from the WebView's children and routes
                    // its later events to onTouchEvent below, which clears the flag on ACTION_UP
                    // or ACTION_CANCEL.
                    if (isWebViewShouldBeTouched()) {
                        return true
                    }
                    return super.onInterceptTouchEvent(ev)
                }

                override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                    super.onScrollChanged(l, t, oldl, oldt)
                    // Runs after the platform has updated its own scroll position; with no
                    // listener set, nothing is notified.
                    onScrollListener?.onScrollChanged(l, t, oldl, oldt)
                }

                override fun onTouchEvent(event: MotionEvent?): Boolean {
                    // Reset on every event, so only an ACTION_DOWN can leave it true; ACTION_MOVE
                    // and the rest of a gesture always reach the platform handler.
                    touchInProgress = false
                    when (event?.action) {
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            setWebViewShouldBeTouched(false)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            // The event is non-null here, so hitsHoleView never sees a null event
                            // from this call.
                            touchInProgress = hitsHoleView(event)
                        }
                        else -> {
                        }
                    }
                    if (!touchInProgress) {
                        return super.onTouchEvent(event)
                    }
                    // Returning false for ACTION_DOWN tells the parent this view did not take the
                    // gesture. The parent then offers it to the next child under the point, such
                    // as a view inserted beneath by addToInnerView, and this view gets no further
                    // events of that gesture.
                    return false
                }
            }
        }
    }

    /**
     * ViewGroups inserted beneath the WebView by addToInnerView; the list only grows, and
     * hitsHoleView reads it on each ACTION_DOWN.
     */
    private val supportHoleRenderViews by lazy {
        mutableListOf<ViewGroup>()
    }

    /**
     * True only while handling an ACTION_DOWN that hit a Cover; it is read right after being set
     * in onTouchEvent.
     */
    private var touchInProgress = false

    // Whether the touch point lies on a visible cover view rendered beneath the web view
    private fun hitsHoleView(ev: MotionEvent?): Boolean {
        // Checks every registered group and each Cover nested inside it, stopping at the first
        // match; with no groups registered the result is false. rawX and rawY are screen
        // coordinates, not view-relative ones, and they are truncated, so a raw point of (50.7,
        // 150.2) is tested as (50, 150).
        supportHoleRenderViews.forEach {
            with(HoleRenderUtils) { it.getAllChildViews(Cover::class.java) }.forEach { child ->
                if (child.visibility == View.VISIBLE
                    && child.width > 0
                    && child.height > 0
                    && with(HoleRenderUtils) { child.getRectOnScreen() }
                        .contains(
                            (ev?.rawX?.toInt()).orZero(),
                            (ev?.rawY?.toInt()).orZero()
                        )
                ) {
                    // forEach is inline, so this returns from hitsHoleView itself and ends both
                    // loops.
                    return true
                }
            }
        }
        return false
    }

    /**
     * The clients exactly as passed in, returned by the getters; the WebView itself holds the
     * forwarding wrappers built in the setters.
     */
    private var webViewClient: WebViewClient? = null
    private var webChromeClient: WebChromeClient? = null

    /**
     * Called from the inner WebView's onScrollChanged.
     */
    private var onScrollListener: IWebView.ScrollChangeListener? = null

    /**
     * While true, the inner WebView intercepts touches meant for its children; onTouchEvent clears
     * it at the end of each gesture.
     */
    private var webViewShouldBeTouched = false

    /**
     * Has no effect in this implementation; both arguments are ignored.
     */
    override fun customDiskCachePathEnabled(product: Boolean, customPath: String?) {
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        this.webChromeClient = client
        // A null client clears the platform chrome client. Otherwise each callback below forwards
        // to it, with this adapter replacing the WebView argument wherever the target method takes
        // one.
        webView.webChromeClient = client?.let {
            object : android.webkit.WebChromeClient() {
                override fun getVideoLoadingProgressView(): View? {
                    return it.getVideoLoadingProgressView()
                }

                override fun getVisitedHistory(callback: ValueCallback<Array<String>>) {
                    it.getVisitedHistory(callback)
                }

                override fun onHideCustomView() = it.onHideCustomView()

                override fun onConsoleMessage(
                    message: String,
                    lineNumber: Int,
                    sourceId: String?
                ) {
                    // The older three-argument console callback becomes a ConsoleMessage at level
                    // TIP and goes to the client's single-argument overload. ConsoleMessage takes
                    // the source id before the line number, and the client's return value is
                    // dropped here.
                    it.onConsoleMessage(
                        ConsoleMessage(
                            message,
                            sourceId,
                            lineNumber,
                            ConsoleMessage.MessageLevel.TIP
                        )
                    )
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean =
                    it.onConsoleMessage(consoleMessage)

                override fun getDefaultVideoPoster() = it.getDefaultVideoPoster()

                override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
                    it.onShowCustomView(view, requestedOrientation, callback)
                }

                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    it.onShowCustomView(view, callback)
                }

                /**
                 * Passes this adapter, so the client deals with the IWebView rather than the
                 * platform view.
                 */
                override fun onCloseWindow(view: WebView?) = it.onCloseWindow(this@WebKitWebView)

                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    return it.onCreateWindow(this@WebKitWebView, isDialog, isUserGesture, resultMsg)
                }

                override fun onExceededDatabaseQuota(
                    url: String?,
                    databaseIdentifier: String?,
                    currentQuota: Long,
                    estimatedSize: Long,
                    totalUsedQuota: Long,
                    quotaUpdater: WebStorage.QuotaUpdater
                ) {
                    it.onExceededDatabaseQuota(
                        url,
                        databaseIdentifier,
                        currentQuota,
                        estimatedSize,
                        totalUsedQuota,
                        quotaUpdater
                    )
                }

                override fun onGeolocationPermissionsHidePrompt() {
                    it.onGeolocationPermissionsHidePrompt()
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback
                ) {
                    it.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: android.webkit.JsResult
                ): Boolean {
                    // The platform JsResult is converted with toJsResult before it reaches the
                    // client. The client's Boolean goes back to the platform, which shows its own
                    // dialog only when it is false.
                    return it.onJsAlert(this@WebKitWebView, url, message, result.toJsResult())
                }

                override fun onJsBeforeUnload(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: android.webkit.JsResult
                ): Boolean {
                    return it.onJsBeforeUnload(
                        this@WebKitWebView,
                        url,
                        message,
                        result.toJsResult()
                    )
                }

                override fun onJsConfirm(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: android.webkit.JsResult
                ): Boolean {
                    return it.onJsConfirm(this@WebKitWebView, url, message, result.toJsResult())
                }

                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    result: JsPromptResult
                ): Boolean {
                    return it.onJsPrompt(
                        this@WebKitWebView,
                        url,
                        message,
                        defaultValue,
                        result.toJsPromptResult()
                    )
                }

                override fun onJsTimeout(): Boolean {
                    return it.onJsTimeout()
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    it.onPermissionRequest(request)
                }

                override fun onPermissionRequestCanceled(request: PermissionRequest) {
                    it.onPermissionRequestCanceled(request)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    it.onProgressChanged(this@WebKitWebView, newProgress)
                }

                override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                    it.onReceivedIcon(this@WebKitWebView, icon)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    it.onReceivedTitle(this@WebKitWebView, title)
                }

                override fun onReceivedTouchIconUrl(
                    view: WebView?,
                    url: String?,
                    precomposed: Boolean
                ) {
                    it.onReceivedTouchIconUrl(this@WebKitWebView, url, precomposed)
                }

                override fun onRequestFocus(view: WebView?) {
                    it.onRequestFocus(this@WebKitWebView)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Returning true tells the platform that the client will answer through
                    // filePathCallback, which is passed through unchanged.
                    return it.onShowFileChooser(this@WebKitWebView, filePathCallback, fileChooserParams)
                }
            }
        }
    }

    override fun setWebViewClient(client: WebViewClient?) {
        // A null client installs a default platform WebViewClient rather than null, so navigations
        // keep loading inside this WebView instead of being handed to another app. The stored
        // client becomes null.
        if (client == null) {
            webView.webViewClient = android.webkit.WebViewClient()
            this.webViewClient = client
            return
        }
        // Each override forwards to client with this adapter in place of the WebView; callbacks
        // with platform-only argument types get small adapter objects.
        webView.webViewClient = object : android.webkit.WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                client.doUpdateVisitedHistory(this@WebKitWebView, url, isReload)
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message, resend: Message?) {
                client.onFormResubmission(this@WebKitWebView, dontResend, resend)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                client.onLoadResource(this@WebKitWebView, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                client.onPageCommitVisible(this@WebKitWebView, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                client.onPageFinished(this@WebKitWebView, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                client.onPageStarted(this@WebKitWebView, url, favicon)
            }

            // Annotated with the API level at which the platform callback exists; the platform
            // calls it only on those levels.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest) {
                client.onReceivedClientCertRequest(this@WebKitWebView, request)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                client.onReceivedError(
                    this@WebKitWebView,
                    errorCode,
                    description,
                    failingUrl
                )
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: android.webkit.WebResourceError) {
                // Passes on only the description and error code of the platform error, through
                // this package's WebResourceError type.
                client.onReceivedError(this@WebKitWebView, request, object : WebResourceError() {
                    override fun getDescription(): CharSequence? {
                        return error.description
                    }

                    override fun getErrorCode(): Int {
                        return error.errorCode
                    }
                })
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: android.webkit.HttpAuthHandler, host: String?, realm: String?) {
                // Adapter over the platform handler so the client can answer the auth challenge;
                // each call goes straight to handler.
                client.onReceivedHttpAuthRequest(this@WebKitWebView, object : HttpAuthHandler {
                    override fun cancel() {
                        handler.cancel()
                    }

                    override fun proceed(username: String, password: String) {
                        handler.proceed(username, password)
                    }

                    override fun useHttpAuthUsernamePassword(): Boolean {
                        return handler.useHttpAuthUsernamePassword()
                    }
                }, host, realm)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                client.onReceivedHttpError(this@WebKitWebView, request, errorResponse)
            }

            override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
                client.onReceivedLoginRequest(this@WebKitWebView, realm, account, args)
            }

            override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler, error: SslError?) {
                // The load waits until the client calls proceed or cancel on this adapter, and
                // both go directly to the platform handler.
                client.onReceivedSslError(this@WebKitWebView, object : SslErrorHandler {
                    override fun proceed() {
                        handler.proceed()
                    }

                    override fun cancel() {
                        handler.cancel()
                    }
                }, error)
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // A null detail reports no crash and a priority of 0. The client's Boolean goes
                // back to the platform, which ends the app's process when it is false.
                return client.onRenderProcessGone(
                    this@WebKitWebView,
                    object : com.syvonix.lib.applet.tbs.RenderProcessGoneDetail() {
                        override fun didCrash(): Boolean {
                            return detail?.didCrash() ?: false
                        }

                        override fun rendererPriorityAtExit(): Int {
                            return detail?.rendererPriorityAtExit() ?: 0
                        }
                    })
            }

            @RequiresApi(Build.VERSION_CODES.O_MR1)
            override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
                // Not forwarded to the client: every Safe Browsing hit shows the platform
                // interstitial with its reporting option enabled.
                response?.showInterstitial(true)
            }

            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                client.onScaleChanged(this@WebKitWebView, oldScale, newScale)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                client.onTooManyRedirects(this@WebKitWebView, cancelMsg, continueMsg)
            }

            override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
                client.onUnhandledKeyEvent(
                    this@WebKitWebView,
                    event
                )
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                // The platform calls this off the UI thread; a null return lets the WebView fetch
                // the resource itself.
                return client.shouldInterceptRequest(this@WebKitWebView, request)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return client.shouldInterceptRequest(this@WebKitWebView, url)
            }

            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                return client.shouldOverrideKeyEvent(this@WebKitWebView, event)
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // A true result from the client cancels this navigation in the WebView.
                return client.shouldOverrideUrlLoading(this@WebKitWebView, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return client.shouldOverrideUrlLoading(this@WebKitWebView, url)
            }
        }

        this.webViewClient = client
    }

    override fun setOnScrollListener(listener: IWebView.ScrollChangeListener?) {
        this.onScrollListener = listener
    }

    override fun setPictureListener(listener: WebView.PictureListener?) {
        // A listener is installed even when null is passed, so null gives a no-op instead of
        // removing the listener. The client receives null in place of the WebView argument.
        webView.setPictureListener { _, picture ->
            listener?.onNewPicture(null, picture)
        }
    }

    /**
     * The picture save and restore methods and setVideoFullScreen do nothing here and always
     * report false.
     */
    override fun restorePicture(inState: Bundle, dst: File): Boolean {
        return false
    }

    override fun setVideoFullScreen(context: Context, flag: Boolean): Boolean {
        return false
    }

    override fun savePicture(b: Bundle, dest: File): Boolean {
        return false
    }

    /**
     * Returns a new, empty JSONObject; the arguments are ignored and no timing data is collected.
     */
    override fun reportInitPerformance(t: Long, start: Int, webViewInstance: Long, t1: Long): JSONObject {
        return JSONObject()
    }

    override fun clearSslPreferences() {
        webView.clearSslPreferences()
    }

    override fun showDebugView(whichView: String): Boolean = false

    override fun refreshPlugins(reloadOpenPages: Boolean) {
    }

    override fun dumpViewHierarchyWithProperties(writer: BufferedWriter, level: Int) {
    }

    override fun findHierarchyView(className: String, hashCode: Int): View? {
        return null
    }

    override fun setScrollBarStyle(scrollBarStyle: Int) {
        webView.scrollBarStyle = scrollBarStyle
    }

    /**
     * showDebugView, isTbsWebView and isUseX5Core all report false for this platform-backed
     * implementation.
     */
    override fun isTbsWebView(): Boolean = false

    override fun isUseX5Core(): Boolean = false

    /**
     * Fixed at 0 rather than measured from the page; getVisibleTitleHeight is also fixed at 0.
     */
    override fun getContentWidth(): Int {
        return 0
    }

    override fun getVisibleTitleHeight(): Int {
        return 0
    }

    override fun setSysNightModeAlpha(a: Int) {
    }

    override fun getZoomControls(): View? {
        return null
    }

    /**
     * The night-mode methods do nothing: this getter always returns 1 and isDayMode always returns
     * true, whatever was set before.
     */
    override fun getSysNightModeAlpha(): Int {
        return 1
    }

    override fun setDayOrNight(isDay: Boolean) {
    }

    override fun switchNightMode(isNight: Boolean) {
    }

    override fun isDayMode(): Boolean {
        return true
    }

    override fun switchToNightMode() {
    }

    override fun setARModeEnable(enable: Boolean) {
    }

    override fun setScrollBarEnabled(horizontalScrollBarEnabled: Boolean, verticalScrollBarEnabled: Boolean) {
        // getWebView returns the same lazy WebView, so this call creates it if needed; the log
        // line prints the view's toString.
        val view = getWebView()
        FLog.d("WebKitWebView", "view is " + view)

        view.isHorizontalScrollBarEnabled = horizontalScrollBarEnabled
        view.isVerticalScrollBarEnabled = verticalScrollBarEnabled
    }

    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<String>? {
        return webView.getHttpAuthUsernamePassword(host, realm)
    }

    /**
     * Returns the platform PrintDocumentAdapter, typed as Any.
     */
    override fun createPrintDocumentAdapter(documentName: String): Any? {
        return webView.createPrintDocumentAdapter(documentName);
    }

    override fun getUrl(): String? {
        return webView.url
    }

    override fun getOriginalUrl(): String? {
        return webView.originalUrl
    }

    override fun getRendererRequestedPriority(): Int {
        return webView.rendererRequestedPriority
    }

    override fun getContentHeight(): Int {
        return webView.contentHeight
    }

    override fun copyBackForwardList(): WebBackForwardList {
        return webView.copyBackForwardList()
    }

    override fun overlayHorizontalScrollbar(): Boolean {
        return webView.overlayHorizontalScrollbar()
    }

    override fun flingScroll(vx: Int, vy: Int) {
        webView.flingScroll(vx, vy)
    }

    override fun hitTestResult(): HitTestResult {
        val result = webView.hitTestResult
        // Copies the type and extra of the platform result into this package's HitTestResult.
        return HitTestResult(result.type, result.extra)
    }

    override fun getFavicon(): Bitmap? {
        return webView.favicon
    }

    override fun postUrl(url: String, postData: ByteArray) {
        webView.postUrl(url, postData)
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        webView.clearCache(includeDiskFiles)
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        // The suppress annotation only silences lint. The platform makes the object available to
        // page scripts under interfaceName, starting with the next page load.
        webView.addJavascriptInterface(obj, interfaceName)
    }

    /**
     * getWebView and getInnerView return the same WebView. The caller must add it to a parent
     * ViewGroup before the hole-rendering branch of addToInnerView can run.
     */
    override fun getWebView(): View {
        return webView
    }

    override fun getInnerView(): View {
        return webView
    }

    override fun addToInnerView(view: View, width: Int, height: Int) {
        addToInnerView(view, ViewGroup.LayoutParams(width, height))
    }

    override fun addToInnerView(view: View, lp: ViewGroup.LayoutParams) {
        // Hole rendering needs both the config switch and isSupportHoleRender on the view; a null
        // config always leads to the else branch.
        if (config?.isEnableHoleRender == true && with(HoleRenderUtils) { view.isSupportHoleRender() }) {
            // Hole rendering: the view goes beneath the now transparent web view
            webView.setBackgroundColor(Color.TRANSPARENT)
            // The WebView must already be attached to a ViewGroup; with no parent, the cast
            // throws.
            val parent = webView.parent as ViewGroup
            // Inserting at the WebView's own index moves the WebView one place up. With children
            // [A, webView], index 1 gives [A, view, webView], so the new view draws under the
            // WebView and gets touches only when the WebView declines them.
            parent.addView(
                view,
                parent.indexOfChild(webView),
                lp
            )

            // Only ViewGroups are tracked, because hitsHoleView searches their descendants for
            // Cover views; a plain View is still inserted but hitsHoleView does not consider it.
            if (view is ViewGroup) {
                supportHoleRenderViews.add(view)
            }

        } else {
            // The view becomes a child of the WebView itself, and setWebViewShouldBeTouched can
            // make the WebView intercept its touches.
            webView.addView(
                view,
                lp
            )
        }
    }

    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // The lambda tolerates a null callback, so the result is simply dropped. The platform runs
        // the script asynchronously and delivers the result on the UI thread.
        webView.evaluateJavascript(script) { value ->
            callback?.onReceiveValue(value)
        }
    }

    override fun saveState(outState: Bundle): WebBackForwardList? {
        // The Bundle is handed to the platform, which returns null when it cannot save state;
        // restoreState behaves the same way.
        return webView.saveState(outState)
    }

    override fun overlayVerticalScrollbar(): Boolean {
        return webView.overlayVerticalScrollbar()
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webView.setInitialScale(scaleInPercent)
    }

    override fun getCertificate(): SslCertificate? {
        return webView.certificate
    }

    override fun zoomOut(): Boolean {
        return webView.zoomOut()
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return webView.isPrivateBrowsingEnabled
    }

    override fun savePassword(host: String, username: String, password: String) {
        webView.savePassword(host, username, password)
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun onPause() {
        webView.onPause()
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        // Negative steps go back and positive steps go forward, so -2 asks whether an entry two
        // places back exists.
        return webView.canGoBackOrForward(steps)
    }

    override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        webView.setHorizontalScrollbarOverlay(overlay)
    }

    override fun reload() {
        webView.reload()
    }

    override fun getWebScrollX(): Int {
        return webView.scrollX
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        webView.removeJavascriptInterface(interfaceName)
    }

    override fun getWebViewClient(): WebViewClient? {
        // Returns the client as passed, not the wrapper installed on the WebView, and null after
        // setWebViewClient(null).
        return webViewClient
    }

    override fun getWebChromeClient(): WebChromeClient? {
        return webChromeClient
    }

    override fun canZoomOut(): Boolean {
        return webView.canZoomOut()
    }

    override fun setMapTrackballToArrowKeys(setMap: Boolean) {
        webView.setMapTrackballToArrowKeys(setMap)
    }

    override fun goForward() {
        webView.goForward()
    }

    override fun canGoForward(): Boolean {
        return webView.canGoForward()
    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        webView.setNetworkAvailable(networkUp)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        webView.loadUrl(url, additionalHttpHeaders)
    }

    override fun saveWebArchive(filename: String) {
        webView.saveWebArchive(filename)
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun getScale(): Float {
        return webView.scale
    }

    override fun getWebScrollY(): Int {
        return webView.scrollY
    }

    override fun pageUp(top: Boolean): Boolean {
        return webView.pageUp(top)
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        // As with the picture listener, null still installs a forwarding lambda that does nothing
        // instead of removing the platform listener.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun clearFormData() {
        webView.clearFormData()
    }

    override fun canZoomIn(): Boolean {
        return webView.canZoomIn()
    }

    override fun freeMemory() {
        webView.freeMemory()
    }

    override fun restoreState(inState: Bundle): WebBackForwardList? {
        return webView.restoreState(inState)
    }

    override fun onResume() {
        webView.onResume()
    }

    override fun zoomIn(): Boolean {
        return webView.zoomIn()
    }

    override fun setVerticalScrollbarOverlay(overlay: Boolean) {
        webView.setVerticalScrollbarOverlay(overlay)
    }

    override fun getSettings(): WebSettings {
        // These are the WebView's live settings, so changes made on the returned object apply to
        // it directly.
        return webView.settings
    }

    override fun setWebViewShouldBeTouched(shouldBeTouched: Boolean) {
        // Read by the inner WebView's onInterceptTouchEvent. The flag lasts until the next
        // ACTION_UP or ACTION_CANCEL reaches onTouchEvent, so it covers at most the rest of the
        // current gesture.
        this.webViewShouldBeTouched = shouldBeTouched
    }

    override fun isWebViewShouldBeTouched(): Boolean {
        return webViewShouldBeTouched
    }

    override fun goBackOrForward(steps: Int) {
        webView.goBackOrForward(steps)
    }

    override fun setCertificate(certificate: SslCertificate?) {
        webView.setCertificate(certificate)
    }

    override fun destroy() {
        // Destroys the inner WebView, but the adapter keeps its reference; the platform does not
        // allow further calls on the WebView after this.
        webView.destroy()
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    override fun invokeZoomPicker() {
        webView.invokeZoomPicker()
    }

    override fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        webView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        webView.loadData(data, mimeType, encoding)
    }

    override fun pauseTimers() {
        // pauseTimers and resumeTimers affect every WebView in the process, not only this one.
        webView.pauseTimers()
    }

    override fun getRendererPriorityWaivedWhenNotVisible(): Boolean {
        return webView.rendererPriorityWaivedWhenNotVisible
    }

    override fun pageDown(bottom: Boolean): Boolean {
        return webView.pageDown(bottom)
    }

    override fun capturePicture(): Picture? {
        return webView.capturePicture()
    }

    override fun documentHasImages(response: Message) {
        webView.documentHasImages(response)
    }

    override fun resumeTimers() {
        webView.resumeTimers()
    }

    override fun requestFocusNodeHref(msg: Message?) {
        webView.requestFocusNodeHref(msg)
    }

    override fun getProgress(): Int {
        // Load progress of the current page, from 0 to 100.
        return webView.progress
    }

    override fun clearView() {
        webView.clearView()
    }

    override fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>) {
        // The callback receives the saved file name, or null if saving failed.
        webView.saveWebArchive(basename, autoname) { value ->
            callback.onReceiveValue(value)
        }
    }

    override fun getTitle(): String? {
        return webView.title
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        // baseUrl is used to resolve relative links in data, and historyUrl becomes the history
        // entry for this load.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun requestImageRef(msg: Message) {
        webView.requestImageRef(msg)
    }

    companion object {
    }

}
