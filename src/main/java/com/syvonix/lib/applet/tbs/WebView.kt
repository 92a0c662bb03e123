/*
 * Wraps one IWebView engine in a FrameLayout so that layouts and callers can treat it as a single
 * view, whichever engine backs it. The engine is chosen once, in the constructor's default
 * argument, from what TbsChecker reports and the applet config. Every interface method except
 * isWebViewShouldBeTouched forwards to that engine. The init block then attaches the engine's view
 * as the only child and turns on content debugging when the config is in debug mode. The
 * companion's setters act on the whole process, not on one instance, and choose between the
 * Tencent X5 and system engines on their own.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.http.SslCertificate
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isTrue
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import android.webkit.WebView as AndroidWebView
import com.tencent.smtt.sdk.WebView as TencentWebView

open class WebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val webView: IWebView = WebViewFactory.createWebView(
                context,
                TbsChecker().canUseTbs(context, (context as? FinAppHomeActivity)?.finAppletContainer?.getFinAppConfig()),
                (context as? FinAppHomeActivity)?.finAppletContainer?.getFinAppConfig()
        )
) : FrameLayout(context, attrs, defStyleAttr), IWebView {

    /**
     * Holds a copy of the last value passed to setWebViewShouldBeTouched, starting at false.
     * isWebViewShouldBeTouched reads this copy and does not ask the engine.
     */
    private var isWebViewShouldBeTouched = false

    /**
     * The constructor property webView is assigned before this block runs, so getWebView here
     * already reaches the chosen engine.
     */
    init {
        initWebView()

        // Only turns debugging on; it never turns it off, and the call changes the static engine
        // setting for every WebView in the process.
        if ((context as? FinAppHomeActivity)?.finAppletContainer?.getFinAppConfig()?.isDebugMode == true) {
            applyDebuggingEnabled(true)
        }
    }

    /**
     * The engine's view becomes this layout's child and fills it on both axes. Android's addView
     * throws IllegalStateException if that view already has a parent, so getWebView must return a
     * view that is not attached anywhere else.
     */
    private fun initWebView() {
        val webView = getWebView()
        addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {

        /**
         * Marked for API 28 because setDataDirectorySuffix only exists from Android P. On the
         * system engine it has to run before any WebView is created in the process.
         */
        @RequiresApi(Build.VERSION_CODES.P)
        fun applyDataDirectorySuffix(x5Create: Boolean, suffix: String) {
            // The system engine is used when the caller did not ask for X5 or the Tencent classes
            // are not on the classpath. For example, x5Create = true with no TBS classes still
            // goes to AndroidWebView.
            if (!x5Create.isTrue() || !TbsChecker().isTbsClassPresent()) {
                AndroidWebView.setDataDirectorySuffix(suffix)
            } else {
                // Any Exception from the X5 call is logged and the suffix is applied to the system
                // engine instead, so that engine still gets it. The fallback call is not wrapped,
                // so an exception it throws reaches the caller.
                try {
                    TencentWebView.setDataDirectorySuffix(suffix)
                } catch (exception: Exception) {
                    FLog.w("WebView", "setDataDirectorySuffix error", exception)
                    AndroidWebView.setDataDirectorySuffix(suffix)
                }
            }
        }

        /**
         * Last value applied by [applyDebuggingEnabled]; null until the first call.
         */
        private var setDebuggingEnabled: Boolean? = null
        /**
         * Skips repeated values. For example, calling true, true, false applies the setting twice:
         * the second true returns early because the cache already holds true. The cache is written
         * before the engine call is made.
         */
        fun applyDebuggingEnabled(enabled: Boolean) {
            if (setDebuggingEnabled == enabled) {
                return
            }
            setDebuggingEnabled = enabled
            // Picks the engine only from whether the Tencent classes exist, not from any x5Create
            // flag as applyDataDirectorySuffix does. It also ignores whether a given instance
            // actually runs on the X5 core.
            if (TbsChecker().isTbsClassPresent()) {
                TencentWebView.setWebContentsDebuggingEnabled(enabled)
            } else {
                AndroidWebView.setWebContentsDebuggingEnabled(enabled)
            }
        }
    }

    /**
     * Reports the engine's own answer about the X5 core, which can differ from TbsChecker's class
     * check used in the companion.
     */
    override fun isUseX5Core(): Boolean {
        return webView.isUseX5Core()
    }

    /**
     * The object is registered on the inner engine, so scripts see it only in pages that engine
     * loads.
     */
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        return webView.addJavascriptInterface(obj, interfaceName)
    }

    /**
     * Adds the child to the engine's inner view, not to this FrameLayout.
     */
    override fun addToInnerView(view: View, width: Int, height: Int) {
        webView.addToInnerView(view, width, height)
    }

    override fun addToInnerView(view: View, params: ViewGroup.LayoutParams) {
        webView.addToInnerView(view, params)
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        return webView.canGoBackOrForward(steps)
    }

    override fun canGoForward(): Boolean {
        return webView.canGoForward()
    }

    override fun canZoomIn(): Boolean {
        return webView.canZoomIn()
    }

    override fun canZoomOut(): Boolean {
        return webView.canZoomOut()
    }

    override fun capturePicture(): Picture? {
        return webView.capturePicture()
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        webView.clearCache(includeDiskFiles)
    }

    override fun clearFormData() {
        webView.clearFormData()
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    override fun clearSslPreferences() {
        webView.clearSslPreferences()
    }

    override fun clearView() {
        webView.clearView()
    }

    override fun copyBackForwardList(): WebBackForwardList {
        return webView.copyBackForwardList()
    }

    override fun createPrintDocumentAdapter(documentName: String): Any? {
        return webView.createPrintDocumentAdapter(documentName)
    }

    override fun customDiskCachePathEnabled(customDiskCachePathEnabled: Boolean, customDiskCachePath: String?) {
        webView.customDiskCachePathEnabled(customDiskCachePathEnabled, customDiskCachePath)
    }

    /**
     * Destroys only the engine. Its view stays attached as this layout's child, and any later
     * forwarded call still goes to the destroyed engine.
     */
    override fun destroy() {
        webView.destroy()
    }

    override fun documentHasImages(response: Message) {
        webView.documentHasImages(response)
    }

    override fun dumpViewHierarchyWithProperties(out: BufferedWriter, level: Int) {
        webView.dumpViewHierarchyWithProperties(out, level)
    }

    /**
     * A null callback means the script's result is discarded by the engine.
     */
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, callback)
    }

    override fun findHierarchyView(className: String, hashCode: Int): View? {
        return webView.findHierarchyView(className, hashCode)
    }

    override fun flingScroll(vx: Int, vy: Int) {
        webView.flingScroll(vx, vy)
    }

    override fun freeMemory() {
        webView.freeMemory()
    }

    override fun getCertificate(): SslCertificate? {
        return webView.getCertificate()
    }

    override fun getContentHeight(): Int {
        return webView.getContentHeight()
    }

    override fun getContentWidth(): Int {
        return webView.getContentWidth()
    }

    override fun getFavicon(): Bitmap? {
        return webView.getFavicon()
    }

    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<out String>? {
        return webView.getHttpAuthUsernamePassword(host, realm)
    }

    /**
     * Not the same accessor as getWebView, which returns the view that initWebView attached to
     * this layout.
     */
    override fun getInnerView(): View {
        return webView.getInnerView()
    }

    override fun getOriginalUrl(): String? {
        return webView.getOriginalUrl()
    }

    override fun getProgress(): Int {
        return webView.getProgress()
    }

    override fun getRendererPriorityWaivedWhenNotVisible(): Boolean {
        return webView.getRendererPriorityWaivedWhenNotVisible()
    }

    override fun getRendererRequestedPriority(): Int {
        return webView.getRendererRequestedPriority()
    }

    override fun getScale(): Float {
        return webView.getScale()
    }

    override fun getSettings(): WebSettings {
        return webView.getSettings()
    }

    override fun getSysNightModeAlpha(): Int {
        return webView.getSysNightModeAlpha()
    }

    override fun getTitle(): String? {
        return webView.getTitle()
    }

    override fun getUrl(): String? {
        return webView.getUrl()
    }

    override fun getVisibleTitleHeight(): Int {
        return webView.getVisibleTitleHeight()
    }

    /**
     * Returns the module's own WebChromeClient type, so callers do not depend on either engine's
     * client class.
     */
    override fun getWebChromeClient(): WebChromeClient? {
        return webView.getWebChromeClient()
    }

    override fun getWebScrollX(): Int {
        return webView.getWebScrollX()
    }

    override fun getWebScrollY(): Int {
        return webView.getWebScrollY()
    }

    /**
     * Its result is what initWebView attaches, so it must return the same view on each call for
     * layout and later calls to match.
     */
    override fun getWebView(): View {
        return webView.getWebView()
    }

    override fun getWebViewClient(): WebViewClient? {
        return webView.getWebViewClient()
    }

    override fun getZoomControls(): View? {
        return webView.getZoomControls()
    }

    override fun goBack() {
        return webView.goBack()
    }

    override fun goBackOrForward(steps: Int) {
        webView.goBackOrForward(steps)
    }

    override fun goForward() {
        webView.goForward()
    }

    override fun hitTestResult(): HitTestResult {
        return webView.hitTestResult()
    }

    override fun invokeZoomPicker() {
        webView.invokeZoomPicker()
    }

    override fun isDayMode(): Boolean {
        return webView.isDayMode()
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return webView.isPrivateBrowsingEnabled()
    }

    override fun isTbsWebView(): Boolean {
        return webView.isTbsWebView()
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        webView.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun loadUrl(url: String, extraHeaders: MutableMap<String, String>) {
        webView.loadUrl(url, extraHeaders)
    }

    /**
     * Forwarded unchanged; pausing timers is a separate call, pauseTimers.
     */
    override fun onPause() {
        webView.onPause()
    }

    override fun onResume() {
        webView.onResume()
    }

    override fun overlayHorizontalScrollbar(): Boolean {
        return webView.overlayHorizontalScrollbar()
    }

    override fun overlayVerticalScrollbar(): Boolean {
        return webView.overlayVerticalScrollbar()
    }

    override fun pageDown(bottom: Boolean): Boolean {
        return webView.pageDown(bottom)
    }

    override fun pageUp(top: Boolean): Boolean {
        return webView.pageUp(top)
    }

    /**
     * On the system engine, pausing timers affects every WebView in the process, not just this
     * one.
     */
    override fun pauseTimers() {
        webView.pauseTimers()
    }

    override fun postUrl(url: String, postData: ByteArray) {
        webView.postUrl(url, postData)
    }

    override fun refreshPlugins(reloadOpenGLPlugins: Boolean) {
        webView.refreshPlugins(reloadOpenGLPlugins)
    }

    override fun reload() {
        webView.reload()
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        webView.removeJavascriptInterface(interfaceName)
    }

    /**
     * Builds the JSON from the timing values passed in together with whatever the engine adds;
     * this wrapper adds no fields of its own.
     */
    override fun reportInitPerformance(clientInitTime: Long, coreInitTime: Int, tbsSettingStartTime: Long, tbsSettingTime: Long): JSONObject {
        return webView.reportInitPerformance(clientInitTime, coreInitTime, tbsSettingStartTime, tbsSettingTime)
    }

    override fun requestFocusNodeHref(hrefMsg: Message?) {
        webView.requestFocusNodeHref(hrefMsg)
    }

    override fun requestImageRef(msg: Message) {
        webView.requestImageRef(msg)
    }

    override fun restorePicture(inState: Bundle, srlFile: File): Boolean {
        return webView.restorePicture(inState, srlFile)
    }

    /**
     * Returns null when the engine cannot restore from the bundle, so callers must handle a null
     * history.
     */
    override fun restoreState(inState: Bundle): WebBackForwardList? {
        return webView.restoreState(inState)
    }

    override fun resumeTimers() {
        webView.resumeTimers()
    }

    override fun savePassword(host: String, username: String, password: String) {
        webView.savePassword(host, username, password)
    }

    override fun savePicture(outState: Bundle, dstFile: File): Boolean {
        return webView.savePicture(outState, dstFile)
    }

    /**
     * Returns null when the engine has nothing to save, for the same reason.
     */
    override fun saveState(outState: Bundle): WebBackForwardList? {
        return webView.saveState(outState)
    }

    override fun saveWebArchive(filename: String) {
        webView.saveWebArchive(filename)
    }

    override fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>) {
        webView.saveWebArchive(basename, autoname, callback)
    }

    override fun setARModeEnable(enable: Boolean) {
        webView.setARModeEnable(enable)
    }

    override fun setCertificate(certificate: SslCertificate?) {
        webView.setCertificate(certificate);
    }

    override fun setDayOrNight(isDayMode: Boolean) {
        webView.setDayOrNight(isDayMode)
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        webView.setDownloadListener(listener)
    }

    override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        webView.setHorizontalScrollbarOverlay(overlay)
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webView.setInitialScale(scaleInPercent)
    }

    override fun setMapTrackballToArrowKeys(setMap: Boolean) {
        webView.setMapTrackballToArrowKeys(setMap)
    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        webView.setNetworkAvailable(networkUp)
    }

    /**
     * Uses IWebView's own ScrollChangeListener, so one listener type works for both engines.
     */
    override fun setOnScrollListener(listener: IWebView.ScrollChangeListener?) {
        webView.setOnScrollListener(listener)
    }

    /**
     * Takes the system engine's PictureListener type even when the engine is X5; how it is adapted
     * is up to the engine.
     */
    override fun setPictureListener(listener: AndroidWebView.PictureListener?) {
        webView.setPictureListener(listener)
    }

    override fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        webView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    override fun setScrollBarEnabled(all: Boolean, scrollBar: Boolean) {
        webView.setScrollBarEnabled(all, scrollBar)
    }

    override fun setScrollBarStyle(style: Int) {
        webView.setScrollBarStyle(style)
    }

    override fun setSysNightModeAlpha(sysNightModeAlpha: Int) {
        webView.setSysNightModeAlpha(sysNightModeAlpha)
    }

    override fun setVerticalScrollbarOverlay(overlay: Boolean) {
        webView.setVerticalScrollbarOverlay(overlay)
    }

    /**
     * Uses the passed context, not this view's context, so callers can target another activity.
     */
    override fun setVideoFullScreen(context: Context, flag: Boolean): Boolean {
        return webView.setVideoFullScreen(context, flag)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        webView.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient?) {
        webView.setWebViewClient(client)
    }

    /**
     * Passes the node id straight through; the Boolean result is the engine's.
     */
    override fun showDebugView(nodeId: String): Boolean {
        return webView.showDebugView(nodeId)
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun switchNightMode(nightMode: Boolean) {
        webView.switchNightMode(nightMode)
    }

    override fun switchToNightMode() {
        webView.switchToNightMode()
    }

    override fun zoomIn(): Boolean {
        return webView.zoomIn()
    }

    override fun zoomOut(): Boolean {
        return webView.zoomOut()
    }

    /**
     * The engine is told first and the copy is updated second, so if the engine call throws, the
     * copy keeps its old value.
     */
    override fun setWebViewShouldBeTouched(value: Boolean) {
        webView.setWebViewShouldBeTouched(value)
        isWebViewShouldBeTouched = value
    }

    /**
     * Reflects calls made through this wrapper only. A change made directly on the engine object
     * passed to the constructor is not seen here.
     */
    override fun isWebViewShouldBeTouched(): Boolean {
        return isWebViewShouldBeTouched
    }

}
