/*
 * Wraps a com.tencent.smtt.sdk WebView behind the IWebView interface so that callers work with
 * platform android.webkit types. The SDK view is a TbsInnerWebView built lazily on first use, and
 * almost every IWebView method forwards to it, converting argument and result types where they
 * differ. setWebViewClient and setWebChromeClient store the caller's client and install anonymous
 * SDK clients. These turn each SDK callback into the matching call on the stored client, always
 * passing this wrapper as the view. The private adapter classes at the end convert callbacks,
 * handlers and requests between SDK and android.webkit types in both directions. The inner view
 * reads two pieces of state owned here: the scroll listener and the touch-capture flag.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.Uri
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings

import androidx.annotation.RequiresApi

import com.syvonix.lib.applet.modules.ext.createWithConfigurationRestore
import com.syvonix.lib.applet.modules.log.FLog
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView

import java.io.BufferedWriter
import java.io.File
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

import org.json.JSONObject

class TbsWebView(context: Context) : IWebView {

    /**
     * Read by TbsInnerWebView.onScrollChanged on every scroll; while it is null, scroll changes
     * are not reported to anyone.
     */
    private var scrollListener: IWebView.ScrollChangeListener? = null
    /**
     * Holds the caller's client only so that getWebViewClient can return it; the SDK view holds a
     * separate adapter object that calls into this client.
     */
    private var webViewClient: WebViewClient? = null
    /**
     * Holds the caller's chrome client for getWebChromeClient; as with webViewClient, the SDK
     * holds only an adapter around it.
     */
    private var chromeClient: WebChromeClient? = null

    /**
     * Touch-capture flag. It is set from outside through setWebViewShouldBeTouched, read by the
     * inner view's touch handlers, and cleared by the inner view when a touch is lifted or
     * cancelled.
     */
    private var shouldBeTouched: Boolean = false

    /**
     * Kotlin's default lazy is synchronized, so the view is built exactly once even if two threads
     * touch it first at the same time. Construction runs inside
     * context.createWithConfigurationRestore, and the inner class takes the same context as the
     * wrapper.
     */
    private val webViewLazy = lazy {
        context.createWithConfigurationRestore {
            TbsInnerWebView(context)
        }
    }

    /**
     * Every forwarding method goes through here, so the first call to any of them builds the SDK
     * view. This includes calls such as destroy or clearHistory, which then act on a freshly
     * created view.
     */
    private fun getTbsWebView(): WebView {
        return webViewLazy.value
    }

    /**
     * Adds the child to the SDK's inner view, not to the outer SDK WebView. The cast throws
     * ClassCastException if that inner view is not a ViewGroup; the overload below has the same
     * behaviour.
     */
    override fun addToInnerView(view: View, width: Int, height: Int) {
        (getInnerView() as ViewGroup).addView(view, width, height)
    }

    override fun addToInnerView(view: View, params: ViewGroup.LayoutParams) {
        (getInnerView() as ViewGroup).addView(view, params)
    }

    /**
     * Passed straight to the SDK view. Registering an interface name that is already in use is
     * handled by the SDK, not here.
     */
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        getTbsWebView().addJavascriptInterface(obj, interfaceName)
    }

    /**
     * Only reports the flag. Its effect is applied in TbsInnerWebView.onTouchEvent and
     * onInterceptTouchEvent.
     */
    override fun isWebViewShouldBeTouched(): Boolean {
        return this.shouldBeTouched
    }

    /**
     * Turning the flag on lasts only until the next ACTION_UP or ACTION_CANCEL reaches the inner
     * view, which turns it off again.
     */
    override fun setWebViewShouldBeTouched(state: Boolean) {
        this.shouldBeTouched = state
    }

    override fun canGoBack(): Boolean {
        return getTbsWebView().canGoBack()
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        return getTbsWebView().canGoBackOrForward(steps)
    }

    override fun canGoForward(): Boolean {
        return getTbsWebView().canGoForward()
    }

    override fun canZoomIn(): Boolean {
        return getTbsWebView().canZoomIn()
    }

    override fun canZoomOut(): Boolean {
        return getTbsWebView().canZoomOut()
    }

    override fun capturePicture(): Picture? {
        return getTbsWebView().capturePicture()
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        getTbsWebView().clearCache(includeDiskFiles)
    }

    override fun clearFormData() {
        getTbsWebView().clearFormData()
    }

    override fun clearHistory() {
        getTbsWebView().clearHistory()
    }

    override fun clearSslPreferences() {
        getTbsWebView().clearSslPreferences()
    }

    override fun clearView() {
        getTbsWebView().clearView()
    }

    /**
     * The SDK returns its own list type, which the toWebBackForwardList extension converts to the
     * platform type the interface promises.
     */
    override fun copyBackForwardList(): WebBackForwardList {
        return getTbsWebView().copyBackForwardList().toWebBackForwardList()
    }

    override fun createPrintDocumentAdapter(documentName: String): Any? {
        return getTbsWebView().createPrintDocumentAdapter(documentName)
    }

    override fun customDiskCachePathEnabled(enabled: Boolean, cachePath: String?) {
        getTbsWebView().customDiskCachePathEnabled(enabled, cachePath)
    }

    /**
     * Because of the lazy holder, destroying a wrapper whose view was never used first builds the
     * view and then destroys it.
     */
    override fun destroy() {
        getTbsWebView().destroy()
    }

    override fun documentHasImages(response: Message) {
        getTbsWebView().documentHasImages(response)
    }

    override fun dumpViewHierarchyWithProperties(out: BufferedWriter, level: Int) {
        getTbsWebView().dumpViewHierarchyWithProperties(out, level)
    }

    /**
     * The adapter is created even when callback is null and simply drops the script result in that
     * case, so the SDK always receives a non-null callback.
     */
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        getTbsWebView().evaluateJavascript(script, ValueCallbackAdapter(callback))
    }

    override fun findHierarchyView(className: String, hashCode: Int): View {
        return getTbsWebView().findHierarchyView(className, hashCode)
    }

    override fun flingScroll(vx: Int, vy: Int) {
        getTbsWebView().flingScroll(vx, vy)
    }

    override fun freeMemory() {
        getTbsWebView().freeMemory()
    }

    override fun getCertificate(): SslCertificate? {
        return getTbsWebView().certificate
    }

    override fun getContentHeight(): Int {
        return getTbsWebView().contentHeight
    }

    override fun getContentWidth(): Int {
        return getTbsWebView().contentWidth
    }

    override fun getFavicon(): Bitmap? {
        return getTbsWebView().favicon
    }

    /**
     * The SDK hit-test result is copied field by field into this module's HitTestResult, so
     * callers never hold an SDK type; only type and extra are carried over.
     */
    override fun hitTestResult(): HitTestResult {
        val result = getTbsWebView().hitTestResult
        return HitTestResult(result.type, result.extra)
    }

    /**
     * Returns whatever the SDK has stored for the host and realm pair, or null from the SDK when
     * nothing is stored.
     */
    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<out String>? {
        return getTbsWebView().getHttpAuthUsernamePassword(host, realm)
    }

    /**
     * Returns the SDK's view property, which is distinct from the SDK WebView object returned by
     * getWebView. addToInnerView adds children to this view.
     */
    override fun getInnerView(): View {
        return getTbsWebView().view
    }

    override fun getOriginalUrl(): String? {
        return getTbsWebView().originalUrl
    }

    override fun getProgress(): Int {
        return getTbsWebView().progress
    }

    override fun getRendererPriorityWaivedWhenNotVisible(): Boolean {
        return getTbsWebView().rendererPriorityWaivedWhenNotVisible
    }

    override fun getRendererRequestedPriority(): Int {
        return getTbsWebView().rendererRequestedPriority
    }

    override fun getScale(): Float {
        return getTbsWebView().scale
    }

    /**
     * Each call builds a new platform WebSettings wrapper through the toWebSettings extension,
     * which is given the SDK view as well as its settings object.
     */
    override fun getSettings(): WebSettings {
        return getTbsWebView().settings.toWebSettings(getTbsWebView())
    }

    override fun getSysNightModeAlpha(): Int {
        return getTbsWebView().sysNightModeAlpha
    }

    override fun getTitle(): String? {
        return getTbsWebView().title
    }

    override fun getUrl(): String? {
        return getTbsWebView().url
    }

    override fun getVisibleTitleHeight(): Int {
        return getTbsWebView().visibleTitleHeight
    }

    /**
     * Returns the stored caller client, or null if none was set or null was last set.
     */
    override fun getWebChromeClient(): WebChromeClient? {
        return chromeClient
    }

    override fun getWebScrollX(): Int {
        return getTbsWebView().webScrollX
    }

    override fun getWebScrollY(): Int {
        return getTbsWebView().webScrollY
    }

    /**
     * Returns the SDK WebView itself rather than its inner view; setScrollBarEnabled applies
     * scrollbar flags to this object.
     */
    override fun getWebView(): View {
        return getTbsWebView()
    }

    override fun getWebViewClient(): WebViewClient? {
        return webViewClient
    }

    override fun getZoomControls(): View {
        return getTbsWebView().zoomControls
    }

    override fun goBack() {
        getTbsWebView().goBack()
    }

    override fun goBackOrForward(steps: Int) {
        getTbsWebView().goBackOrForward(steps)
    }

    override fun goForward() {
        getTbsWebView().goForward()
    }

    override fun invokeZoomPicker() {
        getTbsWebView().invokeZoomPicker()
    }

    override fun isDayMode(): Boolean {
        return getTbsWebView().isDayMode
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return getTbsWebView().isPrivateBrowsingEnabled
    }

    /**
     * Constant true, marking this as the TBS-backed implementation of IWebView.
     */
    override fun isTbsWebView(): Boolean {
        return true
    }

    /**
     * True exactly when the SDK view exposes a non-null x5WebViewExtension; setScrollBarEnabled
     * uses the same test before touching that extension.
     */
    override fun isUseX5Core(): Boolean {
        return getTbsWebView().x5WebViewExtension != null
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        getTbsWebView().loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        // All five arguments are passed unchanged. Only data is non-null; the SDK handles null
        // values for the rest.
        getTbsWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    /**
     * Forwards the caller's header map to the SDK as is, without copying it.
     */
    override fun loadUrl(url: String, extraHeaders: MutableMap<String, String>) {
        getTbsWebView().loadUrl(url, extraHeaders)
    }

    override fun loadUrl(url: String) {
        getTbsWebView().loadUrl(url)
    }

    override fun onPause() {
        getTbsWebView().onPause()
    }

    override fun onResume() {
        getTbsWebView().onResume()
    }

    override fun overlayHorizontalScrollbar(): Boolean {
        return getTbsWebView().overlayHorizontalScrollbar()
    }

    override fun overlayVerticalScrollbar(): Boolean {
        return getTbsWebView().overlayVerticalScrollbar()
    }

    override fun pageDown(bottom: Boolean): Boolean {
        return getTbsWebView().pageDown(bottom)
    }

    override fun pageUp(top: Boolean): Boolean {
        return getTbsWebView().pageUp(top)
    }

    override fun pauseTimers() {
        getTbsWebView().pauseTimers()
    }

    override fun postUrl(url: String, postData: ByteArray) {
        getTbsWebView().postUrl(url, postData)
    }

    override fun refreshPlugins(reloadOpenPages: Boolean) {
        getTbsWebView().refreshPlugins(reloadOpenPages)
    }

    override fun reload() {
        getTbsWebView().reload()
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        getTbsWebView().removeJavascriptInterface(interfaceName)
    }

    /**
     * The four timing values are passed through unchanged, and the returned JSON object is
     * whatever the SDK builds from them.
     */
    override fun reportInitPerformance(
        applicationCreateTimestamp: Long,
        applicationCreateCost: Int,
        applet_processName_Start_BuilderInit: Long,
        applet_processName_End_BuilderInstance: Long
    ): JSONObject {
        return getTbsWebView().reportInitPerformance(
            applicationCreateTimestamp,
            applicationCreateCost,
            applet_processName_Start_BuilderInit,
            applet_processName_End_BuilderInstance
        )
    }

    override fun requestFocusNodeHref(hrefMsg: Message?) {
        getTbsWebView().requestFocusNodeHref(hrefMsg)
    }

    override fun requestImageRef(msg: Message) {
        getTbsWebView().requestImageRef(msg)
    }

    override fun restorePicture(b: Bundle, src: File): Boolean {
        return getTbsWebView().restorePicture(b, src)
    }

    override fun restoreState(inState: Bundle): WebBackForwardList? {
        // The SDK's restored list is converted through the same extension as copyBackForwardList;
        // whether the result is null is decided by that extension.
        return getTbsWebView().restoreState(inState).toWebBackForwardList()
    }

    override fun resumeTimers() {
        getTbsWebView().resumeTimers();
    }

    override fun savePassword(host: String, username: String, password: String) {
        getTbsWebView().savePassword(host, username, password)
    }

    override fun savePicture(b: Bundle, dest: File): Boolean {
        return getTbsWebView().savePicture(b, dest)
    }

    override fun saveState(outState: Bundle): WebBackForwardList? {
        // Writes the SDK state into outState and converts the SDK's returned list into the
        // platform type.
        return getTbsWebView().saveState(outState).toWebBackForwardList()
    }

    override fun saveWebArchive(filename: String) {
        getTbsWebView().saveWebArchive(filename)
    }

    override fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>) {
        // The caller's platform callback is wrapped in SaveCallbackAdapter so the SDK can deliver
        // the saved file name, or null, to it.
        getTbsWebView().saveWebArchive(basename, autoname, SaveCallbackAdapter(callback))
    }

    override fun setARModeEnable(enable: Boolean) {
        getTbsWebView().setARModeEnable(enable)
    }

    override fun setCertificate(certificate: SslCertificate?) {
        getTbsWebView().setCertificate(certificate)
    }

    override fun setDayOrNight(isDay: Boolean) {
        getTbsWebView().setDayOrNight(isDay)
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        // A wrapper is installed even for a null listener; DownloadListenerAdapter then ignores
        // download starts instead of clearing the SDK listener.
        getTbsWebView().setDownloadListener(DownloadListenerAdapter(listener))
    }

    override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        getTbsWebView().setHorizontalScrollbarOverlay(overlay)
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        getTbsWebView().setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        getTbsWebView().setInitialScale(scaleInPercent)
    }

    override fun setMapTrackballToArrowKeys(setMap: Boolean) {
        getTbsWebView().setMapTrackballToArrowKeys(setMap)
    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        getTbsWebView().setNetworkAvailable(networkUp)
    }

    override fun setOnScrollListener(changeListener: IWebView.ScrollChangeListener?) {
        // Stored only; nothing is registered with the SDK, because the inner view's
        // onScrollChanged reads this field on every scroll.
        scrollListener = changeListener
    }

    override fun setPictureListener(listener: android.webkit.WebView.PictureListener?) {
        // The adapter is installed even for a null listener. The caller's listener always receives
        // null as its view argument and only the picture is passed on.
        getTbsWebView().setPictureListener(PictureListenerAdapter(listener))
    }

    override fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        getTbsWebView().setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    /**
     * Scrollbar flags are applied in two places: on the SDK WebView, and on the x5WebViewExtension
     * when one exists. In the extension case the horizontal and vertical track drawables are also
     * set to null.
     */
    override fun setScrollBarEnabled(horizontalScrollBarEnabled: Boolean, verticalScrollBarEnabled: Boolean) {
        // getWebView returns the SDK WebView object itself, not its inner view.
        val view = getWebView()
        FLog.d("TbsWebView", "view is $view")
        view.isHorizontalScrollBarEnabled = horizontalScrollBarEnabled
        view.isVerticalScrollBarEnabled = verticalScrollBarEnabled
        val ix5WebViewExtension = getTbsWebView().x5WebViewExtension
        // The null check reads x5WebViewExtension from the SDK view again instead of testing the
        // local value fetched just above.
        if (getTbsWebView().x5WebViewExtension == null) {
            FLog.d("TbsWebView", "ix5WebViewExtension is null")
        } else {
            FLog.d("TbsWebView", "ix5WebViewExtension is $ix5WebViewExtension")
            ix5WebViewExtension.isHorizontalScrollBarEnabled = horizontalScrollBarEnabled
            ix5WebViewExtension.isVerticalScrollBarEnabled = verticalScrollBarEnabled
            ix5WebViewExtension.setHorizontalTrackDrawable(null)
            ix5WebViewExtension.setVerticalTrackDrawable(null)
        }
    }

    override fun setScrollBarStyle(style: Int) {
        getTbsWebView().setScrollBarStyle(style)
    }

    override fun setSysNightModeAlpha(alpha: Int) {
        getTbsWebView().setSysNightModeAlpha(alpha)
    }

    override fun setVerticalScrollbarOverlay(overlay: Boolean) {
        getTbsWebView().setVerticalScrollbarOverlay(overlay)
    }

    override fun setVideoFullScreen(activity: Context, horizontal: Boolean): Boolean {
        return getTbsWebView().setVideoFullScreen(activity, horizontal)
    }

    /**
     * The client is stored before the SDK client is installed. Passing null clears both. Otherwise
     * an anonymous SDK WebChromeClient forwards each callback to the stored client, replacing SDK
     * view arguments with this wrapper and wrapping SDK callback objects in the adapters below.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        chromeClient = client
        // client is a non-null capture here, because the object is built only in the non-null
        // branch of the if expression.
        getTbsWebView().setWebChromeClient(if (client == null) null else object : com.tencent.smtt.sdk.WebChromeClient() {
            override fun onShowCustomView(view: View, appCallback: IX5WebChromeClient.CustomViewCallback) {
                // The SDK callback is wrapped so the client can signal that the custom view was
                // hidden using the platform CustomViewCallback type.
                client.onShowCustomView(view, CustomViewCallbackWrapper(appCallback))
            }

            override fun onShowCustomView(view: View, requestedOrientation: Int, appCallback: IX5WebChromeClient.CustomViewCallback) {
                // Same as the two-argument form, but requestedOrientation is passed through
                // unchanged and a separate wrapper class is used.
                client.onShowCustomView(view, requestedOrientation, OrientedCustomViewCallbackWrapper(appCallback))
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                return client.getDefaultVideoPoster()
            }

            override fun getVideoLoadingProgressView(): View? {
                return client.getVideoLoadingProgressView()
            }

            override fun getVisitedHistory(callback: com.tencent.smtt.sdk.ValueCallback<Array<String>>) {
                // The direction is reversed here: the client fills a platform callback, and
                // StringArrayCallbackAdapter passes that array on to the SDK's callback.
                client.getVisitedHistory(StringArrayCallbackAdapter(callback))
            }

            override fun onCloseWindow(window: WebView?) {
                // The SDK's window argument is dropped; the client always receives this wrapper as
                // the closing window.
                client.onCloseWindow(this@TbsWebView)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // A new platform ConsoleMessage is built from the SDK message text, source id and
                // line number. The when expression maps each of the five SDK levels to the
                // platform level with the same name.
                return client.onConsoleMessage(
                    android.webkit.ConsoleMessage(
                        consoleMessage.message(),
                        consoleMessage.sourceId(),
                        consoleMessage.lineNumber(),
                        when (consoleMessage.messageLevel()) {
                            ConsoleMessage.MessageLevel.WARNING -> android.webkit.ConsoleMessage.MessageLevel.WARNING
                            ConsoleMessage.MessageLevel.TIP -> android.webkit.ConsoleMessage.MessageLevel.TIP
                            ConsoleMessage.MessageLevel.LOG -> android.webkit.ConsoleMessage.MessageLevel.LOG
                            ConsoleMessage.MessageLevel.DEBUG -> android.webkit.ConsoleMessage.MessageLevel.DEBUG
                            ConsoleMessage.MessageLevel.ERROR -> android.webkit.ConsoleMessage.MessageLevel.ERROR
                        }
                    )
                )
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // The SDK's view argument is dropped, while resultMsg is passed through unchanged,
                // so the client handles the new window through the same Message object the SDK
                // supplied.
                return client.onCreateWindow(this@TbsWebView, isDialog, isUserGesture, resultMsg)
            }

            override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
                // The SDK quota updater is wrapped, so a quota the client sets through the
                // platform updater reaches the SDK's updater unchanged.
                client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterWrapper(quotaUpdater))
            }

            override fun onGeolocationPermissionsHidePrompt() {
                client.onGeolocationPermissionsHidePrompt()
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback) {
                // Wrapping the SDK callback lets the client's grant or denial, with its origin and
                // retain flag, go straight back to the SDK.
                client.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackWrapper(callback))
            }

            override fun onHideCustomView() {
                client.onHideCustomView()
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, jsResult: JsResult): Boolean {
                // The SDK JsResult is converted by the toJsResult extension. The client's Boolean
                // return is handed back to the SDK unchanged, as in the other JS dialog callbacks
                // below.
                return client.onJsAlert(this@TbsWebView, url, message, jsResult.toJsResult())
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, jsResult: JsResult): Boolean {
                return client.onJsBeforeUnload(this@TbsWebView, url, message, jsResult.toJsResult())
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, jsResult: JsResult): Boolean {
                return client.onJsConfirm(this@TbsWebView, url, message, jsResult.toJsResult())
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, jsPromptResult: JsPromptResult): Boolean {
                // As with the other dialogs, but defaultValue is also passed, and the SDK prompt
                // result is converted through toJsPromptResult.
                return client.onJsPrompt(this@TbsWebView, url, message, defaultValue, jsPromptResult.toJsPromptResult())
            }

            override fun onJsTimeout(): Boolean {
                return client.onJsTimeout()
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Granting or denying on the wrapper acts directly on the SDK request object.
                client.onPermissionRequest(PermissionRequestWrapper(request))
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest) {
                // A separate wrapper class is used for the cancel notification, but it delegates
                // to the SDK request exactly as the grant wrapper does.
                client.onPermissionRequestCanceled(CanceledPermissionRequestWrapper(request))
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                client.onProgressChanged(this@TbsWebView, newProgress)
            }

            override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
                // Uses its own wrapper class, which delegates to the SDK updater in the same way
                // as the database quota wrapper.
                client.onReachedMaxAppCacheSize(requiredStorage, quota, AppCacheQuotaUpdaterWrapper(quotaUpdater))
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap) {
                client.onReceivedIcon(this@TbsWebView, icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                client.onReceivedTitle(this@TbsWebView, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String, precomposed: Boolean) {
                client.onReceivedTouchIconUrl(this@TbsWebView, url, precomposed)
            }

            override fun onRequestFocus(view: WebView?) {
                client.onRequestFocus(this@TbsWebView)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>,
                fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams
            ): Boolean {
                // The SDK file-path callback and the chooser parameters are each wrapped, so the
                // Uri array the client later returns goes straight to the SDK callback.
                return client.onShowFileChooser(this@TbsWebView, ValueCallbackWrapper(filePathCallback), FileChooserParamsWrapper(fileChooserParams))
            }

            override fun openFileChooser(uploadFile: com.tencent.smtt.sdk.ValueCallback<Uri>, acceptType: String, capture: String) {
                // The older single-file chooser. The SDK's Uri callback is wrapped, and the accept
                // type and capture strings are passed through unchanged.
                client.openFileChooser(UriValueCallbackWrapper(uploadFile), acceptType, capture)
            }
        })
    }

    /**
     * Passing null clears the SDK's client. Otherwise an anonymous SDK WebViewClient is installed
     * that forwards every callback to the caller's client with this wrapper as the view. The
     * stored field is updated only after the SDK client has been replaced.
     */
    override fun setWebViewClient(client: WebViewClient?) {
        if (client == null) {
            getTbsWebView().setWebViewClient(null)
        } else {
            getTbsWebView().setWebViewClient(object : com.tencent.smtt.sdk.WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // String-URL form. The client's return value goes straight back to the SDK,
                    // which uses it to decide whether it loads the URL itself.
                    return client.shouldOverrideUrlLoading(this@TbsWebView, url)
                }

                @RequiresApi(21)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                    // Request form. The SDK request is converted by the toWebResourceRequest
                    // extension before the client sees it.
                    return client.shouldOverrideUrlLoading(this@TbsWebView, request.toWebResourceRequest())
                }

                override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                    return client.shouldOverrideKeyEvent(this@TbsWebView, event)
                }

                override fun onReceivedLoginRequest(p0: WebView?, p1: String?, p2: String?, p3: String?) {
                    // The SDK view argument p0 is dropped; p1 to p3 are passed to the client in
                    // the same order.
                    client.onReceivedLoginRequest(this@TbsWebView, p1, p2, p3)
                }

                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    client.doUpdateVisitedHistory(this@TbsWebView, url, isReload)
                }

                override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                    client.onTooManyRedirects(this@TbsWebView, cancelMsg, continueMsg)
                }

                override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
                    client.onUnhandledKeyEvent(this@TbsWebView, event)
                }

                override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                    client.onScaleChanged(this@TbsWebView, oldScale, newScale)
                }

                override fun onRenderProcessGone(webview: WebView?, detail: com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail?): Boolean {
                    // The SDK may pass a null detail. The wrapper then reports didCrash as false
                    // and rendererPriorityAtExit as 0, so the client still receives a non-null
                    // detail object.
                    return client.onRenderProcessGone(this@TbsWebView, RenderProcessGoneDetailWrapper(detail))
                }

                override fun onReceivedSslError(view: WebView?, handler: com.tencent.smtt.export.external.interfaces.SslErrorHandler?, error: SslError) {
                    // The handler is wrapped even when null, in which case proceed and cancel do
                    // nothing. Only the primary error, certificate and URL are copied into a new
                    // android.net.http.SslError for the client.
                    client.onReceivedSslError(this@TbsWebView, SslErrorHandlerWrapper(handler), android.net.http.SslError(error.primaryError, error.certificate, error.url))
                }

                override fun onReceivedHttpAuthRequest(view: WebView?, handler: com.tencent.smtt.export.external.interfaces.HttpAuthHandler?, host: String?, realm: String?) {
                    // A null SDK handler is wrapped as well; the wrapper then ignores cancel and
                    // proceed and reports false for useHttpAuthUsernamePassword.
                    client.onReceivedHttpAuthRequest(this@TbsWebView, HttpAuthHandlerWrapper(handler), host, realm)
                }

                @RequiresApi(21)
                override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest) {
                    // Every decision the client makes on the wrapper, whether proceed, ignore or
                    // cancel, goes directly to the SDK request.
                    client.onReceivedClientCertRequest(this@TbsWebView, ClientCertRequestWrapper(request))
                }

                @RequiresApi(21)
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest, extraResponseData: Bundle?): WebResourceResponse? {
                    // The form with extraResponseData passes that bundle to the client unchanged.
                    // A non-null platform response is converted to the SDK type; null is returned
                    // when the client supplies no response.
                    val response = client.shouldInterceptRequest(this@TbsWebView, request.toWebResourceRequest(), extraResponseData)
                    if (response != null) {
                        return response.toWebResourceResponse()
                    }
                    return null
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    client.onPageStarted(this@TbsWebView, url, favicon);
                }

                @RequiresApi(21)
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                    // Request-only form, with the same null handling as the form above: null when
                    // the client supplies no response, otherwise the converted response.
                    val response = client.shouldInterceptRequest(this@TbsWebView, request.toWebResourceRequest())
                    if (response != null) {
                        return response.toWebResourceResponse()
                    }
                    return null
                }

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    client.onPageCommitVisible(this@TbsWebView, url)
                }

                override fun onDetectedBlankScreen(url: String?, type: Int) {
                    // This SDK callback carries no view, so only the url and the type code are
                    // forwarded.
                    client.onDetectedBlankScreen(url, type)
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    client.onReceivedError(this@TbsWebView, errorCode, description, failingUrl)
                }

                @RequiresApi(21)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: com.tencent.smtt.export.external.interfaces.WebResourceError?) {
                    // The SDK error may be null. WebResourceErrorWrapper then reports a null
                    // description and error code 0.
                    client.onReceivedError(this@TbsWebView, request.toWebResourceRequest(), WebResourceErrorWrapper(error))
                }

                override fun onFormResubmission(view: WebView?, dontResend: Message, resend: Message?) {
                    client.onFormResubmission(this@TbsWebView, dontResend, resend)
                }

                @RequiresApi(21)
                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    // URL-string form of interception. It converts the response in the same way as
                    // the two request-based forms above.
                    val response = client.shouldInterceptRequest(this@TbsWebView, url)
                    if (response != null) {
                        return response.toWebResourceResponse()
                    }
                    return null
                }

                @RequiresApi(21)
                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    // Any Exception from converting the request or response, or from the client's
                    // own handler, is printed and swallowed, so it never reaches the SDK callback
                    // thread.
                    try {
                        client.onReceivedHttpError(this@TbsWebView, request.toWebResourceRequest(), errorResponse.toWebResourceResponse())
                    } catch (ec: Exception) {
                        ec.printStackTrace()
                    }
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    client.onLoadResource(this@TbsWebView, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    client.onPageFinished(this@TbsWebView, url);
                }
            })
        }
        // Stored after the SDK client is replaced. A null client clears both the field and the SDK
        // client.
        webViewClient = client
    }

    override fun showDebugView(debug: String): Boolean {
        return getTbsWebView().showDebugView(debug)
    }

    override fun stopLoading() {
        getTbsWebView().stopLoading()
    }

    override fun switchNightMode(isNight: Boolean) {
        getTbsWebView().switchNightMode(isNight)
    }

    override fun switchToNightMode() {
        getTbsWebView().switchToNightMode()
    }

    override fun zoomIn(): Boolean {
        return getTbsWebView().zoomIn()
    }

    override fun zoomOut(): Boolean {
        return getTbsWebView().zoomOut()
    }

    companion object {}

    /**
     * An inner class, so its touch and scroll handlers can read the outer wrapper's scrollListener
     * and touch-capture flag directly.
     */
    inner class TbsInnerWebView(context: Context) : com.tencent.smtt.sdk.WebView(context) {

        override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
            // The SDK's own scroll handling runs first; the wrapper's listener, if set, is told
            // about the same coordinates afterwards.
            super.onScrollChanged(x, y, oldX, oldY)
            scrollListener?.onScrollChanged(x, y, oldX, oldY)
        }

        // While touch capture is on, touches go to the inner view; a lifted or cancelled touch ends the capture.
        override fun onTouchEvent(ev: MotionEvent?): Boolean {
            if (isWebViewShouldBeTouched()) {
                getView().onTouchEvent(ev)
            }
            if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
                setWebViewShouldBeTouched(false)
            }
            // super is always called too, so the SDK view processes every event whether or not
            // capture was on.
            return super.onTouchEvent(ev)
        }

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            // While capture is on, every event is intercepted and therefore goes to this view's
            // onTouchEvent instead of its children; otherwise the SDK decides.
            if (isWebViewShouldBeTouched()) {
                return true
            }
            return super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Platform-to-SDK bridge for saveWebArchive. The wrapped callback is non-null and receives the
     * SDK value, null included, unchanged.
     */
    private class SaveCallbackAdapter(private val callback: ValueCallback<String>) : com.tencent.smtt.sdk.ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            callback.onReceiveValue(value)
        }
    }

    /**
     * Like SaveCallbackAdapter but accepts a null callback, in which case the script result from
     * evaluateJavascript is discarded.
     */
    private class ValueCallbackAdapter(private val callback: ValueCallback<String>?) : com.tencent.smtt.sdk.ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            callback?.onReceiveValue(value)
        }
    }

    /**
     * SDK-to-platform direction: the app client fills this platform callback, and the array goes
     * into the SDK's callback.
     */
    private class StringArrayCallbackAdapter(private val callback: com.tencent.smtt.sdk.ValueCallback<Array<String>>) : ValueCallback<Array<String>> {
        override fun onReceiveValue(value: Array<String>?) {
            callback.onReceiveValue(value)
        }
    }

    /**
     * Hands the Uri array chosen by the app client, or null, straight to the SDK file-chooser
     * callback.
     */
    private class ValueCallbackWrapper(private val callback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>) : ValueCallback<Array<Uri>> {
        override fun onReceiveValue(value: Array<Uri>?) {
            callback.onReceiveValue(value)
        }
    }

    /**
     * Hands the single Uri chosen through openFileChooser, or null, to the SDK callback.
     */
    private class UriValueCallbackWrapper(private val callback: com.tencent.smtt.sdk.ValueCallback<Uri>) : ValueCallback<Uri?> {
        override fun onReceiveValue(value: Uri?) {
            callback.onReceiveValue(value)
        }
    }

    /**
     * Lets the client end the SDK custom view through the platform CustomViewCallback type.
     */
    private class CustomViewCallbackWrapper(private val callback: IX5WebChromeClient.CustomViewCallback) : android.webkit.WebChromeClient.CustomViewCallback {
        override fun onCustomViewHidden() {
            callback.onCustomViewHidden()
        }
    }

    /**
     * Behaves exactly like CustomViewCallbackWrapper; it is used for the orientation-aware
     * onShowCustomView.
     */
    private class OrientedCustomViewCallbackWrapper(private val callback: IX5WebChromeClient.CustomViewCallback) : android.webkit.WebChromeClient.CustomViewCallback {
        override fun onCustomViewHidden() {
            callback.onCustomViewHidden()
        }
    }

    /**
     * Passes newQuota unchanged to the SDK updater for database quota requests.
     */
    private class QuotaUpdaterWrapper(private val quotaUpdater: WebStorage.QuotaUpdater) : android.webkit.WebStorage.QuotaUpdater {
        override fun updateQuota(newQuota: Long) {
            quotaUpdater.updateQuota(newQuota)
        }
    }

    /**
     * Same delegation as QuotaUpdaterWrapper, used for app cache size requests.
     */
    private class AppCacheQuotaUpdaterWrapper(private val quotaUpdater: WebStorage.QuotaUpdater) : android.webkit.WebStorage.QuotaUpdater {
        override fun updateQuota(newQuota: Long) {
            quotaUpdater.updateQuota(newQuota)
        }
    }

    /**
     * Passes origin, allow and retain unchanged to the SDK geolocation callback.
     */
    private class GeolocationCallbackWrapper(private val callback: GeolocationPermissionsCallback) : android.webkit.GeolocationPermissions.Callback {
        override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
            callback.invoke(origin, allow, retain)
        }
    }

    /**
     * Lets setDownloadListener install a listener even for null; downloads then start with no
     * callback.
     */
    private class DownloadListenerAdapter(private val listener: DownloadListener?) : com.tencent.smtt.sdk.DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    /**
     * The caller's listener always receives null as its view argument; only the picture is
     * forwarded.
     */
    private class PictureListenerAdapter(private val listener: android.webkit.WebView.PictureListener?) : com.tencent.smtt.sdk.WebView.PictureListener {
        override fun onNewPicture(view: WebView?, picture: Picture?) {
            listener?.onNewPicture(null, picture)
        }
    }

    /**
     * Requires API 21, because android.webkit.PermissionRequest is available from that level.
     * Every method reads from or acts on the SDK request directly.
     */
    @RequiresApi(21)
    private class PermissionRequestWrapper(private val request: PermissionRequest) : android.webkit.PermissionRequest() {
        override fun deny() {
            request.deny()
        }

        override fun getOrigin(): Uri {
            return request.origin
        }

        override fun getResources(): Array<String> {
            return request.resources
        }

        override fun grant(resources: Array<out String>?) {
            request.grant(resources)
        }
    }

    /**
     * Identical delegation to PermissionRequestWrapper; it is used for
     * onPermissionRequestCanceled.
     */
    @RequiresApi(21)
    private class CanceledPermissionRequestWrapper(private val request: PermissionRequest) : android.webkit.PermissionRequest() {
        override fun deny() {
            request.deny()
        }

        override fun getOrigin(): Uri {
            return request.origin
        }

        override fun getResources(): Array<String> {
            return request.resources
        }

        override fun grant(resources: Array<out String>?) {
            request.grant(resources)
        }
    }

    /**
     * Requires API 21 like its platform base class. Each getter reads the SDK parameters at call
     * time, and createIntent returns the SDK's intent.
     */
    @RequiresApi(21)
    private class FileChooserParamsWrapper(private val params: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams) : android.webkit.WebChromeClient.FileChooserParams() {
        override fun getAcceptTypes(): Array<String> {
            return params.acceptTypes
        }

        override fun createIntent(): Intent {
            return params.createIntent()
        }

        override fun getFilenameHint(): String? {
            return params.filenameHint
        }

        override fun getMode(): Int {
            return params.mode
        }

        override fun getTitle(): CharSequence? {
            return params.title
        }

        override fun isCaptureEnabled(): Boolean {
            return params.isCaptureEnabled
        }
    }

    /**
     * All seven methods delegate to the SDK request; proceed passes the key and certificate chain
     * unchanged, including nulls.
     */
    private class ClientCertRequestWrapper(private val request: ClientCertRequest) : android.webkit.ClientCertRequest() {
        override fun cancel() {
            request.cancel()
        }

        override fun getHost(): String {
            return request.host
        }

        override fun getKeyTypes(): Array<String>? {
            return request.keyTypes
        }

        override fun getPrincipals(): Array<Principal>? {
            return request.principals
        }

        override fun getPort(): Int {
            return request.port
        }

        override fun ignore() {
            request.ignore()
        }

        override fun proceed(privateKey: PrivateKey?, chain: Array<out X509Certificate>?) {
            request.proceed(privateKey, chain)
        }
    }

    /**
     * Null-tolerant: with no SDK detail, didCrash returns false and rendererPriorityAtExit returns
     * 0.
     */
    private class RenderProcessGoneDetailWrapper(private val detail: com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail?)
        : android.webkit.RenderProcessGoneDetail() {
        override fun didCrash(): Boolean {
            return detail?.didCrash() ?: false
        }

        override fun rendererPriorityAtExit(): Int {
            return detail?.rendererPriorityAtExit() ?: 0
        }
    }

    /**
     * With a null SDK handler, proceed and cancel do nothing, so the request is neither continued
     * nor cancelled through this wrapper.
     */
    private class SslErrorHandlerWrapper(private val handler: com.tencent.smtt.export.external.interfaces.SslErrorHandler?)
        : SslErrorHandler {
        override fun proceed() {
            handler?.proceed()
        }

        override fun cancel() {
            handler?.cancel()
        }
    }

    /**
     * With a null SDK error, the description is null and the error code is 0.
     */
    private class WebResourceErrorWrapper(private val error: com.tencent.smtt.export.external.interfaces.WebResourceError?)
        : WebResourceError() {
        override fun getDescription(): CharSequence? {
            return error?.description
        }

        override fun getErrorCode(): Int {
            return error?.errorCode ?: 0
        }
    }

    /**
     * Every method tolerates a null SDK handler. cancel and proceed then do nothing, and
     * useHttpAuthUsernamePassword reports false.
     */
    private class HttpAuthHandlerWrapper(private val handler: com.tencent.smtt.export.external.interfaces.HttpAuthHandler?)
        : HttpAuthHandler {

        override fun cancel() {
            handler?.cancel()
        }

        override fun proceed(username: String, password: String) {
            // The credentials are passed to the SDK handler unchanged; with a null handler they
            // are dropped.
            handler?.proceed(username, password)
        }

        override fun useHttpAuthUsernamePassword(): Boolean {
            return handler?.useHttpAuthUsernamePassword() ?: false
        }

    }
}
